package unnamed;

/**
 * An item a PortCounts counts.
 */
public interface DataItem {
}
