package unnamed;

import java.util.Arrays;

/**
 * What each tributary type allows: E1 lines are 75 or 120 Ohm, HDB3 or AMI; DS1 lines are
 * B8ZS or AMI with a line length of 0 to 655 feet; DS3 lines have a line length of 0 to 450 feet.
 */
public class CapacityRules {
    private static final RadioCapacity[] TYPES = {RadioCapacity.E1, RadioCapacity.DS1, RadioCapacity.E3, RadioCapacity.DS3};

    public RadioCapacity[] getTributaryTypes() {
        return (RadioCapacity[]) TYPES.clone();
    }

    public boolean isValidType(RadioCapacity type) {
        return Arrays.asList(TYPES).contains(type);
    }

    public RadioCapacity getDefaultType() {
        return RadioCapacity.E1;
    }

    public Impedance[] getImpedances(RadioCapacity type) {
        return type == RadioCapacity.E1 ? new Impedance[] {Impedance.OHM_120, Impedance.OHM_75} : new Impedance[0];
    }

    public Encoding[] getEncodings(RadioCapacity type) {
        if (type == RadioCapacity.E1) {
            return new Encoding[] {Encoding.HDB3, Encoding.AMI};
        }
        return type == RadioCapacity.DS1 ? new Encoding[] {Encoding.B8ZS, Encoding.AMI} : new Encoding[0];
    }

    public boolean hasLineLength(RadioCapacity type) {
        return type == RadioCapacity.DS1 || type == RadioCapacity.DS3;
    }

    public int getMinLineLength(RadioCapacity type) {
        return 0;
    }

    public int getMaxLineLength(RadioCapacity type) {
        return type == RadioCapacity.DS1 ? 655 : type == RadioCapacity.DS3 ? 450 : 0;
    }
}
