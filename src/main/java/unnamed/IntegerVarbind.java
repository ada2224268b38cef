/*
 * Holds an int parameter value, addressed by object id and instance. It always encodes the value
 * as four big-endian bytes and decodes any of the accepted widths into it.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * An integer value; sent as 4 bytes, read from 1, 2, 4 or 8 (sign-extended).
 */
public class IntegerVarbind extends BaseParameter {
    private int value;

    public IntegerVarbind(Destination context, int objectId) {
        this(context, objectId, 0);
    }

    public IntegerVarbind(Destination context, int objectId, int instance) {
        this(context, objectId, new Oid(instance));
    }

    public IntegerVarbind(Destination context, int objectId, Oid instance) {
        super(context, objectId, instance, 2);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    protected byte[] encode() {
        // ByteBuffer is big-endian by default, so a value of 1 is sent as 00 00 00 01.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    protected void decode(byte[] bytes) throws IOException {
        if (bytes.length != 1 && bytes.length != 2 && bytes.length != 4 && bytes.length != 8) {
            throw new DecodeException("Integer of " + bytes.length + " bytes");
        }
        // BigInteger reads the bytes as two's complement, so a single FF byte gives -1. For 8
        // bytes, intValue keeps only the low 32 bits.
        value = new BigInteger(bytes).intValue();
    }

    public String getValueText() {
        return Integer.toString(value);
    }
}
