package unnamed;

import wmt.common.app.RadioVersionReader;

/**
 * Ends the version check: a new Portal starts on the checked terminal, taking the session back
 * as its saved state, and the checker's window closes.
 */
public class VersionReaderTask implements Runnable {

    private final RadioVersionReader reader;

    public VersionReaderTask(RadioVersionReader reader) {
        this.reader = reader;
    }

    public void run() {
        PortalLauncher.saveAndLaunch(reader.toString());
        RadioVersionReader.dismiss(reader);
    }
}
