package unnamed;

/**
 * A model a ConfigEditor edits.
 */
public interface DataModel {
}
