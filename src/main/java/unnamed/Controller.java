package unnamed;

/**
 * A controller of a part of the terminal.
 */
public interface Controller {
}
