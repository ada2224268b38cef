package unnamed;

/**
 * The channel width of the radio link.
 */
public interface ChannelWidth {
}
