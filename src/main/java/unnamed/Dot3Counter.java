package unnamed;

/**
 * An Ethernet-like (dot3) statistics counter: a ChannelInfo under the name Dot3StatsTable uses.
 */
public class Dot3Counter extends ChannelInfo
{
    public Dot3Counter( int id, int index, String name, String description )
    {
        super( id, index, name, description );
    }
}
