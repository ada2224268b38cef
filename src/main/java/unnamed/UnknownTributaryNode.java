/*
 * Represents a tributary whose type is not known: it has no channels, reports an unknown slot
 * range that depends on protection, and takes its protection levels from the current protection.
 */
package unnamed;

public class UnknownTributaryNode extends TributaryBase
        implements TributaryInfo {
    public UnknownTributaryNode(String name, ConfigSource config,
                                EventBus events, MibClient mib) {
        super(name, config, events, mib);
    }

    public void setSlot(SlotInfo slot) {
        // Checked only when Java assertions are enabled; the slot must carry the unknown slot
        // range.
        assert slot.getSlotRange() == SlotRange.UNKNOWN_SLOT;
        super.setSlot(slot);
    }

    @Override
    public SlotRange getSlotRange() {
        if (isProtected()) {
            return SlotRange.UNKNOWN_PROTECTED_TRIBUTARY;
        } else {
            return SlotRange.UNKNOWN_TRIBUTARY;
        }
    }

    public int getChannelCount() {
        // With no channels, getChannel and getChannelName have no valid index to serve.
        return 0;
    }

    @Override
    public TributaryChannel getChannel(int index) {
        checkIndex(index);
        assert false;
        return null;
    }

    public String getChannelName(int index) {
        checkIndex(index);
        assert false;
        return "";
    }

    public String getTypeName() {
        return "Unknown Tributary";
    }

    public String getProtectedTypeName() {
        return "Unknown Protected Tributary";
    }

    @Override
    public ProtectionLevel[] getProtectionLevels() {
        return levelsFor(getProtection());
    }
}
