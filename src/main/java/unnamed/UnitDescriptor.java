package unnamed;

/**
 * A named unit that a configuration source describes; equal when the names are equal.
 */
public class UnitDescriptor {

    private final String name;

    public UnitDescriptor(String name) {
        Checks.checkNotNull(name);
        this.name = name;
    }

    public static UnitDescriptor of(String name) {
        return new UnitDescriptor(name);
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof UnitDescriptor && name.equals(((UnitDescriptor) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
