package unnamed;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;

/**
 * Local storage implementation for storing recent bounds to user preference.
 * The bounds are kept in the user preferences under the given preference key.
 */
public class WindowBoundsStore implements BoundsStorage
{
    private final PreferenceKey boundsKey;

    /**
     * Constructs a new bound storage for maintaining user preference access to
     * the recent bounds. Bounds are maintained from a preference key depending
     * from the availability of the related preference.
     * 
     * @param bounds is the preference key associated with the recent bounds.
     */
    public WindowBoundsStore( final PreferenceKey bounds )
    {
        assert bounds != null;
        this.boundsKey = bounds;
    }


    /**
     * Gets the bounds for the respective probe window. If no previous bound has
     * been stored, this method shall create a default bound.
     * 
     * @return saved bound for the probe
     */
    @Override
    public Rectangle getBounds( )
    {
        // The stored form is "x10,y20,w800,h600". An empty or missing value has no four tokens and
        // yields the default.
        final String stored = UserPreferences.get( this.boundsKey, "" );

        final StringTokenizer st = new StringTokenizer( stored, "," );

        if ( st.countTokens( ) != 4 )
        {
            return defaultBounds( );
        }
        else
        {
            try
            {
                final int x = parseNumber( st.nextToken( ) );
                final int y = parseNumber( st.nextToken( ) );
                final int w = parseNumber( st.nextToken( ) );
                final int h = parseNumber( st.nextToken( ) );

                return new Rectangle( x, y, w, h );

            }
            catch ( final Exception exception )
            {
                // bad preference store
            }

        }

        return defaultBounds( );
    }

    private Rectangle defaultBounds( )
    {
        // Centres a window of at most 880 by 660; on a 1280 by 1024 screen that gives x 200 and y
        // 182.
        final Toolkit kit = Toolkit.getDefaultToolkit( );

        final int sw = kit.getScreenSize( ).width;
        final int sh = kit.getScreenSize( ).height;

        final int width = Math.min( sw, 880 );
        final int height = Math.min( sh, 660 );
        final int x = ( sw / 2 ) - ( width / 2 );
        final int y = ( sh / 2 ) - ( height / 2 );

        return new Rectangle( x, y, width, height );
    }

    private int parseNumber( final String num )
    {
        // Drops the one-letter prefix, so "w800" gives 800. A token without a prefix or with a
        // non-number throws, and getBounds falls back to the default.
        return Integer.parseInt( num.substring( 1 ) );
    }

    /**
     * Sets the bound for the respective probe window. This value is being stored
     * along to the win preference storage.
     * 
     * @param bounds the recent bounds to set
     */
    @Override
    public void setBounds( final Rectangle bounds )
    {

        if ( bounds == null )
        {
            assert false;
            return;
        }

        // Written in the same lettered form that getBounds parses back.
        final StringBuffer out = new StringBuffer( );

        out.append( "x" );
        out.append( String.valueOf( bounds.x ) );
        out.append( "," );

        out.append( "y" );
        out.append( String.valueOf( bounds.y ) );
        out.append( "," );

        out.append( "w" );
        out.append( String.valueOf( bounds.width ) );
        out.append( "," );

        out.append( "h" );
        out.append( String.valueOf( bounds.height ) );

        UserPreferences.put( this.boundsKey, out.toString( ) );
    }
}
