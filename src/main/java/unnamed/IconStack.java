/*
 * Overlays indicator labels in grid cell (0,0) of a transparent GridBagLayout panel, so visible
 * ones share one spot at the chosen anchor, WEST by default. A spacer in the same cell is padded
 * to the widest icon added so far, which keeps the cell wide as indicators hide and show. update
 * re-evaluates each indicator in the order it was added.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IconStack extends ComponentGroupPanel {
    private Component spacer;
    private int maxWidth;
    private List indicators;
    private int anchor;
    
    public IconStack() {
        this(GridBagConstraints.WEST);
    }

    public IconStack(int anchor) {
        this.spacer = new FillerPanel();
        this.maxWidth = 0;
        this.indicators = new ArrayList();
        this.anchor = anchor;
        setLayout(new GridBagLayout());
        setOpaque(false);
    }

    public void addIndicator(IconIndicator indicator) {
        updateSpacer(indicator);
        add(indicator.getComponent(), spacerConstraints(0));
        indicators.add(indicator);
    }

    private void updateSpacer(IconIndicator indicator) {
        maxWidth = Math.max(maxWidth, indicator.getWidth());
        // Re-adding applies the new padding, because constraints are taken when a component is
        // added.
        remove(spacer);
        add(spacer, spacerConstraints(maxWidth));
    }

    private GridBagConstraints spacerConstraints(int padX) {
        return new GridBagConstraints(0, 0, 1, 1, 0D, 0D, anchor, 0, new Insets(0, 0, 0, 0), padX, 0);
    }

    public void update() {
        for(Iterator iterator = indicators.iterator(); iterator.hasNext();)
            ((IconIndicator)iterator.next()).update();

    }
}
