/*
 * Pairs a tributary type, held as any Object, with its display label and a ComboStatus, all fixed
 * at construction.
 */
package unnamed;

/**
 * A tributary type as the type combo box shows it.
 */
public class TributaryComboItem {
    private final Object type;
    private final String label;
    private final ComboStatus status;

    public TributaryComboItem(Object type, String label, ComboStatus status) {
        this.type = type;
        this.label = label;
        this.status = status;
    }

    public Object getType() {
        return type;
    }

    public ComboStatus getStatus() {
        return status;
    }

    /**
     * Only the label is returned, so items with the same label read alike.
     */
    public String toString() {
        return label;
    }
}
