package unnamed;

/** an interface for providing labels...
 */

public interface LabelFormatter extends
        Identifiable
{
        /** construct a label for the given row information */
        String formatLabel(RowEntry info);

}
