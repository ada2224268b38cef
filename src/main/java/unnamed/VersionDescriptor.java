package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The version.xml a terminal serves: the Portal files it holds, with their length and CRC32.
 * <pre>
 * &lt;version&gt;
 *   &lt;file name="diff_4.1_4.2.jar" length="20480" crc="2309437204"/&gt;
 * &lt;/version&gt;
 * </pre>
 * A file differs when the Portal's copy (in the working folder) has another length or CRC;
 * only those are downloaded.
 */
public class VersionDescriptor {

    private final String xml;
    private final File dir;
    private final List<Entry> entries = new ArrayList<>();
    private final List<Entry> changed = new ArrayList<>();

    public VersionDescriptor(String xml) {
        this(xml, null);
    }

    public VersionDescriptor(String xml, File dir) {
        this.xml = xml;
        this.dir = dir;
    }

    public void load() throws UpdateException {
        try {
            NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName("file");
            for (int i = 0; i < files.getLength(); i++) {
                Element e = (Element) files.item(i);
                entries.add(new Entry(e.getAttribute("name"), Long.parseLong(e.getAttribute("length")),
                        Long.parseLong(e.getAttribute("crc"))));
            }
        } catch (Exception e) {
            throw new UpdateException("Portal cannot read the version information of the terminal.\n"
                    + "Please contact your Contoso Radio Technical Help Desk.");
        }
        for (Entry entry : entries) {
            File file = new File(dir, entry.name);
            if (file.length() != entry.length || FileVerifier.computeCrc(file) != entry.crc) {
                changed.add(entry);
            }
        }
    }

    /**
     * Names the newest version that a changed diff jar brings, if there is one.
     */
    public String getStatusMessage() {
        if (changed.isEmpty()) {
            return "The Portal is up to date.";
        }
        DiffJarName newest = null;
        for (Entry entry : changed) {
            DiffJarName name = new DiffJarName(entry.name);
            if (entry.name.startsWith("diff_") && name.isUpdate() && (newest == null || name.isNewerThan(newest))) {
                newest = name;
            }
        }
        return newest == null ? "Downloading " + changed.size() + " updated file(s)..."
                : "Updating the Portal to version " + newest.getSecond() + "...";
    }

    /**
     * Downloads the files that differ into the Portal's folder; FileVerifier deletes and refuses
     * a file whose length or CRC is not the one listed.
     */
    public void downloadUpdates(String baseUrl) throws IOException, UpdateException {
        HttpDownloader downloader = new HttpDownloader();
        for (Entry entry : changed) {
            File file = new File(dir, entry.name);
            try {
                downloader.download(baseUrl + entry.name, file);
            } catch (FileNotFoundException e) {
                throw new MissingFileException();
            }
            FileVerifier.verifyFile(file, entry.length, entry.crc);
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** A file that version.xml lists. */
    public static class Entry {

        private final String name;
        private final long length;
        private final long crc;

        Entry(String name, long length, long crc) {
            this.name = name;
            this.length = length;
            this.crc = crc;
        }
    }
}
