/*
 * A mutable record of one protection pair. It holds the path name as a NamedKey, the two end
 * locations, the protection level and two decimal values. The constructor refuses null arguments
 * through Checks. After that, each setter replaces one field. The Protection page shows the first
 * value as the threshold and the second as the current value.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * A plug-in protection pair: its path (locator) name, primary and secondary locations, protection
 * and threshold and current values.
 */
public class ProtectionPair {
    /**
     * Replaced by a new NamedKey on each rename instead of being changed in place, so a key handed
     * out earlier keeps the old name.
     */
    private NamedKey locator;
    private PhysicalLocation primary;
    private PhysicalLocation secondary;
    private ProtectionLevel protection;
    /**
     * Shown in the Threshold column and the one value the page lets a user edit.
     */
    private BigDecimal firstValue;
    /**
     * Shown in the Current column; the page never edits it.
     */
    private BigDecimal secondValue;

    public ProtectionPair(String locatorName, PhysicalLocation primary, PhysicalLocation secondary,
            ProtectionLevel protection, BigDecimal firstValue, BigDecimal secondValue) {
        Checks.checkNotNull(locatorName, primary, secondary, protection, firstValue, secondValue);
        this.locator = new NamedKey(locatorName);
        this.primary = primary;
        this.secondary = secondary;
        this.protection = protection;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /** True when location is either end of the pair. */
    public boolean matches(PhysicalLocation location) {
        // Compares with equals, so an equal location held in a different object still matches. The
        // page picks pairs by their primary location.
        return primary.equals(location) || secondary.equals(location);
    }

    public NamedKey getLocator() {
        return locator;
    }

    public void setLocatorName(String name) {
        locator = new NamedKey(name);
    }

    public PhysicalLocation getPrimary() {
        return primary;
    }

    public void setPrimary(PhysicalLocation primary) {
        this.primary = primary;
    }

    public PhysicalLocation getSecondary() {
        return secondary;
    }

    public void setSecondary(PhysicalLocation secondary) {
        this.secondary = secondary;
    }

    public ProtectionLevel getProtectionType() {
        return protection;
    }

    public void setProtectionType(ProtectionLevel protection) {
        this.protection = protection;
    }

    public BigDecimal getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(BigDecimal value) {
        firstValue = value;
    }

    public BigDecimal getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(BigDecimal value) {
        secondValue = value;
    }
}
