package unnamed;

import java.io.File;

/**
 * The licence file the user selected for the terminal, if any.
 */
public class LicenseFileModel extends MonitorEvent {
    private File file;

    public boolean isLoaded() {
        return true;
    }

    public boolean hasFileName() {
        return file != null;
    }

    public String getFileName() {
        return file.getName();
    }

    public void setFile(File file) {
        this.file = file;
        fireContentChanged();
    }
}
