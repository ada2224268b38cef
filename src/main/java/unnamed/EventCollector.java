/*
 * Turns polled event-table rows into alarm events in the table model, using a TablePoller created
 * with this object and a 5000 ms timeout that starts on start(). prepareRequest adds nine entries
 * per row, and handleResponse reads the replies back by position. The replies are parsed into
 * name, time, raised flag, cause, text, parameter, key and location, and the event is added under
 * a category derived from the location. A row whose time fails to decode is dropped, and failures
 * while adding are printed. pickNewer and locate compare row indexes, treating an index that is
 * not an integer as 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;

public class EventCollector extends EventTableModel
  implements TableSource
{
  private final int timeoutMs = 5000;
  private TablePoller poller = null;

  private final byte prefixOid[];


  public EventCollector( String name, byte[] oidPreamble, ConfigSource
                         configSource, Binding binding, TrackingContext trackingContext )
  {
    super( name, trackingContext );
    // The poller gets this object as its callback target along with the shared timeout.
    this.poller = new TablePoller( this, configSource, binding,
                                   this.timeoutMs );
    Checks.checkNotNull( oidPreamble );
    this.prefixOid = oidPreamble;
  }

  public void start()
  {
    this.poller.start();
  }

  public void prepareRequest( Transaction transaction, Oid baseOid ) {
    // Entry order here fixes the positions handleResponse reads: 0 name, 1 time bytes, 2 bit mask,
    // 3 cause, 4 response text, 5 parameter id, 6 key bytes, 7 location, 8 terminal name.
    transaction.addEntry( new Response( Destination.LOCAL,
                                268, baseOid ));
    transaction.addEntry( new OctetStringVarbind( Destination.LOCAL,
                           269, baseOid ) );
    transaction.addEntry( new IntegerVarbind( Destination.LOCAL,
                           270, baseOid) );
    transaction.addEntry( new IntegerVarbind( Destination.LOCAL,
                           274, baseOid ));
    transaction.addEntry( new Response( Destination.LOCAL,
                           271, baseOid ) );
    transaction.addEntry( new IntegerVarbind( Destination.LOCAL,
                           272, baseOid ) );
    transaction.addEntry( new OctetStringVarbind( Destination.LOCAL,
                           273, baseOid ) );
    transaction.addEntry( new Response( Destination.LOCAL,
                           267, baseOid ) );
    transaction.addEntry(new Response(Destination.LOCAL, 421, baseOid) );
  }

  public void prepareLatest( Transaction transaction )
  {
    transaction.addEntry( new IntegerVarbind( Destination.LOCAL,
                                              265,
                                              0 ) );
  }

  public void prepareRows( Transaction transaction )
  {
    transaction.addEntry( new IntegerVarbind( Destination.LOCAL,
                                              518,
                                              0 ) );
  }


  public void handleResponse( Object[] responses )
  {
    String eventName = (( Response )responses[ 0 ] ).getValue();
    byte[] rawTime = (( OctetStringVarbind )responses[ 1 ] ).getBytes();
    int bitMask = BinaryCodec.toUnsignedByte(((IntegerVarbind)responses[2]).getValue());
    int probableCause = ((IntegerVarbind)responses[3]).getValue();
    String probableResponse = (( Response )responses[ 4 ] ).getValue();
    int paramId = ((IntegerVarbind)responses[5]).getValue();
    byte[] eventKey = ( ( OctetStringVarbind)responses[6] ).getBytes();
    // The length comes from the instance index of the key entry, not from the number of key bytes.
    int oidLength = ((BaseParameter)responses[6]).getInstance().intValue();

      String location = ((Response)responses[7]).getValue().toLowerCase();
      String terminalName = (( Response )responses[8] ).getValue();


      // The location is already lowercased. If it has exactly two whitespace-separated tokens,
      // only the second is kept, so "unit terminal" becomes "terminal"; one or three tokens are
      // kept whole.
      StringTokenizer tokens = new StringTokenizer(location);
      if (tokens.countTokens() == 2) {
        tokens.nextToken();
        location = tokens.nextToken();
      }
      location = PhysicalLocation.normalizeName(location);
      // Override the category for terminal
      String category;
      if (location.equals("terminal")) {
        category = "terminal";
      } else {
        category = location;
      }

      TimeStamp timestamp;
    try {
      // A RuntimeException while decoding the time drops the whole row silently, before any event
      // is built.
      timestamp = BinaryCodec.decodeDateTime( rawTime );
    } catch (RuntimeException ex) {
      return;
    }

    probableResponse = BinaryCodec.extractField(probableResponse);

    // Raised/cleared flag
    boolean isRaised = (bitMask % 2 == 1);

    //Format the raw paramId
    paramId =  paramId - 1 ;
    // Parameter and length values are stored one lower than received. A parameter at or below 0
    // after that is clamped to -1, so a raw 3 becomes 2 while a raw 0 or -5 becomes -1.
    if ( paramId < 0 ) { paramId = -1; }
    //Format the raw oidLength
    oidLength = oidLength - 1;

    try {

      // Any exception from building or adding the event, including a bad key preamble thrown by
      // decodeOid, is printed to standard output with the key bytes, and the row is skipped.
      addEvent(buildEvent(eventKey, probableResponse, probableCause),
         category,
         probableResponse,
         isRaised,
         eventName,
         timestamp,
         oidLength,
         paramId,
         terminalName);

    } catch (Exception ex) {
      System.out.println(
          "Event can't be added! " + oidToString(eventKey));
      ex.printStackTrace(System.out);
    }

  }

  private AlarmEntry buildEvent(byte[] eventKey,
                                    String alarmText,
                                    int devAlarmType)
    {
      // The alarm id is the dotted key suffix from decodeOid, the text is trimmed, and the
      // category is chosen from the raw cause code; the 0 and null are passed unchanged.
      return (new AlarmEntry(new AlarmId(decodeOid(eventKey)),
                                 alarmText.trim(),
                                 0,
                                 AlarmCategory.fromCode(
                                     devAlarmType),
                                null
                                 ) );
    }


  public Oid pickNewer( Oid index, Object[] values )
  {
    // Replaces the index only when the row's value is smaller. With index 7, a value of 3 returns
    // Oid 3 and a value of 9 returns the same index. A non-integer index counts as 0, so only a
    // negative value replaces it.
    int rawIndex = ((IntegerVarbind)values[0]).getValue();
    int oldIndex;
    try {
      oldIndex = index.intValue();
    }
    catch ( IllegalArgumentException e ) {
      oldIndex = 0;
    }
    if ( rawIndex < oldIndex ) {
      return new Oid( rawIndex );
    }
    else return index;
  }

  public int locate( Oid index, Object value )
    {
      int oldIndex;
      try {
        oldIndex = index.intValue();
      } catch (IllegalArgumentException ex) {
        oldIndex = 0;
      }
      // Returns -1, 0 or 1 as the row's value is below, equal to or above the given index; for
      // example, 4 against 6 gives -1.
      int rawIndex = ( (IntegerVarbind) value).getValue();
      if (rawIndex < oldIndex)
      {
        return -1;
      }
      else if (rawIndex > oldIndex)
      {
        return 1;
      }
      else
      {
        return 0;
      }
  }



  private String decodeOid( byte[] rawOid )
  {
    int i, length;

    length = rawOid.length;
    // The key must be at least one byte longer than the preamble, or IllegalArgumentException is
    // thrown.
    if ( length < this.prefixOid.length + 1 ) {
      throw new IllegalArgumentException( "OID is not big enough" );
    }
    byte[] preamble = new byte[ this.prefixOid.length ];
    System.arraycopy( rawOid, 0, preamble, 0, preamble.length );
    boolean isValid = true;
    if ( !Arrays.equals( preamble, this.prefixOid ) ) {
      isValid = false;
    }
    if ( isValid ) {
      StringBuffer builder = new StringBuffer();
      // Each byte after the preamble becomes an unsigned number, with dots between them. With a
      // two-byte preamble, the bytes {p, q, 1, 200} give "1.200".
      for ( i = preamble.length;
            i < length;
            i++ ) {
        builder.append( BinaryCodec.toUnsignedInt( rawOid[ i ] ) );
        if ( i != length - 1 ) {
          builder.append( '.' );
        }
      }
      return new String( builder );
    }
    else {
      throw new IllegalArgumentException( "OID does not have correct preamble.\n" +
                                          "Was:      " + this.oidToString(rawOid) + "\n" +
                                          "Expected: " + this.oidToString(this.prefixOid) );
    }
  }

  private String oidToString( byte[] oid )
  {
    String result = "";
    int value;

    for (int i = 0; i < oid.length; i++) {
      // Masking with 0xFF prints each byte as 0 to 255. Every value, the last included, is
      // followed by a comma, so {1, -1} gives "1,255,".
      value = 0xFF & oid[i];
      result = result + value + ",";
    }
    return result;
  }
}
