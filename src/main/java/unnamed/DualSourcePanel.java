package unnamed;

import java.awt.Component;

/** specialized panel that shows two sources in one child panel... */
public class DualSourcePanel extends BaseTablePanel implements
        ViewHolder
{
    /** our only child panel */
    private SourcePanel panel = new SourcePanel();

    /** our sources */
    private SourceMetadata metadata;

    /**
     * Both sources are registered and listened to. The child panel receives them as secondary
     * first, then primary.
     */
    public DualSourcePanel(
                                String name,
                                ItemSource primary,
                                ItemSource secondary,
                                SourceMetadata metadata)
    {
        super(name);

        this.metadata = metadata;

        addStateListener(primary);
        addStateListener(secondary);

        addValueListener(primary);
        addValueListener(secondary);

        // set up the tables of the child panels
       panel.setSources(secondary, primary);
    }

    /** implementation of ViewHolder */

     public void clear()
    {
        panel.clear();
    }

    public String getTitle()
    {
        return metadata.getTitle();
    }

    public Component getView()
    {
        return panel;
    }

    /** Available once both sources are read. */
    public boolean isAvailable()
    {
        return isLoaded();
    }


    public void handleChange(ChangeEvent2 ev)
    {
        super.handleChange(ev);
        // Base handling runs first. The event source is then cast to MonitorEvent for the child panel.
        panel.updateFrom((MonitorEvent)ev.getSource(), ev);
    }

}
