package unnamed;

/**
 * A model whose loading from the terminal can be watched.
 */
public interface StateListener2 {

    public boolean isLoaded();
}
