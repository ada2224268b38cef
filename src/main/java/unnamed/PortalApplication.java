/*
 * Starts a portal session for one terminal and opens its main window. launch reads name=value
 * arguments when the subclass accepts them, falls back to the saved state, and shows the login
 * panel only if there is still no address. It then switches the start-up dialog to the progress
 * panel and calls execute. execute loops over connect and login until the terminal accepts, then
 * hands over to startLoading; the subclass ends by calling handleState. The address, user and
 * password fields are shared with the login panel, which writes them, and with login, which reads
 * them. launch must run first, because it creates the dialog that the other methods use.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import wmt.common.app.CommandLineArgumentAcceptor;

/**
 * The portal's start: it takes the terminal's address and login from the command line, from the
 * state a previous portal saved, or from the start-up dialog; then it runs execute, which connects
 * and loads the terminal, and handleState opens the main window.
 */
public abstract class PortalApplication {

    /**
     * Read once, when the main window opens; the varbind starts at 0, so a value of 1 is only
     * acted on when the terminal's reply succeeded.
     */
    static final int SECURITY_OID = 740;
    /** The login: a set of the password, the instance the user (1 admin, 2 engineer, 3 viewer; 0 none). */
    static final int LOGIN_OID = 744;
    /**
     * Set from the arguments, the saved state or the login panel; handleState and PortalContext
     * use it to reach the terminal.
     */
    protected SavedState address;
    /**
     * Null until the login panel sets it; login then sends user index 0 (indexOf gives -1, plus
     * 1).
     */
    protected LoginUsers loginUser;
    /**
     * Null unless the login panel set it; login sends an empty byte array in that case.
     */
    protected byte[] password;

    private StartupDialog dialog;
    private ApplicationFactory factory;
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JLabel progressLabel = new JLabel(" ");
    private final ProgressPanel progressPanel = new ProgressPanel();
    /**
     * True when any argument was given, even one without '='; a refused login then ends the
     * program instead of asking again.
     */
    private boolean arguments;

    public abstract boolean connect();

    public abstract ApplicationFactory createFactory();

    public abstract void startLoading();

    public void launch() {
        launch(new String[0]);
    }

    /**
     * Arguments are name=value pairs, with or without leading dashes.
     */
    public void launch(String[] args) {
        if (this instanceof CommandLineArgumentAcceptor) {
            for (int i = 0; i < args.length; i++) {
                // Strips leading dashes and splits at the first '=', so "--user=a=b" gives name
                // "user" and value "a=b"; arguments with no '=' or starting with '=' are skipped.
                String arg = args[i].replaceFirst("^-+", "");
                int split = arg.indexOf('=');
                if (split > 0) {
                    try {
                        ((CommandLineArgumentAcceptor) this).addCommandLineArgument(arg.substring(0, split), arg.substring(split + 1));
                    } catch (IllegalArgumentException e) {
                        // The dialog does not exist yet, so the message has no parent window;
                        // terminate then exits.
                        reportError(e.getMessage());
                        terminate();
                    }
                }
            }
        }
        arguments = args.length > 0;
        // Only when the arguments left the address unset.
        if (address == null) {
            address = PortalLauncher.loadSavedState();
        }
        // The dialog must exist before any LoginPanel, which shows itself in it.
        dialog = new StartupDialog(null);
        dialog.setVisible(true);
        if (address == null) {
            // Blocks this thread until Connect is pressed with a non-blank address; Exit ends the
            // program.
            new LoginPanel().waitForLogin();
        }
        // The dialog shows progress from here on, so setProgress calls during connecting are
        // visible.
        dialog.showPanel(progressPanel, progressPanel);
        execute();
    }

