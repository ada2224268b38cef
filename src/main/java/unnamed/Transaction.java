/*
 * Groups entries that share one context and instance into a transaction. It is written as a header
 * followed by each entry, and read back in the same order. The header carries the first entry's
 * context id as destination, its status as the command, the entry count and its instance. On read,
 * each entry parses its own data, and then the reply header's destination, message id and instance
 * are copied into it. Status queries scan every entry and treat 0 as success.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class representing a single transaction containing one or more entries.
 */
public class Transaction implements TransactionResult {
  private short messageId;
  private ArrayList entries = new ArrayList( 1 );

  /**
   * No-argument constructor for situations where adding the entries is
   * deferred.
   */
  public Transaction() {
  }

  /**
   * Copy constructor.
   */
  public Transaction(Transaction other) {
    // ArrayList.clone copies the list but not the entries, so both transactions share entry
    // objects; messageId is not copied and stays 0.
    this.entries = (ArrayList)other.entries.clone();
  }

  public Transaction(BaseParameter entry) {
    addEntry(entry);
  }

  public void addEntry(BaseParameter entry) {
    // Later entries are checked against the first only when assertions are enabled; without them a
    // differing context or instance is added anyway.
    if ( !this.entries.isEmpty() ) {
      assert entry.getContext().equals( ((BaseParameter)this.entries.get( 0 )).getContext() ) :
        "contextId needs to be the same for the entire transaction : oid="+
          entry.getObjectId() + 
          " value="+ 
          entry.getValueText()+ 
          " " +
          entry.getContext() + 
          " != " + 
          ((BaseParameter)this.entries.get( 0 )).getContext();
      assert entry.getInstance().equals( ((BaseParameter)this.entries.get( 0 )).getInstance() ) :
        "Instance needs to be the same for the entire transaction : oid="+
          entry.getObjectId() + " value="+ entry.getValueText() + " " +
          entry.getInstance()+ " != " + ((BaseParameter)this.entries.get( 0 )).getInstance();
    }
    this.entries.add( entry );
  }

  public boolean hasFailures() {
    Iterator i = this.entries.iterator();
    while (i.hasNext()) {
      if (((BaseParameter) i.next()).getStatus() != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean hasStatus( int status ) {
    Iterator i = this.entries.iterator();
    while (i.hasNext()) {
      if (((BaseParameter) i.next()).getStatus() == status) {
        return true;
      }
    }
    return false;
  }

  public int[] getStatuses() {
    int[] statuses = new int[this.entries.size()];

    int index = 0;
    for (Iterator i = this.entries.iterator(); i.hasNext(); index++) {
      statuses[index] = ((BaseParameter) i.next()).getStatus();
    }
    return statuses;
  }

  public String describe() {
    int counter = 0;
    StringBuffer output = new StringBuffer( "" );
    for ( Iterator ite = this.entries.iterator();
          ite.hasNext();
          counter++ ) {
      BaseParameter entry = (BaseParameter)ite.next();
      output.append( "Entry [" + counter + "] status = " 
                     + entry.getStatus() + "\n" );
    }
    return new String( output );
  }

  /**
   * Returns false if any entry has a non-zero status that is not in the
   * array.
   */
  public boolean hasOnlyStatuses(int[] statuses) {
    boolean failure;

    for (Iterator i = this.entries.iterator(); i.hasNext();) {
      BaseParameter entry = (BaseParameter) i.next();
      // Zero statuses always pass. With allowed {66}, entry statuses {0, 66} give true and {0, 5}
      // give false; an empty array gives the same answer as !hasFailures().
      if (entry.getStatus() != 0) {
        failure = true;
        for (int j = 0; j < statuses.length; j++) {
          if (entry.getStatus() == statuses[j]) {
            failure = false;
          }
        }
        if (failure) {
          return false;
        }
      }
    }
    return true;
  }

  public Object[] getEntries() {
    // Returns a new array each call, so callers cannot change the list through it, though the
    // entries themselves are shared.
    return this.entries.toArray();
  }

  public BaseParameter getFirstEntry() {
    // Throws IndexOutOfBoundsException when the transaction has no entries.
    return ( BaseParameter )this.entries.get( 0 );
  }

  public int getEntryCount() {
    return this.entries.size();
  }

  public void writeTo( DataOutputStream out, boolean retry ) throws IOException {
    int counter = 0;

    this.writeHeader( out );
    for ( Iterator ite = entries.iterator(); ite.hasNext(); counter++ ) {
      ((BaseParameter)ite.next()).writeTo( out, retry );
    }
  }

  private void writeHeader( DataOutputStream out ) throws IOException
  {
    // Checked only with assertions enabled; otherwise an empty transaction fails in getFirstEntry.
    assert this.getEntryCount() > 0 : "Cannot send empty transaction";
    BaseParameter baseParam = this.getFirstEntry();
    Destination destination = new Destination( baseParam.getContext().getId() );
    // The first entry's status is truncated to 16 bits as the command, and the entry count is
    // truncated to 8 bits.
    short command = (short)baseParam.getStatus();
    Oid oid = baseParam.getInstance();
    byte entries = (byte)this.getEntryCount();
    // Header layout: 4-byte destination id, 2-byte command, 1-byte entry count, then the instance
    // Oid.
    out.writeInt( destination.getId() );
    out.writeShort( command );
    out.writeByte( entries );
    oid.writeTo( out );
  }

  public short getMessageId()
  {
    return messageId;
  }

  public void readFrom( DataInputStream in, boolean testMode ) throws IOException
  {
    Destination destination = new Destination( in.readInt() );
    // The reply's 16-bit field in the command position is stored as the message id, read unsigned.
    this.messageId = (short)in.readUnsignedShort();
    byte messageEntries = in.readByte();
    // The reply must carry as many entries as were sent, but this is checked only with assertions
    // enabled. The data is parsed positionally into the existing entry objects.
    assert messageEntries == this.entries.size() : "Wth";
    Oid transactionOid = new Oid();
    transactionOid.readFrom( in );

    int i = 0;
    for ( Iterator iter = this.entries.iterator();
          iter.hasNext();
          i++ ) {
      BaseParameter entry = (BaseParameter)iter.next();
      // Each entry reads its own data first; the header's destination, message id and instance
      // then overwrite its fields.
      entry.readFrom( in, testMode );
      // Update the transaction id
      entry.setContext( destination );
      entry.setMessageId( this.messageId );
      entry.setInstance( transactionOid );
    }
  }
}
