package unnamed;

/**
 * An on/off control that tells ToggleListeners when the user switches it.
 */
public interface ToggleComponent {
    void setOn(boolean value);

    boolean isOn();

    void addToggleListener(ToggleListener listener);
}
