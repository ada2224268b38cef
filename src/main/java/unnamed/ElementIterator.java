/*
 * Iterator interface that adds a current() accessor to hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public interface ElementIterator extends Iterator {
    public boolean hasNext();
    public Object next();
    public Object current();
}
