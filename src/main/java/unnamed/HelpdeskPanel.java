/*
 * Shows a help panel made of three tabs of fixed HTML contact text, plus a help text taken from a
 * model. bindModel looks up the HelpText registered under KEY and attaches to the factory. Later,
 * onContentChanged calls refresh for events from that same object, and refresh puts the loaded
 * text into a pane above the tabs. bindModel has to run before any refresh, since refresh reads
 * content without a null check.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLEditorKit;

public class HelpdeskPanel extends BasePanel
{
    private final JTextPane helpPane = new JTextPane();
    /**
     * The single key this panel asks for; getDataKeys hands it out and bindModel looks the content
     * up under it.
     */
    private static final GroupKey KEY = new GroupKey(HelpConstants.HELPDESK, Keys.CONTENT);
    private static final GroupKey[] KEYS = new GroupKey[]{HelpdeskPanel.KEY};
    private HelpText content = null;

    public HelpdeskPanel()
    {
        buildTabs();
    }

    public GroupKey[] getDataKeys()
    {
        return HelpdeskPanel.KEYS;
    }

    public void bindModel(ComponentFactory factory)
    {
        setContent((HelpText)factory.lookup(HelpdeskPanel.KEY));
        attach(factory);
    }

    public void onContentChanged(MonitorEvent monitorEvent, ChangeEvent2 event)
    {
        // An identity test, so events from any other monitored object are ignored.
        if (monitorEvent == content)
        {
            refresh();
        }
    }

    private void buildTabs()
    {
        JTabbedPane pane = new JTabbedPane();
        pane.setBorder(new EmptyBorder(0, 6, 6, 6));
        setLayout(new BorderLayout());
        add(pane, BorderLayout.CENTER);

        pane.addTab("Americas",
                createHelpPanel("<html><b>Americas Technical Helpdesk</b><br>" +
                        "<br>Example Radio Systems<br>1 Sample Road<br>Anytown, CA 00000" +
                        "<br>USA<br><br>Phone:<br>+1 555 010 0000 (from within the US)<br>+1 555 010 0001 (English)" +
                        "<br>+1 555 010 0002 (Spanish)<br><br>support-americas@helpdesk.example"));

        pane.addTab("Asia Pacific",
                createHelpPanel("<html><b>Asia Pacific Technical Helpdesk</b><br>" +
                        "<br>Example Radio Systems<br>Building 1<br>Sample Industrial Park<br>Sample "
                        + "Business Zone<br>Sample City<br>Philippines<br><br>Phone: +63 00 000 0000"
                        + "<br><br>support-apac@helpdesk.example"));

        pane.addTab("Middle East, Africa, CIS",
                createHelpPanel("<html><b>Europe, Middle East, Africa</b><br>" +
                        "<br>Example Radio Systems<br>1 Sample Drive<br>Sample Technology Park<br>Sampletown<br>AB1 2CD"
                        + "<br>United Kingdom<br><br>Phone: +44 0000 000 000"
                        + "<br><br>support-emea@helpdesk.example"));
    }

    /**
     * Wraps the given HTML in a read-only, transparent text pane with an HTMLEditorKit, so the
     * markup is rendered rather than shown as source, inside a padded BorderLayout panel.
     */
    public JComponent createHelpPanel(String text)
    {
        JPanel panel = new JPanel(false);

        JTextPane pane = new JTextPane();
        pane.setEditorKit(new HTMLEditorKit());
        pane.setEditable(false);
        pane.setOpaque(false);
        pane.setText(text);

        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(0, 6, 6, 6));
        panel.add(pane);
        return panel;
    }

    private void setContent(HelpText content)
    {
        // Rejects a failed lookup at bind time instead of letting refresh fail later.
        if (content == null) throw new NullPointerException();
        this.content = content;
    }

    private void refresh()
    {
        if (this.content.isLoaded())
        {
            this.helpPane.setText(this.content.getText());
            // Puts the caret back at the start of the new text.
            this.helpPane.select(0, 0);
            // Shown above the tabs once there is a text.
            add(this.helpPane, BorderLayout.NORTH);
            revalidate();
        }
    }
}
