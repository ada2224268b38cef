package unnamed;

/**
 * Extends raw Comparable, so compareTo receives Object and implementations must cast.
 */
public interface RowSource extends Comparable
{
    RadioCapacity getIdentity();
    
    Column[] getColumns();
    
    boolean accepts(final Column p0);
    
    int indexOf(final Column p0);
    
    String formatValue(final Column p0, final int p1);
    
    ProtectionLevel[] getRenderers();
}
