package unnamed;

/**
 * The address of the terminal a portal works on; it is what one portal hands on to the next. It
 * is also the IPv4 address (or mask) of the terminal's networking settings, in dotted form.
 */
public class SavedState extends UnitDescriptor {
    public static final SavedState UNSPECIFIED = new SavedState("0.0.0.0");

    public SavedState(String address) {
        super(address.trim());
    }

    public SavedState(int[] octets) {
        this(octets[0] + "." + octets[1] + "." + octets[2] + "." + octets[3]);
    }

    /**
     * Throws IllegalArgumentException for a null or blank text.
     */
    public static SavedState parse(String text) {
        Checks.checkArgument(text != null && text.trim().length() > 0, "No terminal address");
        return new SavedState(text);
    }

    /** The four octets; IllegalArgumentException when this is no dotted IPv4 address. */
    public int[] getOctets() {
        String[] parts = getName().split("\\.", -1);
        Checks.checkArgument(parts.length == 4, "Not an IP address: " + this);
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            Checks.checkArgument(parts[i].matches("\\d{1,3}"), "Not an IP address: " + this);
            octets[i] = Integer.parseInt(parts[i]);
            Checks.checkArgument(octets[i] <= 255, "Not an IP address: " + this);
        }
        return octets;
    }

    /** True for a dotted IPv4 address. */
    public boolean isValid() {
        try {
            getOctets();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** True when this is a mask of leading ones that leaves no bit of the destination outside it. */
    public boolean isValidMaskFor(SavedState destination) {
        if (!isValid() || !destination.isValid()) {
            return false;
        }
        int mask = bits();
        return (~mask & (~mask + 1)) == 0 && (destination.bits() & ~mask) == 0;
    }

    /** True when this next hop is another host in the subnet of the interface's address and mask. */
    public boolean isValidHop(SavedState address, SavedState mask, SavedState destination) {
        if (!isValid() || !address.isValid() || !mask.isValid()) {
            return false;
        }
        int m = mask.bits();
        int host = bits() & ~m;
        return (bits() & m) == (address.bits() & m) && !equals(address) && host != 0 && host != ~m;
    }

    private int bits() {
        int[] octets = getOctets();
        return octets[0] << 24 | octets[1] << 16 | octets[2] << 8 | octets[3];
    }
}
