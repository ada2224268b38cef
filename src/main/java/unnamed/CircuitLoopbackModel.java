package unnamed;

/**
 * The circuit loopback of the System/Controls page as Refresh All and Commit All see it: the
 * index of the circuit looped back (346), written through the SwitchCommandNode, whose read of
 * the loopback state (525) follows each refresh.
 */
public class CircuitLoopbackModel extends TerminalModel {
    private final SwitchCommandNode node;

    public CircuitLoopbackModel(SwitchCommandNode node) {
        super(new IntegerVarbind[] {new IntegerVarbind(Destination.LOCAL, 346)});
        this.node = node;
    }

    public Transaction getReadTransaction() {
        node.execute();
        return super.getReadTransaction();
    }

    public Transaction takeChanges() {
        if (super.takeChanges() == null) {
            return null;
        }
        Transaction write = new Transaction();
        node.prepareWrite(write);
        return write;
    }
}
