package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Syncer for a table of rows and the states of their physical locations.
 * 
 */
public class TableSyncer extends BaseSyncer implements Updatable {


	/**
	 * The engine calls back into this object through appendRequests, handleResult and sync.
	 */
	private final SyncEngine engine;
	private final TrackDescriptorFactory fetcher;
	
	// This field is used to store the rows we're currently querying -- this is
	// set when we're constructing the request, and keeps references to previously
	// queried rows
	private final List rows = new ArrayList();
	
	
	// This keeps track of which rows are currently in which states
	private final Map states = new HashMap();
	
	
	private int pending = 0;
	
	
	/**
	 * Build syncer instance using bare minimum required objects - the table 
	 * descriptors defining the high level layout represented by this table
	 */
	public TableSyncer( String id, SlotHost slotHost, ConfigSource config, Binding binding, LocationProvider table ) {
		
		// Pass up default values, store own reference
		super( id, slotHost );
		Checks.checkNotNull( table );
		this.engine = new SyncEngine( this, config, binding );
		this.fetcher = new TrackDescriptorFactory( table );
	}

	
	
	/**
	 * Called to allow the table implementation to project required status queries.
	 */
	public void poll( int totalSlots ) {

		// Forward poll task to engine
		engine.poll();
	}


	/**
	 * Enables or disables the sync engine
	 */
	public void setEnabled( boolean enabled ) {

		// Just tell engine our state
		engine.setActive( enabled );
	}

	
	/**
	 * Starts the sync engine
	 */
	public void start() {
		engine.start();
	}
	
	
	/**
	 * Stops the sync engine
	 */
	public void stop() {
		engine.stop();
	}
	
	
	/**
	 * Used to construct query for table status
	 */
	public void appendRequests( Transaction trans ) {

		// First reload rows
		reloadRows();
		
		// Append status query entries
		trans.addEntry( 
				new IntegerVarbind( engine.getDestination(), 304, 0 ) );
		trans.addEntry( 
				new IntegerVarbind( engine.getDestination(), 305, 0 ) );
		trans.addEntry( 
				new IntegerVarbind( engine.getDestination(), 588, 0 ) );
	}

	
	// Private implementation - used to fill the set of rows that
	// will be queried in this appendRequests call based on the table's 
	// current row set
	private void reloadRows() {

		// Reload list of our current rows
		rows.clear();
		// The current rows replace the previous ones. States are then rebuilt so that each row's
		// location starts INITIAL until a result arrives. Rows sharing a location share one map
		// entry.
		rows.addAll( Arrays.asList( fetcher.descriptorsFor( getModel() ) ) );
		
		// Reset the row states
		states.clear();
		for ( int index = 0; index < rows.size(); index++ ) {
			
			// Start every row location in the initial state
			RowEntry row = (RowEntry) rows.get( index );
			states.put( row.getLocation(), RowState.INITIAL );
		}
	}
	
	
	/**
	 * Called with the values of one status result row
	 */
	public void handleResponse( Object[] params ) {

		// The result parameters arrive in the order queried: params[0] carries both the instance
		// key and the mode value, params[1] the status, and params[2] the operating state.
		int instance = indexOf( (BaseParameter)params[0] );
		PlugInStatus status = parseState( (IntegerVarbind)params[1] );
		// Status is parsed first because a MISSING status forces the mode to SINGLE.
		ProtectionMode mode = parseMode( (IntegerVarbind)params[0], status );
		OperState kind = parseKind( (IntegerVarbind)params[2] );

		// Look up physical location of the item -- skip row if none found
		PhysicalLocation location = null;
		// When no location is found the result is dropped completely, so no state is stored and no
		// protected rows are added.
		try {
 			location = fetcher.buildDescriptor( this.getModel(), instance );
		} catch (Exception e) {
		    return;
        }

		
		// Store result into table for later retrieval
		storeState( status, kind, mode, location );
		
		// Load extra rows for protected slots
		applyIfNeeded( mode, instance );
	}


	// Private implementation - used to build up additional request to extend
	// rows based on parsed status values
	private void applyIfNeeded( 
			ProtectionMode mode, int instance ) {

		// First check if mode requires special handling...
		if ( mode != ProtectionMode.SINGLE ) {
			
			// Not in the single mode -- add all rows in this protection model
			loadRows( mode, instance );			
		}
	}


