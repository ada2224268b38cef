package unnamed;

/**
 * An instance given as bytes, each one number of the instance.
 */
public class FieldHandler extends Oid {
    public FieldHandler(byte[] parts) {
        super(toInts(parts));
    }

    private static int[] toInts(byte[] parts) {
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = BinaryCodec.toUnsignedInt(parts[i]);
        }
        return numbers;
    }
}
