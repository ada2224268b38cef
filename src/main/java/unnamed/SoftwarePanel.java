/*
 * Builds the page with the file's name and a select button at the top, the firmware table in the
 * middle and the Refresh and Load buttons at the bottom. bindModel supplies the table model. If
 * the factory has nothing under KEY, it registers a FirmwareTable backed by a new SoftwareSession;
 * otherwise it reuses the table already registered. Every button listener calls model, so the
 * buttons depend on bindModel having run. Each content change runs showValues, which refreshes the
 * file label and sets whether Load is enabled from canApply.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The Software Management page: the software file to load, the terminal's plug-ins with their
 * version, software state and load progress (FirmwareTable), and loading the file to those checked.
 */
public class SoftwarePanel extends BasePanel {
    private static final GroupKey KEY = new GroupKey(HelpConstants.TERMINAL, Keys.SOFTWARE);
    private final SavedState address;
    private final SlotHost slots;
    private final JLabel fileLabel = new JLabel();
    private final JButton selectButton = new JButton("Select File...");
    private final JButton loadButton = new JButton("Load Software");
    private final JButton refreshButton = new JButton("Refresh");
    private final JTable table = new JTable();
    private FirmwareTable model;
    /**
     * This is set only when this panel created the table; when the table was already registered,
     * it stays null and onContentChanged skips the row check.
     */
    private SoftwareSession session;

    public SoftwarePanel(SavedState address, SlotHost slots) {
        Checks.checkNotNull(address, slots);
        this.address = address;
        this.slots = slots;
        setLayout(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        file.add(new JLabel("Software file:"));
        file.add(fileLabel);
        file.add(selectButton);
        add(file, BorderLayout.NORTH);
        table.setName("SoftwareTable");
        table.setRowHeight(36);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttons.add(refreshButton);
        buttons.add(loadButton);
        add(buttons, BorderLayout.SOUTH);
        loadButton.setName("LoadButton");
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at the model's current file.
                JFileChooser chooser = new JFileChooser(model.getFile());
                if (chooser.showOpenDialog(SoftwarePanel.this) == JFileChooser.APPROVE_OPTION) {
                    model.loadFile(chooser.getSelectedFile());
                }
            }
        });
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // canApply is checked again because the button's enabled state is only updated in
                // showValues and can be out of date.
                if (model.canApply()) {
                    model.apply();
                }
            }
        });
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.refreshSession();
            }
        });
    }

    public FirmwareTable getModel() {
        return model;
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {KEY};
    }

    public void bindModel(ComponentFactory factory) {
        if (factory.lookup(KEY) == null) {
            session = new SoftwareSession(address, slots);
            // The one session fills all four roles FirmwareTable takes, since SoftwareSession
            // implements FirmwareSession, GroupSource, LabelFormatter and ReadinessCheck.
            factory.register(KEY, new FirmwareTable("Software Management", session, session, session, session));
        }
        model = (FirmwareTable) factory.lookup(KEY);
        table.setModel(model.getTableModel());
        // This comes after setModel, so the columns already built from this model keep the
        // renderers set below instead of being rebuilt without them.
        table.setAutoCreateColumnsFromModel(false);
        table.setSelectionModel(model.getSelectionModel());
        // A renderer that is also a TableCellEditor serves as the column's editor too, and
        // fixed-width columns are capped at 60 pixels.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(model.getColumnRenderer(i));
            if (model.getColumnRenderer(i) instanceof TableCellEditor) {
                table.getColumnModel().getColumn(i).setCellEditor((TableCellEditor) model.getColumnRenderer(i));
            }
            if (model.isFixedWidth(i)) {
                table.getColumnModel().getColumn(i).setMaxWidth(60);
            }
        }
        // Column 1 holds PhysicalLocation arrays; the cell shows the short name of the first
        // location.
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
                return super.getTableCellRendererComponent(table, ((PhysicalLocation[]) value)[0].getShortName(), selected, focus, row, column);
            }
        });
        table.getColumnModel().getColumn(6).setCellRenderer(new PercentageCellRenderer(0));
        attach(factory);
        // The session is refreshed before the first showValues, so the label and the Load button
        // reflect the current rows.
        model.refreshSession();
        showValues();
    }

    /** The rows follow the plug-ins found. */
    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // The row count lags behind the session once it finds slots, for example 0 rows against 4
        // entries; reset rebuilds the rows to match.
        if (session != null && table.getRowCount() != session.getEntries().length) {
            model.reset();
        }
        showValues();
    }

    private void showValues() {
        fileLabel.setText(model.getSelectedName());
        loadButton.setEnabled(model.canApply());
        table.repaint();
    }
}
