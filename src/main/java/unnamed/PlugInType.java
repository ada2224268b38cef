/*
 * Fixes the plug-in kinds as constants, each a label with the terminal's code from 0 for none to
 * 6, and maps a code back to its constant through CodedEnum.fromCode.
 */
package unnamed;

/**
 * The kinds of plug-in a slot can hold, by the code the terminal gives (0: none).
 */
public final class PlugInType extends CodedEnum {
    public static final PlugInType NONE = new PlugInType("None", 0);
    public static final PlugInType RADIO = new PlugInType("Radio", 1);
    public static final PlugInType E1_DS1 = new PlugInType("E1/DS1 Tributary", 2);
    public static final PlugInType E3_DS3 = new PlugInType("E3/DS3 Tributary", 3);
    public static final PlugInType STM1 = new PlugInType("STM1 Tributary", 4);
    public static final PlugInType ETHERNET = new PlugInType("Ethernet", 5);
    public static final PlugInType AUXILIARY = new PlugInType("Auxiliary", 6);
    /**
     * Passed whole, in this order, to the Layout tab's ListEditor.
     */
    static final PlugInType[] TYPES = {NONE, RADIO, E1_DS1, E3_DS3, STM1, ETHERNET, AUXILIARY};

    private PlugInType(String label, int code) {
        super(label, code);
    }

    public static PlugInType fromCode(int code) {
        return (PlugInType) fromCode(PlugInType.class, code);
    }
}
