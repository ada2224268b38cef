package unnamed;

/**
 * Holds the settings of each tributary, in the order of their ids.
 */
public interface TributaryHost {

    public void addConfig(TributaryConfig config);

    public void clearConfigs();
}
