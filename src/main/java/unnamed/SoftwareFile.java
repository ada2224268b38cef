package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A software file to load to the terminal's parts; it must be a readable file.
 */
public class SoftwareFile {
    private final File file;

    public SoftwareFile(File file) throws FileNotFoundException {
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(file.getPath());
        }
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    public File getFile() {
        return file;
    }
}
