/*
 * Compares dotted version texts part by part: two parts that are both all digits are compared as
 * numbers, any other pair as strings. Equality and hashing use the trimmed text.
 */
package unnamed;

/**
 * A Portal version as named in a diff jar, e.g. "4.2.10": compared part by part, numbers by value.
 */
public class Identifier {

    private final String text;

    public Identifier(String text) {
        this.text = text.trim();
    }

    public boolean isAfter(Identifier other) {
        String[] mine = text.split("\\.");
        String[] theirs = other.text.split("\\.");
        for (int i = 0; i < mine.length && i < theirs.length; i++) {
            // For "4.2.10" against "4.2.9", the third parts are both digits, so 10 > 9 and isAfter
            // is true, although "10" sorts before "9" as text.
            int c = mine[i].matches("\\d+") && theirs[i].matches("\\d+")
                    ? Long.compare(Long.parseLong(mine[i]), Long.parseLong(theirs[i])) : mine[i].compareTo(theirs[i]);
            if (c != 0) {
                return c > 0;
            }
        }
        // When all shared parts are equal, the longer text counts as later: "4.2.1" is after
        // "4.2", and equal texts give false.
        return mine.length > theirs.length;
    }

    public boolean equals(Object o) {
        return o instanceof Identifier && text.equals(((Identifier) o).text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
