package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 *  ParameterTable provides a named list of parameters
 *  and supports preset selections.
 **/
public class ParameterTable extends BaseEditable implements PresetHolder {

    private final PresetProvider source;
    private final LabelSource valueSource;
    private final List rows = new ArrayList();
    private boolean syncEnabled = true;

    /**
     *  Constructs with the specified presets.
     **/
    public ParameterTable( String name, PresetProvider source, LabelSource valueSource ) {
        super( name );
        Checks.checkNotNull( source );
        this.source = source;
        // valueSource is not checked here, unlike source.
        this.valueSource = valueSource;
        // source must also implement ValueListener, or this cast throws ClassCastException.
        addValueListener( ( ValueListener ) this.source );
        addValueListener( this.valueSource );
        // Only valueSource is bound; its events drive label sync in handleChange.
        addStateListener( this.valueSource );
    }

    /**
     *  Answers all of the options for the parameter table.
     **/
    public Preset[] getOptions() {
        return source.getPresets();
    }

    /**
     *  Removes all rows from the table.
     **/
    public void clearRows() {
        rows.clear();
    }

    /**
     *  Adds a new row with the specified parameters.
     *  The label for the row will be "---".
     *
     * @param ioType the IO Type code
     * @param value the value
     */
    public void addRow( AlarmIoType ioType, Value value ) {
        Checks.checkNotNull( ioType, value );
        final ParameterRow row = new ParameterRow();
        row.setIoType( ioType );
        row.setValue( value );
        // The label stays "---" until syncFromSource supplies one.
        row.setLabel( "---" );
        rows.add( row );
    }

    /**
     *  Answers the IOType of the specified row.
     * @param rowIndex
     */
    public AlarmIoType getIoType( final int rowIndex ) {
        return getRowAt( rowIndex ).getIoType();
    }

    /**
     *  In the specified row set the specified IOType.
     * @param rowIndex
     * @param ioType the IO Type
     */
    public void setIoType( final int rowIndex, final AlarmIoType ioType ) {
        Checks.checkNotNull( ioType );
        final ParameterRow row = getRowAt( rowIndex );
        if ( ! ioType.equals( row.getIoType() ) ) {
            // An IO type edit turns label sync off and resets every label to "---". Sync comes
            // back only on activate or deactivate.
            setSyncEnabled( false );
            row.setIoType( ioType );
            fireChange( true );
        }
    }

    /**
     *  Answers the parameter value of the specified row.
     * @param rowIndex
     */
    public Value getValue( final int rowIndex ) {
        return getRowAt( rowIndex ).getValue();
    }

    /**
     *  In the specified row stores the value
     *
     * @param rowIndex
     * @param value the value
     */
    public void setValue( final int rowIndex, final Value value ) {
        Checks.checkNotNull( value );
        final ParameterRow row = getRowAt( rowIndex );
        // Row values are never null, because addRow requires one.
        if ( ! row.getValue().equals( value )) {
            row.setValue( value );
            fireChange( true );
        }
    }

    /**
     *  Answers the label for the specified row.
     * @param rowIndex
     */
    public String getLabel( final int rowIndex ) {
        return getRowAt( rowIndex ).getLabel();
    }

    /**
     *  Applies the specified preset to all rows.
     **/
    public void applyPreset( Preset preset ) {
        Checks.checkNotNull( preset );

        // findPreset compares only IO codes. A preset whose codes already match is therefore not
        // applied, even if the row values differ.
        if ( ! preset.equals( findPreset() ) ) {
            // Suspended while every row's value is replaced.
            setSuspended( true );
            for ( int index = 0; index < getRowCount(); index ++ ) {
                // The preset must supply a value for every index below getRowCount.
                setValue( index, preset.getValueAt( index ) );
            }
            setSuspended( false );
        }
    }

    /**
     *  Finds and returns a preset that matches
     *  the current row selections or null.
     **/
    public Preset findPreset() {
        final Preset[] presets = getOptions();
        // Returns the first preset whose IO code matches every row. With zero rows the first
        // preset matches, and with no presets the result is null.
        for ( int i = 0; i < presets.length; ++ i ) {
            boolean match = true;
            for ( int row = 0; row < getRowCount(); row ++ ) {
                Byte label = getRowAt( row ).getIoType().getCode();
                // Byte.equals matches only a Byte with the same value.
                if ( !label.equals( presets[ i ].getIoCode( row ) ) ) {
                    match = false;
                }
            }
            if ( match ) {
                return presets[ i ];
            }
        }
        return null;
    }

