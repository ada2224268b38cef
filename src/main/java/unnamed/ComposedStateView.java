/*
 * Mirrors a source and a target state model into cached fields, and calls notifyChanged whenever a
 * cached value differs from its model. The constructor registers both models as value and state
 * listeners and then takes an initial snapshot. After that, handleChange picks which snapshot to
 * refresh by comparing the event source with each model. Source count and state are cached only
 * while the source model is active. buildRequest and applyRequest convert between the live source
 * model and a StateRequest.
 */
package unnamed;

/**
 * View combining a source and a target state model, refreshing whenever
 * either of them changes.
 */
public class ComposedStateView extends BaseTablePanel
  implements ComposedStateSource {
  private final SourceStateModel sourceModel;
  private final TargetStateModel targetModel;
  private ProtectionState currentState = ProtectionState.NONE;
  private int currentCount = 0;
  private ProtectionState targetState = ProtectionState.NONE;
  private int targetCount = 0;
  private boolean enabled;

  /**
   * Constructor
   */
  public ComposedStateView(String name, SourceStateModel sourceModel, TargetStateModel targetModel)
  {
    super( name );
    Checks.notNull( sourceModel, targetModel );
    this.sourceModel = sourceModel;
    this.targetModel = targetModel;
    // The casts require each model to also implement ValueListener and StateListener2; otherwise
    // the constructor throws ClassCastException.
    this.addValueListener( (ValueListener)this.sourceModel );
    this.addStateListener( (StateListener2)this.sourceModel );
    this.addValueListener( (ValueListener)this.targetModel );
    this.addStateListener( (StateListener2)this.targetModel );
    // Takes the initial snapshot so the cached fields match both models before any change event
    // arrives.
    refreshFromTarget();
    refreshFromSource();
  }

  public void handleChange(ChangeEvent2 event) {
    super.handleChange( event );
    Object source = event.getSource();
    if ( source == this.sourceModel ) {
      refreshFromSource();
    }
    else if ( source == this.targetModel ) {
      refreshFromTarget();
    }
  }

  private void refreshFromSource()
  {
    boolean newEnabled = this.sourceModel.isActive();
    // Each field that differs fires its own notification, so one refresh can notify up to three
    // times.
    if ( this.enabled != newEnabled ) {
      this.enabled = newEnabled;
      this.notifyChanged();
    }
    // While the source is inactive, count and state keep their last cached values rather than
    // being cleared.
    if ( this.enabled ) {
      int newCount = this.sourceModel.getCount();
      if ( this.currentCount != newCount ) {
        this.currentCount = newCount;
        this.notifyChanged();
      }
      ProtectionState newStatus = this.sourceModel.getState();
      if ( this.currentState != newStatus ) {
        this.currentState = newStatus;
        this.notifyChanged();
      }
    }
  }

  private void refreshFromTarget()
  {
    ProtectionState newStatus = this.targetModel.getState();
    if ( this.targetState != newStatus ) {
      this.targetState = newStatus;
      this.notifyChanged();
    }
    int newCount = this.targetModel.getCount();
    if ( this.targetCount != newCount ) {
      this.targetCount = newCount;
      this.notifyChanged();
    }
  }

  public ProtectionState getTargetState()
  {
    return this.targetState;
  }

  public int getTargetCount()
  {
    return this.targetCount;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public StateRequest buildRequest()
  {
    // Reads the live model, not the cache. A count of 0 yields StateRequest.NONE whatever the
    // state is; any other count, including -1, builds an active request carrying the current
    // source state.
    if ( this.sourceModel.getCount() == 0 ) {
      return StateRequest.NONE;
    }
    return new StateRequest( this.sourceModel.getState(), true );
  }

  public void applyRequest( StateRequest request )
  {
    if ( null == request ) {
      throw new NullPointerException();
    }
    // An active request must carry a real state and sets the count to -1. An inactive one must
    // carry NONE and resets the count to 0. A mismatch throws IllegalArgumentException before the
    // model is touched.
    if ( request.isActive() ) {
      if ( request.getState() == ProtectionState.NONE ) {
        throw new IllegalArgumentException();
      }
      this.sourceModel.setCount( -1 );
      this.sourceModel.setState( request.getState() );
    }
    else {
      if ( request.getState() != ProtectionState.NONE ) {
        throw new IllegalArgumentException();
      }
      this.sourceModel.setCount( 0 );
      this.sourceModel.setState( ProtectionState.NONE );
    }
  }
}
