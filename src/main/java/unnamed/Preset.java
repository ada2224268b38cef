package unnamed;

/**
 * A named setting of every row of a ParameterTable: an I/O type code and a value a row.
 */
public class Preset {
    private final String name;
    private final AlarmIoType[] types;
    private final Value[] values;

    public Preset(String name, AlarmIoType[] types, Value[] values) {
        Checks.checkNotNull(name, types, values);
        this.name = name;
        this.types = types;
        this.values = values;
    }

    public Byte getIoCode(int row) {
        return types[row].getCode();
    }

    public Value getValueAt(int row) {
        return values[row];
    }

    public String toString() {
        return name;
    }
}
