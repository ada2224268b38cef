/*
 * Keeps the last two unit descriptors read from the device, each parsed from a text response with
 * SavedState.parse. An EventRouter built around this object does the polling, and the lifecycle
 * callbacks start, stop, retime and activate it. Every response pair fires a refresh notification.
 * A change notification fires only when either parsed value differs from the stored one.
 */
package unnamed;

import java.util.Objects;

/**
 * Polls two unit descriptors from the device and notifies listeners
 * when either of them changes.
 */
public class TransactionSyncHandler extends PollingBase implements Lifecycle, Listenable {
  private EventRouter engine;
  private UnitDescriptor firstValue;
  private UnitDescriptor secondValue;

  /**
   * Constructor
   */
  public TransactionSyncHandler(ConfigSource configSource, Binding binding) {
    this.engine = new EventRouter(this, configSource, binding);
  }
  
  public void onRefresh() {
    this.engine.start();
  }

  public void onLayout() {
    this.engine.stop();
  }

  public void onSelect( int millis )
  {
    this.engine.setInterval( millis );
  }

  public void onReset()
  {
    // With both values cleared, the next response fires a change unless both values parse to null.
    this.firstValue = null;
    this.secondValue = null;
  }

  public void onVisibilityChange(boolean state) {
    this.engine.setActive(state);
  }

  public void appendRequests(Transaction transaction) {
    transaction.addEntry(new Response(this.engine.getDestination(), 162, 1));
    transaction.addEntry(new Response(this.engine.getDestination(), 163, 1));
  }

  public void handleResponse(Object[] responses) {
    // A non-Response value or a parse failure becomes null, so a bad reading after a good one
    // counts as a change to null.
    UnitDescriptor first = extractValue(responses[0]);
    UnitDescriptor second = extractValue(responses[1]);
    
    boolean updateData = false;
    if (!Objects.equals(first, firstValue)) {
      updateData = true;
      this.firstValue = first;
    }
    if (!Objects.equals(second, secondValue)) {
      updateData = true;
      this.secondValue = second;
    }
    
    fireRefreshed();
    if (updateData) {
      fireChanged();
    }
  }

  private UnitDescriptor extractValue( Object response )
  {
    try {
      Response r = (Response)response;
      String value = r.getValue();
      return SavedState.parse( value );
    }
    catch ( Exception e ) {
      return null;
    }
  }

  public void handleFailure(Transaction transaction) {
  }  
  
  public UnitDescriptor getFirstValue() {
    return this.firstValue;
  }
  
  public UnitDescriptor getSecondValue() {
    return this.secondValue;
  }
}
