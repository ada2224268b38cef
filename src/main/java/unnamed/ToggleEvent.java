package unnamed;

import java.util.EventObject;

/**
 * A toggle by the user; the source is the toggled component.
 */
public class ToggleEvent extends EventObject {
    public ToggleEvent(Object source) {
        super(source);
    }
}
