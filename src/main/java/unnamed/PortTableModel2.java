/*
 * Contract for a Swing-backed port table that exposes its TableModel and ListSelectionModel
 * alongside row-level add, set, delete, select and rename operations, commit and revert of pending
 * changes, and state change listening.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public interface PortTableModel2 extends StateListener  {

    public TableModel getTableModel();

    public boolean isSelected( int rowIndex );

    public TableCell getRow( int rowIndex );

    public void addRow( String label, boolean isBlank, TableCell portCell );

    public void addRowData( Object[] rowData );

    public void setRowData( int rowIndex, Object[] rowData );

    public void clearTable();

    public void refresh();

    public void setValueAt( Object value, int rowIndex, int colIndex );

    /**
     * The two indexes mark the range of rows to delete; whether the end is included is left to
     * each implementation.
     */
    public void deleteRange( int index1, int index2 );

    public void setRowName( int rowIndex, String name );

    /** commit changes */
    public void commit();

    /** revert changes */
    public void revert();

    public Object getValueAt( int rowIndex, int colIndex );

    public ListSelectionModel getSelectionModel();

    public int getRowCount();

    public void selectRow( int rowIndex );

    public void removeRowAt( int rowIndex );
}
