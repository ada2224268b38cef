/*
 * Reads and writes a port toggle through transaction varbinds: start queues a read, apply sets the
 * control from the reply and finishes, and prepareWrite queues the control's index.
 */
package unnamed;

public class SwitchCommandNode extends BaseInstance {
    private final PortToggle control;

    public SwitchCommandNode(String name, ConfigSource config,
                             Binding binding, PortToggle control) {
        super(name, config, binding);
        Checks.checkNotNull(control);
        this.control = control;
    }

    public void start(Transaction tx) {
        IntegerVarbind varbind = new IntegerVarbind(this.getTarget(), 525, 0);
        tx.addEntry(varbind);
    }

    public void apply(Object[] values) {
        IntegerVarbind response = (IntegerVarbind) values[0];
        // Only a reply of 1 marks the control active; any other value clears it.
        boolean active = response.getValue() == 1;
        this.control.setActive(active);
        this.finish();
    }

    public void prepareWrite(Transaction tx) {
        IntegerVarbind varbind = new IntegerVarbind(this.getTarget(), 346, 0);
        varbind.setValue(this.control.getIndex());
        tx.addEntry(varbind);
    }
}
