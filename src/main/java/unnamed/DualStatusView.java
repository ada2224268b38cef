/*
 * Presents a display model and a status panel through one view. Modes come from the model;
 * components, activity and labels come from the panel. The constructor subscribes both as value
 * and state listeners. Every change event goes to the base class and is then re-announced with
 * notifyChanged, whatever its source.
 */
package unnamed;

import java.awt.Component;

/**
 * View combining a display model with a status panel, refreshing whenever
 * either of them changes.
 */
public class DualStatusView extends BaseTablePanel
  implements DualStatusSource {
  private final DisplayModel stateModel;
  private final StatusPanel connectionModel;

  /**
   * Constructor
   */
  public DualStatusView(String name, DisplayModel stateModel,
                        StatusPanel connectionModel)
  {
    super( name );
    Checks.notNull( stateModel, connectionModel );
    this.stateModel = stateModel;
    this.connectionModel = connectionModel;
    this.addValueListener( (ValueListener)this.stateModel );
    this.addValueListener( (ValueListener)this.connectionModel );
    this.addStateListener( (StateListener2)this.stateModel );
    this.addStateListener( (StateListener2)this.connectionModel );
  }

  public void handleChange(ChangeEvent2 event) {
    super.handleChange( event );
    this.notifyChanged();
  }

  public Component getPrimaryComponent()
  {
    return this.connectionModel.getTrafficComponent();
  }

  public Component getSecondaryComponent()
  {
    return this.connectionModel.getAuxComponent();
  }

  public ValueFormatter getSelectedState()
  {
    return this.stateModel.getPrimaryMode();
  }

  public ValueFormatter getPendingState()
  {
    return this.stateModel.getSecondaryMode();
  }

  public boolean isActive()
  {
    return this.connectionModel.isReady();
  }

  /**
   * A statusId of 0 formats the first description with primaryLabel. Any other value, negatives
   * included, formats the second description with secondaryLabel, so the descriptions array needs
   * at least two elements.
   */
  public String getLabel( int statusId )
  {
    ProtectionType protectionType =
      this.connectionModel.getDisplayModel();
    String label = "";
    if ( statusId == 0 ) {
      label = protectionType.primaryLabel( this.connectionModel.getDescriptions()[0] );
    }
    else {
      label = protectionType.secondaryLabel( this.connectionModel.getDescriptions()[1] );
    }
    return label;
  }
}
