package unnamed;

/**
 * A marker: a source with a label (ComboBoxSource).
 */
public interface LabeledSource {
}
