package unnamed;

/** an interface for providing lists of names....
 */

public interface NameListProvider extends
        Identifiable
{

    /** return the names this provider offers to the given caller */
    String[] listNames(NameListProvider caller);
}
