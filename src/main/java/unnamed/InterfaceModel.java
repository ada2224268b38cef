package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The IP interfaces of the terminal, rows 1 to COUNT of its interface table: name (NAME_OID),
 * address and subnet mask (dotted text), OSPF (TruthValue), RIP mode and XP4 MTU (TruthValue).
 * Interface row 1 is the primary one. Edits are stored for File > Commit All.
 */
public class InterfaceModel extends TerminalRows {
    public static final int COUNT = 3;
    static final int NAME_OID = 1101, ADDRESS_OID = 1102, MASK_OID = 1103, OSPF_OID = 1104, RIP_OID = 1105,
            XP4_MTU_OID = 1106;
    private final InterfaceItem[] items = new InterfaceItem[COUNT];
    private final SavedState[] addresses = new SavedState[COUNT];
    private final SavedState[] masks = new SavedState[COUNT];
    private final boolean[] ospf = new boolean[COUNT];
    private final RipMode[] ripModes = new RipMode[COUNT];
    private final ToggleState[] xp4Mtus = new ToggleState[COUNT];
    private final List<ChangeListener2> changeListeners = new ArrayList<ChangeListener2>();
    private boolean xp4Enabled = true;

    public InterfaceModel(ConfigSource source) {
        super("IP Addressing", source);
        clear();
        initRows();
    }

    public static RipMode[] ripModes() {
        return new RipMode[] {RipMode.NONE, RipMode.V1, RipMode.V2};
    }

    protected BaseParameter[][] buildRows() {
        BaseParameter[][] rows = new BaseParameter[COUNT][];
        for (int i = 0; i < COUNT; i++) {
            rows[i] = new BaseParameter[] {text(NAME_OID, i, items[i] == null ? "" : items[i].toString()),
                text(ADDRESS_OID, i, addresses[i].toString()), text(MASK_OID, i, masks[i].toString()),
                number(OSPF_OID, i, BinaryCodec.fromTruthValue(ospf[i])), number(RIP_OID, i, ripModes[i].getCode()),
                number(XP4_MTU_OID, i, xp4Mtus[i].getCode())};
        }
        return rows;
    }

    private static BaseParameter number(int oid, int index, int value) {
        IntegerVarbind number = new IntegerVarbind(Destination.LOCAL, oid, index + 1);
        number.setValue(value);
        return number;
    }

    protected void readRow(Object[] entries) {
        int i = ((BaseParameter) entries[0]).getInstance().intValue() - 1;
        if (i < 0 || i >= COUNT) {
            return;
        }
        items[i] = new InterfaceItem(((BaseParameter) entries[0]).getValueText(), i + 1);
        addresses[i] = new SavedState(((BaseParameter) entries[1]).getValueText());
        masks[i] = new SavedState(((BaseParameter) entries[2]).getValueText());
        ospf[i] = ((IntegerVarbind) entries[3]).getValue() == 1;
        ripModes[i] = (RipMode) CodedEnum.fromCode(RipMode.class, ((IntegerVarbind) entries[4]).getValue());
        xp4Mtus[i] = ((IntegerVarbind) entries[5]).getValue() == 1 ? ToggleState.ON : ToggleState.OFF;
        changed();
    }

    protected void clear() {
        for (int i = 0; i < COUNT; i++) {
            items[i] = null;
            addresses[i] = SavedState.UNSPECIFIED;
            masks[i] = SavedState.UNSPECIFIED;
            ospf[i] = false;
            ripModes[i] = RipMode.NONE;
            xp4Mtus[i] = ToggleState.OFF;
        }
    }

    /** The interfaces read, in row order. */
    public InterfaceItem[] getItems() {
        List<InterfaceItem> read = new ArrayList<InterfaceItem>();
        for (int i = 0; i < COUNT; i++) {
            if (items[i] != null) {
                read.add(items[i]);
            }
        }
        return read.toArray(new InterfaceItem[read.size()]);
    }

    /** The interface of the key, or null before it is read. */
    public InterfaceItem itemFor(InterfaceKeys key) {
        return items[key.getRow() - 1];
    }

    public SavedState getIpAddress(InterfaceItem item) {
        return addresses[item.getRow() - 1];
    }

    public void setIpAddress(InterfaceItem item, UnitDescriptor address) {
        addresses[item.getRow() - 1] = new SavedState(address.toString());
        edited();
    }

    public SavedState getSubnetAddress(InterfaceItem item) {
        return masks[item.getRow() - 1];
    }

    public void setSubnetAddress(InterfaceItem item, UnitDescriptor mask) {
        masks[item.getRow() - 1] = new SavedState(mask.toString());
        edited();
    }

    public boolean isOspfEnabled(InterfaceItem item) {
        return ospf[item.getRow() - 1];
    }

    public void setOspfEnabled(InterfaceItem item, boolean enabled) {
        ospf[item.getRow() - 1] = enabled;
        edited();
    }

    public RipMode getRipMode(InterfaceItem item) {
        return ripModes[item.getRow() - 1];
    }

    public void setRipMode(InterfaceItem item, RipMode mode) {
        ripModes[item.getRow() - 1] = mode;
        edited();
    }

    /** The RIP mode of the primary interface. */
    public RipMode getRipMode() {
        return ripModes[InterfaceKeys.PRIMARY.getRow() - 1];
    }

    public void setRipMode(RipMode mode) {
        if (itemFor(InterfaceKeys.PRIMARY) != null) {
            setRipMode(itemFor(InterfaceKeys.PRIMARY), mode);
        }
    }

    public ToggleState getXp4Mtu(InterfaceItem item) {
        return xp4Mtus[item.getRow() - 1];
    }

    /** The XP4 MTU can be turned on only while XP4 is enabled. */
    public void setXp4Mtu(InterfaceItem item, ToggleState mtu) {
        xp4Mtus[item.getRow() - 1] = xp4Enabled ? mtu : ToggleState.OFF;
        edited();
    }

    /** Every interface has the XP4 MTU setting. */
    public boolean supportsXp4() {
        return true;
    }

    /** Whether the XP4 MTU may be turned on (at first it may). */
    public void setXp4Enabled(boolean enabled) {
        xp4Enabled = enabled;
    }

    /** True once the interfaces were read from the terminal. */
    public boolean isReachable() {
        return isLoaded();
    }

    /** True when the primary interface has an address. */
    public boolean isConfigured() {
        InterfaceItem primary = itemFor(InterfaceKeys.PRIMARY);
        return primary != null && !getIpAddress(primary).equals(SavedState.UNSPECIFIED);
    }

    /** True when the primary interface has a valid address and mask to link on. */
    public boolean isLinked() {
        InterfaceItem primary = itemFor(InterfaceKeys.PRIMARY);
        return isConfigured() && getIpAddress(primary).isValid() && getSubnetAddress(primary).isValidMaskFor(SavedState.UNSPECIFIED);
    }

    /** True when every interface read has a valid address and mask. */
    public boolean isValid() {
        InterfaceItem[] read = getItems();
        for (int i = 0; i < read.length; i++) {
            if (!getIpAddress(read[i]).isValid() || !getSubnetAddress(read[i]).isValidMaskFor(SavedState.UNSPECIFIED)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void addChangeListener(ChangeListener2 listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(ChangeListener2 listener) {
        changeListeners.remove(listener);
    }

    private void edited() {
        store();
        changed();
    }

    private void changed() {
        ChangeListener2[] targets;
        synchronized (this) {
            targets = changeListeners.toArray(new ChangeListener2[changeListeners.size()]);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].changed(new ChangeEvent2(this));
        }
    }
}
