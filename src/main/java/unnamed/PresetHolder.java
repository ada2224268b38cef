package unnamed;

/**
 * Rows that can be set from presets.
 */
public interface PresetHolder {
    Preset[] getOptions();

    void applyPreset(Preset preset);

    /** The preset the rows match, or null. */
    Preset findPreset();
}
