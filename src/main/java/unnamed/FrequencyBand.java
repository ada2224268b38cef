package unnamed;

/**
 * The frequency band of the radio link.
 */
public interface FrequencyBand {
}
