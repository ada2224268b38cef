package unnamed;

import java.awt.Component;

/**
 * Holds the three components of an entry: header, body and footer.
 */
public interface ComponentHolder extends Displayable
{
    Component getHeaderComponent();

    Component getWestControls();

    Component getEastControls();
}
