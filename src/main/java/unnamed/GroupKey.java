package unnamed;

/**
 * Names one model in a ComponentFactory: a group and a key within it.
 */
public final class GroupKey {
    private final HelpConstants group;
    private final Keys key;

    public GroupKey(HelpConstants group, Keys key) {
        Checks.checkNotNull(group, key);
        this.group = group;
        this.key = key;
    }

    public boolean equals(Object o) {
        return o instanceof GroupKey && ((GroupKey) o).group == group && ((GroupKey) o).key == key;
    }

    public int hashCode() {
        return group.hashCode() * 31 + key.hashCode();
    }

    public String toString() {
        return group + "/" + key;
    }
}
