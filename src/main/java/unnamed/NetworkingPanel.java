/*
 * Builds five tabs over four terminal models (interfaces, routes, trap destinations and the set-up
 * port link) and the table models that wrap them. Each change of a model, table or selection that
 * the panel hears leads to showState, which redraws the whole page. Values typed into the NMS
 * fields go through applyNmsSettings to the primary interface by way of ipTable. bindModel
 * registers the panel with every row model, attaches the selection listeners and starts the reads.
 * After that, onContentChanged reloads the model whose row changed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Configuration > Networking: the terminal's IP interfaces, static routes, NMS settings (the
 * primary interface), trap destinations and set-up port, one tab each. The values are read when
 * the page is first shown; edits wait for File > Commit All, and Refresh All reads them again.
 */
public class NetworkingPanel extends BasePanel implements ValueListener {
    private final InterfaceModel interfaces;
    private final RouteDataModel routes;
    private final TrapDestinations traps;
    private final LinkState link;
    private final InterfaceSettingsTable ipTable;
    private final RouteTableModel routeTable;
    private final TrapDestinationPanel trapTable;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JButton addRoute = new JButton("Add"), deleteRoute = new JButton("Delete"), cutRoute = new JButton("Cut"),
            copyRoute = new JButton("Copy"), pasteRoute = new JButton("Paste");
    private final JButton addTrap = new JButton("Add"), deleteTrap = new JButton("Delete");
    private final JTextField nmsAddress = new JTextField(15), nmsMask = new JTextField(15);
    private final JComboBox nmsRipMode = new JComboBox(InterfaceModel.ripModes());
    private final JLabel nmsLinked = new JLabel();
    private final JCheckBox setUpPort = new JCheckBox("Enable the set-up port");
    private final JLabel setUpPortChanged = new JLabel();
    /**
     * True while showState writes into the NMS fields. Setting the combo box's selection fires its
     * action listener, and without this guard applyNmsSettings would run partway through and write
     * half-updated fields back.
     */
    private boolean showing;

    public NetworkingPanel(final SavedState terminal) {
        ConfigSource source = new TerminalSource(terminal);
        interfaces = new InterfaceModel(source);
        // All four models read through the one source made from the terminal; the route model is
        // also given the interface model.
        routes = new RouteDataModel(source, interfaces);
        traps = new TrapDestinations(source);
        link = new LinkState(source);
        ipTable = new InterfaceSettingsTable(ConfigCategory.ipAddressing.toString(), interfaces, link);
        routeTable = new RouteTableModel(ConfigCategory.staticRouting.toString(), routes);
        trapTable = new TrapDestinationPanel(ConfigCategory.trapDestinations.toString(), traps);
        // The panel listens to all three tables, but only to the interface and link models
        // directly; routes and traps reach it through their tables.
        ipTable.addListener(this);
        routeTable.addListener(this);
        trapTable.addListener(this);
        interfaces.addValueListener(this);
        link.addValueListener(this);

        // Each table asks its wrapper for the cell of a model column: ipTable through
        // getCellEditor, routes through getRowRenderer and traps through getRow.
        tabs.addTab(ConfigCategory.ipAddressing.toString(), new JScrollPane(table(ipTable, ipTable::getCellEditor)));
        // Kept in a local variable so that the Delete and Cut handlers can end this table's edit.
        final JTable routeCells = table(routeTable, routeTable::getRowRenderer);
        tabs.addTab(ConfigCategory.staticRouting.toString(), withButtons(routeCells,
                addRoute, deleteRoute, cutRoute, copyRoute, pasteRoute));
        tabs.addTab(ConfigCategory.nmsSettings.toString(), nmsSettings());
        tabs.addTab(ConfigCategory.trapDestinations.toString(), withButtons(table(trapTable, trapTable::getRow), addTrap, deleteTrap));
        JPanel port = new JPanel(new GridLayout(0, 1));
        port.add(setUpPort);
        port.add(setUpPortChanged);
        tabs.addTab(ConfigCategory.setUpPort.toString(), top(port));
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);

