package unnamed;

/**
 * Something with a name that can be set (NamedSetting).
 */
public interface Labelled {
    String getName();

    void setName(String name);
}
