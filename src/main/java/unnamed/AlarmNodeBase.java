package unnamed;

/**
 * A named node of the alarm tree: a unit whose alarm definitions fill an alarm table.
 */
public abstract class AlarmNodeBase extends NamedItem {
    protected AlarmNodeBase(String name) {
        super(name);
    }
}
