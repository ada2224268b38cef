/*
 * Swing panel that shows the active license certificate's serial number, its status and its
 * capability table, and offers a button that opens a file chooser for a new license file. It gets
 * the two models from a ComponentFactory using the keys that getDataKeys returns. Each model event
 * recomputes availability for the registered controls and then refreshes either the certificate
 * section or the selected-file notice, depending on which model sent the event. Every control
 * registered in initComponents becomes available only while both models report they are loaded.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Panel showing the active license certificate and letting the user pick a new license file.
 * bindModel must run before any model event, because onContentChanged reads both models.
 */
public final class LicensePanel extends BasePanel {
    private CertificateModel certificate = null;
    private LicenseFileModel licenseFile = null;
    /**
     * Holds the controls registered in initComponents; it receives availability from
     * updateEnableState and the enabled flag from setEnabled.
     */
    private final EnableStateManager enableState = new EnableStateManager();
    private final CapabilitiesTable table = new CapabilitiesTable(true);
    private final JScrollPane scrollPane = new JScrollPane();
    private final CapabilitiesTableBinder tableBinder = new CapabilitiesTableBinder();
    private final CellEditor cellEditor = new CellEditor();
    private final JLabel capabilitiesLabel = new JLabel();
    private final JLabel detailsLabel = new JLabel();
    private final JLabel serialLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();
    private final JTextField serialField = new JTextField();
    private final JTextField statusField = new JTextField();
    private final JButton changeButton = new JButton();
    /**
     * Used as the renderer for table column 1; it maps "Yes", "No" and "-" to icons and
     * descriptions.
     */
    private final StatusLegend legend;
    private final JLabel newLicenseLabel = new JLabel();
    private final FileChooserDialog fileChooser;
    /**
     * Package-visible keys used by bindModel to look up the two models, and returned together from
     * getDataKeys.
     */
    static final GroupKey CERTIFICATE_KEY = new GroupKey(HelpConstants.LICENSING, Keys.CERTIFICATE);
    static final GroupKey LICENSE_FILE_KEY = new GroupKey(HelpConstants.LICENSING, Keys.LICENSE_FILE);
    private static final GroupKey[] KEYS = {
      CERTIFICATE_KEY,
      LICENSE_FILE_KEY
    };

    /**
     * initComponents runs first so the controls exist before anything uses them. The legend is
     * then filled with three status entries before the table can be given it as a renderer.
     */
    public LicensePanel(Frame owner) {
        super();
        initComponents();
        legend = new StatusLegend();
        legend.add("Yes", IconLoader.loadIcon(this, "tick32.gif"), "Licensed");
        legend.add("No", IconLoader.loadIcon(this, "cross32.gif"), "Not licensed");
        legend.add("-", IconLoader.loadIcon(this, "dash32.gif"), "Spare license");
        // The chooser is created last; setModels hands it the license file model, so it must exist
        // before bindModel is called.
        fileChooser = new FileChooserDialog(owner);
    }

    public GroupKey[] getDataKeys() {
        return KEYS;
    }

    public void bindModel(ComponentFactory models) {
        // The lookup results are cast directly, so a key bound to the wrong type throws
        // ClassCastException. Both models are stored before attach runs, because onContentChanged
        // compares the event source against these fields.
        setModels((CertificateModel)models.lookup(CERTIFICATE_KEY), (LicenseFileModel)models.lookup(LICENSE_FILE_KEY));
        attach(models);
    }

    private void setModels(CertificateModel parCertificate, LicenseFileModel parLicenseFile) {
        // Both models are passed to Checks.checkNotNull before they are stored or handed to the
        // chooser.
        Checks.checkNotNull(parCertificate, parLicenseFile);
        certificate = parCertificate;
        licenseFile = parLicenseFile;
        fileChooser.setModel(licenseFile);
    }

    /**
     * Drops the enable-state registrations and closes an open chooser.
     */
    public void release() {
        // Unlike deactivate, this also drops the enable-state registrations.
        enableState.clear();
        if (fileChooser.isShowing())
            fileChooser.hide();
    }

    /**
     * Only hides the chooser and keeps the registrations, so the panel can be shown again.
     */
    public void deactivate() {
        if (fileChooser.isShowing())
            fileChooser.hide();
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // Availability is recomputed before dispatch on every event, whichever model sent it.
        updateEnableState();
        // Dispatch compares by identity, so the source must be the same object that bindModel
        // stored.
        if (source == certificate)
            updateCertificateFields();
        else if (source == licenseFile)
            updateStatusText();

        else {
            // Any other source trips the assertion only when assertions are enabled; otherwise the
            // event has updated the enable state and nothing else.
            assert false : "Unknown model";
        }
    }

    /**
     * Does nothing until the license file model is loaded. With no file name the label is hidden
     * and keeps its old text.
     */
    private void updateStatusText() {
        if (licenseFile.isLoaded()) {
            if (licenseFile.hasFileName()) {
                String name = licenseFile.getFileName();
                // A 25-character name becomes its first 17 characters plus "...", 20 characters in
                // all; a name of exactly 20 is kept whole.
                if (name.length() > 20)
                    name = name.substring(0, 17) + "...";
                newLicenseLabel.setText("License file \"" + name + "\" selected.  Click 'Send' to activate.");
            }

            newLicenseLabel.setVisible(licenseFile.hasFileName());
        }

    }

