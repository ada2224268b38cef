/*
 * Builds a four-tab page for one terminal address. A PlugInLayout feeds both the Plug-ins status
 * table with its Accept buttons and the editable Layout table. A TributaryModel with its
 * TributaryManager feeds the traffic table, and three frame-size models feed the auxiliary
 * packet-size spinner through a FrameSizeSetting and a RateControl. bindModel starts the reads and
 * the plug-in settings action and adds this panel to each model. onContentChanged then applies
 * frame sizes, reruns the settings action after a layout edit and notifies the layout and
 * tributary manager, while listeners on the layout, the traffic panel and the setting redraw their
 * tabs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Configuration > Plug-ins: the tabs Plug-ins, Layout, Circuits (Traffic) and Circuits
 * (Auxiliary). Their values are read when the page is first shown.
 */
public class PlugInsPanel extends BasePanel {
    private final SavedState address;
    private final ConfigSource source;
    private final PlugInLayout layout;
    private final StatusTable plugIns;
    private final PortTableModel2 expected;
    private final JButton accept = new JButton("Accept");
    private final JButton acceptAll = new JButton("Accept All");
    private final JLabel enclosure = new JLabel();
    private final JLabel plugIn = new JLabel();
    private final JLabel maxSize = new JLabel();
    private final FrameSizeSetting ring = new FrameSizeSetting("Ethernet frame size");
    private final RateControl rate = new RateControl("Ethernet packet size", ring);
    /**
     * frames[0] reads the largest packet, and frames[1] and frames[2] the sizes of ports 1 and 2;
     * onContentChanged and the ring listener rely on these positions.
     */
    private final TerminalModel[] frames = {frame(619, 0), frame(613, 1), frame(613, 2)};
    /**
     * Receives the plug-in settings results of each ModeChangeAction and reports the layout's
     * modified flag as its changed state.
     */
    private final Connection settings = new Connection() {
        public boolean settingsAreChanged() {
            return layout.isModified();
        }

        public void clear() {
            show(" ");
        }

        public void update(PlugInType type, BigDecimal status) {
            show("Plug-in type: " + type + ", status " + status);
        }

        private void show(final String text) {
            // The text is set on the event thread through invokeLater, whichever thread reports.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    plugIn.setText(text);
                }
            });
        }
    };
    private final TributaryModel tributaries;
    private final TributaryManager lines;
    private final TributaryPanel trafficModel;
    private final JTable trafficTable = new JTable();
    /**
     * Models this panel has already added itself to, so repeated getModels calls add it only once.
     */
    private final Set heard = new HashSet();
    final JTabbedPane tabs = new JTabbedPane();

    public PlugInsPanel(final SavedState address) {
        this.address = address;
        source = new TerminalSource(address);
        layout = new PlugInLayout("Plug-ins", source);
        plugIns = new StatusTable(ConfigCategory.plugIns.toString(), layout, (StatusProvider) layout.states);
        plugIns.update();
        // After each status table change, Accept needs an actionable selected row and Accept All
        // any pending row.
        plugIns.addListener(new ValueListener() {
            public void valueChanged(Object source) {
                accept.setEnabled(plugIns.isSelectedActionable());
                acceptAll.setEnabled(plugIns.hasPendingItems());
            }
        });
        expected = TableControllerFactory.create(new CellSource() {
            public Object getValueAt(int row, int column) {
                // Rows index into layout.getLocations(), which is empty until loaded; showLayout
                // adds exactly one row per location.
                PhysicalLocation location = layout.getLocations()[row];
                return column == 0 ? location.getDescription() : layout.getExpectedType(location);
            }

            public void setValueAt(Object value, int row, int column) {
                // An edit stores the chosen type's code as expected and marks the layout modified,
                // which onContentChanged later acts on.
                layout.setExpected(layout.getLocations()[row], ((PlugInType) value).getCode());
            }

            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        });
        // Each addRow defines one column by position; layoutTab installs getRow(1), the editor
        // built from PlugInType.TYPES, on column 1.
        expected.addRow("Location", false, null);
        expected.addRow("Expected plug-in", true, new ListEditor(PlugInType.TYPES));
        // Any layout change, including its becoming loaded, redraws the Plug-ins and Layout tabs.
        layout.addValueListener(new ValueListener() {
            public void valueChanged(Object source) {
                showLayout();
            }
        });
        tributaries = new TributaryModel("Tributaries", source);
        lines = new TributaryManager("Tributary lines", tributaries, new CapacityRules());
        trafficModel = new TributaryPanel(ConfigCategory.trafficCircuits.toString(), lines, tributaries, tributaries);
        trafficModel.addListener(new ValueListener() {
            public void valueChanged(Object source) {
                showTraffic();
            }
        });
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
        tabs.addTab(ConfigCategory.plugIns.toString(), plugInsTab());
        tabs.addTab(ConfigCategory.layout.toString(), layoutTab());
        tabs.addTab(ConfigCategory.trafficCircuits.toString(), trafficTab());
        tabs.addTab(ConfigCategory.auxiliaryCircuits.toString(), auxiliaryTab());
        ring.addValueListener(new ValueListener() {
            public void valueChanged(Object source) {
                // A largest size of 9600 shows bytes (64 to 9600).
                maxSize.setText("bytes (64 to " + ring.getMaxPacketSize() + ")");
                // Starting at 1 leaves frames[0], the largest packet, untouched; ports 1 and 2
                // take the setting's current size only where it differs.
                for (int i = 1; i < frames.length; i++) {
                    if (frames[i].getValue(0) != ring.getCurrentSize()) {
                        frames[i].setValue(0, ring.getCurrentSize());
                    }
                }
            }
        });
    }

    private Component plugInsTab() {
        JTable table = new JTable(plugIns.getTableModel());
        table.setSelectionModel(plugIns.getSelectionModel());
        accept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plugIns.applySelected();
            }
        });
        acceptAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                plugIns.applyAll();
            }
        });
        accept.setEnabled(false);
        acceptAll.setEnabled(false);
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new ModeChangeAction("Plug-in settings", source, null, settings).execute();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(plugIn);
        buttons.add(refresh);
        buttons.add(accept);
        buttons.add(acceptAll);
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(new JScrollPane(table), BorderLayout.CENTER);
        tab.add(buttons, BorderLayout.SOUTH);
        return tab;
    }

    private Component layoutTab() {
        JTable table = new JTable(expected.getTableModel());
        // Without this, a model structure change would rebuild the columns and drop the editor set
        // on column 1.
        table.setAutoCreateColumnsFromModel(false);
        table.getColumnModel().getColumn(1).setCellEditor(expected.getRow(1));
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(enclosure, BorderLayout.NORTH);
        tab.add(new JScrollPane(table), BorderLayout.CENTER);
        return tab;
    }

    /** Shows the slots once read, and what is now expected in them. */
    private void showLayout() {
        plugIns.update();
        layout.states.notifyChanged(false);
        enclosure.setText("Enclosure: " + layout.getEnclosure());
        expected.clearTable();
        // One empty Object[2] is added per location; the cell source fetches both columns from the
        // layout by row.
        for (int i = 0; i < layout.getLocations().length; i++) {
            expected.addRowData(new Object[2]);
        }
        expected.commit();
    }

    /** The largest packet (Ethernet frame) the terminal takes (619), or the size its ports 1 and 2 take (613). */
    private static TerminalModel frame(int oid, int port) {
        return new TerminalModel(new BaseParameter[] {new IntegerVarbind(Destination.LOCAL, oid, port)});
    }

    private Component auxiliaryTab() {
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tab.add(new JLabel("Ethernet maximum packet size:"));
        JSpinner size = new JSpinner(rate.getModel());
        // The pattern 0 shows the number without grouping separators, and five columns size the
        // text field.
        size.setEditor(new JSpinner.NumberEditor(size, "0"));
        ((JSpinner.DefaultEditor) size.getEditor()).getTextField().setColumns(5);
        tab.add(size);
        tab.add(maxSize);
        return tab;
    }

    private Component trafficTab() {
        JComboBox types = new JComboBox(trafficModel.getComboModel());
        types.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
                super.getListCellRendererComponent(list, value, index, selected, focused);
                // Items with INACTIVE status render disabled; a null value, as when nothing is
                // selected, renders enabled.
                setEnabled(value == null || ((TributaryComboItem) value).getStatus() != ComboStatus.INACTIVE);
                return this;
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Tributary type:"));
        top.add(types);
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(top, BorderLayout.NORTH);
        tab.add(new JScrollPane(trafficTable), BorderLayout.CENTER);
        return tab;
    }

    /** Shows the tributary table, with new columns when the type changed them. */
    private void showTraffic() {
        // The table and selection models are swapped only when the traffic panel hands out a
        // different table model.
        if (trafficTable.getModel() != trafficModel.getTableModel()) {
            trafficTable.setModel(trafficModel.getTableModel());
            trafficTable.setSelectionModel(trafficModel.getSelectionModel());
        }
        TableColumnModel columns = trafficTable.getColumnModel();
        // Every column gets its editor again each time, since a new model can bring new columns;
        // the same object serves as its renderer.
        for (int i = 0; i < columns.getColumnCount(); i++) {
            columns.getColumn(i).setCellEditor(trafficModel.getCellEditor(i));
            columns.getColumn(i).setCellRenderer(trafficModel.getCellEditor(i));
        }
        trafficTable.repaint();
    }

    public GroupKey[] getDataKeys() {
        // No data keys: the models are built here from the saved address rather than looked up
        // from the factory.
        return new GroupKey[0];
    }

    /** Reads the page's values from the terminal. */
    public void bindModel(ComponentFactory factory) {
        attach(factory);
        layout.read(ConnectionRegistry.getInstance().get(address));
        new ModeChangeAction("Plug-in settings", source, null, settings).execute();
        tributaries.read(lines);
        // getModels adds this panel to the layout, tributary and frame models before the frame
        // reads are started.
        getModels();
        for (int i = 0; i < frames.length; i++) {
            frames[i].read(address);
        }
    }

    /** Refresh All or Commit All read the values again; a changed layout sets the plug-in settings anew. */
    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // frames[0] gives the setting its largest size; when frames[2] reports, port 1's size from
        // frames[1] is applied to the setting and the rate control, the setting is announced and
        // the Ethernet port test runs.
        if (source == frames[0]) {
            ring.setMaxPacketSize(frames[0].getValue(0));
        } else if (source == frames[2]) {
            ring.setCurrentSize(frames[1].getValue(0), false);
            rate.setPortEnabled(frames[1].getValue(0), false);
            ring.notifyChanged(true);
            new EthernetPortTest("Ethernet packet size", this.source, null, rate).execute();
        }
        // Running the settings action again only after a layout edit, then clearing the flag,
        // makes it run once per edit.
        if (layout.isModified()) {
            new ModeChangeAction("Plug-in settings", this.source, null, settings).execute();
            layout.setModified(false);
        }
        // Whichever model reported, the layout's listeners and the tributary manager are told.
        layout.notifyChanged(false);
        lines.onDataRead();
    }

    public MonitorEvent[] getModels() {
        List models = new ArrayList(Arrays.asList(layout.getModels()));
        models.addAll(Arrays.asList(tributaries.getModels()));
        models.addAll(Arrays.asList(frames));
        for (int i = 0; i < models.size(); i++) {
            // add is true only the first time, so each model gets addPanel once, while every model
            // is still returned.
            if (heard.add(models.get(i))) {
                ((MonitorEvent) models.get(i)).addPanel(this);
            }
        }
        return (MonitorEvent[]) models.toArray(new MonitorEvent[models.size()]);
    }
}
