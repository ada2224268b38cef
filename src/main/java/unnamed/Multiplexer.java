/*
 * Routes a control timer state to one of several dispatch targets by label, turning the chosen
 * target ON and every other attached target OFF. The constructor attaches this multiplexer to an
 * upstream attachable; register maps labels to owners, and attach pairs each owner with exactly
 * one target.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Multiplexer implements Attachable, Dispatchable {

    /** Attaches this multiplexer to the given attachable. */
    public Multiplexer( Attachable attachable, ControlTimerOwner reporter ) {
        attachable.attach( this, reporter );
    }

    public void register( ControlTimerOwner cto, Object label ) {
        routeByKey.put( label, cto );
    }

    public void attach( Dispatchable target, ControlTimerOwner cto ) {
        assert
        ! targets.containsKey( cto ) &&
        ! targets.containsValue( target ) :
        "The Multiplexer only supports 1-to-1 mapping, sorry.";
        targets.put( cto, target );
    }

    public void dispatch( ControlTimerState state ) {
        // With owners A and B and A's label, A gets ON with the incoming seconds and B gets OFF
        // with 0; an unregistered label gives null, so every target gets OFF.
        ControlTimerOwner cto = ( ControlTimerOwner ) routeByKey.get( state.getLabel() );
        ControlTimerState currentState = new ControlTimerState( cto, state.getSeconds(), ControlTimerState.ON );
        Iterator keys = targets.keySet().iterator();
        while ( keys.hasNext() ) {
            ControlTimerOwner crt = ( ControlTimerOwner ) keys.next();
            Dispatchable dr = ( Dispatchable ) targets.get( crt );
            if ( crt.equals( cto ) ) {
                dr.dispatch( currentState );
            } else {
                ControlTimerState newState = new ControlTimerState( crt, 0, ControlTimerState.OFF );
                dr.dispatch( newState );
            }
        }
    }

    private Map routeByKey = new HashMap();
    private Map targets = new HashMap();
}
