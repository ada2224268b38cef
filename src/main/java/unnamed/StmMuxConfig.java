package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  StmMuxConfig is the data structure that holds the STM MUX configuration
 *  such as clock mode, media and frame type, etc.
 **/
public class StmMuxConfig extends NamedItem implements Stateful, TxPowerSettings {

    private PowerLevels clockMode = PowerLevels.DEFAULT;
    private Modulation mediaType = Modulation.DEFAULT;
    private FrequencyBand frameType = FrequencyBand.DEFAULT;
    private ChannelWidth nmsTransportMode = ChannelWidth.DEFAULT;
    /**
     * The static table is set up when the class loads, before any instance exists, so index 0 is
     * available here even though the table is declared further down.
     */
    private BigDecimal sdThreshold = sdThresholds[0];
    private DecimalFormat formatter = null;

    /**
     * Built from strings, so each entry holds the exact decimal value, as 0.000001 does. The setter
     * accepts only values equal to these in both value and scale, so callers should pass an
     * element of getTxPowerSteps.
     */
    private static final BigDecimal[] sdThresholds = new BigDecimal[] {
        new BigDecimal("1E-6"),
        new BigDecimal("1E-7"),
        new BigDecimal("1E-8"),
    };

    /**
     *  Constructs an StmMuxConfig with the specified name.
     */
    public StmMuxConfig(String name) {
        super(name);
        // Must run in the constructor so the assertion in getFormat holds for every instance.
        initFormatter();
    }

    /**
     *  Gets the STM MUX clock mode.
     **/
    public PowerLevels getPowerLevels() {
        return clockMode;
    }

    /**
     *  Sets the STM MUX clock mode.
     **/
    public void setPowerLevels(PowerLevels clockMode) {
        Checks.require(clockMode);
        // Enum constants are compared by identity; the object is marked dirty only on a real
        // change.
        if (clockMode != this.clockMode) {
            this.clockMode = clockMode;
            setDirty(true);
        }
    }

    /**
     *  Gets the STM MUX media type
     **/
    public Modulation getModulation() {
        return mediaType;
    }

    /**
     *  Sets the STM MUX media type.
     **/
    public void setModulation(Modulation mediaType) {
        Checks.require(mediaType);

        // Switching to ALTERNATE forces the frame type to FALLBACK, because setFrequencyBand
        // rejects DEFAULT under ALTERNATE. Switching away from ALTERNATE leaves the frame type as
        // it is.
        if (mediaType != this.mediaType) {
            // When the media is changed to alternate the frame type must match.
            if (mediaType == Modulation.ALTERNATE) {
                this.frameType = FrequencyBand.FALLBACK;
            }

            this.mediaType = mediaType;
            setDirty(true);
        }
    }

    /**
     *  Gets the STM MUX frame type.
     **/
    public FrequencyBand getFrequencyBand() {
        return frameType;
    }

    /**
     *  Sets the STM MUX frameType.
     **/
    public void setFrequencyBand(FrequencyBand frameType) {
        Checks.require(frameType);
        // Under ALTERNATE media the DEFAULT frame type is refused, and the current frame type
        // stays unchanged.
        if (mediaType == Modulation.ALTERNATE && frameType == FrequencyBand.DEFAULT) {
            throw new IllegalStateException("Cannot use frame type " + frameType
                                            + " with media type " + mediaType + ".");
        }
        if (frameType != this.frameType) {
            this.frameType = frameType;
            setDirty(true);
        }
    }

    /**
     *  Gets the STM MUX NMS transport mode.
     **/
    public ChannelWidth getChannelWidth() {
        return nmsTransportMode;
    }

    /**
     *  Sets the STM MUX NMS transport mode.
     **/
    public void setChannelWidth(ChannelWidth nmsTransportMode) {
        Checks.require(nmsTransportMode);
        if (nmsTransportMode != this.nmsTransportMode) {
            this.nmsTransportMode = nmsTransportMode;
            setDirty(true);
        }
    }

    /**
     *  Gets the STM MUX RX_SD threshold.
     **/
    public BigDecimal getTxPowerValue() {
        return sdThreshold;
    }

