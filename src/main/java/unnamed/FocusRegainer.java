package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes the focus gained by a timer panel on to its on/off button.
 */
public class FocusRegainer extends FocusAdapter {
    private final TimerControl.TimerPanel panel;

    public FocusRegainer( TimerControl.TimerPanel panel ) {
        this.panel = panel;
    }

    /**
     * Passes focus to the on/off button every time the panel gains it.
     */
    public void focusGained( FocusEvent e ) {
        panel.onOffButton.requestFocusInWindow();
    }
}
