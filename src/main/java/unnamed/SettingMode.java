package unnamed;

/**
 * The mode of a NamedSetting.
 */
public final class SettingMode extends CodedEnum {
    public static final SettingMode DEFAULT = new SettingMode("Default", 0);

    private SettingMode(String label, int code) {
        super(label, code);
    }
}
