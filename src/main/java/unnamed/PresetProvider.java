package unnamed;

/**
 * Offers the presets a ParameterTable may be set to.
 */
public interface PresetProvider {
    Preset[] getPresets();
}
