package unnamed;

/**
 * A switch statistics counter: a ChannelInfo under the name the switch counter sets use.
 */
public class StatCounter extends ChannelInfo
{
    public StatCounter( int id, int index, String name, String description )
    {
        super( id, index, name, description );
    }
}
