package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A value with its limits and scale (digits after the point), and the unit it is shown in.
 * A value set outside the limits is brought to the nearest limit when clamp is true, and refused
 * with IllegalArgumentException otherwise. The value starts at the minimum.
 */
public class Bounds {
    private BigDecimal minimum;
    private BigDecimal maximum;
    private final int scale;
    private final boolean clamp;
    private BigDecimal value;
    private String unit = "";

    public Bounds(BigDecimal minimum, BigDecimal maximum, BigDecimal step, int scale, boolean clamp) {
        Checks.checkNotNull(minimum, maximum, step);
        Checks.checkArgument(minimum.compareTo(maximum) <= 0, "Minimum above maximum");
        this.minimum = minimum;
        this.maximum = maximum;
        this.scale = scale;
        this.clamp = clamp;
        this.value = minimum.setScale(scale, RoundingMode.HALF_UP);
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        applyValue(value, scale);
    }

    /** Sets the value rounded to the given scale. */
    public void applyValue(BigDecimal value, int scale) {
        Checks.checkNotNull(value);
        if (value.compareTo(minimum) < 0 || value.compareTo(maximum) > 0) {
            Checks.checkArgument(clamp, value + " is outside " + minimum + " to " + maximum);
            value = value.compareTo(minimum) < 0 ? minimum : maximum;
        }
        this.value = value.setScale(scale, RoundingMode.HALF_UP);
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public BigDecimal getMaximum() {
        return maximum;
    }

    public void setMinimum(BigDecimal minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(BigDecimal maximum) {
        this.maximum = maximum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
