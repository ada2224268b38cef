package unnamed;

/**
 * One alarm, event or group of an alarm table: its id, text, index in the table and category.
 * Its name, the id text, is unique within a table as the index is.
 */
public class AlarmEntry {
    private final AlarmId alarmId;
    private final String text;
    private final int index;
    private final AlarmCategory category;

    /** The last argument is not used. */
    public AlarmEntry(AlarmId alarmId, String text, int index, AlarmCategory category, Object unused) {
        Checks.checkNotNull(alarmId, text, category);
        this.alarmId = alarmId;
        this.text = text;
        this.index = index;
        this.category = category;
    }

    public AlarmId getAlarmId() {
        return alarmId;
    }

    public String getName() {
        return alarmId.getOid();
    }

    public int getId() {
        return index;
    }

    public String getText() {
        return text;
    }

    public AlarmCategory getCategory() {
        return category;
    }

    public String toString() {
        return alarmId + " " + text + " (" + category + ")";
    }
}
