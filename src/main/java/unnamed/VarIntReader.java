package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class VarIntReader extends ValueReader {

    // big-endian, seven bits per byte; a set high bit means another byte follows
    public void read(DataInputStream in)
        throws IOException {
        byte octet;
        int result = 0;
        // octet starts at -1 so the loop reads at least one byte. For example, bytes 0x81 0x00
        // give 128.
        for(octet = -1; (octet & 0xffffff80) != 0;)
            result = result << 7 | (octet = in.readByte()) & 0x7f;

        value = result;
    }
}
