package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Common table cell renderer which displays a value text label along with a
 * change background when the row is selected. This is used to represent the
 * values in integer tables when not displayed in a units scale (like 'dB').
 * 
 */
public class RangeCellRenderer extends BaseCellRenderer {

	// The label used as rendering component
	private final JLabel label;
	private final String rangeText;
	
	/**
	 * The tooltip text is built once per renderer. A null bound is left out, for example "Minimum:
	 * 0  Maximum: 10" or just "Maximum: 10". With both bounds null, only the edit suffix shows.
	 */
	public RangeCellRenderer( Bounds range ) {
		
		// Keep reference to text label to use as component
		this.label = new JLabel();
		
		// Build text to use for tool tip describing range
		String text = "";
		if ( range.getMinimum() != null )
			text += "Minimum: " + range.getMinimum() + "  ";
		if ( range.getMaximum() != null )
			text += "Maximum: " + range.getMaximum(); 
		this.rangeText = text;
	}
	
	
	// Implementation - build component customized for this rendering call
	public Component getTableCellRendererComponent(
			JTable table, Object value, 
			boolean selected, boolean focused, int row, int column) {

		// Initialize with text, as description
		Object normalizedValue = value;
		// One label is reused for every cell, so each property must be set on every call,
		// including clearing the border below.
		label.setText( normalizedValue == null ? null : normalizedValue.toString() );
		
		// Tool tip depends on whether we're editable or not
		if ( table.isCellEditable( row, column ) )
			label.setToolTipText( rangeText + " (Click or F2 to edit)" );
		else
			label.setToolTipText( rangeText + " (Not editable)" );
		
		// Use inverse colors for selected rows only
		if ( selected ) 
			label.setBackground( table.getSelectionBackground() );
		else
			label.setBackground( rowBackground( row, table ) );			

		// Outline row when focused (like parameter trees)
		if ( focused ) {
			// A focused editable cell takes the row background even when it is selected,
			// overriding the selection colour.
			label.setBorder( BorderFactory.createLineBorder( Fonts.getColor( "PrimaryTwo" ), 1) );
			
			// Use the row background if editable
			if ( table.isCellEditable( row, column ) )
				label.setBackground( rowBackground( row, table ) );
		}
		else
			label.setBorder( null );
		
		// Set up accessibility description
		label.getAccessibleContext().setAccessibleDescription( describeValue( normalizedValue ) );
		return label;
	}
	
	
	/** Implementation - construct description of cell content (used for screen readers etc )*/
	public final static String describeValue( Object value ) {
		Object normalizedValue = value;
		// A null value gives the text "Integer null".
		return "Integer " + ( normalizedValue == null ? null : normalizedValue.toString() );		
	}
}
