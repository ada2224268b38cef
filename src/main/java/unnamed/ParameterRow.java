/*
 * Holds one parameter table row's alarm I/O type, value and label; each starts null, and the
 * setters store whatever they get.
 */
package unnamed;

/**
 * One row of a ParameterTable.
 */
class ParameterRow {
    private AlarmIoType ioType;
    private Value value;
    private String label;

    AlarmIoType getIoType() {
        return ioType;
    }

    void setIoType(AlarmIoType ioType) {
        this.ioType = ioType;
    }

    Value getValue() {
        return value;
    }

    void setValue(Value value) {
        this.value = value;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }
}