    private void updateCertificateFields() {
        if (certificate.isLoaded()) {
            serialField.setText(certificate.getSerialNumber());
            statusField.setText(certificate.getStatus());
            // The table is rewired only when the certificate supplies a different capability model
            // object. Repeated events therefore do not re-bind the binder or reset the editor, the
            // renderer and the column widths.
            if (table.getModel() != certificate.getCapabilityModel()) {
                table.setModel(certificate.getCapabilityModel());
                tableBinder.bind(certificate, table);
                table.setEditor(0, cellEditor);
                table.setRenderer(1, legend);
                table.setColumnWidth(0, 130, 5, true);
                table.setColumnWidth(1, 0, 5, true);
                table.setColumnFlag(6, true);
            }

            // Same identity check for the selection model; after a swap, every kind of selection
            // is turned off again.
            if (table.getSelectionModel() != certificate.getSelection()) {
                table.setSelectionModel(certificate.getSelection());
                table.setColumnSelectionAllowed(false);
                table.setRowSelectionAllowed(false);
                table.setCellSelectionEnabled(false);
            }

        }
    }

    private void updateEnableState() {
        // Both models must be loaded; if either is not, all registered controls stay unavailable.
        boolean available = certificate.isLoaded() && licenseFile.isLoaded();
        enableState.setAvailable(available);
    }

    /**
     * Forwards the flag to enableState as well, so the registered child controls follow the panel.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableState.setEnabled(enabled);
    }

    private void initComponents() {
        ChangeLicenseListener listener;
        JPanel details;
        enableState.add(detailsLabel);
        enableState.add(serialLabel);
        enableState.add(statusLabel);
        enableState.add(serialField);
        enableState.add(statusField);
        enableState.add(capabilitiesLabel);
        enableState.add(table);
        enableState.add(scrollPane);
        enableState.add(changeButton);
        enableState.add(newLicenseLabel);
        // Everything starts unavailable until the first model event finds both models loaded.
        enableState.setAvailable(false);
        listener = new ChangeLicenseListener(this);
        detailsLabel.setText("Active License Certificate Details:");
        // The small preferred viewport lets the layout, not the table, decide the height; the
        // scroll pane's weights of 1.0 give it the spare space.
        table.setPreferredScrollableViewportSize(new Dimension(50, 50));
        table.getTableHeader().setReorderingAllowed(false);
        table.setName("LicensingTable");
        scrollPane.getViewport().add(table);
        capabilitiesLabel.setText("Licensed Capabilities:");
        capabilitiesLabel.setLabelFor(table);
        serialLabel.setText("Serial Number:");
        serialLabel.setLabelFor(serialField);
        statusLabel.setText("Status:");
        statusLabel.setLabelFor(statusField);
        serialField.setEditable(false);
        serialField.setName("SerialNumberText");
        serialField.setColumns(20);
        statusField.setEditable(false);
        statusField.setColumns(20);
        changeButton.setText("Select a New License...");
        changeButton.addActionListener(listener);
        changeButton.setFocusable(false);
        changeButton.setMnemonic('S');
        changeButton.setName("ChangeLicenseButton");
        changeButton.setToolTipText("Select a new license certificate for this terminal from a license file.");
        newLicenseLabel.setIcon(IconLoader.loadIcon(this, "information24.gif"));
        newLicenseLabel.setName("NewLicenseLabel");
        newLicenseLabel.setMaximumSize(new Dimension(400, 50));
        details = new JPanel();
        details.setLayout(new GridBagLayout());
        // Anchor 18 is GridBagConstraints.NORTHWEST. Fill 0 is NONE for labels and fill 2 is
        // HORIZONTAL for fields; the 12-pixel right inset separates each label from its field.
        details.add(serialLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
        details.add(serialField, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 6, 0), 0, 0));
        details.add(statusLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 12), 0, 0));
        details.add(statusField, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        // The filler at cell (10,10) has weights of 1.0 and absorbs spare space, keeping the
        // labels and fields packed into the top-left.
        details.add(new FillerPanel(), new GridBagConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        setLayout(new GridBagLayout());
        add(detailsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        // The details block spans all three columns and is indented 12 pixels under its heading.
        add(details, new GridBagConstraints(0, 1, 3, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 12, 12, 0), 0, 0));
        add(capabilitiesLabel, new GridBagConstraints(0, 3, 3, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 12, 6, 0), 0, 0));
        // The only component in the outer grid with non-zero weights, so it takes all extra width
        // and height (fill 1 is BOTH).
        add(scrollPane, new GridBagConstraints(0, 4, 3, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 12, 18, 0), 0, 0));
        // The notice and the button share row 5. The notice spans columns 0–1 and the button sits
        // in column 2; both use anchor 12, NORTHEAST.
        add(newLicenseLabel, new GridBagConstraints(0, 5, 2, 1, 0.0D, 0.0D, 12, 1, new Insets(0, 0, 0, 12), 0, 0));
        add(changeButton, new GridBagConstraints(2, 5, 1, 1, 0.0D, 0.0D, 12, 0, new Insets(0, 0, 0, 0), 0, 0));
        // Hidden until updateStatusText finds a selected file name.
        newLicenseLabel.setVisible(false);
    }

    /**
     * Opens the chooser only when the event comes from changeButton; events from other sources are
     * ignored.
     */
    void onChangeClicked(ActionEvent event) {
        if (event.getSource() == changeButton)
            fileChooser.show();
    }

}
