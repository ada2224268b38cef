package unnamed;

import javax.swing.JOptionPane;

/**
 * Chooses the time, in seconds (-1 always on), a control timer is set for. The default is the
 * ControlTimerDefault preference; getCommand takes it as it is when ControlTimerAutoSelect is set,
 * otherwise it asks the user, as getStatus always does. An answer becomes the new default on release;
 * an answer that is no time is told to the user, and like a cancel it sets nothing (ControlException).
 */
public class ControlSession {
    static final int DEFAULT_SECONDS = 600;
    private int seconds;
    private boolean asked;

    public ControlSession() {
        String text = UserPreferences.get(PreferenceKey.controlTimerDefault, "");
        seconds = text.matches("-?\\d{1,9}") ? Integer.parseInt(text) : DEFAULT_SECONDS;
    }

    public int getCommand() throws ControlException {
        return UserPreferences.getBoolean(PreferenceKey.controlTimerAutoSelect) ? seconds : getStatus();
    }

    public int getStatus() throws ControlException {
        Object answer = JOptionPane.showInputDialog(null, "Time out in seconds (-1 is always on):", "Control Timer",
                JOptionPane.QUESTION_MESSAGE, null, null, Integer.toString(seconds));
        if (answer == null || !answer.toString().trim().matches("-?\\d{1,9}")) {
            ControlException none = new ControlException("No time given");
            if (answer != null) {
                JOptionPane.showMessageDialog(null, none.getMessage(), "Control Timer", JOptionPane.WARNING_MESSAGE);
            }
            throw none;
        }
        seconds = Integer.parseInt(answer.toString().trim());
        asked = true;
        return seconds;
    }

    public void release() {
        if (asked) {
            UserPreferences.put(PreferenceKey.controlTimerDefault, Integer.toString(seconds));
        }
    }
}
