package unnamed;

/**
 * The parts found at the terminal's locations, against those expected there; a difference counts
 * until the user accepts it.
 */
public interface NodeCollection {

    public PhysicalLocation[] getLocations();

    public RowEntry getDetected(PhysicalLocation location);

    public RowEntry getExpected(PhysicalLocation location);

    public boolean isAccepted(PhysicalLocation location);

    public void accept(PhysicalLocation location);
}
