package unnamed;

/**
 * Holds the model a spinner edits.
 */
public interface ModelHolder {

    public PacketSizeModel getModel();
}
