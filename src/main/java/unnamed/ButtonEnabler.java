package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Enables or disables the components of a page, all together or one at a time.
 */
public class ButtonEnabler
{
    private final List components = new ArrayList();

    public void add( Component component )
    {
        components.add( component );
    }

    public void setAllEnabled( boolean enabled )
    {
        for ( int i = 0; i < components.size(); i++ )
        {
            setEnabled( (Component) components.get( i ), enabled );
        }
    }

    public void setEnabled( Component component, boolean enabled )
    {
        component.setEnabled( enabled );
    }
}
