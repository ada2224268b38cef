/*
 * Tickable that can also advance a step and change speed.
 */
package unnamed;

public interface Steppable extends Tickable {

    public void advance();

    public void setSpeed( int speed );

}
