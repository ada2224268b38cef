/*
 * Read-only view of a slot group: its state, slots, lookup by name, enabled flag and availability.
 */
package unnamed;

public interface SlotHost extends StateListener2, ValueListener {
    public Enclosure getState();

    public PhysicalLocation[] getSlots();

    public PhysicalLocation findSlot(String name);

    public boolean isEnabled();

    public boolean isAvailable();
}
