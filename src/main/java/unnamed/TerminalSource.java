package unnamed;

/**
 * The ConfigSource of a page: it hands on the address of the terminal the page works on.
 */
public class TerminalSource implements ConfigSource {
    private final SavedState address;

    public TerminalSource(SavedState address) {
        this.address = address;
    }

    public UnitDescriptor getValue() {
        return address;
    }

    public void setValue(ResultListener listener) {
        listener.onResult(address);
    }
}
