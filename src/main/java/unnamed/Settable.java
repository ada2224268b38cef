/*
 * Setter contract for a text label and an active flag.
 */
package unnamed;

public interface Settable {

    public void setLabel( String label );

    public void setActive( boolean isActive );
}
