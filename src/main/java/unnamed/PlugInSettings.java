package unnamed;

import java.math.BigDecimal;

/**
 * The settings of the plug-in type, as read from the terminal.
 */
public interface PlugInSettings {

    public void clear();

    public void update(PlugInType type, BigDecimal status);
}
