/*
 * Each fetch starts a new thread that downloads the URL and turns any failure into a message. It
 * then passes the text or the message to the event thread. abort sets a flag that is checked only
 * when that hand-off runs. So the download itself continues, but no callback fires, and because
 * the flag is never cleared, later fetches on the same instance stay silent too.
 */
package unnamed;

import java.io.FileNotFoundException;

import javax.swing.SwingUtilities;

/**
 * Fetches a report's text from the terminal's web server on its own thread; the callback hears of
 * the outcome on the event thread, unless the fetch was aborted.
 */
public class ReportFetcher {

    public interface Callback {
        public void fetchCompleted(String text);

        public void fetchFailed(String message);
    }

    /**
     * Volatile because abort writes it on one thread and the event thread reads it.
     */
    private volatile boolean aborted;

    public void fetch(final String url, final Callback callback) {
        new Thread(new Runnable() {
            public void run() {
                String text = null;
                String error = null;
                try {
                    text = new HttpDownloader().download(url);
                } catch (FileNotFoundException e) {
                    // A missing file gets fixed text. Other exceptions give their message, or
                    // toString when they have no message.
                    error = "File not found.";
                } catch (Exception e) {
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Copied into finals so the event-thread runnable can use them.
                final String result = text;
                final String message = error;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Checked on the event thread just before delivery, so an abort made while
                        // the download ran still suppresses the callback.
                        if (aborted) {
                            return;
                        }
                        // A null message means the download did not throw, so its text is
                        // delivered as the result.
                        if (message == null) {
                            callback.fetchCompleted(result);
                        } else {
                            callback.fetchFailed(message);
                        }
                    }
                });
            }
        }, "Report fetch").start();
    }

    public void abort() {
        aborted = true;
    }
}
