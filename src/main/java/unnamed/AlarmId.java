package unnamed;

/**
 * The dotted id of an alarm-tree entry, e.g. "7.4.1.9.1"; an entry's parent has the id less its
 * last number.
 */
public class AlarmId {
    private final String oid;

    public AlarmId(String oid) {
        Checks.checkNotNull(oid);
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    /** The id less its last number, or null for a one-number id. */
    public AlarmId getParent() {
        int dot = oid.lastIndexOf('.');
        return dot < 0 ? null : new AlarmId(oid.substring(0, dot));
    }

    public boolean equals(Object o) {
        return o instanceof AlarmId && ((AlarmId) o).oid.equals(oid);
    }

    public int hashCode() {
        return oid.hashCode();
    }

    public String toString() {
        return oid;
    }
}
