package unnamed;

/**
 * Something that can be switched on and off (NamedSetting).
 */
public interface Toggleable {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
