/*
 * Connects lifecycle callbacks to an EventRouter and passes poll requests and replies through an
 * EventDispatcher. The lifecycle methods start, refresh, activate or reset the router.
 * appendRequests has the dispatcher add requests for its registered listeners and bindings to a
 * transaction aimed at the router's current destination. handleResponse sends the reply values
 * back through the dispatcher and then fires events.
 */
package unnamed;

public abstract class AbstractControlPanel extends PollingBase implements
    EventSource,
    /* we provide the specified life cycle callbacks */
    Lifecycle
{
    private final EventRouter controller;
    private final EventDispatcher dispatcher = new EventDispatcher();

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


    public void onInit()
    {
        controller.start();
    }

    public void onSelect(int index)
    {
        // Polls the terminal again now.
        controller.refresh();
    }


    public void onLayout()
    {
    }


    public void onVisibilityChange(boolean visible)
    {
        controller.setActive(visible);
    }


    public void onRefresh()
    {
        controller.refresh();
    }


    public void onReset()
    {
        controller.reset();
    }


    public void appendRequests(Transaction transaction)
    {
        // The destination is read from the router on every call, so each transaction goes to
        // whatever destination the router holds at that moment.
        dispatcher.dispatch(transaction, controller.getDestination());
    }



    public void handleResponse(Object[] values)
    {
        // update the interface
        boolean cause = dispatcher.applyAll(values);

        // A refresh event fires after every reply; a change event fires only when applyAll reports
        // that some value changed.
        fireRefreshed();

        if (cause)
            fireChanged();
    }

    public void handleFailure(Transaction transaction)
    {}



}
