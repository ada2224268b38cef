package unnamed;

/**
 * A model a page shows as a table.
 */
public interface TableHost extends TableRowSource {
}
