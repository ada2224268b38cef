/*
 * Polls one or more alarm OIDs through an EventRouter and reduces each reply to its highest
 * AlarmCategory, firing a change only when that category differs from the stored state.
 * appendRequests adds one IntegerVarbind per OID, and handleResponse reads the results back in the
 * same order. Start, stop and visibility calls are passed on to the router.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class PollingController extends PollingBase implements Pollable, Lifecycle {

    private AlarmCategory state = AlarmCategory.NONE;
    private final EventRouter engine;
    private final FieldHandler[] oids;

    public PollingController(ConfigSource source, Binding binder, AlarmId oid) {
        this(source, binder, new AlarmId[]{oid});
    }

    public PollingController(ConfigSource source, Binding binder, AlarmId[] alarms) {
        engine = new EventRouter(this, source, binder);
        // The array is checked before its length is tested, so an empty array gets the explicit
        // message below.
        Checks.checkArray(alarms, false);
        if (alarms.length == 0) {
            throw new IllegalArgumentException("There must be atleast one event OID!");
        }
        oids = buildOids(alarms);
    }

    public AlarmCategory getState() {
        return state;
    }

    public void onSelect(int result) {
        // The result is ignored; any selection puts the router back to its default interval.
        engine.setInterval(EventRouter.DEFAULT_INTERVAL);
    }

    public void onInit() {

    }

    public void onVisibilityChange(boolean running) {
        engine.setActive(running);
    }

    public void start() {
        engine.start();
    }

    public void stop() {
        engine.stop();
    }

    public void appendRequests(Transaction result) {
        assert (oids.length > 0);
        for (int i = 0; i < oids.length; i++) {
            FieldHandler oid = oids[i];
            result.addEntry(new IntegerVarbind(engine.getDestination(), 30, oid));
        }
    }

    public void handleResponse(Object[] result) {
        List results = new ArrayList();
        for (int i = 0; i < oids.length; i++) {
            // Reply i must belong to OID i, so the array needs at least oids.length entries.
            IntegerVarbind req = (IntegerVarbind) result[i];
            int value = req.getValue();
            AlarmCategory category;
            try {
                // Unknown codes count as INVALID instead of aborting the whole reply.
                category = AlarmCategory.fromCode(value);
            } catch (Exception e) {
                category = AlarmCategory.INVALID;
            }
            results.add(category);
        }

        AlarmCategory highest = highestState(results);
        // The router is reset after every response, whether or not the state changes.
        engine.reset();

        if (state != highest) {
            state = highest;
            fireChanged();
        }
    }

    public void handleFailure(Transaction result) {

    }

    /**
     * Each dotted OID becomes one byte per part plus a trailing 0, so "1.3.6" yields 1, 3, 6, 0. A
     * part above 127 makes Byte.valueOf throw NumberFormatException.
     */
    private FieldHandler[] buildOids(AlarmId[] entries) {
        List oids = new ArrayList();
        for (int i = 0; i < entries.length; i++) {
            AlarmId oid = entries[i];
            StringTokenizer tok = new StringTokenizer(oid.getOid(), ".");
            List parts = new ArrayList();
            while (tok.hasMoreTokens()) {
                parts.add(Byte.valueOf(tok.nextToken()));
            }
            assert (parts.size() > 0);
            parts.add(new Byte((byte) 0));
            byte[] partsArr = new byte[parts.size()];
            for (int k = 0; k < partsArr.length; k++) {
                partsArr[k] = ((Byte) parts.get(k)).byteValue();
            }
            oids.add(new FieldHandler(partsArr));
        }
        return (FieldHandler[]) oids.toArray(new FieldHandler[oids.size()]);
    }

    /**
     * Sorts the list in place by natural order and takes the last element; the list is never
     * empty, because the constructor demands at least one alarm.
     */
    private AlarmCategory highestState(List categories) {
        Collections.sort(categories);
        return (AlarmCategory) categories.get(categories.size() - 1);
    }
}