        addRoute.addActionListener(e -> routeTable.refreshRows());
        // Delete and Cut first end any open cell edit, so a typed value is stored or dropped
        // before routeTable acts, and the selected row is selected again.
        deleteRoute.addActionListener(e -> {
            endEdit(routeCells);
            routeTable.clearEditor();
        });
        cutRoute.addActionListener(e -> {
            endEdit(routeCells);
            routeTable.startEditing();
        });
        copyRoute.addActionListener(e -> routeTable.stopEditing());
        pasteRoute.addActionListener(e -> routeTable.commitEdit());
        addTrap.addActionListener(e -> trapTable.addRow());
        deleteTrap.addActionListener(e -> trapTable.deleteSelectedRow());
        // One listener serves all three NMS fields: a text field fires when Enter is pressed, and
        // the combo box fires on each selection.
        ActionListener nms = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyNmsSettings();
            }
        };
        nmsAddress.addActionListener(nms);
        nmsMask.addActionListener(nms);
        nmsRipMode.addActionListener(nms);
        // Ticking the box goes to ipTable, not to link. Each showState sets the box again from
        // link.isEnabled.
        setUpPort.addActionListener(e -> ipTable.setSettingsEnabled(setUpPort.isSelected()));
        // Draws the page before any read; if interfaces has no primary item yet, the NMS fields
        // stay disabled.
        showState();
    }

    /** A table of the source, whose column editors and renderers come from cells. */
    private static JTable table(TableRowSource source, final IntFunction<TableCell> cells) {
        JTable table = new JTable(source.getTableModel()) {
            public TableCellEditor getCellEditor(int row, int column) {
                // cells gets the model column, so the lookup still holds after the user drags
                // columns into another order.
                TableCell cell = cells.apply(convertColumnIndexToModel(column));
                return cell != null ? cell : super.getCellEditor(row, column);
            }

            public TableCellRenderer getCellRenderer(int row, int column) {
                TableCell cell = cells.apply(convertColumnIndexToModel(column));
                // When there is no cell for the column, Boolean values get the check-box renderer
                // even if the column class is not Boolean; all other values get the default
                // renderer.
                return cell != null ? cell : getValueAt(row, column) instanceof Boolean ? getDefaultRenderer(Boolean.class)
                        : super.getCellRenderer(row, column);
            }
        };
        // The table shares the source's selection model, so the listeners added in bindModel and
        // the source see the same selection.
        table.setSelectionModel(source.getSelectionModel());
        // Moving focus away ends the edit, so typed text is not left sitting in an open editor
        // when the user presses a button or changes tab.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        return table;
    }

    /**
     * Ends the table's open cell edit: its value is kept where the editor gives it, else it is
     * dropped. The stored value reloads the rows, so the selected row is selected again.
     */
    private static void endEdit(JTable table) {
        // The row is -1 when nothing is selected; in that case no selection is restored
        // afterwards.
        int row = table.getSelectedRow();
        // stopCellEditing returns false when the editor refuses the text (for example, a
        // NameEditor past its length), so the edit is cancelled and the typed text is lost.
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        if (row != -1) {
            table.setRowSelectionInterval(row, row);
        }
    }

    private static JComponent withButtons(JTable table, JButton... buttons) {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (int i = 0; i < buttons.length; i++) {
            row.add(buttons[i]);
        }
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(row, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Pins the component to the top so it keeps its preferred height instead of stretching to fill
     * the tab.
     */
    private static JComponent top(JComponent component) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(component, BorderLayout.NORTH);
        return panel;
    }

    private JComponent nmsSettings() {
        // Two columns of label and field with 6-pixel gaps; the row count of 0 lets the grid add
        // one row for each pair.
        JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
        form.add(new JLabel("NMS IP Address"));
        form.add(nmsAddress);
        form.add(new JLabel("Subnet Mask"));
        form.add(nmsMask);
        form.add(new JLabel("RIP Mode"));
        form.add(nmsRipMode);
        form.add(new JLabel("Link"));
        form.add(nmsLinked);
        return top(form);
    }

    /** The NMS settings typed in go to the primary interface; an address that is no IP address is left. */
    private void applyNmsSettings() {
        // Skipped while showState fills the fields, and when there is no primary interface to take
        // the values.
        if (showing || interfaces.itemFor(InterfaceKeys.PRIMARY) == null) {
            return;
        }
        // An address or mask that is not valid is not passed on. The showState call at the end
        // then rewrites the field from ipTable, replacing the typed text.
        SavedState address = new SavedState(nmsAddress.getText());
        SavedState mask = new SavedState(nmsMask.getText());
        // Each value is passed on only when it differs from the current one, so pressing Enter
        // without a change calls no setter.
        if (address.isValid() && !address.equals(ipTable.getPrimaryAddress())) {
            ipTable.setPrimaryAddress(address);
        }
        if (mask.isValid() && !mask.equals(ipTable.getSubnetAddress())) {
            ipTable.setSubnetAddress(mask);
        }
        // The modes are compared by reference.
        if (nmsRipMode.getSelectedItem() != ipTable.getRipMode()) {
            ipTable.setRipMode((RipMode) nmsRipMode.getSelectedItem());
        }
        showState();
    }

    /** Shows the values as they now stand. */
    private void showState() {
        showing = true;
        boolean primary = interfaces.itemFor(InterfaceKeys.PRIMARY) != null;
        nmsAddress.setEnabled(primary);
        nmsMask.setEnabled(primary);
        nmsRipMode.setEnabled(primary);
        if (primary) {
            nmsAddress.setText(ipTable.getPrimaryAddress().toString());
            nmsMask.setText(ipTable.getSubnetAddress().toString());
            nmsRipMode.setSelectedItem(ipTable.getRipMode());
        }
        nmsLinked.setText(ipTable.isConnected() ? "Linked" : "Not linked");
        setUpPort.setEnabled(link.isLoaded());
        setUpPort.setSelected(link.isEnabled());
        setUpPortChanged.setText(ipTable.hasSettingsChanged() ? "Changed: File > Commit All sends it to the terminal." : "");
        // Add needs room below RouteDataModel.MAX_ROUTES. Delete, Cut and Copy need a selected
        // row. Paste needs both an open edit in routeTable and room for another route.
        boolean selected = !routeTable.getSelectionModel().isSelectionEmpty();
        addRoute.setEnabled(routes.getRouteCount() < RouteDataModel.MAX_ROUTES);
        deleteRoute.setEnabled(selected);
        cutRoute.setEnabled(selected);
        copyRoute.setEnabled(selected);
        pasteRoute.setEnabled(routeTable.isEditing() && routes.getRouteCount() < RouteDataModel.MAX_ROUTES);
        addTrap.setEnabled(trapTable.canAddRow());
        // Delete for traps needs at least one row and a selection.
        deleteTrap.setEnabled(trapTable.hasRows() && !trapTable.getSelectionModel().isSelectionEmpty());
        showing = false;
        repaint();
    }

    public void valueChanged(Object source) {
        // Any change it hears redraws the whole page; which object changed is not looked at.
        showState();
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    /** Reads the values on first showing, and hears when File > Refresh All or Commit All read them again. */
    public void bindModel(ComponentFactory factory) {
        // Registers with the row models as they stand before the reads begin, so that changes to
        // those rows reach onContentChanged.
        MonitorEvent[] models = getModels();
        for (int i = 0; i < models.length; i++) {
            models[i].addPanel(this);
        }
        routeTable.getSelectionModel().addListSelectionListener(e -> showState());
        trapTable.getSelectionModel().addListSelectionListener(e -> showState());
        ipTable.onOpen();
        routeTable.onOpen();
        interfaces.read();
        routes.read();
        traps.read();
        link.read();
    }

    /** The terminal models of all the tabs, for Refresh All and Commit All. */
    public MonitorEvent[] getModels() {
        // The rows of interfaces, routes and traps in that order, then the single link model.
        // onContentChanged tests membership against these same sources.
        List<MonitorEvent> models = new ArrayList<MonitorEvent>();
        models.addAll(Arrays.asList(interfaces.getRows()));
        models.addAll(Arrays.asList(routes.getRows()));
        models.addAll(Arrays.asList(traps.getRows()));
        models.add(link.getModel());
        return models.toArray(new MonitorEvent[models.size()]);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // The link model is matched by identity. The other sources are searched with
        // List.contains, and an event reloads the whole model that holds the changed row. A source
        // found in none of them only causes a redraw.
        if (source == link.getModel()) {
            link.reload();
        } else if (Arrays.asList(interfaces.getRows()).contains(source)) {
            interfaces.reload();
        } else if (Arrays.asList(routes.getRows()).contains(source)) {
            routes.reload();
        } else if (Arrays.asList(traps.getRows()).contains(source)) {
            traps.reload();
        }
        showState();
    }
}
