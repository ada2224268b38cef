package unnamed;

/**
 * The protection data of a ring or unit that status views show.
 */
public interface DataSource {

    public boolean isActive();

    public boolean isReady();
}
