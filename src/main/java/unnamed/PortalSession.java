package unnamed;

import java.util.List;

/**
 * The session the version check hands on: the terminal and the Portal files that version.xml
 * lists for it. Its text is the state a new Portal takes back (PortalLauncher.loadSavedState).
 */
public class PortalSession {

    private final String address;
    private final List<VersionDescriptor.Entry> files;

    public PortalSession(String address, List<VersionDescriptor.Entry> files) {
        this.address = address;
        this.files = files;
    }

    public String toString() {
        return address;
    }
}
