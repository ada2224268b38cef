package unnamed;

/**
 * Argument checks shared by the whole portal.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Throws NullPointerException when any of the values is null. An array passed alone is
     * checked element by element.
     */
    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("Argument " + i + " is null");
            }
        }
    }

    /**
     * Throws NullPointerException for a null array, or for a null element unless nullsAllowed.
     */
    public static void checkArray(Object[] array, boolean nullsAllowed) {
        checkNotNull((Object) array);
        if (!nullsAllowed) {
            checkNotNull(array);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
