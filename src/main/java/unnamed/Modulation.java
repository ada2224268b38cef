package unnamed;

/**
 * The modulation of the radio link.
 */
public interface Modulation {
}
