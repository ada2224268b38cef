package unnamed;

/**
 * A list of labels, e.g. the names of a ParameterTable's rows.
 */
public interface LabelSource {
    int size();

    String getLabelAt(int index);
}
