package unnamed;

/**
 * The terminal's alarm I/O lines for the Alarm Actions and Events pages: a line's name, its I/O
 * type (AlarmIoType) and the edge (EdgeType) on which it raises its event. Values read fill the
 * ParameterTable; its edits become the values File > Commit All writes.
 */
public class AlarmIoLines extends TerminalModel implements LabelSource, PresetProvider, ValueListener {
    static final int LINES = 4, TYPE_OID = 770, EDGE_OID = 780, NAME_OID = 790;
    private static final AlarmIoType[] TYPES = {AlarmIoType.DISABLED, AlarmIoType.DIGITAL_INPUT, AlarmIoType.RELAY_OUTPUT};
    private final ParameterTable table = new ParameterTable("Alarm Actions", this, this);
    private final Preset[] presets = new Preset[TYPES.length];

    public AlarmIoLines() {
        super(parameters());
        for (int i = 0; i < TYPES.length; i++) {
            AlarmIoType[] types = new AlarmIoType[LINES];
            Value[] values = new Value[LINES];
            for (int line = 0; line < LINES; line++) {
                types[line] = TYPES[i];
                values[line] = Value.of(EdgeType.RISING.getCode());
            }
            presets[i] = new Preset("All " + TYPES[i], types, values);
        }
        table.addListener(this);
    }

    private static BaseParameter[] parameters() {
        BaseParameter[] values = new BaseParameter[3 * LINES];
        for (int i = 0; i < LINES; i++) {
            values[i] = new IntegerVarbind(Destination.LOCAL, TYPE_OID + i + 1, 0);
            values[LINES + i] = new IntegerVarbind(Destination.LOCAL, EDGE_OID + i + 1, 0);
            values[2 * LINES + i] = new Response(Destination.LOCAL, NAME_OID + i + 1, 0);
        }
        return values;
    }

    public ParameterTable getTable() {
        return table;
    }

    public int size() {
        return LINES;
    }

    public String getLabelAt(int index) {
        return getText(2 * LINES + index);
    }

    public Preset[] getPresets() {
        return presets;
    }

    /** The values read fill the table's rows before the pages are told. */
    public void fireContentChanged() {
        table.setSuspended(true);
        table.clearRows();
        for (int i = 0; i < LINES; i++) {
            table.addRow(AlarmIoType.fromValue(getValue(i)), Value.of(getValue(LINES + i)));
        }
        table.onOpen();
        table.handleChange(new ChangeEvent2(this));
        table.setSuspended(false);
        super.fireContentChanged();
    }

    /** The table was edited: its rows' settings become values to write. */
    public void valueChanged(Object source) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getIoType(i).getValue() != getValue(i)) {
                setValue(i, table.getIoType(i).getValue());
            }
            if (table.getValue(i).intValue() != getValue(LINES + i)) {
                setValue(LINES + i, table.getValue(i).intValue());
            }
        }
    }
}