    /**
     *  Gets number of present rows.
     **/
    public int getRowCount() {
        return rows.size();
    }

    /**
     *  Finds a preset that best matches the current row selections
     *  and returns it. If the flag, uiUpdate, is true, the preset
     *  is applied to the table.
     *
     * @param uiUpdate if true then the preset is applied
     * @return the preset selected
     */
    public Preset findClosestPreset( boolean uiUpdate ) {
        final Preset[] presets = getOptions();
        int index = 0;
        final int[] mismatches = new int[ presets.length ];
        for ( int i = 0; i < presets.length; ++ i ) {
            boolean match = true;
            int mismatch = 0;
            for ( int row = 0; row < getRowCount(); row ++ ) {
                Byte ioRecord = getRowAt( row ).getIoType().getCode();
                if ( !ioRecord.equals( presets[ i ].getIoCode( row ) ) ) {
                    match = false;
                    mismatch ++;
                }
            }
            // An exact match returns at once and is not applied, even when uiUpdate is true.
            if ( match ) {
                return presets[ i ];
            }
            mismatches[ i ] = mismatch;
        }
        // Throws ArrayIndexOutOfBoundsException when there are no presets. Ties keep the lowest
        // index: mismatches {2, 1, 1} select index 1.
        int minimum = mismatches[ 0 ];
        for ( int i = 0; i < mismatches.length; i ++ ) {
            if ( mismatches[ i ] < minimum ) {
                minimum = mismatches[ i ];
                index = i;
            }
        }
        if ( uiUpdate ) {
            // applyPreset may still skip if findPreset reports a match.
            applyPreset( presets[ index ] );
        }
        return presets[ index ];
    }

    /** {@inheritDoc} */
    public void handleChange( final ChangeEvent2 evt ) {
        if ( evt.getSource() == valueSource ) {
            syncFromSource();
        }
        super.handleChange( evt );
    }

    /** {@inheritDoc} */
    public void onOpen() {
        // Activation and deactivation both re-enable sync. Labels are refreshed only on the next
        // valueSource event.
        setSyncEnabled( true );
        super.onOpen();
    }

    /** {@inheritDoc} */
    public void onClose() {
        setSyncEnabled( true );
        super.onClose();
    }

    /**
     *  Fetches labels from source and updates table rows label.
     *  This method expects rowCount to remain the same in both tables.
     **/
    private void syncFromSource() {

        if ( isSyncEnabled() ) {
            boolean labelChanged = false;
            // Row counts must match, but this is checked only with assertions on.
            assert getRowCount() == valueSource.size() : getRowCount() + " vs " + valueSource.size();
            for ( int index = 0; index < getRowCount(); index ++ ) {
                String label = valueSource.getLabelAt( index );
                if ( ! getRowAt( index ).getLabel().equals( label ) ) {
                    getRowAt( index ).setLabel( label );
                    labelChanged = true;
                }
            }
            // Listeners are notified only when some label actually changed.
            if ( labelChanged ) {
                notifyChanged();
            }
        }
    }

    /** Answers enabled flag. */
    private boolean isSyncEnabled() {
        return syncEnabled;
    }

    /**
     *  Enables or disables sync option.
     *  If false, the row labels are reset to "---".
     * @param isEnabled
     */
    private void setSyncEnabled( boolean isEnabled ) {
        // Disabling resets labels to "---"; enabling does not restore them.
        if ( ! isEnabled ) {
            int rowCount = getRowCount();
            for ( int i = 0; i < rowCount; i ++ ) {
                getRowAt( i ).setLabel( "---" );
            }
        }
        syncEnabled = isEnabled;
    }

    private ParameterRow getRowAt( int rowIndex ) {
        // An index out of range throws IndexOutOfBoundsException from the list.
        return ( ParameterRow ) rows.get( rowIndex );
    }
}
