package unnamed;

/**
 * Values of the plug-in in one slot, read from the terminal at the slot while shown: by item a
 * label, the object id and the coded type that names its codes (null: the value is a text). A
 * source with no slot (0), or whose first item has code 0 (none: no plug-in there), has nothing to
 * show and does not count as loaded.
 */
public class ItemSource extends AbstractControlPanel {
    private final String[] labels;
    private final int[] oids;
    private final Class[] codes;
    private final String[] values;
    private int slot;
    private boolean none;

    public ItemSource(ConfigSource source, String[] labels, int[] oids, Class[] codes) {
        super(source, null);
        Checks.checkNotNull(labels, oids, codes);
        this.labels = labels;
        this.oids = oids;
        this.codes = codes;
        values = new String[oids.length];
        onVisibilityChange(false);
    }

    /** Reads the plug-in in slot from now on; slot 0 is none. */
    public void setSlot(int slot) {
        if (slot != this.slot) {
            this.slot = slot;
            onReset();
            resetState();
            fireChanged();
            onRefresh();
        }
    }

    public boolean isLoaded() {
        return slot > 0 && !none && super.isLoaded();
    }

    public int getCount() {
        return labels.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public String getValue(int index) {
        return values[index] == null ? "" : values[index];
    }

    public void appendRequests(Transaction transaction) {
        for (int i = 0; slot > 0 && i < oids.length; i++) {
            transaction.addEntry(codes[i] == null ? new Response(Destination.LOCAL, oids[i], slot)
                    : (BaseParameter) new IntegerVarbind(Destination.LOCAL, oids[i], slot));
        }
    }

    public void handleResponse(Object[] read) {
        boolean was = isLoaded();
        boolean changed = false;
        none = codes[0] != null && ((IntegerVarbind) MessageSender.findById(read, oids[0])).getValue() == 0;
        for (int i = 0; i < oids.length; i++) {
            BaseParameter value = (BaseParameter) MessageSender.findById(read, oids[i]);
            String text = value.getValueText();
            if (codes[i] != null) {
                try {
                    text = CodedEnum.fromCode(codes[i], ((IntegerVarbind) value).getValue()).getLabel();
                } catch (IllegalArgumentException e) {
                    // an unknown code is shown as it is
                }
            }
            changed |= !text.equals(values[i]);
            values[i] = text;
        }
        fireRefreshed();
        if (changed || isLoaded() != was) {
            fireChanged();
        }
    }
}
