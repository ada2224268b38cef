/*
 * Fills a given AlarmTable with a fixed list of alarm and event definitions when constructed. The
 * table is cleared first, then seven entries are added. Each entry has a dotted identifier, a
 * display name, a sequential index from 0 to 6, a category and a null final argument.
 */
package unnamed;

// event & alarm table

public class EventDefinitions extends AlarmNodeBase
{
        /** the table we're storing alarms in */
        private final AlarmTable table;

        /** create the node with a given title and fill its table
            with our alarms and events */
        public EventDefinitions(String title, AlarmTable table) {
                super(title);

                // The table is checked before populateTable uses it.
                Checks.checkNotNull(table);

                this.table = table;

                populateTable();
        }

        private void populateTable() {
            // Clearing first means that afterwards the table holds only these seven entries,
            // whatever it held before.
            table.clear();

            table.add(new AlarmEntry(
                new AlarmId("7.4.1.9"),
                "Fan",
                0,
                AlarmCategory.EQUIPMENT,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.1.9.1"),
                "Hardware",
                1,
                AlarmCategory.EQUIPMENT,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.1.9.1.1"),
                "Fan failure",
                2,
                AlarmCategory.ALARM,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.2.9.1"),
                "Event system restart",
                3,
                AlarmCategory.EVENT,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.2.9.2"),
                "Unsupported configuration",
                4,
                AlarmCategory.EVENT,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.2.9.3"),
                "Event log activity suspended",
                5,
                AlarmCategory.EVENT,
                null));

            table.add(new AlarmEntry(
                new AlarmId("7.4.2.9.4"),
                "Event log activity resumed",
                6,
                AlarmCategory.EVENT,
                null));
        }
}
