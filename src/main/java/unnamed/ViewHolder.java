package unnamed;

import java.awt.Component;

/**
 * Holds a view that may need to be updated.
 */
public interface ViewHolder extends Displayable
{
    Component getView();

    /**
     * Called when the component returned by getView may need redrawing.
     */
    void update();

    String getTitle();
}
