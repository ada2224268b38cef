package unnamed;

/**
 * The kind of a static route; a primary route goes by a next hop.
 */
public final class RouteType {
    public static final RouteType PRIMARY = new RouteType("Primary");
    private final String name;

    private RouteType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
