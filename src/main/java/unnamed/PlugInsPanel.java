package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Configuration > Plug-ins: the tabs Plug-ins, Layout, Circuits (Traffic) and Circuits
 * (Auxiliary). Their values are read when the page is first shown.
 */
public class PlugInsPanel extends BasePanel {
    private final ConfigSource source;
    private final TributaryModel tributaries;
    private final TributaryManager lines;
    private final TributaryPanel trafficModel;
    private final JTable trafficTable = new JTable();
    private final Set heard = new HashSet();
    final JTabbedPane tabs = new JTabbedPane();

    public PlugInsPanel(final SavedState address) {
        source = new ConfigSource() {
            public UnitDescriptor getValue() {
                return address;
            }

            public void setValue(ResultListener respond) {
            }
        };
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
        tabs.addTab(ConfigCategory.trafficCircuits.toString(), trafficTab());
    }

    private Component trafficTab() {
        JComboBox types = new JComboBox(trafficModel.getComboModel());
        types.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
                super.getListCellRendererComponent(list, value, index, selected, focused);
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
        if (trafficTable.getModel() != trafficModel.getTableModel()) {
            trafficTable.setModel(trafficModel.getTableModel());
            trafficTable.setSelectionModel(trafficModel.getSelectionModel());
        }
        TableColumnModel columns = trafficTable.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            columns.getColumn(i).setCellEditor(trafficModel.getCellEditor(i));
            columns.getColumn(i).setCellRenderer(trafficModel.getCellEditor(i));
        }
        trafficTable.repaint();
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    /** Reads the page's values from the terminal. */
    public void bindModel(ComponentFactory factory) {
        attach(factory);
        tributaries.read(lines);
    }

    /** Refresh All or Commit All read the values again. */
    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        lines.onDataRead();
    }

    public MonitorEvent[] getModels() {
        List models = new ArrayList(Arrays.asList(tributaries.getModels()));
        for (int i = 0; i < models.size(); i++) {
            if (heard.add(models.get(i))) {
                ((MonitorEvent) models.get(i)).addPanel(this);
            }
        }
        return (MonitorEvent[]) models.toArray(new MonitorEvent[models.size()]);
    }
}
