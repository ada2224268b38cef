package unnamed;

import java.util.EventListener;

/**
 * Told when the user toggles a choice.
 */
public interface ToggleListener extends EventListener {
    public void onToggle(ToggleEvent event);
}
