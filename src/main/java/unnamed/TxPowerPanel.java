/*
 * Model for transmit power and factory mute. A Bounds object holds the power value together with
 * its minimum, maximum and step; it starts at 0.0 to 4.0 in steps of 0.1, and its minimum and
 * maximum are replaced by the RadioLimits values on reinitialize and on every change event. Most
 * accessors assert that transmit is enabled, a flag that only isAvailable computes from the
 * DeviceSubject. Mute can be set only while factory mute is allowed.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class TxPowerPanel extends NamedItem implements TxPowerModel, TxMuteModel
{

	public TxPowerPanel(final String name, final DeviceSubject settings, final RadioLimits limits)
	{
		super(name);
		factoryMuteAllowed = false;
		muted = false;
		format = null;
		Checks.checkNotNull(settings, limits);
		this.settings = settings;
		source = limits;
		listenTo(settings);
		listenTo(source);
		// Unscaled value 0, 40 or 1 with scale 1 gives 0.0, 4.0 and 0.1.
		range = new Bounds(new BigDecimal(BigInteger.valueOf(0L), 1), new BigDecimal(BigInteger.valueOf(40L), 1), new BigDecimal(BigInteger.valueOf(1L), 1), 1, true);
		initFormat();
		register((Subject) source, false);
	}

	public void reinitialize()
	{
		super.reinitialize();
		// syncFromSource asserts that the source is loaded, so reinitialize is expected only after
		// the limits are available.
		syncFromSource();
	}

	public void onChange(final ChangeEvent2 event)
	{
		// The range is synced before the base handler runs, so listeners see the new limits.
		syncFromSource();
		super.onChange(event);
	}

	public boolean isTxEnabled()
	{
		return txEnabled;
	}

	public void setTxPower(final BigDecimal power)
	{
		assertInitialized();
		range.setValue(power);
		log((new StringBuffer()).append("tx power = ").append(power).toString());
		notifyChanged(true);
	}

	public BigDecimal getTxPower()
	{
		assertInitialized();
		return range.getValue();
	}

	public BigDecimal getStepSize()
	{
		assertInitialized();
		return range.getStep();
	}

	public BigDecimal getMinPower()
	{
		assertInitialized();
		return range.getMinimum();
	}

	public DecimalFormat getFormat()
	{
		assertInitialized();
		return format;
	}

	public boolean isMuted()
	{
		assertInitialized();
		return muted;
	}

	public boolean isFactoryMuteAllowed()
	{
		return factoryMuteAllowed;
	}

	public void setMuted(final boolean muted)
	{
		assertInitialized();
		if(!isFactoryMuteAllowed())
		{
			// Mute cannot be changed while factory mute is disallowed.
			throw new IllegalStateException("TX Factory Mute is not editable!");
		} else
		{
			this.muted = muted;
			notifyChanged(true);
			return;
		}
	}

	public BigDecimal getMaxPower()
	{
		assertInitialized();
		return range.getMaximum();
	}

	public void setRangeValue(final BigDecimal value, final int scale)
	{
		// Unlike setTxPower, this does not assert that transmit is enabled.
		range.applyValue(value, scale);
		notifyChanged(true);
	}

	public void setFactoryMuteAllowed(final boolean allowed)
	{
		factoryMuteAllowed = allowed;
		// Allowing factory mute clears muted, and disallowing it sets muted to true.
		muted = !allowed;
		notifyChanged(true);
	}

	public boolean isAvailable()
	{
		// txEnabled is updated only here, so every assertInitialized check depends on an earlier
		// isAvailable call that returned true.
		txEnabled = settings.isLoaded() && settings.isTxSupported();
		return txEnabled;
	}

	// Takes over the source's power limits and reports whether the current value moved
	private void syncFromSource()
	{
		assert source.isLoaded();
		final BigDecimal previous = range.getValue();
		final boolean rangeChanged = updateRange();
		// BigDecimal equals compares scale as well as value, so 1.0 and 1.00 count as a change.
		final boolean valueChanged = !range.getValue().equals(previous);
		if(rangeChanged || valueChanged)
			notifyChanged(valueChanged);
	}

	private boolean updateRange()
	{
		final BigDecimal min = source.getMinPower();
		final BigDecimal max = source.getMaxPower();
		boolean changed = false;
		// These comparisons are also scale-sensitive, so an equal limit with a different scale is
		// still applied and reported.
		if(!range.getMinimum().equals(min))
		{
			range.setMinimum(min);
			changed = true;
		}
		if(!range.getMaximum().equals(max))
		{
			range.setMaximum(max);
			changed = true;
		}
		return changed;
	}

	private void initFormat()
	{
		format = new DecimalFormat();
		// Exactly one fraction digit is shown, so 4 formats as "4.0" and 3.14 as "3.1"; the
		// decimal separator follows the default locale.
		format.applyPattern("#0.#");
		format.setMaximumFractionDigits(1);
		format.setMinimumFractionDigits(1);
	}

	private void assertInitialized()
	{
		// With assertions disabled this check does nothing, and the accessors run regardless.
		assert isTxEnabled();
	}

	private final Bounds range;
	private DecimalFormat format;
	private final DeviceSubject settings;
	private final RadioLimits source;
	private boolean factoryMuteAllowed;
	private boolean muted;
	private boolean txEnabled;

}
