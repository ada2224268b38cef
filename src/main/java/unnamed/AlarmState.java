package unnamed;

/**
 * The state of one alarm and its history: whether it is active, and how often it has changed
 * since the history was last reset. It starts inactive.
 */
public class AlarmState {
    private final AlarmEntry alarm;
    private boolean active;
    private int changeCount;

    public AlarmState(AlarmEntry alarm) {
        this.alarm = alarm;
    }

    public AlarmEntry getEntry() {
        return alarm;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isChanged() {
        return changeCount > 0;
    }

    public int getChangeCount() {
        return changeCount;
    }

    /** Returns true when the alarm is now active where it was not, or the other way. */
    public boolean update(boolean active) {
        boolean changed = active != this.active;
        if (changed) {
            changeCount++;
        }
        this.active = active;
        return changed;
    }

    public void resetHistory() {
        changeCount = 0;
    }

    public String toString() {
        return alarm.getText();
    }
}
