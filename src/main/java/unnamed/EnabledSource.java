package unnamed;

/**
 * A marker: a source that can be enabled (ComboBoxSource).
 */
public interface EnabledSource {
}