    /**
     * Connects, logs in and starts loading the terminal; ends the program when the terminal can't be
     * reached. A refused login is shown and, unless the program was started with arguments, the
     * login panel is offered again.
     */
    public void execute() {
        // A false connect leaves the loop and ends the program, as does a refusal after arguments.
        while (connect()) {
            String refusal = login();
            if (refusal == null) {
                startLoading();
                return;
            }
            reportError(refusal);
            if (arguments) {
                break;
            }
            // A fresh panel each time, pre-filled with the address and user just refused.
            new LoginPanel().waitForLogin();
            dialog.showPanel(progressPanel, progressPanel);
        }
        terminate();
    }

    /**
     * Hands the user and password on to the terminal, which decides. Returns null when it accepts
     * the login (the user is kept as the previous logged-in user), else the refusal.
     */
    private String login() {
        // The user is sent as its position in LoginUsers.ALL plus one, so the first entry sends 1.
        Response login = new Response(Destination.LOCAL, LOGIN_OID, Arrays.asList(LoginUsers.ALL).indexOf(loginUser) + 1);
        login.setBytes(password == null ? new byte[0] : password);
        Transaction transaction = new Transaction(login);
        // The reply comes through the callback; the latch lets this thread wait for it, and status
        // stays -1 if no event arrives.
        final CountDownLatch replied = new CountDownLatch(1);
        final int[] status = {-1};
        boolean answered = false;
        try {
            // The latch wait is skipped when send returns null; answered is true only if the
            // request was sent and the reply came within 30 seconds.
            answered = ConnectionRegistry.getInstance().get(address).send(new Command() {
                public void onEvent(TransactionEvent event) {
                    status[0] = event.getStatus();
                    replied.countDown();
                }
            }, null, transaction, 3, 1, 0) != null && replied.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        // An interrupted wait also leaves answered false.
        if (!answered) {
            return "The terminal did not answer the login.";
        }
        if (status[0] != 0 || transaction.hasFailures()) {
            // The refusal text is all but the first line of the problem report.
            String[] lines = ErrorReport.buildProblemLines(transaction);
            return "The terminal refused the login" + (loginUser == null ? "" : " of " + loginUser) + ":\n"
                + String.join("\n", Arrays.copyOfRange(lines, 1, lines.length));
        }
        if (loginUser != null) {
            // The next LoginPanel preselects this user.
            UserPreferences.put(PreferenceKey.previousLoggedInUser, loginUser.toString());
        }
        return null;
    }

    public NodeFactory getNodeFactory() {
        // Created on first use and kept for later calls.
        if (factory == null) {
            factory = createFactory();
        }
        return factory.getNodeFactory();
    }

    public SavedState getTerminalAddress() {
        return address;
    }

    /** The loaded terminal's enclosure, that of its slots. */
    public Enclosure getEnclosure() {
        PhysicalLocation[] slots = getSlotHost().getSlots();
        // Without slots the enclosure is Enclosure.DEFAULT.
        return slots.length > 0 ? slots[0].getEnclosure() : Enclosure.DEFAULT;
    }

    /** The terminal's slots; none until a subclass loads them. */
    public SlotHost getSlotHost() {
        return new SlotGroup("terminal");
    }

    public Window getWindow() {
        // The start-up dialog, which is the parent for error messages.
        return dialog;
    }

    /**
     * Step 0 shows work of unknown length; later steps show the percentage.
     */
    public void setProgress(final int step, final int percent, final String text) {
        // Queued on the event thread, so loading code on any thread may call it; while
        // indeterminate, the percentage is set but not shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(step == 0);
                progressBar.setValue(percent);
                progressLabel.setText(text);
            }
        });
    }

    public void closeProgress() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.setVisible(false);
            }
        });
    }

    public void reportError(String message) {
        JOptionPane.showMessageDialog(dialog, message, "Eclipse Portal", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Opens the main window on the loaded terminal, with the menus its security (SECURITY_OID) calls
     * for: a secured terminal (1) only the security menus; else all, with Enable Security where the
     * terminal has security at all (the value is there).
     */
    protected void handleState(Enclosure state) {
        dialog.setVisible(false);
        JFrame frame = new JFrame("Eclipse Portal - " + address + " (" + getEnclosure() + ")");
        frame.setName("mainFrame");
        // Closing the window goes through terminate, which clears the connection cache before
        // exiting.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                terminate();
            }
        });
        frame.setSize(900, 650);
        frame.setLocationRelativeTo(null);
        final IntegerVarbind security = new IntegerVarbind(Destination.LOCAL, SECURITY_OID, 0);
        Command open = new Command() {
            public void onEvent(final TransactionEvent event) {
                // The reply may come on another thread, so the menus and window are built on the
                // event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Not known when no query was sent (null event), its status was nonzero,
                        // or the transaction had failures.
                        boolean known = event != null && event.getStatus() == 0 && !event.getTransaction().hasFailures();
                        PortalContext context = new PortalContext(PortalApplication.this, frame);
                        if (known && security.getValue() == 1) {
                            new SecurityConfigPanel(context).attach(frame);
                        } else {
                            new ConfigurationMenu(context, known).attach(frame);
                        }
                        frame.setVisible(true);
                    }
                });
            }
        };
        RadioConnection connection = ConnectionRegistry.getInstance().get(address);
        // Without a connection, or when send returns null, the window opens at once with the
        // security unknown, so it always appears.
        if (connection == null || !connection.isConnected() || connection.send(open, null, new Transaction(security), 2, 1, 0) == null) {
            open.onEvent(null);
        }
    }

    public void terminate() {
        ConnectionCache.getInstance().clear();
        System.exit(0);
    }

    /**
     * Shares the outer progress bar and label, so setProgress updates it; it needs no set-up on
     * attach or detach.
     */
    private class ProgressPanel extends JPanel implements PanelLifecycle {

        ProgressPanel() {
            super(new BorderLayout(0, 6));
            add(progressLabel, BorderLayout.NORTH);
            add(progressBar, BorderLayout.CENTER);
        }

        public void attach(JRootPane rootPane) {
        }

        public void detach() {
        }
    }

    /**
     * Asks for the terminal's address, the user and the password.
     */
    private class LoginPanel extends JPanel implements PanelLifecycle, ActionListener {

        private final JTextField addressField = new JTextField(15);
        private final JComboBox userBox = new JComboBox(LoginUsers.ALL);
        private final JPasswordField passwordField = new JPasswordField(15);
        private final JButton connectButton = new JButton("Connect");
        private final JButton exitButton = new JButton("Exit");
        /**
         * Released once, when Connect is accepted.
         */
        private final CountDownLatch done = new CountDownLatch(1);

        LoginPanel() {
            super(new GridLayout(4, 2, 6, 6));
            addressField.setName("ipAddressField");
            passwordField.setName("passwordField");
            String previous = UserPreferences.get(PreferenceKey.previousLoggedInUser, null);
            // The current user wins; otherwise the last user the terminal accepted is preselected.
            if (loginUser != null || previous != null) {
                userBox.setSelectedItem(loginUser != null ? loginUser : LoginUsers.fromName(previous));
            }
            if (address != null) {
                addressField.setText(address.toString());
            }
            add(new JLabel("Terminal IP address:"));
            add(addressField);
            add(new JLabel("User:"));
            add(userBox);
            add(new JLabel("Password:"));
            add(passwordField);
            add(exitButton);
            add(connectButton);
            connectButton.addActionListener(this);
            exitButton.addActionListener(this);
        }

        void waitForLogin() {
            dialog.showPanel(this, this);
            try {
                done.await();
            } catch (InterruptedException e) {
                terminate();
            }
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == exitButton) {
                terminate();
            } else if (addressField.getText().trim().length() > 0) {
                address = new SavedState(addressField.getText());
                loginUser = (LoginUsers) userBox.getSelectedItem();
                password = new String(passwordField.getPassword()).getBytes();
                done.countDown();
            }
        }

        public void attach(JRootPane rootPane) {
            // Enter in any field presses Connect.
            rootPane.setDefaultButton(connectButton);
        }

        public void detach() {
            // Detaching this panel ends the program, as Exit does.
            terminate();
        }
    }
}