    /**
     *  Sets the STM MUX RX_SD threshold.
     **/
    public void setTxPowerValue(BigDecimal sdThreshold) {
        Checks.require(sdThreshold);
        // List.contains uses BigDecimal.equals, which also compares scale, so an equal number
        // written with a different scale is rejected.
        if (!Arrays.asList(sdThresholds).contains(sdThreshold)) {
            throw new IllegalArgumentException("Illegal SD threshold value! " + getFormat().format(sdThreshold));
        }
        if (!this.sdThreshold.equals(sdThreshold)) {
            this.sdThreshold = sdThreshold;
            setDirty(true);
        }
    }

    /**
     *  Gets the valid SD threshold values
     **/
    public BigDecimal[] getTxPowerSteps() {
        // Returns the shared static array itself, so a change made by a caller alters the allowed
        // set for every instance.
        return sdThresholds;
    }

    /**
     *  Gets the formatter for BER thresholds
     **/
    public DecimalFormat getFormat() {
        assert formatter != null;
        return formatter;
    }

    private void initFormatter() {
        formatter = new DecimalFormat();
        // With this pattern and suffix, the first threshold formats as "1E-6 BER".
        formatter.applyPattern("0E0");
        formatter.setPositiveSuffix(" BER");
    }

    /**
     *  Synchronizes this entity with another and returns
     *  the names of items that were synchronized...
     **/
    public String[] listNames(NameListProvider orig) {
        // Can this ever happen!?
        if (!(orig instanceof StmMuxConfig)) {
            assert false : "Cannot synchronize with " + orig;
            // Reached only when assertions are off; callers then get null rather than an array.
            return null;
        }
        StmMuxConfig other = (StmMuxConfig) orig;
        List syncList = new ArrayList();
        // Held suspended across all setters. Media type is synced before frame type, so a switch
        // to ALTERNATE has already set FALLBACK when the frame types are compared.
        other.setSuspended(true);
        if (this.getPowerLevels() != other.getPowerLevels()) {
            try {
                other.setPowerLevels(getPowerLevels());
                syncList.add("STM MUX clock mode");
            } catch (Exception ex) {
                // Resumed before reportSyncFailure throws, so the other object is not left
                // suspended. The first failure ends the sync, and the names collected so far are
                // not returned.
                other.setSuspended(false);
                reportSyncFailure("STM MUX clock mode");
            }
        }
        if (!this.getModulation().equals(other.getModulation())) {
            try {
                other.setModulation(getModulation());
                syncList.add("STM MUX media type");
            } catch (Exception ex) {
                other.setSuspended(false);
                reportSyncFailure("STM MUX media type");
            }
        }
        if (!this.getFrequencyBand().equals(other.getFrequencyBand())) {
            try {
                other.setFrequencyBand(getFrequencyBand());
                syncList.add("STM MUX frame type");
            } catch (Exception ex) {
                other.setSuspended(false);
                reportSyncFailure("STM MUX frame type");
            }
        }
        if (!this.getChannelWidth().equals(other.getChannelWidth())) {
            try {
                other.setChannelWidth(getChannelWidth());
                syncList.add("STM MUX NMS transport mode");
            } catch (Exception ex) {
                other.setSuspended(false);
                reportSyncFailure("STM MUX NMS transport mode");
            }
        }
        if (!this.getTxPowerValue().equals(other.getTxPowerValue())) {
            try {
                other.setTxPowerValue(getTxPowerValue());
                syncList.add("STM MUX signal degrade threshold");
            } catch (Exception ex) {
                other.setSuspended(false);
                reportSyncFailure("STM MUX signal degrade threshold");
            }
        }
        other.setSuspended(false);
        // When nothing differed, this is an empty array.
        return (String[]) syncList.toArray(new String[syncList.size()]);
    }

    private void reportSyncFailure(String entity) {
        // Always throws, as an anonymous RuntimeException subclass.
        throw new RuntimeException("Cannot synchronize " + entity) {};
    }
}
