package unnamed;

/**
 * The kind of an alarm-tree entry and the state the terminal reports for an alarm, ordered by
 * severity: NONE (not raised) is the lowest, INVALID (a state that cannot be read) the highest.
 */
public class AlarmCategory extends CodedEnum implements Comparable<AlarmCategory> {
    public static final AlarmCategory NONE = new AlarmCategory("None", 0);
    public static final AlarmCategory GROUP = new AlarmCategory("Group", 1);
    public static final AlarmCategory EQUIPMENT = new AlarmCategory("Equipment", 2);
    public static final AlarmCategory EVENT = new AlarmCategory("Event", 3);
    public static final AlarmCategory ALARM = new AlarmCategory("Alarm", 4);
    public static final AlarmCategory SOFTWARE_FAULT = new AlarmCategory("Software fault", 5);
    public static final AlarmCategory HARDWARE_FAULT = new AlarmCategory("Hardware fault", 6);
    public static final AlarmCategory INVALID = new AlarmCategory("Invalid", 7);

    private AlarmCategory(String label, int code) {
        super(label, code);
    }

    public static AlarmCategory fromCode(int code) {
        return (AlarmCategory) fromCode(AlarmCategory.class, code);
    }

    public int compareTo(AlarmCategory other) {
        return getCode() - other.getCode();
    }
}
