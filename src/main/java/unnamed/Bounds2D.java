/*
 * A float rectangle that reports its centre as its anchor, so a disc is placed by its middle.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle whose anchor is its centre (BusyIndicator's disc).
 */
public class Bounds2D extends Rectangle2D.Float {

    public Bounds2D(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    public float getAnchorX() {
        return (float) getCenterX();
    }

    public float getAnchorY() {
        return (float) getCenterY();
    }

    /**
     * getBounds gives the smallest integer Rectangle enclosing this one.
     */
    public Rectangle toRectangle() {
        return getBounds();
    }
}
