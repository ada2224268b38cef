/*
 * Comparable row provider: exposes its columns, tests and indexes a column, formats int values and
 * supplies renderers.
 */
package unnamed;

public interface RowSource extends Comparable
{
    RadioCapacity getIdentity();
    
    Column[] getColumns();
    
    boolean accepts(final Column column);
    
    int indexOf(final Column column);
    
    String formatValue(final Column column, final int value);
    
    ProtectionLevel[] getRenderers();
}
