package unnamed;

/**
 * The chassis slots, as the slot table fills them.
 */
public interface MutableSlotHost {

    public void setState(Enclosure state);

    public void setSlots(PhysicalLocation[] slots);

    public void setEnabled(boolean enabled);
}
