package unnamed;

import java.awt.Component;
import java.awt.Window;

/** This interface is responsible for displaying and hiding dialogs.
 */
public interface DialogHandler {

    /** Show a message box with the specified options for the specified
     * parent component.
     *
     * @param parent the parent component
     * @param options the options that define the buttons on the message box
     */
    void showMessage(Component parent, String[] options);

    /** Show a dialog for a source component.
     *
     * @param source the source component
     */
    void showDialog(Component source);

    /** Hide a window.
     *
     * @param source the window to hide
     */
    void hideWindow(Window source);

    /** Show a window.
     *
     * @param source the window to show
     */
    void showWindow(Window source);

}
