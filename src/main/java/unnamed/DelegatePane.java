/*
 * Panel that fills itself with one DelegateContent and forwards options, monitor events, reset and
 * visibility to it. Loading state takes the PaneOptions stored under the pane's only group key,
 * hands them to the delegate, then lets the base class apply the bundle. The delegate sits in a
 * single grid cell with full weight in both directions, so it fills the whole pane.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Pane that passes its options, events and state on to a single delegate.
 */
public final class DelegatePane extends BasePanel
{
  private static final GroupKey titleSpec =
    new GroupKey( HelpConstants.DELEGATE_PANE, Keys.DEFAULT );

  private static final GroupKey[] specs =
    new GroupKey[] { titleSpec };

  private DelegateContent delegate = new DelegateContent();

  public DelegatePane() {
    this.layoutDelegate();
  }

  public GroupKey[] getSpecs() {
    return specs;
  }

  public void loadState(ComponentFactory bundle)
  {
    // The cast expects the bundle to hold PaneOptions under titleSpec; any other type throws
    // ClassCastException before the base state is applied.
    PaneOptions model = (PaneOptions)bundle.get( titleSpec );
    this.setOptions( model );
    super.applyState( bundle );
  }

  public void handleEvent(MonitorEvent event, ChangeEvent2 change )
  {
    delegate.handleEvent( event, change, this.getViewContext() );
  }

  public void setOptions( PaneOptions options )
  {
    this.delegate.setOptions( options );
  }

  public void reset() {
    super.reset();
    this.delegate.reset();
  }

  public void setVisibleState(boolean value )
  {
    super.setVisibleState( value );
    this.delegate.setVisibleState( value );
  }

  private void layoutDelegate()
  {
    this.setLayout( new GridBagLayout() );
    this.add( this.delegate, new GridBagConstraints( 0, 0, // x, y
                                                    1, 1, // width, height
                                                    1.0, 1.0, // weightx, weighty
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.BOTH,
                                                    new Insets( 0,0,0,0 ), // insets
                                                    0,0  // ipadx, ipady
                                                     ) );
  }
}
