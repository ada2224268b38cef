package unnamed;

import java.util.EventObject;

/**
 * Tells a command that its page has been shown; the source is the command.
 */
public class CommandEvent extends EventObject {

    public CommandEvent(BaseCommand source) {
        super(source);
    }
}
