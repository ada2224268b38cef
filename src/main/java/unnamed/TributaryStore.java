package unnamed;

/**
 * The tributary type the terminal is set to, and how many tributaries it has.
 */
public interface TributaryStore {

    public RadioCapacity getTributaryType();

    public void setTributaryType(RadioCapacity type);

    public int getTributaryCount();
}
