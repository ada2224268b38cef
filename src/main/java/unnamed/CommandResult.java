package unnamed;

/**
 * The outcome of a command: the command's key and a value.
 */
public class CommandResult {
    private final Object key;
    private final Object value;

    public CommandResult(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
