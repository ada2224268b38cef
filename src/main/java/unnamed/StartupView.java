package unnamed;

import javax.swing.JComponent;

/**
 * The start-up window, which shows one panel at a time.
 */
public interface StartupView {

    public void showPanel(JComponent panel, PanelLifecycle lifecycle);
}
