package unnamed;

/**
 * Fits the capability table's rows to the certificate's cells, e.g. the legend's icons.
 */
public class CapabilitiesTableBinder {

    public void bind(CertificateModel certificate, CapabilitiesTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            int height = table.getRowHeight();
            for (int column = 0; column < table.getColumnCount(); column++) {
                height = Math.max(height, table.prepareRenderer(table.getCellRenderer(row, column), row, column)
                    .getPreferredSize().height);
            }
            table.setRowHeight(row, height);
        }
    }
}
