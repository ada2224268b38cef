/*
 * Holds a level set from outside and answers whether it reaches 2, 6 or 11, with availability
 * taken from a status provider's connected and ready flags.
 */
package unnamed;

public class ThresholdNode extends NamedItem
        implements LevelSource, LevelThresholds, LevelSink {
    /**
     * Starting at -1 makes every threshold check false until setLevel runs; for example, level 6
     * passes 2 and 6 but not 11.
     */
    private int level = -1;
    private final StatusProvider statusSource;
    private boolean available = false;

    public ThresholdNode(String name, StatusProvider statusSource) {
        super(name);
        Checks.notNull(statusSource);
        this.statusSource = statusSource;
        this.addSource(this.statusSource);
    }

    public boolean atLeastLevel6() {
        return this.atLeast(6);
    }

    public boolean atLeastLevel2() {
        return this.atLeast(2);
    }

    public boolean atLeastLevel11() {
        return this.atLeast(11);
    }

    private boolean atLeast(int level) {
        return this.level >= level;
    }

    public void updateState() {
        this.updateAvailable();
        super.updateState();
    }

    public boolean isAvailable() {
        return this.available;
    }

    private void updateAvailable() {
        this.available = this.statusSource.isConnected() && this.statusSource.isReady();
    }

    public void setLevel(int level) {
        Checks.atLeast(level, 0);
        // Listeners hear only real changes; setting the same level again is silent.
        if (level != this.level) {
            this.level = level;
            this.notifyChanged();
        }

    }
}
