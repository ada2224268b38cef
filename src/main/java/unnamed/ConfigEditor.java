/*
 * Declares what a configuration editor must provide: status queries, editability and detail
 * toggles, root and selected data models, row and column selection models, and loading from a
 * file, which may throw IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.swing.ListSelectionModel;

public interface ConfigEditor extends StateListener2 {

    boolean isActive();

    void setEditable(boolean val);

    String getTitle();

    void setDetailsVisible(boolean val);

    boolean isEditingEnabled();

    DataModel getRootModel();

    DataModel getSelectedModel();

    ListSelectionModel getRowSelectionModel();

    ListSelectionModel getColumnSelectionModel();

    String getEditorName();

    void load(File file) throws IOException;
}
