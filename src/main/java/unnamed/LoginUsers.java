package unnamed;

/**
 * The users a terminal knows. Fixed instances, compared by identity.
 */
public final class LoginUsers {

    public static final LoginUsers ADMIN = new LoginUsers("admin");
    public static final LoginUsers ENGINEER = new LoginUsers("engineer");
    public static final LoginUsers VIEWER = new LoginUsers("viewer");

    public static final LoginUsers[] ALL = {ADMIN, ENGINEER, VIEWER};

    private final String name;

    private LoginUsers(String name) {
        this.name = name;
    }

    /**
     * Throws IllegalArgumentException for a name no user has.
     */
    public static LoginUsers fromName(String name) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].name.equalsIgnoreCase(name.trim())) {
                return ALL[i];
            }
        }
        throw new IllegalArgumentException("Unknown user " + name);
    }

    public String toString() {
        return name;
    }
}
