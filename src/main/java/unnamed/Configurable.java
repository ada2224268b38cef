package unnamed;

/**
 * A model told when its data has been read from the terminal.
 */
public interface Configurable {

    public void onDataRead();
}
