package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The terminal's active licence certificate: its serial number, status and licensed capabilities.
 */
public interface CertificateModel {
    boolean isLoaded();

    String getSerialNumber();

    String getStatus();

    TableModel getCapabilityModel();

    ListSelectionModel getSelection();
}
