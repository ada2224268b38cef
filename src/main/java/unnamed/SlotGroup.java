/*
 * Holds a named group's enclosure state, its slot locations and an enabled flag. Slots are
 * replaced as a whole through setSlots, which keeps them free of duplicates and sorted, and
 * findSlot looks them up by name. Only state changes are announced through notifyChanged; slot and
 * flag changes are not.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotGroup extends NamedItem implements SlotHost, MutableSlotHost {
    private Enclosure state;
    private PhysicalLocation[] slots;
    private boolean enabled;

    public SlotGroup(String name) {
        super(name);
        // A new group starts in the DEFAULT state, with no slots and disabled, so isAvailable is
        // already true.
        state = Enclosure.DEFAULT;
        slots = new PhysicalLocation[0];
        enabled = false;
    }

    public Enclosure getState() {
        return state;
    }

    public PhysicalLocation[] getSlots() {
        return slots;
    }

    public PhysicalLocation findSlot(String name) {
        Checks.checkNotNull(name);
        // Linear scan: the first slot whose name matches wins, and null means no slot matched.
        for (int i = 0; i < slots.length; i++) {
            PhysicalLocation slot = slots[i];
            if (slot.matchesName(name)) {
                return slot;
            }
        }

        return null;
    }

    public void setState(Enclosure state) {
        Checks.checkNotNull(state);
        // Listeners are notified only when the state really changes; setting the same value again
        // is silent.
        if (this.state != state) {
            this.state = state;
            notifyChanged(false);
        }
    }

    public void setSlots(PhysicalLocation[] slots) {
        Checks.checkArray(slots, false);
        List<PhysicalLocation> list = new ArrayList<PhysicalLocation>();
        for (int i = 0; i < slots.length; i++) {
            PhysicalLocation slot = slots[i];
            // Duplicates are found by equality, so [a, b, a] throws on the second a and leaves the
            // current slots untouched.
            if (list.contains(slot)) {
                throw new IllegalArgumentException("Slot " + slot + " is already present!");
            }

            list.add(slot);
        }

        // Sorting uses the slots' natural order, so [c, a] is stored as [a, c] whatever order the
        // caller used.
        Collections.sort(list);
        this.slots = list.toArray(new PhysicalLocation[list.size()]);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        // Both DEFAULT and AVAILABLE count as available; any other state does not.
        return state == Enclosure.DEFAULT || state == Enclosure.AVAILABLE;
    }
}
