package unnamed;

/**
 * A marker: a source with a selection (ComboBoxSource).
 */
public interface SelectionSource {
}
