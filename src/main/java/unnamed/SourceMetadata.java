package unnamed;

/**
 * What a view of item sources is titled.
 */
public interface SourceMetadata {
    public String getTitle();
}
