package unnamed;

/**
 * A marker: a model of the display modes (DisplayModel).
 */
public interface ModeSource {
}
