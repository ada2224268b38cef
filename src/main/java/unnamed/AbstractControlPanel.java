package unnamed;

public abstract class AbstractControlPanel extends PollingBase implements
    EventSource,
    /* we provide the specified life cycle callbacks */
    Lifecycle
{
    private final EventRouter controller;
    private final EventDispatcher dispatcher = new EventDispatcher();

    /**
     * The router is given this panel, the settings and the binding.
     */
    public AbstractControlPanel(ConfigSource settings, Binding index)
    {
        // primary initialization of the controller object
        this.controller = new EventRouter(this, settings, index);
    }

    public void addListener(Listener listener)
    {
            dispatcher.addListener(listener);
    }

    public void addBinding(BoundField field, ControlTimerOwner binding)
    {
        dispatcher.addBinding(field, binding);
    }


   /** implementation of Lifecycle... */


    public void setIndex(int index)
    {
        // Re-applies the current settings to the router.
        controller.applySettings(getSettings());
    }


    public void onClose()
    {
    }


    public void setEnabled(boolean flag)
    {
        controller.setEnabled(flag);
    }


    public void refresh()
    {
        controller.refresh();
    }


    public void reset()
    {
        controller.reset();
    }


    public void bind(Transaction transaction)
    {
        dispatcher.dispatch(transaction, getState());
    }

    public Registry getState()
    {
        return controller.getState();
    }


    /**
     * The state is refreshed whether or not anything applied. Listeners hear of it only when
     * applyAll returns true.
     */
    public void applyValues(Object[] values)
    {
        // update the interface
        boolean cause = dispatcher.applyAll(values);

        refreshState();

        if (cause)
            fireChanged();
    }

    public void onEvent(Transaction transaction)
    {}



}
