/*
 * One shared instance names each object id for messages; for example, id 7 becomes "object 7".
 */
package unnamed;

/**
 * Names the terminal's objects in messages.
 */
public final class ObjectNames {
    private static final ObjectNames INSTANCE = new ObjectNames();

    public static ObjectNames getInstance() {
        return INSTANCE;
    }

    public String lookupName(int objectId) {
        return "object " + objectId;
    }
}
