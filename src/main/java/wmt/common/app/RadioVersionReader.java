/*
 * Startup variant of the radio builder that first fetches a version descriptor from the terminal,
 * downloads any updates it lists and builds a portal session from its entries. execute runs that
 * check, starts a VersionReaderTask on its own thread with this object, and then closes the
 * progress display. Any failure the check catches is shown in an error dialog and ends the
 * process. connect is overridden to report success without contacting the terminal. toString
 * exposes the session's text, and dismiss closes the window from outside.
 */
package wmt.common.app;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketException;

import javax.swing.JOptionPane;

import unnamed.DownloadException;
import unnamed.HttpDownloader;
import unnamed.MissingFileException;
import unnamed.PortalSession;
import unnamed.UpdateException;
import unnamed.VersionDescriptor;
import unnamed.VersionReaderTask;

import wmt.radiodist.app.RadioWmtBuilder;

public class RadioVersionReader extends RadioWmtBuilder {

    private PortalSession session;

    public static void main(String[] args)
    {
        new RadioVersionReader().launch(args);
    }

    public void execute() {
        setProgress(0, 0, "Checking the Portal version required...");
        checkPortalVersion();
        // Reached only if the check succeeded, since every failure that checkPortalVersion catches
        // exits the process.
        startBackgroundTask();
        closeProgress();
    }

    public boolean connect() {
        // Always succeeds, so the parent's reachability check and its connection error are
        // skipped.
        return true;
    }

    private void startBackgroundTask() {
        try {
            (new Thread(new VersionReaderTask(this))).start();
        } catch (Exception exception) {}
    }

    private void closeWindow() {
        getWindow().hide();
        getWindow().dispose();
    }


    private void checkPortalVersion()  {
        try {
            // Catch order matters. ConnectException is a subclass of SocketException, so its
            // clause must come first to get the connect-failure text. NoClassDefFoundError is an
            // Error, not an Exception, so it needs its own clause.
            checkForUpdate();
        } catch (DownloadException e) {
            showError(e.getMessage());
        } catch (MissingFileException e) {
            // A blank message falls back to the fixed text; for example, a message of "  " trims
            // to length 0.
            boolean hasMessage = e.getMessage() != null && e.getMessage().trim().length() > 0;
            showError(hasMessage ? e.getMessage() : "Portal cannot locate a file; essential files are missing.\nPlease contact your Contoso Radio Technical Help Desk.");
        } catch (FileNotFoundException e) {
            showError("Portal cannot connect to Eclipse because the software in\nuse does not support Auto-version.\nPlease contact your Contoso Radio Technical Help Desk.");
        } catch (ConnectException e) {
            showError(buildConnectFailure());
        } catch (NoClassDefFoundError e) {
            showError("Portal has detected an internal error.\nClasspath incorrect (" + e.getMessage() + ").\n" + "Please contact your Contoso Radio Technical Help Desk.");
        } catch (UpdateException e) {
            showError(e.getMessage());
        } catch (SocketException e) {
            showError("Portal has detected a communications failure.\n(Possibly caused by a failure in the underlying networking protocol.)\nPlease try again later, or if the problem persists,\ncontact your Contoso Radio Technical Help Desk.");
        } catch (Exception exception) {
            exception.printStackTrace();
            showError(exception.getMessage());
        }
    }


    private void checkForUpdate()
            throws Exception
    {
        // Every download is relative to this base, which is built from the terminal address; the
        // first is version.xml.
        String baseUrl = "http://" + getTerminalAddress() + "/";
        HttpDownloader downloader = new HttpDownloader();
        String versionXml = downloader.download(baseUrl + "version.xml");
        // Progress climbs through 10, 15 and 45 as the descriptor is parsed, the updates are
        // fetched and the session is prepared.
        setProgress(1, 10, "Checking if a Portal update required...");
        VersionDescriptor descriptor = new VersionDescriptor(versionXml);
        descriptor.load();
        setProgress(1, 15, descriptor.getStatusMessage());
        descriptor.downloadUpdates(baseUrl);
        setProgress(1, 45, "Starting updated Portal session...");
        // The session is assigned only after every earlier step has succeeded.
        session = new PortalSession(getTerminalAddress().toString(), descriptor.getEntries());
    }

    private void showError(String message)  {
        JOptionPane.showMessageDialog(null, message, "Download Error", JOptionPane.ERROR_MESSAGE);

        // The dialog is modal, so the process exits with status 1 once the user closes it, and no
        // caller continues past an error.
        System.exit(1);
    }


    public String toString()  {
        // Relies on session having been set by checkForUpdate.
        return session.toString();
    }

    public static void dismiss(RadioVersionReader reader)  {
        // Static hook that hides and then disposes this reader's window.
        reader.closeWindow();
    }
}
