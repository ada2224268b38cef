package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * The ResultDialog is the base class for message dialogs with an icon,
 * optional details and an OK button.
 */
public abstract class ResultDialog extends BaseDialog implements ActionListener
{
    private int dialogType = -1;
    private Icon infoIcon = null;
    private Icon warningIcon = null;
    private Icon helpIcon = null;
    private JPanel mainPanel = new JPanel();
    private GridBagLayout gridLayout = new GridBagLayout();
    private JLabel messageLabel = new JLabel();
    private JPanel detailsPanel = new JPanel();
    private JButton okButton = new JButton();
    private BorderLayout detailsLayout = new BorderLayout();
    private JScrollPane detailsScroll = new JScrollPane();
    private JTextArea detailsArea = new JTextArea();
    private JCheckBox suppressCheckBox = new JCheckBox();

    /**
     * @param frame
     *            Frame. Which frame does the dialog belong to?
     * @param title
     *            String. What title will the dialog have?
     * @param dialogType
     *            int. What dialog type?
     */
    public ResultDialog(Frame frame, String title, int dialogType)
    {
        super(frame, title, true);
        // The window's close button does nothing, so the dialog is left through the OK button or
        // the Escape binding.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // get icons for each type of dialog
        infoIcon = IconLoader.loadIcon(this, "information24.gif");
        // All icons are loaded before setDialogType, which picks among them.
        warningIcon = IconLoader.loadIcon(this, "warning24.gif");
        helpIcon = IconLoader.loadIcon(this, "help24.gif");

        // set the current dialog type
        setDialogType(dialogType);
        // 500 by 150 is the collapsed size, matching setDetailsVisible(false). Sizing comes before
        // setLocationRelativeTo so centring uses the final size.
        setSize(500, 150);

        // have the dialog centered within the Frame
        setLocationRelativeTo(frame);

        // Arrange the dialog components
        layoutComponents();
    }

    /**
     * Set the message prompt for the dialog (the bit of text visible to the
     * user).
     * 
     * @param message
     *            String. What message shall the prompt show?
     */
    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }

    /**
     * Routine to set the Ok button text.
     * 
     * @param text
     *            String. What is to be displayed in the OK button.
     * @param mnemonic
     *            char. ALT shortcut letter for the button.
     */
    public void setOkButtonText(String text, char mnemonic)
    {
        okButton.setText(text);
        okButton.setMnemonic(mnemonic);
    }

    /**
     * Set the type of ResultDialog.
     * 
     * @param dialogType
     *            int. The desired type of dialog. Supported types are:
     *            1 (information), 2 (warning), 3 (help).
     */
    public void setDialogType(int dialogType)
    {
        // A type outside 1 to 3 is logged as invalid but still stored, and the icon is left
        // unchanged.
        this.dialogType = dialogType;

        // change the appearance of the dialog
        switch (this.dialogType)
        {
            case 1:
            {
                messageLabel.setIcon(infoIcon);
                break;
            }
            case 2:
            {
                messageLabel.setIcon(warningIcon);
                break;
            }
            case 3:
            {
                messageLabel.setIcon(helpIcon);
                break;
            }
            default:
            {
                Logger.reportInvalidState();
                break;
            }
        }
    }

    /**
     * Set the message details for the dialog (the bit of text visible to the
     * user beneath the prompt).
     * 
     * @param message
     *            String[]. What details message shall the prompt use?
     */
    public void setDetails(String[] message)
    {
        // Every line gets a trailing newline, the last included: {"a", "b"} becomes "a\nb\n". An
        // empty array clears the details and a null one throws.
        StringBuffer theMessage = new StringBuffer();

        for (int i = 0; i < message.length; i++)
        {
            theMessage.append(message[i]);
            theMessage.append('\n');
        }

        // and finally set it
        detailsArea.setText(theMessage.toString());
    }

    /**
     * void setDetailsVisible{boolean visible}. This method toggles the
     * visibility of the details. If visible is true, then detailsScroll
     * is made visible, otherwise it is made invisible.
     * <p>
     * 
     * @param visible
     *            <code>true</code> to make details visible, <code>false</code>
     *            to make it invisible.
     */
    public void setDetailsVisible(boolean visible)
    {
        // Expanding doubles the height to 300 and puts the caret at 0 so the scroller shows the
        // first line.
        if (visible)
        {
            setSize(500, 300);
            detailsArea.setCaretPosition(0);
        }
        else
        {
            setSize(500, 150);
        }

        detailsScroll.setVisible(visible);
        // Lays the dialog out again after the size and visibility change.
        validate();
    }

    /**
     * Final, so subclasses react through onOkPressed instead.
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        if (actionEvent.getSource() == okButton)
        {
            onOkPressed();
        }
    }

    public abstract void onOkPressed();

    // Show or hide the "do not show further warnings" check box
    public void setSuppressVisible(boolean visible)
    {
        suppressCheckBox.setVisible(visible);
    }

    public boolean isSuppressed()
    {
        return suppressCheckBox.isSelected();
    }

    /**
     * Utility method to Layout the Components on the Dialog.
     */
    private void layoutComponents()
    {
        // Set the OK button to be the default button
        this.getRootPane().setDefaultButton(okButton);

        // Set up the messageLabel actionKey to accept the ESC key which
        // closes the dialog
        String messageLabelActionKey = "escapeActionKey";
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus.
        mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                messageLabelActionKey);
        mainPanel.getActionMap().put(messageLabelActionKey,
                new EscapeAction(this));

        // Set the GridBagLayout to be the layout manager for the mainPanel
        mainPanel.setLayout(gridLayout);

        // Modify the OK button
        okButton.setMnemonic('C');
        // setOkButtonText later replaces both this text and the mnemonic set above.
        okButton.setText("OK");
        okButton.addActionListener(this);

        // Modify the mainPanel
        mainPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        // Modify the messageLabel
        messageLabel.setForeground(Color.black);

        // Modify the detailsPanel
        detailsPanel.setLayout(detailsLayout);

        // Modify the details themselves
        detailsArea.setWrapStyleWord(true);
        detailsArea.setLineWrap(true);
        detailsArea.setMargin(new Insets(0, 2, 0, 2));
        detailsArea.setText("");
        detailsArea.setEditable(false);

        // *** Modify the scroller component i.e. not the details themselves
        detailsScroll.setVisible(false); // make scroller invisible initially

        // Modify the suppressCheckBox
        suppressCheckBox.setText("Do not show further warnings during this session");
        suppressCheckBox.setMnemonic('D');
        suppressCheckBox.setFont(Fonts.getSmallFont());

        // Row 0 holds the message across both columns. Row 1 holds the details and takes all spare
        // space (weights 1.0, fill BOTH). Row 2 holds the check box on the left and the OK button
        // anchored bottom right.
        mainPanel.add(messageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 11, 0), 0, 0));
        mainPanel.add(detailsPanel, new GridBagConstraints(0, 1, 2, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));
        mainPanel.add(suppressCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 0), 0, 0));
        mainPanel.add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
                        12, 0, 0, 0), 0, 0));

        // Hidden until setSuppressVisible(true).
        suppressCheckBox.setVisible(false);
        detailsPanel.add(detailsScroll, java.awt.BorderLayout.CENTER);
        detailsScroll.getViewport().add(detailsArea, null);
        this.getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
    }
}
