package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Simple data model & logical implementation to manage both
 * ring and path protection state and values based on sets
 * of response objects.
 *
 */
public class PathProtection extends BaseInstance {
	
private final ProtectionVisitor writer;
    
	/**
	 * This is the instance of the last row handled. Each query asks for the rows at this instance,
	 * and begin restarts it at 0.
	 */
	private int lastInstance;
    /**
     * This runs from 1 to 10 while paths are emitted, indexing PATH_NAMES with one subtracted.
     */
    private int ringIndex;
	
	
	/**
	 * Builds instance which reports protection paths into the given writer
	 */
	public PathProtection( 
            String id, ConfigSource config, Binding binding,
            ProtectionVisitor writer ) {

	    // Pass up parameters early on so we can emit data via helper methods
		super( id, config, binding );

		// Make sure our writer is known
		Checks.checkNotNull( writer );
        this.writer = writer;
	}


	/**
	 * Used to introduce new report of ring/path type -- used to remove any existing paths
	 * from previous sync call.
	 */
	public void begin( Transaction trans ) {
 
		setState( GET );
		
        // Start reading from instance zero
        lastInstance = 0;
        
        // Tell our target writer that an update starts
        writer.clear();
        
		// Request first rows
		appendRows( trans );
	}

	
	/**
	 * Used to request further report of ring/path data into given transaction -- later
	 * result is expected to be matched to correct row, regardless of order.  
	 */
	public void reportRows( Transaction trans ) {
		// This sends the same six-column query as begin, starting from the instance apply last
		// recorded.
		appendRows( trans );
    }

	
	// Private implementation - used to request all rows for ring type -- the transaction
	// is filled with all columns for each row  
	private void appendRows( Transaction trans ) {

		// Construct query for 3 string fields and 3 integer fields of the row
		trans.addEntry(
				new Response( 
						getTarget(), 
						161, 
						lastInstance ) );
		trans.addEntry(
				new Response( 
						getTarget(), 
						162, 
						lastInstance ) );
		trans.addEntry(
				new Response( 
						getTarget(), 
						163, 
						lastInstance ) );
		trans.addEntry(
				new IntegerVarbind( 
						getTarget(), 
						164, 
						lastInstance ) );				
		trans.addEntry(
				new IntegerVarbind( 
						getTarget(), 
						166, 
						lastInstance ) );				
		trans.addEntry(
				new IntegerVarbind( 
						getTarget(), 
						167, 
						lastInstance ) );				
	}


	// Called for each row in each table -- passes valid rows to the writer
	public void apply( Object[] params ) {
		
		// Extract some data used by all field types -- instance, tag values
		int index = ((BaseParameter)params[0]).getInstance().intValue();
        // The parameters follow the query order: 161 name, 162 slot and 163 description as text,
        // then 164 protection level and 166 and 167 as tenths.
        String name = parsePath( params[0] );
		String slot = parsePath( params[1] );
		String desc = parsePath( params[2] );
		ProtectionLevel mode = parseProtection( params[3], index );
		BigDecimal valueA = parseDecimal( params[4] );
		BigDecimal valueB = parseDecimal( params[5] );
		
		// Path name must be one of the known names
		assert isKnownPath( name ) : "Weird path context found: " + name;

		
		// Only write rows with a valid protection level
        if ( mode != ProtectionLevel.NONE ) {        
            
		    // Ensure this value is an accepted protection value!
		    try {				
		        // Rows with level NONE are not written, including unknown codes mapped to NONE,
		        // but lastInstance still advances past them.
		        writer.addPair( 
                        name, slot, desc, mode, 
  	                    valueA, valueB );

		    } catch ( Exception e ) {
			    // A failure to add the path drops only this row, and reading continues.
			    warn( "Ignoring invalid protection pair (instance " + index + ")." );
		    }
        }
		
		// Keep track of last instance so we know when we've read
		// all rows from each ring
		lastInstance = index;
	}
  
     
	private boolean isKnownPath( String path ) {

		// Make sure this path is acceptable
        for ( int index = 0; index < PATH_NAMES.length; index++ )
            if ( NodeKey.matches( PATH_NAMES[ index ], path ) )
                return true;
        
        // Path name unknown
		return false;
	}
	
	
    /** Called at start of ring, to retreive ring one */
    public void beginRing( Transaction trans ) {
        // Emitting starts at index 1, which maps to PATH_NAMES[0] ("prot0").
        ringIndex = 1;
        emitPath( trans );
    }


	/** 
	 * Used by writer to emit ring data one index at a time 
	 */
	public void nextRing( Transaction trans ) {
        ringIndex++;
        emitPath( trans );		
	}
	
	
    // Used by writer to emit current path -- this is assumed to have
    // just set to next index to emit
    private void emitPath( Transaction trans ) {

        // Do nothing past end
		assert ringIndex > 0;
		// The bound equals the length of PATH_NAMES. Index 11 completes the update instead of
		// emitting, so both must change together.
		if ( ringIndex > 10 ) {
			finish(); 
			return;
		}

		// Append the values for this path using generic path builder support
		PathBuilder builder = new PathBuilder();
		writer.visit( 
				currentPathName(), builder );
		
		// Emit this path into same transaction
		PathBuilder.emitInto( builder, trans, getTarget(), ringIndex );
    }
    
    
    // Gets current ring name
    private String currentPathName() {
        // For example, index 1 gives "prot0" and index 6 gives "ring0".
        String name = PATH_NAMES[ ringIndex - 1 ]; 
        return name;
    }
	
	
	// Private implementation - used to parse an integer value into a Big Decimal output
	// value with 1 decimal point -- used for all current and threshold values
	private BigDecimal parseDecimal( Object value ) {

		// Treat the integer value as tenths
		long longValue = ((IntegerVarbind)value).getValue();
		// Scale 1 treats the raw integer as tenths. For example, 125 becomes 12.5 and -5 becomes
		// -0.5.
		BigInteger big = BigInteger.valueOf( longValue );
		return new BigDecimal( big, 1 );
	}
	

	// Private implementation - used to parse integer value into Protection Level object -- the
	// index is used when reporting an unknown value
	private ProtectionLevel parseProtection( Object value, int index ) {

		// Parse integer value into correct value, or use default if anything
		// looks bogus!
		int intValue = ((IntegerVarbind)value).getValue();
		ProtectionLevel result = null;
		try {
		
			result = ProtectionLevel.fromCode( intValue );
		} catch ( Exception e ) {
			
			// Value out of range -- use no protection directly
			result = ProtectionLevel.NONE;
			// The unknown code is reported with NONE as the value used, and apply then skips
			// the row.
			reportInvalidValue( 
                    "Protection type (instance " + index + ")", 
                    "Unknown (" + intValue + ")",
                    result.toString() );
        }

        return result;
    }
    
    
    // Private implementation -- used to extract the value of any varbind in
    // response as a string value
    private String parsePath( Object parameter ) {

        // A parameter that is not a Response throws ClassCastException.
        return ((Response)parameter).getValue();
    }
	

	/**
	 * Called when all required rows for this table have arrived.
	 */
	public void finish() {

		// Rows have all been loaded -- clear update request
		super.finish();
	}
	
	
	// Static implementation - list for all ring "path" names
    private final static String[] PATH_NAMES = new String[] {
	    "prot0", "prot1", "prot2", "prot3", "prot4",
	    "ring0", "ring1", "ring2", "ring3", "ring4"
	};
						                                   
	
}
