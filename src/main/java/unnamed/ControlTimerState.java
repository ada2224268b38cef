package unnamed;

import java.text.DecimalFormat;

public class ControlTimerState
{
    public static final Object ON = "On";
    public static final Object OFF = "Off";

    /**
     * The constructor turns any value below -1 into 0, so INVALID ends up with 0 seconds.
     * isDisabled returns true and describe returns "Invalid".
     */
    public static final ControlTimerState INVALID = new ControlTimerState(null, Integer.MIN_VALUE, "Invalid");

    private static final DecimalFormat TIME_FORMAT = new DecimalFormat("#00");

    private final int seconds;
    private final Object label;
    private final ControlTimerOwner owner;

    /**
     * Create a control timer state.
     * @param owner The owner of this timer state
     * @param seconds The number of seconds this control timer is set for (0 == off)
     */
    public ControlTimerState(ControlTimerOwner owner, int seconds, Object label)
    {
        this.owner = owner;
        // With assertions off, a null label passes here and later fails in equals, hashCode and
        // formatState.
        assert label != null;
        // Only -1 survives as a negative value and means always on. Anything lower becomes 0,
        // meaning off.
        if (seconds < -1) {
            seconds = 0;
        }
        this.seconds = seconds;
        this.label = label;
    }

    public ControlTimerState(ControlTimerOwner owner, int seconds)
    {
        // The label is chosen from the raw value: 0 or below -1 gives OFF, and anything else,
        // including -1, gives ON.
        this(owner, seconds, (seconds == 0 || seconds < -1) ? OFF : ON);
    }

    /**
     * @return The number of seconds that this control timer is set for
     *         (0 == OFF)
     */
    public int getSeconds()
    {
        return seconds;
    }

    /**
     * @return The arbitrary label for representing the state (Off, On, etc)
     */
    public Object getLabel()
    {
        return label;
    }

    /**
     *
     * @return true if this control timer is meant for disabling the control (seconds == 0)
     */
    public boolean isDisabled()
    {
        return seconds == 0;
    }

    /**
     *
     * @return true if this control timer is meant for never disabling the control (seconds == -1)
     */
    public boolean isAlwaysOn()
    {
        return seconds == -1;
    }

    /**
     * Produces a short debug description of the state
     */
    public String toString()
    {
        return "ControlTimerState: " + label + " " + seconds + " " + owner;
    }

    /**
     * Equality based on class and state (owner and label)
     * @param o The object to test against
     * @return true if the object is of this class and the label, seconds, and owner are the same
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ControlTimerState that = (ControlTimerState)o;

        if (seconds != that.seconds) return false;
        if (owner != null ? !owner.equals(that.owner) : that.owner != null) return false;
        if (!label.equals(that.label)) return false;

        return true;
    }

    /**
     * Hash code based on label, seconds, and owner
     */
    public int hashCode()
    {
        int result;
        result = (29 * seconds + label.hashCode());
        result = 29 * result + (owner != null ? owner.hashCode() : 0);
        return result;
    }

    /**
     * Produce the short label of some state.
     * @return A short simple representation of the state
     */
    public String describeShort()
    {
        return formatState(false);
    }

    /**
     * Produce the label of some state.
     * @return A simple representation of the state
     */
    public String describe()
    {
        return formatState(true);
    }

    /**
     * -1 gives "Always On" and 0 gives the label text. Otherwise, when useDateFormatter is false,
     * 3725 gives "01:02:05". Hours are not capped: 360000 gives "100:00:00".
     */
    private String formatState(boolean useDateFormatter)
    {
        if (isAlwaysOn()) {
            return "Always On";
        }
        if (isDisabled()) {
            // If the state is OFF, then always display off.
            return label.toString();
        } else {
            if (useDateFormatter) {
                return DateFormatter.formatElapsed(seconds, false);
            } else {
                return new StringBuffer()
                        .append(TIME_FORMAT.format(seconds/3600))
                        .append(':')
                        .append(TIME_FORMAT.format((seconds / 60) % 60)) // Range bound for correctness
                        .append(':')
                        .append(TIME_FORMAT.format(seconds % 60)).toString();
            }
        }
    }

    /**
     * Two disabled states always match, whatever their labels. Otherwise only the labels are
     * compared, so seconds and owner are ignored. A null argument throws.
     */
    public boolean matches(ControlTimerState cts)
    {
        if (isDisabled() != cts.isDisabled()) {
            return false;
        } else {
            if (isDisabled()) {
                return true;
            } else {
                return getLabel().equals(cts.getLabel());
            }
        }
    }

    /**
     * Obtain the owner of the control timer.
     * @return The owner of the timer
     */
    public ControlTimerOwner getOwner()
    {
        return owner;
    }


}
