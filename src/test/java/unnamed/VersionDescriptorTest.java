package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.TerminalHttp;

/** The version check's steps (RadioVersionReader.checkForUpdate) against the terminal stand-in. */
class VersionDescriptorTest {

    /**
     * The URL carries no port. The downloader must take it from terminal.http.port, which
     * aTerminalWithoutVersionXml and aWrongAddressCannotConnect rely on.
     */
    static final String BASE = "http://127.0.0.1/";
    static final String TEXT = "Portal file contents, long enough for the one percent size check.";

    @TempDir
    Path dir;

    @AfterEach
    void clearPort() {
        System.clearProperty("terminal.http.port");
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static VersionDescriptor serve(Path dir, String... keysAndValues) throws Exception {
        Properties data = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        int port = freePort();
        TerminalHttp.start(port, data, key -> null);
        System.setProperty("terminal.http.port", "" + port);
        VersionDescriptor descriptor = new VersionDescriptor(new HttpDownloader().download(BASE + "version.xml"), dir.toFile());
        descriptor.load();
        return descriptor;
    }

    @Test
    void downloadsAndVerifiesOnlyTheFilesThatDiffer() throws Exception {
        File same = dir.resolve("same.txt").toFile();
        Files.writeString(same.toPath(), TEXT);
        // The stamp of 1000 shows later whether same.txt was rewritten, since its content matches
        // the served one.
        same.setLastModified(1000);
        Files.writeString(dir.resolve("old.txt"), TEXT + " Old.");
        // Only diff_4.1_4.2.jar mentions 4.2, the version the status message is expected to name.
        VersionDescriptor descriptor = serve(dir, "http.files", "same.txt, old.txt, diff_4.1_4.2.jar, diff_4.0_4.1.jar",
                "http.file.same.txt", TEXT, "http.file.old.txt", TEXT + " New.",
                "http.file.diff_4.1_4.2.jar", TEXT, "http.file.diff_4.0_4.1.jar", TEXT);
        assertEquals("Updating the Portal to version 4.2...", descriptor.getStatusMessage());
        descriptor.downloadUpdates(BASE);
        assertEquals(TEXT + " New.", Files.readString(dir.resolve("old.txt")));
        assertEquals(TEXT, Files.readString(dir.resolve("diff_4.1_4.2.jar")));
        assertEquals(1000, same.lastModified());
        // All four listed entries stay in the descriptor, the unchanged file included.
        assertEquals(4, descriptor.getEntries().size());
    }

    @Test
    void keepsASmallFileOfItsListedLength() throws Exception {
        VersionDescriptor descriptor = serve(dir, "http.files", "a.jar", "http.file.a.jar", "Small file.");
        descriptor.downloadUpdates(BASE);
        assertEquals("Small file.", Files.readString(dir.resolve("a.jar")));
    }

    @Test
    void refusesAFileWhoseChecksumDoesNotMatch() throws Exception {
        // A listed checksum of 1 cannot match TEXT, so the download must throw and leave no a.jar
        // behind.
        VersionDescriptor descriptor = serve(dir, "http.files", "a.jar", "http.file.a.jar", TEXT, "http.crc.a.jar", "1");
        assertThrows(VerificationException.class, () -> descriptor.downloadUpdates(BASE));
        assertFalse(dir.resolve("a.jar").toFile().exists());
    }

    @Test
    void aListedFileTheTerminalLacksIsMissing() throws Exception {
        // a.jar is listed with no content for it, which must give MissingFileException.
        VersionDescriptor descriptor = serve(dir, "http.files", "a.jar");
        assertThrows(MissingFileException.class, () -> descriptor.downloadUpdates(BASE));
    }

    @Test
    void aTerminalWithoutVersionXmlDoesNotSupportAutoVersion() {
        assertThrows(FileNotFoundException.class, () -> serve(dir));
    }

    @Test
    void aWrongAddressCannotConnect() throws Exception {
        System.setProperty("terminal.http.port", "" + freePort());
        assertThrows(ConnectException.class, () -> new HttpDownloader().download(BASE + "version.xml"));
    }
}
