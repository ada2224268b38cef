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

        registerSource(primary);
        registerSource(secondary);

        registerListener(primary);
        registerListener(secondary);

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

    public Component getComponent()
    {
        return panel;
    }


    public void onEvent(ChangeEvent2 ev)
    {
        super.onEvent(ev);
        // Base handling runs first. The event source is then cast to Model for the child panel.
        panel.updateFrom((Model)ev.getSource(), ev);
    }

}
