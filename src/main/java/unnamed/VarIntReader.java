package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class VarIntReader extends ValueReader {

    // big-endian, seven bits per byte; a set high bit means another byte follows
    public void read(DataInputStream dinputstream)
        throws IOException {
        byte byte0;
        int i = 0;
        // byte0 starts at -1 so the loop reads at least one byte. For example, bytes 0x81 0x00
        // give 128.
        for(byte0 = -1; (byte0 & 0xffffff80) != 0;)
            i = i << 7 | (byte0 = dinputstream.readByte()) & 0x7f;

        value = i;
    }
}
