package unnamed;

/**
 * Defines a contract for evaluating a pair of integers
 */
public interface IntPairPredicate {

    /**
     * Evaluates the two values in the order given.
     */
    public boolean test( int val1, int val2);

}
