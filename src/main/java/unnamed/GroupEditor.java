package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class controls the rows in a table. This is done
 * through the use of the EventRouter class. Each individual row is
 * controlled separately.
 */

public class GroupEditor extends BaseGroup
{
    /**
     * Maps each RowEntry to the EventRouter that polls its value, so RowEntry keys need consistent
     * equals and hashCode.
     */
    private Map entries = new HashMap();
    private final int DEFAULT_PRIORITY = 1;
    private ConfigSource source;
    private Binding context;

    public GroupEditor(String name, ConfigSource source, Binding context,
            Owner owner)
    {
        super(name, owner);
        this.source = source;
        this.context = context;
    }

    public void updateLevel(int level)
    {
        // The level argument is not read; each router receives the group's current getLevel().
        Iterator eventRouters = entries.values().iterator();
        while (eventRouters.hasNext())
        {
            ((EventRouter)eventRouters.next()).setLevel(getLevel());
        }
    }

    public void updateMode(boolean mode)
    {
        // The mode argument is not read; each router receives the group's current getMode().
        Iterator eventRouters = entries.values().iterator();
        while (eventRouters.hasNext())
        {
            ((EventRouter)eventRouters.next()).setMode(getMode());
        }
    }

    public void startAll()
    {
        Iterator eventRouters = entries.values().iterator();
        while (eventRouters.hasNext())
        {
            ((EventRouter)eventRouters.next()).start();
        }
    }

    public void stopAll()
    {
        Iterator eventRouters = entries.values().iterator();
        while (eventRouters.hasNext())
        {
            ((EventRouter)eventRouters.next()).stop();
        }
    }

    public void refreshEntries()
    {
        // Rows are reloaded first so getEntries() reflects the current table.
        reloadEntries();

        Set groupEntrySet = new HashSet(Arrays.asList(getEntries()));

        Set keys = entries.keySet();

        // Routers whose rows are gone are stopped before they leave the map.
        Iterator goneRows = keys.iterator();
        while (goneRows.hasNext())
        {
            Object row = goneRows.next();
            if (!groupEntrySet.contains(row))
            {
                ((EventRouter)entries.get(row)).stop();
            }
        }

        // keySet is a view, so retainAll removes routers from the map itself. Example: routers for
        // {A, B} with rows {B, C} leaves B, and only C gets a new router below.
        keys.retainAll(groupEntrySet);// drop routers whose rows are gone;
                                      // the remaining keys are the rows
                                      // that already have a router
        groupEntrySet.removeAll(keys);// remove keys from entrySet as those
                                      // routers already previously created
        Iterator entrySetIterator = groupEntrySet.iterator();

        while (entrySetIterator.hasNext())
        {
            final RowEntry row = (RowEntry)entrySetIterator.next();

            // create anonymous lifecycle to update the row's value
            Lifecycle lifecycle = new Lifecycle()
            {
                public void prepareRequest(Transaction command)
                {
                    // destination object for this row
                    Destination destination = Destination.of(row.getTarget().getIndex(),
                            true);
                    command.addEntry(new Response(destination,
                            329, DEFAULT_PRIORITY));
                }

                public void onData(Object[] dataVarbinds)
                {
                    Response telemetryVarbind = (Response)dataVarbinds[0];
                    GroupEditor.this.setRowValue(row, telemetryVarbind.getValue());

                    GroupEditor.this.updateRows();
                    GroupEditor.this.fireDataChanged();
                }

                public void onResponse(Transaction response)
                {
                    Object[] varbinds = response.getEntries();
                    int[] statuses = response.getStatuses();

                    // Only the first status is checked; a failure shows "----" in place of the
                    // value.
                    if (statuses[0] != 0)
                    {
                        GroupEditor.this.setRowValue(row, "----");
                    }
                    else
                    {
                        Response telemetryVarbind = (Response)varbinds[0];
                        GroupEditor.this.setRowValue(row, telemetryVarbind.getValue());
                    }

                    GroupEditor.this.updateRows();
                    GroupEditor.this.fireDataChanged();
                }
            };

            // Each new router takes the current mode and level before it is stored.
            EventRouter eventRouter = new EventRouter(lifecycle, source,
                    context);
            // set initial mode
            eventRouter.setMode(getMode());

            // set initial schedule level
            eventRouter.setLevel(getLevel());
            // add to entry list
            entries.put(row, eventRouter);
        }
        // Runs only after the map matches the new rows.
        super.refreshEntries();
    }
}
