package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One value of a transaction, addressed by destination, object id and instance. On the wire: int
 * object id, byte syntax (2 integer, 4 octet string), short status, short value length, then the
 * value bytes when they are present.
 */
public abstract class BaseParameter {
    private Destination context;
    private final int objectId;
    private Oid instance;
    private final int syntax;
    private int status;
    private short messageId;

    protected BaseParameter(Destination context, int objectId, Oid instance, int syntax) {
        this.context = context;
        this.objectId = objectId;
        this.instance = instance;
        this.syntax = syntax;
    }

    protected abstract byte[] encode();

    /** Takes the value from the bytes of a reply that holds one. */
    protected abstract void decode(byte[] value) throws IOException;

    public abstract String getValueText();

    public Destination getContext() {
        return context;
    }

    public void setContext(Destination context) {
        this.context = context;
    }

    public int getObjectId() {
        return objectId;
    }

    public Oid getInstance() {
        return instance;
    }

    public void setInstance(Oid instance) {
        this.instance = instance;
    }

    /** 0 when the terminal accepted the value. */
    public int getStatus() {
        return status;
    }

    public void setMessageId(short messageId) {
        this.messageId = messageId;
    }

    /** With values false only an empty value is written, as in a get. */
    public void writeTo(DataOutputStream out, boolean values) throws IOException {
        byte[] value = values ? encode() : new byte[0];
        out.writeInt(objectId);
        out.writeByte(syntax);
        out.writeShort(status);
        out.writeShort(value.length);
        out.write(value);
    }

    public void readFrom(DataInputStream in, boolean values) throws IOException {
        in.readInt();
        in.readByte();
        status = in.readShort();
        byte[] value = new byte[in.readUnsignedShort()];
        in.readFully(value);
        if (values && value.length > 0) {
            decode(value);
        }
    }

    public String toString() {
        return getValueText();
    }
}