	// Private implementation - used to push current item and issues into
	// table data structure
	private void storeState( 
			PlugInStatus status, OperState kind, ProtectionMode mode, PhysicalLocation location ) {

		// Protected units with a matching status take their state from the kind,
		// all others from the status
		RowState state;
		// Only a protected unit whose status is OK takes its state from the operating state. Every
		// other unit takes it from the plug-in status.
		if ( mode.isProtected() && matches( status, kind ) )
			state = RowState.fromOperState( kind );
		else
			state = RowState.fromStatus( status );
		
		// Store reported value in our reference table
		states.put( location, state );
	}

	
	/**
	 * Implementation quick little helper - checks if the status is OK; the kind
	 * is not used
	 */
	private boolean matches( PlugInStatus status, OperState kind ) {

		// The kind argument is accepted but never read.
		return status == PlugInStatus.OK;
	}

	
	/**
	 * A failed poll leaves the states as they were.
	 */
	public void handleFailure( Transaction trans ) {
	}


	// Private implementation - reads the instance index of the parameter
	private int indexOf( BaseParameter varbind ) {
		
		return varbind.getInstance().intValue();
	}
	
	
	// Implementation - returns the item status from the current varbind
	private PlugInStatus parseState( IntegerVarbind varbind ) {
		
		PlugInStatus state = null;
		try {
			state = PlugInStatus.fromCode( varbind.getValue() );
		} catch ( Exception e ) {
			// An unrecognised status code falls back to CHECKING.
			state = PlugInStatus.CHECKING;
		}
		assert state != null;

		return state;
	}
	
	// Implementation - returns the parsed protection mode object
	private ProtectionMode parseMode( IntegerVarbind mode, PlugInStatus status ) {

		ProtectionMode protection = null;		
		try {
			protection = ProtectionMode.fromCode( mode.getValue() );
		} catch ( Exception e ) {
			// An unrecognised mode code falls back to SINGLE, which adds no extra rows.
			protection = ProtectionMode.SINGLE;
		}
		
		// Missing units are always treated as single
		if ( status == PlugInStatus.MISSING )
 			protection = ProtectionMode.SINGLE;
		return protection;
	}


	// Implementation - returns the parsed operating state object
	private OperState parseKind( IntegerVarbind kind ) {

		OperState kindObject = null;
		try {
			kindObject = OperState.fromCode( kind.getValue() );
		} catch ( Exception e ) {
			// An unrecognised operating state code falls back to DEFAULT.
			kindObject = OperState.DEFAULT;
		}
		assert kindObject != null;
		return kindObject;
	}
	
	
	// Implementation - append row items for given protected slot set
	private void loadRows( ProtectionMode mode, int index ) {

		// Any failure skips the extra rows for this mode without reporting it. Rows that are added
		// get no INITIAL state entry.
		try {
			
			// Convert protection row parameter into slot object, then
			// add the list of rows for it
			SlotRange slots = mode.getSlotRange();
			RowEntry[] extRows = fetcher.descriptorsForSlot( this.getModel(), slots, index );
			rows.addAll( Arrays.asList( extRows ) );
		} catch ( Exception ex ) {
			// Rows for this mode are skipped
		}
	}


	/**
	 * Called after table is refreshed and we should sync views to match new data
	 */
	public void sync() {

		// Accumulate and sync several possible changes
		boolean statusChanged = rowsChanged();
		// Both checks run before the OR, so the current rows and states are always pushed even
		// when the first check already reports a change.
		boolean stateChanged = statesChanged();
		fireRefreshed();
		
		// Show a notice of events have changed!
		if ( statusChanged || stateChanged )
			fireChanged();
	}
	
	
	/**
	 * Used to check if rows have changed -- called by regular sync process
	 */
	private boolean rowsChanged() {

		// Store current rows as array for matching
		RowEntry[] baseRows = (RowEntry[]) rows.toArray( new RowEntry[rows.size()] );

		// Keep the previously stored rows, then store the current ones
		RowEntry[] freshRows = getCurrentRows();
		// The new rows are stored before comparing. Arrays.equals compares element by element with
		// RowEntry.equals, so a change in order counts as a change.
		setCurrentRows( baseRows );
		
		return !Arrays.equals( baseRows, freshRows );
	}


	/**
	 * Used to check if states have changed -- called by regular sync process
	 */
	private boolean statesChanged() {

		// Iterate over each reported index and value
		resetStates();
		// The base states are reset first and every location in states is reapplied.
		// hasStateChanges then reports whether anything differs.
		Iterator it = states.entrySet().iterator();
		while ( it.hasNext() ) {

			// Simply forward each matching location and state to base class, which
			// handles difference checking
			Map.Entry entry = (Map.Entry) it.next();
			setState( (PhysicalLocation)entry.getKey(), (RowState)entry.getValue() );
		}

		// Check if anything has changed -- positive or negative
		return hasStateChanges();
	}
	
}
