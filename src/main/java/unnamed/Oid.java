package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The instance of a value: a row index, or several numbers. On the wire a count byte, then the
 * numbers as ints.
 */
public class Oid {
    private int[] parts;

    public Oid(int... parts) {
        this.parts = parts.clone();
    }

    /** Throws IllegalArgumentException unless the instance is one number. */
    public int intValue() {
        Checks.checkArgument(parts.length == 1, "Instance " + this + " is not one number");
        return parts[0];
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeByte(parts.length);
        for (int part : parts) {
            out.writeInt(part);
        }
    }

    public void readFrom(DataInputStream in) throws IOException {
        parts = new int[in.readUnsignedByte()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = in.readInt();
        }
    }

    public boolean equals(Object o) {
        return o instanceof Oid && Arrays.equals(((Oid)o).parts, parts);
    }

    public int hashCode() {
        return Arrays.hashCode(parts);
    }

    /** The numbers joined with dots, e.g. "3.1". */
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int part : parts) {
            text.append(text.length() > 0 ? "." : "").append(part);
        }
        return text.toString();
    }
}
