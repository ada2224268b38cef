/*
 * Holds one display string that serializes after the base field data, using a short total length,
 * then a short inner length and one byte per character. Equality and hashing combine the
 * superclass result with the string. setValue turns null into the empty string. readFrom mirrors
 * writeTo, rejects a total length above 1500, and reads the body only in component mode.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DisplayStringValue extends BaseField {

  /**
   * Starts empty, and setValue never stores null, so length and toHexString can call methods on it
   * after any setValue call.
   */
  public String value = "";

  public DisplayStringValue(Registry r, int nodeId) {
    super(r, nodeId);
  }

  public DisplayStringValue(Registry r, int nodeId, int fieldNumber) {
    super(r, nodeId, fieldNumber);
  }

  public DisplayStringValue(Registry r, int nodeId, FieldHandler handler) {
    super(r, nodeId, handler);
  }

  public String getValue() {
    return value;
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DisplayStringValue)) return false;
    if (!super.equals(obj)) return false;

    final DisplayStringValue displayStringValue = (DisplayStringValue) obj;

    if (value != null ? !value.equals(displayStringValue.value) : displayStringValue.value != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 29 * result + (value != null ? value.hashCode() : 0);
    return result;
  }

  public String toString() {
     return value;
  }

  /**
   * Each char goes through HexFormat.toHex and the parts are joined by ':' with no trailing
   * separator, so an empty value gives an empty string.
   */
  public String toHexString() {
    char[] ch = value.toCharArray();
    StringBuffer bf = new StringBuffer();
    for(int inc = 0; inc < ch.length; inc ++) {
      bf.append(HexFormat.toHex(ch[inc]));
      if(inc != ch.length-1) {
         bf.append(":");
      }
    }

    return bf.toString();
  }

  public void setValue(String value) {
    if(value!=null) {
       this.value = value;
    } else {
       this.value = "";
    }
  }

  public int length() {
    return value.length();
  }

  // Bundler over-rides
  public void writeTo(DataOutputStream dos, boolean asSNMPComponent) throws IOException {

    short totalLengthObjData = 0;

    super.writeTo(dos, asSNMPComponent);

    if (asSNMPComponent) {
      // For "abc" the total is 2 + 3 = 5: the two-byte inner length plus one byte per char.
      // DataOutputStream.writeBytes keeps only the low byte of each char.
      totalLengthObjData = (short)(2 + length());
    }

    // Written in both modes, as 0 when not a component, so readFrom always has this short to
    // consume.
    dos.writeShort(totalLengthObjData);

    if (asSNMPComponent) {
      dos.writeShort(length());
      dos.writeBytes(value);
    }
  }

  public void readFrom(DataInputStream dis, boolean asSNMPComponent) throws IOException {
    super.readFrom(dis, asSNMPComponent);

    short totalLength = dis.readShort();

    if (asSNMPComponent) {

      if(totalLength > 1500) {
        throw new IOException(" Size of Object data is invalid "
                      + totalLength + " (0<=size<=" + 1500 +") ");
      }

      short strSize = 0;

      // the inner string length is read and not used
      dis.readShort();

      // The total includes the two-byte inner length just skipped, so a total of 5 leaves 3 string
      // bytes.
      strSize = (short)(totalLength - 2);
      byte[] buf = new byte[strSize];

      int val = dis.readNBytes(buf, 0, strSize);
      // Reads until strSize bytes have come; a stream that ends first throws rather than keeping
      // a partial string.
      if(val != strSize ) {
         throw new IOException(" Failed to read DisplayString completely. "+
                            "Read in " + val + " bytes but was expecting " + strSize);
      }
      value = new String(buf, "US-ASCII");
    }
  }

}
