package unnamed;

/**
 * Settings a model rests on; isAvailable tells whether they can be used now.
 */
public interface Settings extends Displayable {
}
