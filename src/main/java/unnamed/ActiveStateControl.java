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
		Checks.notNull(configSource, binding, source );

		this.source = source;
		addSource(this.source);

		// Any failure, including a value that is not an IntegerVarbind, falls back to
		// ValueFormatter.DEFAULT.
		ValueConverter dateConv = new ValueConverter() {
			public Object convert(BaseParameter e) {
				try {
					return ValueFormatter.forValue(((IntegerVarbind) e).getValue());
				}
				catch (Exception e2) {

				}
				return ValueFormatter.DEFAULT;
			}
		};
		 addProperty(PropertyAccessFactory.create(ControlTimerOwner.WEBTV,
				248, 249, dateConv));

		 addProperty(PropertyAccessFactory.create(ControlTimerOwner.VOD,
				 250, 251, dateConv));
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
