package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value of a fixed set, with a label and the code the terminal uses for it. Each instance is
 * listed under its class, where fromCode finds it.
 */
public abstract class CodedEnum {
    private static final Map<Class<?>, List<CodedEnum>> VALUES = new HashMap<Class<?>, List<CodedEnum>>();
    private final String label;
    private final int code;

    protected CodedEnum(String label, int code) {
        this.label = label;
        this.code = code;
        synchronized (VALUES) {
            List<CodedEnum> values = VALUES.get(getClass());
            if (values == null) {
                VALUES.put(getClass(), values = new ArrayList<CodedEnum>());
            }
            values.add(this);
        }
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public String toString() {
        return label;
    }

    /** The instance of type with the code; IllegalArgumentException when there is none. */
    public static CodedEnum fromCode(Class<?> type, int code) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (VALUES) {
            List<CodedEnum> values = VALUES.get(type);
            for (int i = 0; values != null && i < values.size(); i++) {
                if (values.get(i).code == code) {
                    return values.get(i);
                }
            }
        }
        throw new IllegalArgumentException("No " + type.getName() + " with code " + code);
    }
}
