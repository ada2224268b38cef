package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A Collection that also keeps a count per key; getKeys returns the distinct keys.
 */
public interface CountedCollection extends Collection {

    /**
     *  Answers the count of elements matching key.
     **/
    public int countOf( Object key );

    /**
     *  Adds the specified element the specified number of times.
     **/
    public boolean addWithCount( Object element, int number );

    /**
     *  Answers the keys as a Set.
     **/
    public Set getKeys();

    /**
     *  Answers the number of elements.
     **/
    public int size();
}
