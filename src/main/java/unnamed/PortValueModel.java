package unnamed;

/**
 * A marker: a model of per-port counts (PortValueMap).
 */
public interface PortValueModel {
}
