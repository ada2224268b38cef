package unnamed;

/**
 * Tells whether two items may be protected together, and how.
 */
public interface PairValidator {

    public boolean validate(SourceItem first, SourceItem second, ProtectionLevel protection);
}
