package unnamed;

/**
 * Holds the value a reader has read (VarIntReader).
 */
public abstract class ValueReader {
    protected int value;
}
