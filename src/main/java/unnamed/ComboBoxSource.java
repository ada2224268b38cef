/*
 * Joins selection, label, enabled and listener roles with a Swing combo model.
 */
package unnamed;

import javax.swing.ComboBoxModel;

public interface ComboBoxSource extends SelectionSource, LabeledSource,
        EnabledSource, StateListener {
    ComboBoxModel getModel();
}
