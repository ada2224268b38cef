/*
 * Five closed line-type constants, each with its label and a distinct code from 1 to 5; the
 * private constructor allows no others.
 */
package unnamed;

/**
 * The line type of a tributary.
 */
public final class Category extends CodedEnum {
    public static final Category DS1 = new Category("DS1", 1);
    public static final Category DS3 = new Category("DS3", 2);
    public static final Category E1 = new Category("E1", 3);
    public static final Category E3 = new Category("E3", 4);
    public static final Category STM1 = new Category("STM1", 5);

    private Category(String label, int code) {
        super(label, code);
    }
}
