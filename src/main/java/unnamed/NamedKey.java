/*
 * An addressable key known only by a name, which must not be null; toString also gives that name.
 */
package unnamed;

/**
 * A key known by its name.
 */
public class NamedKey implements Locatable {

    private final String name;

    public NamedKey(String name) {
        Checks.checkNotNull(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
