package unnamed;

import java.math.BigDecimal;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model of a packet size held as a BigDecimal, stepping within its bounds.
 */
public class PacketSizeModel extends SpinnerNumberModel {

    public PacketSizeModel() {
        super(BigDecimal.valueOf(64), null, null, BigDecimal.ONE);
    }

    public void setMinimumValue(Comparable minimum) {
        setMinimum(minimum);
    }

    public void setMaximumValue(Comparable maximum) {
        setMaximum(maximum);
    }

    public void setStepValue(Number step) {
        setStepSize(step);
    }

    public Object getNextValue() {
        return step(((BigDecimal) getStepSize()));
    }

    public Object getPreviousValue() {
        return step(((BigDecimal) getStepSize()).negate());
    }

    /** The value moved by the step, or null past a bound. */
    private Object step(BigDecimal step) {
        BigDecimal next = ((BigDecimal) getValue()).add(step);
        Comparable max = getMaximum(), min = getMinimum();
        boolean out = max != null && max.compareTo(next) < 0 || min != null && min.compareTo(next) > 0;
        return out ? null : next;
    }
}
