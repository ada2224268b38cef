/*
 * Defines the fixed set of capacity values as coded constants, maps a numeric code back to a
 * constant, and tells whether a constant fits a given Category.
 */
package unnamed;

public class RadioCapacity extends CodedEnum
{
    public static final RadioCapacity UNKNOWN = new RadioCapacity("Unknown", -99);
    public static final RadioCapacity AUXILIARY = new RadioCapacity("Auxiliary", 0);
    public static final RadioCapacity E1 = new RadioCapacity("E1", 1);
    public static final RadioCapacity E3 = new RadioCapacity("E3", 2);
    public static final RadioCapacity DS1 = new RadioCapacity("DS1", 3);
    public static final RadioCapacity DS3 = new RadioCapacity("DS3", 4);
    public static final RadioCapacity STM0 = new RadioCapacity("STM0", 5);
    public static final RadioCapacity STM1 = new RadioCapacity("STM1", 6);
    public static final RadioCapacity STS1 = new RadioCapacity("STS1", 7);
    public static final RadioCapacity STM1_OC3_FIRST = new RadioCapacity("STM1/OC3", 8);
    /**
     * Shares its label with STM1_OC3_FIRST; only the code tells them apart.
     */
    public static final RadioCapacity STM1_OC3_SECOND = new RadioCapacity("STM1/OC3", 9);

    private RadioCapacity(String label, int code)
    {
        super(label, code);
    }

    /**
     * Code 0 is rejected here before lookup, so AUXILIARY cannot be obtained from its code through
     * this method; other codes go to fromCode.
     */
    public static RadioCapacity fromValue(int value)
    {
        if (value == 0) throw new IllegalArgumentException("CapacitySetting '" + value + "' not supported");
        return (RadioCapacity)fromCode(RadioCapacity.class, value);
    }

    public boolean appliesTo(Category type)
    {
        // UNKNOWN fits no category and AUXILIARY fits every one, both decided before the category
        // is checked.
        if (this == RadioCapacity.UNKNOWN)
            return false;

        if (this == RadioCapacity.AUXILIARY)
            return true;

        // Each of the five handled categories matches only its own constant; for STM1, both STM1
        // and STM1_OC3_SECOND match.
        if (type == Category.DS1)
            if (this == RadioCapacity.DS1)
                return true;
            else
                return false;
        else if (type == Category.DS3)
            if (this == RadioCapacity.DS3)
                return true;
            else
                return false;
        else if (type == Category.E1)
            if (this == RadioCapacity.E1)
                return true;
            else
                return false;
        else if (type == Category.E3)
            if (this == RadioCapacity.E3)
                return true;
            else
                return false;
        else if (type == Category.STM1)
            if (this == RadioCapacity.STM1 || this == RadioCapacity.STM1_OC3_SECOND)
                return true;
            else
                return false;
        // Reached for any other category, including null.
        throw new IllegalArgumentException("Unknown type " + type);
    }
}
