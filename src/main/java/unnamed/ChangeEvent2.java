package unnamed;

import java.util.EventObject;

/**
 * Tells a page that the content of one of its models changed; the source is the model.
 */
public class ChangeEvent2 extends EventObject {

    public ChangeEvent2(Object source) {
        super(source);
    }
}
