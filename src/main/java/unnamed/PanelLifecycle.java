package unnamed;

import javax.swing.JRootPane;

/**
 * A panel told when it is shown in a window and when it leaves it.
 */
public interface PanelLifecycle {

    public void attach(JRootPane rootPane);

    public void detach();
}
