package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The licence file the user selected for the terminal, if any. Commit All sends its content to
 * the terminal (LICENSE_OID), which checks it.
 */
public class LicenseFileModel extends TerminalModel {
    static final int LICENSE_OID = 728;
    private File file;

    public LicenseFileModel() {
        super(new BaseParameter[] {new OctetStringVarbind(Destination.LOCAL, LICENSE_OID, 0)});
    }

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
        try {
            setBytes(0, Files.readAllBytes(file.toPath()));
            this.file = file;
        } catch (IOException e) {
            new WarningDialog(null, "Select a New License").showFailure(new String[] {"The license file could not be read: " + e});
        }
        fireContentChanged();
    }
}
