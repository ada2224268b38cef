/*
 * Reads the certificate parameters once, the first time a panel is added, and exposes the serial
 * number, the status and a two-column capability table over them. Parameter index 0 is the serial
 * number, 1 the status, then CAPABILITIES names and then the same number of licensed codes. The
 * table has no rows until fireContentChanged marks the data loaded.
 */
package unnamed;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The licence certificate as the terminal reports it: serial number (SERIAL_OID), status, and
 * per capability its name and whether it is licensed (1 yes, 0 no, 2 spare). Read when its page
 * is first shown.
 */
public class LicenseCertificate extends TerminalModel implements CertificateModel {
    static final int SERIAL_OID = 720, STATUS_OID = 721, NAME_OID = 722, LICENSED_OID = 725, CAPABILITIES = 3;
    /**
     * Indexed by the licensed code: 0 No, 1 Yes, 2 "-".
     */
    private static final String[] LICENSED = {"No", "Yes", "-"};
    private final SavedState address;
    private final ListSelectionModel selection = new DefaultListSelectionModel();
    private boolean loaded;
    private boolean requested;
    private final AbstractTableModel capabilities = new AbstractTableModel() {
        public int getRowCount() {
            return loaded ? CAPABILITIES : 0;
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Capability" : "Licensed";
        }

        public Object getValueAt(int row, int column) {
            // With CAPABILITIES at 3, row 1 takes its name from index 3 and its licensed code from
            // index 6.
            int licensed = getValue(2 + CAPABILITIES + row);
            // A code outside 0 to 2 is shown as "?" rather than indexing past the array.
            return column == 0 ? getText(2 + row) : licensed >= 0 && licensed < LICENSED.length ? LICENSED[licensed] : "?";
        }
    };

    public LicenseCertificate(SavedState address) {
        super(parameters());
        this.address = address;
    }

    private static BaseParameter[] parameters() {
        // With CAPABILITIES at 3 this is 2 + 6 = 8 parameters.
        BaseParameter[] values = new BaseParameter[2 + 2 * CAPABILITIES];
        values[0] = new Response(Destination.LOCAL, SERIAL_OID, 0);
        values[1] = new Response(Destination.LOCAL, STATUS_OID, 0);
        for (int i = 0; i < CAPABILITIES; i++) {
            // Names use OIDs 722 to 724 and licensed codes 725 to 727, one per capability.
            values[2 + i] = new Response(Destination.LOCAL, NAME_OID + i, 0);
            values[2 + CAPABILITIES + i] = new IntegerVarbind(Destination.LOCAL, LICENSED_OID + i, 0);
        }
        return values;
    }

    void addPanel(BasePanel panel) {
        super.addPanel(panel);
        // The flag limits the terminal read to the first panel added; later panels share its
        // result.
        if (!requested) {
            requested = true;
            read(address);
        }
    }

    public void fireContentChanged() {
        // Set before the table event is fired, so listeners already see the rows.
        loaded = true;
        capabilities.fireTableDataChanged();
        super.fireContentChanged();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getSerialNumber() {
        return getText(0);
    }

    public String getStatus() {
        return getText(1);
    }

    public TableModel getCapabilityModel() {
        return capabilities;
    }

    public ListSelectionModel getSelection() {
        return selection;
    }
}
