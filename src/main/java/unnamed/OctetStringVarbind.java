/*
 * A parameter that holds raw bytes. The public getter and setter copy the array, while encode and
 * decode pass it and take it as it stands. The text form maps each byte to one ISO-8859-1
 * character, so every byte value gives exactly one character.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A value of raw bytes.
 */
public class OctetStringVarbind extends BaseParameter {
    private byte[] bytes = new byte[0];

    public OctetStringVarbind(Destination context, int objectId, int instance) {
        this(context, objectId, new Oid(instance));
    }

    public OctetStringVarbind(Destination context, int objectId, Oid instance) {
        super(context, objectId, instance, 4);
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    protected byte[] encode() {
        return bytes;
    }

    protected void decode(byte[] value) {
        bytes = value;
    }

    public String getValueText() {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
