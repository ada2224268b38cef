package unnamed;

/**
 * The terminal a report is fetched from; its host is the terminal's address.
 */
public class DeviceModel extends NamedItem {
    private final SavedState address;

    public DeviceModel(SavedState address) {
        super("Device");
        Checks.checkNotNull(address);
        this.address = address;
    }

    public String getHost() {
        return address.toString();
    }
}
