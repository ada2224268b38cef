/*
 * Shows one command's page at a time in a single panel and moves among commands through a
 * PageHistory. showPage, back and forward each take the current command before moving the history.
 * display then closes that command, binds the new command's panel model on its first showing,
 * gives the command this host through forwardRequest and sends it an update event. The
 * DialogHandler methods put a page in the area, open a message dialog, or show and hide windows.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The page area of the main window: it shows one command's page at a time and keeps the history
 * that Back Page and Forward Page move through.
 */
public class PageHost implements DialogHandler {
    private final JFrame frame;
    private final ComponentFactory factory;
    private final JPanel area = new JPanel(new BorderLayout());
    private final PageHistory history = new PageHistory();
    /**
     * Commands whose panel has had bindModel called; add returns false for a repeat, so a panel
     * binds once however often its page is revisited.
     */
    private final Set bound = new HashSet();

    public PageHost(JFrame frame, ComponentFactory factory) {
        this.frame = frame;
        this.factory = factory;
    }

    public JComponent getPageArea() {
        return area;
    }

    public PageHistory getHistory() {
        return history;
    }

    public BaseCommand getCurrent() {
        return (BaseCommand) history.getCurrent();
    }

    public void showPage(BaseCommand command) {
        BaseCommand previous = getCurrent();
        // When visit returns false nothing is displayed and the current command is not closed.
        if (history.visit(command)) {
            display(previous, command);
        }
    }

    public void back() {
        BaseCommand previous = getCurrent();
        display(previous, (BaseCommand) history.back());
    }

    public void forward() {
        BaseCommand previous = getCurrent();
        display(previous, (BaseCommand) history.forward());
    }

    private void display(BaseCommand previous, BaseCommand command) {
        if (previous != null) {
            previous.onClose();
        }
        if (command.getComponent() instanceof BasePanel && bound.add(command)) {
            ((BasePanel) command.getComponent()).bindModel(factory);
        }
        command.forwardRequest(this);
        command.onUpdate(new CommandEvent(command));
    }

    /** Shows the page. */
    public void showDialog(Component page) {
        // Swapping children needs revalidate to lay out the new page and repaint to clear the old
        // one.
        area.removeAll();
        area.add(page, BorderLayout.CENTER);
        area.revalidate();
        area.repaint();
    }

    /** Shows the first line as a message and the others as its details. */
    public void showMessage(Component parent, String[] lines) {
        ResultDialog dialog = new ResultDialog(frame, frame.getTitle(), 1) {
            public void onOkPressed() {
                dispose();
            }
        };
        // lines needs at least one element: {"Saved", "a"} gives the message Saved with details
        // {"a"} shown, while a single line leaves the details empty and hidden.
        dialog.setMessage(lines[0]);
        dialog.setDetails(Arrays.copyOfRange(lines, 1, lines.length));
        dialog.setDetailsVisible(lines.length > 1);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    public void hideWindow(Window window) {
        window.setVisible(false);
    }

    public void showWindow(Window window) {
        window.setVisible(true);
    }
}
