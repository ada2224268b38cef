package unnamed;

/**
 * A table model with row refresh and edit control.
 */
public interface RowEditor extends TableRowSource {
    void refreshRows();

    void clearEditor();

    void startEditing();

    void stopEditing();

    boolean isEditing();

    void commitEdit();

    boolean isCellEditable(int row, int column);
}
