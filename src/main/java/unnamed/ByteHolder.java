package unnamed;

/**
 * Holds the bytes a reader has read (ByteReader).
 */
public abstract class ByteHolder {
    protected byte[] bytes;
}
