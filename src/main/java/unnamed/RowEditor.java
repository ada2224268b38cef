package unnamed;

/**
 * Extends Lifecycle with row refresh and edit control for a table editor.
 */
public interface RowEditor extends Lifecycle {
    void refreshRows();

    void clearEditor();

    void startEditing();

    void stopEditing();

    boolean isEditing();

    void commitEdit();

    boolean isCellEditable(int row, int column);
}
