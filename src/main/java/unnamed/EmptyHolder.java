/*
 * Public class with no members and no declared supertype.
 */
package unnamed;

public class EmptyHolder {
}
