/*
 * Holds display modes, counts and an enabled flag, and marks itself dirty whenever a setter
 * actually changes a value. It also caches the readiness of its data source. Readiness is read
 * from the source only in onInit, so isReady and isAvailable report the value from the last
 * onInit. The setters here only ever set the dirty flag to true; clearing it is left to callers of
 * setDirty. onRefresh fires change and then refresh notifications, and onReset hands off to
 * resetState.
 */
package unnamed;

/**
 * Model holding the selected display modes and counts, kept together with
 * the readiness of its data source.
 */
public class DisplayModel extends PollingBase implements ModeSource {
  private final DataSource dataSource;

  private ValueChange primaryMode = ValueChange.NONE;
  private ValueChange secondaryMode = ValueChange.NONE;
  private ValueChange tertiaryMode = ValueChange.NONE;
  private int primaryCount = 0;
  private int secondaryCount = 0;
  private int tertiaryCount = 0;
  private boolean enabled = false;
  private boolean dirty = false;
  private boolean ready = false;

  /**
   * Creates a model backed by the given data source.
   */
  public DisplayModel(String name, DataSource dataSource )
  {
    super( name );
    Checks.checkNotNull( dataSource );
    this.dataSource = dataSource;
    this.addSource( dataSource );
  }

  public void onInit() {
    refreshReady();
  }
  
  private void refreshReady() {
    this.ready = this.dataSource.isReady();
  }
  
  public boolean isReady()
  {
    return this.ready;
  }

  public ValueChange getPrimaryMode() {
    return this.primaryMode;
  }

  public ValueChange getSecondaryMode() {
    return this.secondaryMode;
  }

  public void setPrimaryMode( ValueChange mode )
  {
    Checks.checkNotNull( mode );
    // NONE is rejected, so once set, the primary mode can only move between real modes. Setting an
    // equal mode leaves the dirty flag untouched.
    if ( mode == ValueChange.NONE ) {
      throw new IllegalArgumentException();
    }
    if ( !mode.equals( this.primaryMode ) ) {
      this.primaryMode = mode;
      this.setDirty( true );
    }
  }

  public void setSecondaryMode( ValueChange mode )
  {
    Checks.checkNotNull( mode );
    if( mode == ValueChange.NONE )
    {
      throw new IllegalArgumentException();
    }
    if ( !mode.equals( this.secondaryMode ) ) {
      this.secondaryMode = mode;
      this.setDirty( true );
    }
  }

  /**
   * Any int is accepted, including negatives; only a different value marks the model dirty.
   */
  public void setPrimaryCount( int count )
  {
    if ( this.primaryCount != count ) {
      this.primaryCount = count;
      this.setDirty( true );
    }
  }

  public void setSecondaryCount( int count )
  {
    if ( this.secondaryCount != count ) {
      this.secondaryCount = count;
      this.setDirty( true );
    }
  }

  public void setEnabled( boolean enabled )
  {
    if ( this.enabled != enabled ) {
      this.enabled = enabled;
      this.setDirty( true );
    }
  }

  public void onRefresh() {
    fireChanged();
    fireRefreshed();
  }

  public void onLayout() {
  }

  public void onSelect(int index) {
  }
  
  public void onReset() {
    resetState();
  }

  public void onVisibilityChange(boolean visible) {
  }

  public boolean isDirty()
  {
    return this.dirty;
  }

  public void setDirty(boolean newDirty) {
    this.dirty = newDirty;
  }
  
  /**
   * Returns the same cached readiness as isReady, so it is false until onInit has run.
   */
  public boolean isAvailable() {
    return this.ready;
  }
}
