package unnamed;

/**
 * A port whose counts a PortValueMap keeps.
 */
public interface Port {
}
