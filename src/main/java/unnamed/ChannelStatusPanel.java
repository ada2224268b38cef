/*
 * Shows a MonitorControl's samples as a read-only table, with a kind column and six value columns,
 * and forwards start, stop and clear commands to that control. The constructor registers the
 * control for value and state events and fills the table once. Each handleChange rebuilds the rows
 * only when the sample count differs from the row count, then commits the model and redraws.
 * Button enablement lives in rowFlags, which updateStatus recomputes from whether the control is
 * running.
 */
package unnamed;

import javax.swing.table.TableModel;

public class ChannelStatusPanel extends BaseTablePanel
                                implements MonitorModel
{
    /**
     * Assigned once by the constructor after a null check; every query and command reaches the
     * monitor through this field.
     */
    private MonitorControl source = null;

        /** this table's data */
    private final PortTableModel2 model =
         TableControllerFactory.create(new CellSource()
          {

            public Object getValueAt(int row, int column)
            {
                // column 0 reads the first sample set, column n reads set n - 1
                int sampleColumn = (column == 0 ? column : column - 1);

                 // The row is used directly as an index into the sample array, so each sample set
                 // must hold at least as many entries as the table has rows.
                 Sample[] samples = source.sampleAt(sampleColumn);

                switch (column)
                {
                case 0:
                    return samples[row].getKind();

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:

                    // Columns 1 to 6 box the long value so the table model receives an Object.
                    return new Long(samples[row].getValue());

                default:
                    return ChannelStatusPanel.this.model.getValueAt(row, column);
                }
            }


            public void setValueAt(Object value, int row, int column) {
                    assert false : "This column isn't edittable!";
            }

            // Every cell is read-only, so the table never routes an edit to setValueAt.
            public boolean isCellEditable(int row, int column)
            {
                    return false;
            }

         });

        /** special (non-tabular) state of the rows */
    private boolean[] rowFlags = new boolean[] {
                                            true,
                                            false,
                                            false
                                        };

        /** flag so that we only initialize our columns once */
    private boolean initialized = false;

    /**
     * The source is checked before anything else uses it, because the listener registrations and
     * initColumns both read it.
     */
    public ChannelStatusPanel(String name, MonitorControl source)
    {
        super(name);

        Checks.checkNotNull(source);

        this.source = source;

        addValueListener(this.source);

        addStateListener(this.source);

        initColumns();
    }

    private void initColumns()
    {
        // handleChange calls this on every event; the flag ensures the seven labelled rows are
        // added only on the first call.
        if (initialized)
            return;

        model.refresh();

        model.addRow("Name", false, null);
        model.addRow("Port 1", false, null);
        model.addRow("Port 2", false, null);
        model.addRow("Port 3", false, null);
        model.addRow("Port 4", false, null);
        model.addRow("Channel 1", false, null);
        model.addRow("Channel 2", false, null);

        // Restoring saved monitor state sets the button flags before the rows are rebuilt from
        // samples.
        applyInitialState();

        rebuildRows();

        initialized = true;

    }

    private void applyInitialState() {
            if (source.restoreState() )
                updateStatus(true, false);
    }


    private void rebuildRows()
    {
        Sample[] samples = source.sampleAt(0);


         // Example: the table holds seven fixed rows and the source returns three samples, so the
         // table is cleared and three rows are added, each with the same value in all six value
         // columns.
         if (samples.length != model.getTableModel().getRowCount()) {
                // the number of samples changed: rebuild the table's rows

                model.clearTable();

              for (int i = 0; i < samples.length; i++)
                model.addRowData(new Object[] {
                                                samples[i].getKind(),
                                                new Long(samples[i].getValue()),
                                                new Long(samples[i].getValue()),
                                                new Long(samples[i].getValue()),
                                                new Long(samples[i].getValue()),
                                                new Long(samples[i].getValue()),
                                                new Long(samples[i].getValue())});


         assert model.getTableModel().getRowCount() > 0;
                        // Row 0 is selected after every rebuild, which needs at least one sample.
                        model.selectRow(0);

         }
    }

    /**
     * After the first call initColumns does nothing, so each event rebuilds the rows if the sample
     * count changed, then commits and redraws.
     */
    public void handleChange(ChangeEvent2 event)
    {
        initColumns();
        rebuildRows();
        model.commit();
        update();
    }

    public TableModel getTableModel()
    {
        return model.getTableModel();
    }

    /**
     * Read-only sources ignore start, stop and clear; otherwise the command is sent and the flags
     * are recomputed.
     */
    public void stopAll() {
        if (!source.isReadOnly() )
                {
                    source.stopCollecting();
                    updateStatus(true, false);
                }
    }

    /**
     * Builds a new array {not running, running, enableLockControl}. With notify false the third
     * flag is always true; with notify true it follows the running state. Example: a stopped
     * monitor after clearAll gives {true, false, false}.
     */
    private void updateStatus(boolean rebuildRows, boolean notify)
    {
            boolean isLocked = source.isRunning();

                boolean enableLockControl = ! notify || isLocked;

                    rowFlags = new boolean[]
                    {
                             !isLocked,
                             isLocked,
                             enableLockControl
                    };
      }


      public void startAll() {
            if (!source.isReadOnly() )
            {
                source.startMonitor();
                updateStatus(false, false);
            }
      }


      public void clearAll()
      {
            if (!source.isReadOnly() )
            {
                source.resetMonitor();
                updateStatus(false, true);
              }
       }


       /**
        * When the source is disconnected the flags are recomputed with notify set. A caller
        * holding an earlier array does not see later changes, because updateStatus replaces the
        * array instead of editing it.
        */
       public boolean[] getButtonStates()
       {

           if ( ! source.isConnected() )
                updateStatus(false, true);

            return rowFlags;
        }

      public boolean hasMonitors()
      {
         return source.isConnected();
      }


      public long getElapsedMillis() {
         return source.getElapsed();
      }

      public boolean isDataIntact() {
         return source.isHealthy();
      }
}
