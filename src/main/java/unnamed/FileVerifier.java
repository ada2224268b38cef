package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

/** A class that ensures that a given file is intact and has not been corrupted.
  */
public class FileVerifier {

    private FileVerifier() {
    }

    /** Check that a file has the expected length (within one percent) and
      * CRC. If not, the file is deleted.
      * @param file the file to check
      * @param length the expected length of the file
      * @param crc the expected CRC of the file, or -1 to skip the CRC check
      * @throws VerificationException if verification fails
      */
    public static void verifyFile(File file, long length, long crc)
            throws VerificationException, java.io.IOException {
        // The size is read before any deletion, so the message can tell a missing or empty file
        // from a corrupt one.
        long actualSize = fileSize(file);
        // Because && short-circuits, the CRC is computed only when the size check passes.
        if (sizeWithinTolerance(actualSize, length) && matchesCrc(file, crc)) {
            return;
        }
        String help = "Portal cannot update to the required version.\n"
            + "Please contact a customer support representative.\n";
        // Any failure deletes the file. The result of delete is ignored.
        file.delete();
        String message = null;
        // File.length() is 0 for a file that does not exist, so that case also reports a failed
        // download.
        if (actualSize == 0) {
            message = new StringBuffer().append("Cannot download file (").append(file).append(") from the terminal.").toString();
        } else {
            message = new StringBuffer().append("A file downloaded from the terminal (").append(file).append(") is corrupt.").toString();
        }
        throw new VerificationException(message);
    }

    /** Return true if a published CRC matches the CRC of the specified file.
      * @param file a file to examine
      * @param crc a published value - can be -1 if no value is published
      */
    private static boolean matchesCrc(File file, long crc) {
        // An expected value of -1 skips the check. An unreadable file gives -1 from computeCrc and
        // so fails against any real expected CRC.
        if (crc == -1) {
            return true;
        }
        return computeCrc(file) == crc;
    }

    /** Return the CRC code of the specified file, or -1 if the CRC cannot be
      * computed.
      */
    public static long computeCrc(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            CheckedInputStream checked = new CheckedInputStream(stream, new CRC32());
            // Reading through CheckedInputStream feeds every byte into CRC32. The buffer size only
            // affects how many reads are made.
            byte[] buffer = new byte[128];
            while (checked.read(buffer) >= 0) {
                // Nothing. Keep reading.
            }
            Checksum check = checked.getChecksum();
            return check.getValue();
        } catch (java.io.FileNotFoundException e) {
            return -1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    /** Return the size of the specified file.
      */
    private static long fileSize(File file) {
        // Returns 0 when the file is missing.
        String path = file.getAbsolutePath();
        File check = new File(path);
        return check.length();
    }

    /** Return true if a published size matches the size of a given file within
      * a margin of error of one percent.
      * @param actual a value to check
      * @param target the expected value
      */
    private static boolean sizeWithinTolerance(long actual, long target) {
        // The tolerance is 1% of actual plus target. For target 1000, actual 990 gives tolerance
        // 19 and difference 10, so it passes. Actual 1020 gives tolerance 20 and difference 20,
        // which passes because the tolerance is included; 1021 fails. A file under 100 bytes
        // gives tolerance 0 and passes only at the exact length.
        long tolerance = (actual + target) / 100;
        return Math.abs(actual - target) <= tolerance;
    }
}
