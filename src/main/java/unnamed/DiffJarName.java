/*
 * Models a diff jar name, "diff_<first>_<second>.jar", as two Identifiers plus a version, a
 * timestamp and a validity flag. It is built either by parsing such a name or from separate
 * strings, and toFileName() writes the name back. Equality looks only at the two identifiers;
 * ordering compares first, then second, through Identifier.isAfter.
 */
package unnamed;

public class DiffJarName implements Comparable {

    private final boolean valid;
    private final Identifier first;
    private final Identifier second;
    private final int version;
    private final long timestamp;

    /**
     * The timestamp comes in as an int and widens to the long field.
     */
    private DiffJarName(Identifier first, Identifier second, int version, int timestamp, boolean valid) {
        this.first = first;
        this.second = second;
        this.version = version;
        this.timestamp = timestamp;
        this.valid = valid;
    }

    /**
     * Field assignment cannot be delegated to another constructor's result, so the fields of the
     * parsed instance are copied one by one.
     */
    public DiffJarName(String fname) {
        DiffJarName tmp = parseName(fname);
        first = tmp.first;
        second = tmp.second;
        version = tmp.version;
        timestamp = tmp.timestamp;
        valid = tmp.valid;
    }

    /**
     * A null or non-numeric version marks the name invalid with version 0, while a blank one is
     * valid as 0. A null timestamp becomes -1, and a non-numeric one throws NumberFormatException.
     */
    public DiffJarName(String part1, String part2, String wmtVersion, String timestamp) {
        first = new Identifier(part1);
        second = new Identifier(part2);
        int vers = parseVersion(wmtVersion);
        valid = vers >= 0;
        version = (vers < 0) ? 0 : vers;
        if (timestamp != null) {
            this.timestamp = Long.parseLong(timestamp);
        } else {
            this.timestamp = -1;
        }
    }

    /**
     * Skips the first five characters without checking that they read "diff_". "diff_A_B.jar"
     * gives first "A" and second "B". A missing underscore or ".jar" gives an index of -1,
     * substring throws, and the catch returns an invalid instance with null identifiers.
     */
    private DiffJarName parseName(String fname) {
        try {
            //cut off standard stuff
            int idx = "diff".length() + "_".length();
            int end = fname.indexOf("_", idx);

            //find second startpos
            int startpos2 = end + "_".length();

            int last = fname.indexOf(".jar");

            return new DiffJarName(
                    new Identifier(fname.substring(idx, end)),
                    new Identifier(fname.substring(startpos2, last)),
                    0,
                    0,
                    true);
        } catch (Exception e) {
            return new DiffJarName(null, null, 0, 0, false);
        }
    }

    private static int parseVersion(String str) {
        if (str == null) {
            return -1;
        }
        if (str.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }

    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(first);
        b.append("-");
        b.append(second);
        b.append("-");
        b.append(version);
        return b.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof DiffJarName)) {
            return false;
        }

        DiffJarName diffJarName = (DiffJarName) o;

        // Version, timestamp and validity play no part in equality.
        return first.equals(diffJarName.first) && second.equals(diffJarName.second);
    }

    /**
     * True for a valid name whose first identifier is not after its second.
     */
    public boolean isUpdate() {
        return valid && !first.isAfter(second);
    }

    public Identifier getSecond() {
        return second;
    }

    public boolean isNewerThan(Object o) {
        if (this == o) {
            return false;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof DiffJarName)) {
            return false;
        }

        DiffJarName diffJarName = (DiffJarName) o;

        // Newer means a later first identifier or, with equal first identifiers, a later second
        // one.
        return first.isAfter(diffJarName.first) ||
                (first.equals(diffJarName.first) && second.isAfter(diffJarName.second));
    }

    /**
     * Returns 0 when equal, 1 when newer, and -1 otherwise, including for objects that are not
     * DiffJarName.
     */
    public int compareTo(Object o) {
        if (equals(o)) {
            return 0;
        }
        if (isNewerThan(o)) {
            return 1;
        }
        return -1;
    }

    public boolean matchesFirst(Identifier id) {
        return first.equals(id);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    public String toFileName() {
        return buildFileName(first.toString(), second.toString());
    }

    /**
     * Each id goes through Identifier before it is placed in the name.
     */
    public static String buildFileName(String id1, String id2) {
        StringBuffer b = new StringBuffer();
        b.append("diff");
        b.append("_");
        b.append(normalize(id1));
        b.append("_");
        b.append(normalize(id2));
        b.append(".jar");
        return b.toString();
    }

    private static String normalize(String str) {
        return new Identifier(str).toString();
    }
}
