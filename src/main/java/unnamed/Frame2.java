package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One session with the terminal: a request and the replies to it. Each frame is a 20-byte header
 * (int length of the whole frame, byte session id, byte type, short opcode, int sub-type, int
 * status, int poll mode) and then the transaction. Types: 2 get, 3 set (the values are sent),
 * 4 table walk. The sub-type is the number of replies wanted, 0 stops a series. In poll mode 1 the
 * replies come as a series whose last frame has opcode 71.
 */
public class Frame2 {
    private Transaction transaction;
    private Command command;
    private byte sessionId;
    private int type;
    private int subType;
    private int opcode;
    private int status;
    private int pollMode;
    private int length;
    private boolean complete;

    public Frame2() {
    }

    public Frame2(Transaction transaction, byte sessionId, int type, int subType, int opcode) {
        this.transaction = transaction;
        this.sessionId = sessionId;
        this.type = type;
        this.subType = subType;
        this.opcode = opcode;
        this.pollMode = type == 4 ? 1 : 0;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public byte getSessionId() {
        return sessionId;
    }

    public int getLength() {
        return length;
    }

    public int getPollMode() {
        return pollMode;
    }

    public void setAliveStatus(int aliveStatus) {
        subType = aliveStatus;
    }

    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }

    /** True once the last reply has arrived. */
    public boolean isComplete() {
        return complete;
    }

    /** No further replies go to the command. */
    public void finish() {
        command = null;
    }

    /**
     * Writes the header and, unless command is null, the transaction; replies then go to command.
     */
    public void write(Command command, OutputStream out) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (command != null) {
            this.command = command;
            transaction.writeTo(new DataOutputStream(body), type == 3);
        }
        length = 20 + body.size();
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(out));
        data.writeInt(length);
        data.writeByte(sessionId);
        data.writeByte(type);
        data.writeShort(opcode);
        data.writeInt(subType);
        data.writeInt(status);
        data.writeInt(pollMode);
        body.writeTo(data);
        data.flush();
    }

    public void readHeader(DataInputStream in) throws IOException {
        length = in.readInt();
        sessionId = in.readByte();
        type = in.readByte();
        opcode = in.readShort();
        subType = in.readInt();
        status = in.readInt();
        pollMode = in.readInt();
    }

    /** Takes over the reply fields of a header read for this session. */
    public void setHeader(Frame2 header) {
        length = header.length;
        opcode = header.opcode;
        subType = header.subType;
        status = header.status;
    }

    /**
     * Reads the reply values into the transaction and hands the reply to the command. Returns the
     * opcode.
     */
    public short readBody(DataInputStream in) throws IOException {
        if (length > 20) {
            transaction.readFrom(in, true);
        }
        complete = pollMode == 0 || opcode == 71;
        Command target = command;
        if (target != null) {
            target.onEvent(new TransactionEvent(this, status));
        }
        return (short)opcode;
    }
}
