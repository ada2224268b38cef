package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a static-only helper that builds the text lines of transaction failure reports.
 */
public final class ErrorReport {

	// Cannot be constructed, only used for grouping static methods
	private ErrorReport() {}


	/**
	 * Each "\n" element is its own array entry and acts as a blank separator. The result is always
	 * nine elements: three header lines followed by six condition lines.
	 */
	public static String[] buildHeader( Transaction tran, String nms, String model ) {

		// First line(s) -- standard header
		String[] header = {
				"Software failure:",
				"Transaction problems occurred.",
				"\n"
		};

		// Next line(s) describe actual conditions, based on transaction & flags
		String[] conditions = {
				"Radio address: " + nms,
				"Debug Values: ",
				"\n",
				"Model - " + model,
				tran.describe(),
				"\n"
		};

		// Combine everything into one output array
		List sequence = new ArrayList();
		sequence.addAll( Arrays.asList( header ) );
		sequence.addAll( Arrays.asList( conditions ) );
		return (String[]) sequence.toArray( new String[sequence.size()] );
	}

	
	/**
	 * Called when a transaction raises an unsupported error code - captures
	 * all lines into a single message report.
	 */
	public static String[] buildProblemLines( Transaction tran ) {

		// Build a set of problem descriptions into this structure
		List lines = new ArrayList();
		// This heading is always the first line. Fewer than two lines later therefore means no
		// entry had a nonzero status, and the generic line is added.
		lines.add( "Unexpected problems occurred during the terminal transaction:" );

		// When handling each error, list which value it applied to
		Object[] entries = tran.getEntries();
		// Statuses are matched to entries by position, so this array must be at least as long as
		// the entries. Zero means the entry succeeded.
		int[] errors = tran.getStatuses();

		for ( int index = 0; index < entries.length; index++ ) {

			if ( errors[index] != 0 ) {

				// Look up object name
				BaseParameter parameter = (BaseParameter) entries[index];
				String name = ObjectNames.getInstance().lookupName( parameter.getObjectId() );

				// Next lines when problems occurred -- builds a line describing what
				// failed and a reason as to why
				lines.add( " - '" + describeError( errors[index] ) +
						"' was reported for object '" + name + "'." );
			}
		}

		// Always add generic error line at end if no other problems reported
		if ( lines.size() < 2 )
			lines.add( " - Unknown problem reported." );

		// Create output array
		return (String[]) lines.toArray( new String[lines.size()] );
	}


	/** 
	 * Simple helper implementation -- returns descriptions of transaction error codes,
	 * or a generic text with the code for any unknown value
	 */
	private static String describeError( int code ) {

		// Show errors with specific message for each one
		String result = "Unknown error (#" + code + ")";
		// Codes 0 to 18 follow the SNMP error-status numbering. Any code not listed keeps the
		// generic text, for example "Unknown error (#19)".
		switch( code ) {

		case 0: result = "No error"; break;
		case 1: result = "Too big"; break;
		case 2: result = "No such name"; break;
		case 3: result = "Bad value"; break;
		case 4: result = "Read only"; break;
		case 5: result = "General Error"; break;
		case 6: result = "No access"; break;
		case 7: result = "Wrong Type"; break;
		case 8: result = "Wrong length"; break;
		case 9: result = "Wrong encoding"; break;
		case 10: result = "Wrong value"; break;
		case 11: result = "No creation"; break;
		case 12: result = "Inconsistent value"; break;
		case 13: result = "Resource unavailable"; break;
		case 14: result = "Commit failed"; break;
		case 15: result = "Undo failed"; break;
		case 16: result = "Authorisation error"; break;
		case 17: result = "Not writable"; break;
		case 18: result = "Incosistent name"; break;
		case 32: result = "No such object"; break;
		case 33: result = "No such instance"; break;
		case 34: result = "End of MIB view"; break;
		case 64: result = "File access error"; break;
		case 65: result = "Handler table error"; break;
		case 66: result = "Time out"; break;
		case 67: result = "Bad message"; break;
		case 68: result = "Unknown context"; break;
		}

		return result;
	}

}
