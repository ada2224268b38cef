/*
 * Holds a list of transfer items with a timestamp, plus ready and aborted flags that callers can
 * change.
 */
package unnamed;

import java.util.List;

public class TransferState {
        
    private final List items;
        
    private long timestamp;
        
    private boolean ready = false;

    private boolean aborted = false;
        
    public TransferState(List items, long time) {
        this.items = items;
        this.timestamp = time;
        // A new state is ready at once, and aborted stays false until setAborted changes it.
        this.ready = true;
    }

    public boolean getAborted() {
        return this.aborted;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }
        
    public List getItems() {
        return items;
    }
        
    public long getTimestamp() {
        return timestamp;
    }
        
    public boolean getReady() {
        return ready;
    }
        
    public void setReady(boolean value) {
        this.ready = value;
    }

}
