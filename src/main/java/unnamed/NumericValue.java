/*
 * Holds a long and serializes it after the base field's data as a 2-byte length followed by 1, 2,
 * 4 or 8 payload bytes. On writing, the width comes from looking up the field's OID in
 * ObjectNames, with 8 as the default; on reading, it comes from the length that was read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NumericValue extends BaseField {

    public long value;
    /**
     * Starts at 8 and is overwritten by writeTo and readFrom with the width last used.
     */
    public int size = 8;

    public NumericValue(Registry registry, int version) {
        super(registry, version);
    }

    public NumericValue(Registry registry, int version, int size) {
        super(registry, version, size);
    }

    public NumericValue(Registry registry, int version, FieldHandler oid) {
        super(registry, version, oid);
    }

    public long getValue() {
        return value;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumericValue)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final NumericValue numericValue = (NumericValue) o;

        if (value != numericValue.value) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // Folds the high and low halves of the long into the base hash, so equal values give equal
        // hashes.
        result = 29 * result + (int) (value ^ value >>> 32);
        return result;
    }

    public String toString() {
        return Long.toString(getValue());
    }

    public int getSize() {
        return size;
    }

    /**
     * The boolean parameter shadows the field. When it is false only a length of 0 follows the
     * base data; when the lookup returns 2, the length 2 is written followed by the low 16 bits of
     * the value.
     */
    public void writeTo(DataOutputStream stream, boolean value) throws IOException {
        int length = 0;
        super.writeTo(stream, value);
        if (value) {
            size = ObjectNames.getInstance().lookup(getOid());
            if (size == -1) {
                size = 8;
            }
            length = size;
        }
        stream.writeShort(length);
        if (value) {
            switch (size) {
                case 1:
                    stream.writeByte((byte) this.value);
                    break;
                case 2:
                    stream.writeShort((short) this.value);
                    break;
                case 4:
                    stream.writeInt((int) this.value);
                    break;
                case 8:
                    stream.writeLong(this.value);
                    break;
                default:
                    System.out.println("WMT doesn't support data types of size " + size);
                    break;
            }
        }
    }

    /**
     * The length is always read, but the payload only when the flag is set. Narrow widths are
     * sign-extended, so a single byte 0xFF reads as -1; any length other than 1, 2, 4 or 8 ends in
     * DecodeException.
     */
    public void readFrom(DataInputStream stream, boolean value) throws IOException {
        super.readFrom(stream, value);
        int actualLen = stream.readShort();
        if (value) {
            if (actualLen != getSize()) {
                // take over the size actually sent
                size = actualLen;
            }
            switch (actualLen) {
                case 1:
                    this.value = stream.readByte();
                    break;
                case 2:
                    this.value = stream.readShort();
                    break;
                case 4:
                    this.value = stream.readInt();
                    break;
                case 8:
                    this.value = stream.readLong();
                    break;
                default:
                    System.out.println("WMT doesn't support " + this.size +
                            " byte integer types");
                    throw new DecodeException();
            }
        }

    }

}
