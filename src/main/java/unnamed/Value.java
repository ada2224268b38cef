/*
 * Wraps one int; of builds a new instance on each call, so compare values with equals rather than
 * ==.
 */
package unnamed;

/**
 * An integer setting value; equal when the numbers are.
 */
public final class Value {
    private final int value;

    private Value(int value) {
        this.value = value;
    }

    public static Value of(int value) {
        return new Value(value);
    }

    public int intValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof Value && ((Value) o).value == value;
    }

    /**
     * The number itself is the hash, so equal values hash alike.
     */
    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }
}
