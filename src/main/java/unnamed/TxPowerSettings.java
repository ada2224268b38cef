/*
 * Declares get and set pairs for the power level set, modulation, frequency band, channel width
 * and transmit power value, along with the available power steps and a DecimalFormat, extending
 * NameListProvider.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public interface TxPowerSettings extends NameListProvider
{

	public abstract PowerLevelSet getPowerLevels();

	public abstract void setPowerLevels(PowerLevelSet levels);

	public abstract Modulation getModulation();

	public abstract void setModulation(Modulation modulation);

	public abstract FrequencyBand getFrequencyBand();

	public abstract void setFrequencyBand(FrequencyBand band);

	public abstract ChannelWidth getChannelWidth();

	public abstract void setChannelWidth(ChannelWidth width);

	public abstract BigDecimal getTxPowerValue();

	public abstract void setTxPowerValue(BigDecimal value);

	public abstract BigDecimal[] getTxPowerSteps();

	public abstract DecimalFormat getFormat();
}
