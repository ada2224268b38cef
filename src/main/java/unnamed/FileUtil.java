package unnamed;

import java.io.File;

/**
 * Files named by the user.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file of the name: absolute as given, else in the working folder. */
    public static File resolve(String name) {
        Checks.checkNotNull(name);
        return new File(name).getAbsoluteFile();
    }
}
