/*
 * Manages a unit's role (none, primary or secondary) together with its protection level, and
 * reports both to snapshots, message receivers and change listeners. setValue is the only method
 * that stores a new role: it rejects a role while the monitor is disabled, stores it, aligns the
 * protection level through syncProtection, then fires a global change and sends the description to
 * every receiver. apply changes only the protection level and fires a non-global change without
 * notifying receivers.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProtectionUnit extends BaseEditable implements
        RingController,
        MessageHandler,
        ValueProvider,
        DataSource
{
    private final ConfigSource settings;
    private Modifiable protection;
    private Listenable listenable;
    private final SlotHost monitor;

    /**
     * Starts as NONE, so a new unit has no role and getProtection reports NONE.
     */
    private UnitRole role = UnitRole.NONE;

        /** state change listeners */
    private final Set listeners = new HashSet();

    public ProtectionUnit(String title, ConfigSource settings,
                            Modifiable protection,
                            Listenable listenable,
                            SlotHost monitor) {
        super(title);

        Checks.checkNotNull(settings, protection, listenable, monitor);

        this.settings = settings;
        this.protection = protection;
        this.listenable = listenable;
        this.monitor = monitor;

        registerProtection(this.protection);

        registerListenable(this.listenable);

        registerMonitor(this.monitor);

        watchListenable(this.listenable);

        // handle retrieval of our initial settings
        this.settings.setValue(new ResultListener() {
            public void onResult(SavedState settings) {
                    updateView();
                    notifyListeners();
                }
            });
    }

        /** handle configuration setting changes */
    public void onEvent(ChangeEvent2 event)
    {
            // Only events whose source is the listenable object refresh the view; all other events
            // are ignored.
            if (event.getSource() == listenable )
                updateView();
    }

    /* write our state to the snapshot */
    public void saveState(StateSnapshot snapshot)
    {
            snapshot.writeReady(isReady());

            snapshot.writeHasRole(hasRole());

            // The role-specific fields are written only when a role is set, because isBusy asserts
            // a primary or secondary role.
            if (hasRole()) {
                snapshot.writeProtection(getProtection());
                snapshot.writeBusy(isBusy());
                snapshot.writeSourceValue(settings.getValue());
                snapshot.writeSettings(getSettings());
            }
   }

    // switch between the primary and the secondary role
    public void setAllEnabled(boolean primary)
    {
            // true selects PRIMARY and false selects SECONDARY; this method cannot clear the role,
            // which is what reset does.
            setValue(primary ? UnitRole.PRIMARY : UnitRole.SECONDARY);
    }


    public void reset()
    {
        // The level is set to NONE before the role, so syncProtection inside setValue has nothing
        // left to change. If the role was already NONE, setValue returns early and the level still
        // ends at NONE.
        protection.setLevel(ProtectionLevel.NONE);
        setValue(UnitRole.NONE);
    }

    public void apply(ProtectionLevel type)
    {
        // Only PROTECTED and RESTORED are accepted here; NONE is reached only by losing the role.
        Checks.checkArgument((type == ProtectionLevel.PROTECTED || type == ProtectionLevel.RESTORED), "Invalid Protection Type");

        assert hasRole();

        // Example: a current level of PROTECTED with type RESTORED gives wasChanged true and one
        // non-global change; applying RESTORED again fires nothing.
        boolean wasChanged = ( protection.getLevel() != type);

        protection.setLevel(type);

        // fire an event if our state changed
        update(wasChanged,
                // notify = no
                false,
                // global notification = no
                false);
    }

    public SavedState getSettings()
    {
        // The primary role selects the primary settings and the secondary role the secondary ones;
        // with no role, isBusy's assertion applies.
        return isBusy() ? listenable.getPrimarySettings()
        				: listenable.getSecondarySettings();
    }

    public boolean isActive() {
        return hasRole();
    }


    public void handleMessage(StringReceiver target)
    {
        if (target == null)
            return;

        // The receiver is kept in a HashSet for later notifications, so adding it again does not
        // add a duplicate, and it is also sent the current description at once.
        listeners.add(target);

        target.receive(describe());
    }


    public boolean isReady()
    {
        return monitor.isEnabled();
    }


    public UnitRole getValue()
    {
        return role;
    }

    public void setValue(UnitRole value)
    {
        boolean wasChanged = ( role != value );

        // Setting the current role again does nothing: no check, no sync and no event.
        if (! wasChanged) // no change....
            return;

        // The check runs before the role is stored, so a rejected value leaves both role and
        // protection unchanged.
        checkRole(value);

        this.role = value;

        syncProtection();

        update(wasChanged,
                // notify = yes, as this was a change in roles
                true,
                // global notification = yes
                true);
    }

    private void checkRole(UnitRole value) {
       // Example: with the monitor disabled, PRIMARY throws IllegalStateException, while NONE is
       // always allowed.
       if ( ! monitor.isEnabled() && value != UnitRole.NONE ) {
              throw new IllegalStateException();
      }
    }


    public void deactivate()
    {
        super.deactivate();
        // After the base deactivation, the protection level is realigned with the current role.
        syncProtection();
    }


    private void syncProtection() {
        // Keeps the rule that getProtection depends on: having a role implies a level other than
        // NONE, and having no role implies NONE.
        if ( hasRole() && protection.getLevel() == ProtectionLevel.NONE ) {
            // we have a role but no protection: protect by default
            protection.setLevel(ProtectionLevel.PROTECTED);
         } else if ( ! hasRole() && protection.getLevel() != ProtectionLevel.NONE ) {
            // we have no role but still a protection: change to NONE.
            protection.setLevel(ProtectionLevel.NONE);
        }
    }


    private String describe()
    {
        StringBuffer description = new StringBuffer();

        // Example: a settings value named X gives "X Primary Unit" for the primary role and just
        // "X" with no role.
        description.append(settings.getValue().getName());

        if (hasRole())
            description.append(isBusy() ? " Primary Unit" : " Secondary Unit");

        return description.toString();
    }

    private boolean hasRole()
    {
        return role != UnitRole.NONE;
    }

    public boolean isBusy()
    {
        assert role == UnitRole.PRIMARY || role == UnitRole.SECONDARY;

        return role == UnitRole.PRIMARY;
    }

    public ProtectionLevel getProtection()
    {
        if (hasRole())
        {
            return protection.getLevel();
        }
        else {
            assert protection.getLevel() == ProtectionLevel.NONE;
            return ProtectionLevel.NONE;
        }
    }

    public boolean isSupervised()
    {
            return isReady();
    }

    public String getPrimaryLabel() {
        return "Primary Unit";
    }

    public String getSecondaryLabel() {
        return "Secondary Unit";
    }

    public SlotRange getAccessLevel()  {
        return SlotRange.ALL;
    }

    public SlotRange getVisibility() {
        return SlotRange.ALL;
    }


    private void notifyListeners()
    {
        String msg = describe();

                for (Iterator iter = listeners.iterator(); iter.hasNext(); )
                    ((StringReceiver)iter.next()).receive(msg);
    }

    /**
     * A change event fires whenever update is true; receivers are notified only when notify is
     * also true.
     */
    private void update(boolean update, boolean notify, boolean global) {
         if (update) {
            fireChange(global);
         }
          if ( update && notify ) {
            notifyListeners();
    }
      }

}
