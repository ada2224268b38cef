package unnamed;

/**
 * A control that tracks whether its data source is active.
 *
 */

public class ActiveStateControl extends AbstractControlPanel
{
	private final DataSource source;

	private boolean active = false;

	public ActiveStateControl(
			ConfigSource configSource, Binding binding,
			DataSource source )
	{
		super( configSource, binding );
		// The super constructor has already received these arguments before they are checked here.
		Checks.checkNotNull(configSource, binding, source );

		this.source = source;
		addSource(this.source);

		// Any failure, including a value that is not an IntegerVarbind, falls back to
		// ValueChange.UNKNOWN.
		ValueConverter changeConverter = new ValueConverter() {
			public Object convert(BaseParameter parameter) {
				try {
					return ValueChange.fromValue(((IntegerVarbind) parameter).getValue());
				}
				catch (Exception e) {

				}
				return ValueChange.UNKNOWN;
			}
		};
		 addListener(PropertyAccessFactory.create(ControlTimerOwner.WEBTV,
				248, 249, changeConverter));

		 addListener(PropertyAccessFactory.create(ControlTimerOwner.VOD,
				 250, 251, changeConverter));
	}

	/**
	 * Called by the framework whenever a view should refresh itself.
	 */
	public void onRefresh()
	{
		refreshActive();
	}

	private void refreshActive()
	{
		// Cached at refresh time. isActive returns the last refreshed value, which is false before
		// the first refresh.
		active = source.isActive();
	}

	public boolean isActive()
	{
		return active;
	}

}
