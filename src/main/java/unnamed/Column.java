package unnamed;

/**
 * A column a RowSource fills.
 */
public interface Column {
}
