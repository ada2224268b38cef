/*
 * Gathers name and value records delivered by a SyncEngine into ConfigEntry objects and publishes
 * them as an array. The engine is built in the constructor with this collector as its callback
 * target, and start, stop, setLevel and setActive only forward to it. writeTo asks for a name and
 * a value per record, handleRecord turns each reply pair into an entry, and finishBuild copies the
 * list into an array, stores it through setEntries, then calls finish and notifyListeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MessageCollector extends BaseCollector implements Updatable {

    // The list of ConfigEntry records.
    private ConfigEntry[] entries;
    private final List entryList = new ArrayList();
    private SyncEngine stateMachine = null;

    /**
     * Constructs with provided name.
     **/
    public MessageCollector( String name, ConfigSource configSource, Binding binding ) {
        super( name );

        stateMachine = new SyncEngine( this, configSource, binding );
    }

    public void setLevel( int level ) {
        stateMachine.setLevel( level );
    }

    public void onReset() {}

    /**
     *  Passes the flag on to the state machine.
     **/
    public void setActive( boolean toggle ) {
        stateMachine.setEnabled( toggle );
    }

    /**
     * Starts the state machine.
     **/
    public void start() {
        stateMachine.start();
    }

     /**
     * Stops the state machine.
     **/
    public void stop() {
        stateMachine.stop();
    }

    /**
     * Adds the name and value requests to the transaction.
     **/
    public void writeTo( Transaction transaction ) {
        transaction.addEntry( new Response( stateMachine.getSnapshot(), 80, 0 ) );
        transaction.addEntry( new IntegerVarbind( stateMachine.getSnapshot(), 84, 0 ) );
    }

    /**
     * Collects data items into entries.
     **/
    public void handleRecord( Object[] data ) {
        BaseParameter param = ( BaseParameter ) data[ 0 ];
        int recordIndex = param.getSequence().getIndex();
        // Index 1 marks the first record of a pass, so the list left from the previous pass is
        // dropped here; records with any other index are appended.
        if ( recordIndex == 1 ) {
            entryList.clear();
        }

        ConfigEntry entry = new ConfigEntry();
        Response name = ( Response ) data[ 0 ];
        String nameValue = name.getText();
        try {
            entry.setName( nameValue );
        } catch ( IllegalArgumentException error ) {
            // A name the entry rejects is retried as its first 32 characters.
            nameValue = nameValue.substring( 0, 32 );
            entry.setName( nameValue );
        }

        IntegerVarbind value = ( IntegerVarbind ) data[ 1 ];
        try {
            entry.setValue( Value.of( value.getValue() ) );
        } catch ( Exception error ) {
        }
        // The entry is added even when its value could not be set.
        entryList.add( entry );
    }

    /**
     * Publishes the collected entries.
     **/
    public void finishBuild() {
        entries = new ConfigEntry[ entryList.size() ];
        for ( int index = 0; index < entryList.size(); index ++ ) {
            ConfigEntry entry = ( ConfigEntry ) entryList.get( index );
            entries[ index ] = entry;
        }
        setEntries( entries );
        finish();
        notifyListeners();
    }
}
