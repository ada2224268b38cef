package unnamed;

/**
 * The unit inside the terminal a value belongs to, by id; LOCAL (0) is the terminal itself.
 */
public class Destination {
    public static final Destination LOCAL = new Destination(0);

    private final int id;

    public Destination(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean equals(Object o) {
        return o instanceof Destination && ((Destination)o).id == id;
    }

    public int hashCode() {
        return id;
    }

    public String toString() {
        return Integer.toString(id);
    }
}
