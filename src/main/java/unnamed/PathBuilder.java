package unnamed;

import java.math.BigDecimal;

/**
 * Simple repository used to store ring path values as we read
 * them.  This is a simple data transfer structure used to pass 
 * information out of our PathProtection class.
 * 
 */
public class PathBuilder implements PathSink {

	
	// Member fields containing last values passed in from
	// read calls -- used when write is finally called
	private String pathName;
	/**
	 * The fields are never null. Defaults and the setters replace null with an empty string, NONE
	 * or zero.
	 */
	private String label;
	private ProtectionLevel protection;
	private BigDecimal primaryValue;
	private BigDecimal secondaryValue;
	
	
	/**
	 * Creates new builder with configured default values
	 */
	PathBuilder() {

		// Initialize to default values
		pathName = "";
		label = "";
		protection = ProtectionLevel.NONE;
		primaryValue = BigDecimal.valueOf( 0, 0 );
		secondaryValue = BigDecimal.valueOf( 0, 0 );
	}
	
	
	/** Called to set the names to use for this path -- called with empty strings
     * to indicate no path. 
	 */
	public void writeNames( String path, String label ) {
		
		// Always store non-null values
		this.pathName = path != null ? path : "";
		this.label = label != null  ? label : "";
	}


	/** Stores the current protection level for path */
	public void writeType( ProtectionLevel instance ) {
		protection = instance != null ? instance : ProtectionLevel.NONE;
	}
	
	
	/** 
     * Stores the current threshold and current readings for this
     * path.  Both are stored as one decimal places, scaled appropriately 
     */
	public void writeValues( 
			BigDecimal threshold, BigDecimal current ) {
	
		// Always store non-null values
		this.primaryValue = threshold != null ? threshold : BigDecimal.valueOf( 0, 0 );
		this.secondaryValue = current != null ? current : BigDecimal.valueOf( 0, 0);
	}
	

	
	/** 
	 * Implementation -- simply builds transaction to set all current
	 * values into a defined index
	 */
	private void emit( 
			Transaction trans, Destination target, int index ) {
				
        assert trans != null;
        
		// Scale decimal values to tenths
		int avmEnum = this.protection.getCode();
		// Multiplying by ten turns tenths back into the raw integer, for example 12.5 into 125.
		// Finer digits are truncated, so 12.57 also gives 125.
		int intThreshold = primaryValue.multiply( BigDecimal.valueOf( 10, 0 ) ).intValue();
		int intCurrent = secondaryValue.multiply( BigDecimal.valueOf( 10, 0 ) ).intValue();

		// Build and send request for all values to set in one operation
		MessageSender sender = MessageSender.create( trans, target, index );
		// Columns 162 to 167 except 165 are written at the given index. Column 161 is read by
		// PathProtection but not written here.
		sender.sendString( 162, pathName );
		sender.sendString( 163, label );
		sender.sendInt( 164, avmEnum );
		sender.sendInt( 166, intThreshold );
		sender.sendInt( 167, intCurrent );
	}

	// Usual public implementation interface for appending path values to whatever transaction class
	// is provided
	public static void emitInto( 
			PathBuilder builder, Transaction trans, Destination target, int index ) {

		// This public entry point exists because emit is private.
		builder.emit( trans, target, index );
	}
}
