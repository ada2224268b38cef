package unnamed;

/**
 * Sample stat representation that can produce interface counter info.
 */
public interface Sample extends Cloneable 
{
    /**
     * Get the current value of the sample.
     * @return the current value of the sample.
     */
    long getValue();

    /**
     * Get the sample kind
     * @return the sample kind
     */
    DisplayValue getKind();
    
    /**
     * Clones the sample
     * @return a duplicate sample.
     */
    Object clone();
}
