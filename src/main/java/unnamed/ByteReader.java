package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ByteReader reads bytes from an input stream.
 */
public class ByteReader extends ByteHolder
{
    /**
     * Reads four bytes from a stream.
     * 
     * @param in
     *        the <code>DataInputStream</code> to read the bytes from
     */
    public void readFrom( DataInputStream in ) throws IOException
    {
        // A new array on every call. A stream that ends early throws EOFException from readByte.
        bytes = new byte[ 4 ];

        for ( int i = 0; i < 4; ++i )
            bytes[ i ] = in.readByte();
    }
}
