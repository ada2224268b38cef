package unnamed;

/**
 * Combines three listener roles with indexed item access.
 */
public interface ItemProvider extends 

    StateListener2,

    ValueListener,

    Reloadable {

    /**
     *  Provides the item at the specified index.
     **/
    public Value getItem( int index );
}
