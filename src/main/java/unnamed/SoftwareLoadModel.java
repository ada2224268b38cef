package unnamed;

import java.io.File;

/**
 * The software load of the terminal's parts: the file to load, and loading it to the rows checked.
 */
public interface SoftwareLoadModel {
    String getSelectedName();

    void loadFile(File file);

    boolean canApply();

    void apply();

    void refreshSession();
}
