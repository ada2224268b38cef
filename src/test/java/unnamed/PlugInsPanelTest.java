/*
 * Exercises the plug-ins page and its plug-ins, layout, traffic-circuit and auxiliary-circuit tabs
 * under the TestPortal extension, and tests three of the models behind it directly. Each test gets
 * a new PlugInsPanel, built and bound on the event thread. The tabs fill in the background, so
 * table() polls until the wanted row count appears. Writes made through the UI are checked by
 * taking the pending changes from the page's terminal models, picked by their position in
 * getModels().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.awt.Container;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class PlugInsPanelTest {
    private PlugInsPanel page;

    @BeforeEach
    void open() throws Exception {
        // Construction and binding create Swing components, so both run on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            page = new PlugInsPanel(new SavedState("127.0.0.1"));
            page.bindModel(new ComponentFactory());
        });
    }

    /**
     * Finds a tab by its category's display text rather than by index.
     */
    private Container tab(ConfigCategory title) {
        return (Container) page.tabs.getComponentAt(page.tabs.indexOfTab(title.toString()));
    }

    /** The tab's table once it has the rows (read on the event thread). */
    private TableModel table(ConfigCategory title, int rows) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, fetching the model again each time so a
        // model swapped in later is picked up; on timeout it returns whatever it last saw, which
        // may be null or too short.
        TableModel[] model = new TableModel[1];
        for (int i = 0; i < 200 && (model[0] == null || model[0].getRowCount() < rows); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> model[0] = find(tab(title), JTable.class, null).getModel());
        }
        return model[0];
    }

    @Test
    void trafficCircuitsShowTheTributariesAndTheColumnsOfTheirType() throws Exception {
        table(ConfigCategory.plugIns, 4);
        TableModel lines = table(ConfigCategory.trafficCircuits, 4);
        // Expected header of column 3 and row 1 of the default circuit type.
        assertEquals("Impedance|Site B link|120 Ohm|HDB3|Loss of Signal", lines.getColumnName(3) + "|" + lines.getValueAt(1, 2)
            + "|" + lines.getValueAt(1, 3) + "|" + lines.getValueAt(1, 4) + "|" + lines.getValueAt(1, 5));
        SwingUtilities.invokeAndWait(() -> {
            // Choosing the second type changes the columns: column 3 becomes the encoding and
            // column 4 the length, with B8ZS on row 0 and AMI on row 2.
            JComboBox types = find(tab(ConfigCategory.trafficCircuits), JComboBox.class, null);
            types.setSelectedIndex(1);
        });
        TableModel ds1 = table(ConfigCategory.trafficCircuits, 4);
        assertEquals("Encoding|Length (feet)|B8ZS|AMI", ds1.getColumnName(3) + "|" + ds1.getColumnName(4) + "|"
            + ds1.getValueAt(0, 3) + "|" + ds1.getValueAt(2, 3));
    }

    @Test
    void plugInsAcceptTheSelectedSlotsDetectedPlugInIntoTheLayout() throws Exception {
        TableModel plugIns = table(ConfigCategory.plugIns, 4);
        // Slot 4 has no plug-in detected, but the layout expects an E1/DS1 tributary there.
        assertEquals("Slot 4|-|Missing", plugIns.getValueAt(3, 0) + "|" + plugIns.getValueAt(3, 1) + "|" + plugIns.getValueAt(3, 2));
        assertTrue(plugIns.getValueAt(3, 3).toString().contains("Expected: E1/DS1 Tributary"));
        assertEquals(PlugInType.E1_DS1, table(ConfigCategory.layout, 4).getValueAt(3, 1));
        SwingUtilities.invokeAndWait(() -> {
            // The accept button is found by position, as the third child of the tab's second
            // component, and acts on the selected row 3.
            find(tab(ConfigCategory.plugIns), JTable.class, null).setRowSelectionInterval(3, 3);
            ((JButton) ((Container) tab(ConfigCategory.plugIns).getComponent(1)).getComponent(2)).doClick();
        });
        // Accepting the missing slot writes NONE into the layout and drops the "Expected" note
        // from the plug-ins row.
        assertEquals(PlugInType.NONE, table(ConfigCategory.layout, 4).getValueAt(3, 1));
        assertFalse(plugIns.getValueAt(3, 3).toString().contains("Expected"));
        table(ConfigCategory.trafficCircuits, 4);
        String plugIn = "Plug-in type: Radio, status 1.000";
        // Waits until the tab shows the label with the radio plug-in's type and status.
        until(() -> find(tab(ConfigCategory.plugIns), JLabel.class, plugIn) != null);
    }

    @Test
    void layoutKeepsItsListOfTypesAfterTheReadAndTheChoiceIsWrittenToTheSlot() throws Exception {
        table(ConfigCategory.layout, 4);
        SwingUtilities.invokeAndWait(() -> {
            JTable layout = find(tab(ConfigCategory.layout), JTable.class, null);
            // Editing the type column of layout row 3 opens a combo box editor; the selection is
            // queued as a change straight away, with no commit.
            layout.editCellAt(3, 1);
            ((JComboBox) layout.getEditorComponent()).setSelectedItem(PlugInType.ETHERNET);
        });
        BaseParameter written = ((TerminalModel) page.getModels()[3]).takeChanges().getFirstEntry();
        // Row 3 maps to instance 4, so the write is object 715, instance 4, value 5.
        assertEquals("715 4 5", written.getObjectId() + " " + written.getInstance() + " " + written.getValueText());
    }

    @Test
    void auxiliaryCircuitsReadThePacketSizeAndSetItOnBothPorts() throws Exception {
        table(ConfigCategory.trafficCircuits, 4);
        JSpinner size = find(tab(ConfigCategory.auxiliaryCircuits), JSpinner.class, null);
        // Waits up to about 5 s for the read packet size 1518 before changing it.
        for (int i = 0; i < 100 && !size.getValue().equals(new BigDecimal(1518)); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300); // the ports' check (EthernetPortTest) ends
        // A single change to 1600 queues a write on each of the last two models, one per port.
        SwingUtilities.invokeAndWait(() -> size.setValue(new BigDecimal(1600)));
        MonitorEvent[] models = page.getModels();
        assertEquals("1600", ((TerminalModel) models[models.length - 1]).takeChanges().getFirstEntry().getValueText());
        assertEquals("1600", ((TerminalModel) models[models.length - 2]).takeChanges().getFirstEntry().getValueText());
    }

    @Test
    void aStoredTypeTheRulesRefuseIsReplacedByTheDefaultAndCannotBeSet() {
        // The stored STM1 is refused by CapacityRules, so after a read the manager falls back to
        // E1, and setting STM1 directly throws.
        TributaryModel store = new TributaryModel("store", at("127.0.0.1"));
        TributaryManager lines = new TributaryManager("lines", store, new CapacityRules());
        store.setTributaryType(RadioCapacity.STM1);
        lines.onDataRead();
        assertSame(RadioCapacity.E1, lines.getTributaryType());
        assertThrows(IllegalArgumentException.class, () -> lines.setTributaryType(RadioCapacity.STM1));
    }

    @Test
    void theEthernetPortsCheckEnablesThePortsAtTheFirstPortsSize() {
        // Records the size passed to setPortEnabled, or -1 when the call has update true.
        int[] enabled = new int[1];
        EthernetPortTest check = new EthernetPortTest("ports", at("127.0.0.1"), null, new PortStatus() {
            public int getPortState() {
                return 1518;
            }

            public void setPortEnabled(int size, boolean update) {
                enabled[0] = update ? -1 : size;
            }

            public int getPortCount() {
                return 2000;
            }
        });
        // The rows supply 1600 for port 1 and 1700 for port 2; the final call to setPortEnabled
        // must carry the first port's 1600 with update false.
        check.startRows(new Transaction());
        for (int port = 1; port <= 2; port++) {
            IntegerVarbind size = new IntegerVarbind(Destination.LOCAL, 613, port);
            size.setValue(port == 1 ? 1600 : 1700);
            check.apply(new Object[] {size});
        }
        assertEquals(1600, enabled[0]);
    }
}
