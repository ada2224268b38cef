package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a PortComponent, or an unavailable overlay over it
 * when it is in highlight mode and not available.
 **/
public class DisabledOverlay {
	/**
	 * Mode that paints the unavailable overlay.
	 **/
	public static final int HIGHLIGHT_TOP = 1;

	private int mode = -1;
	private boolean visible = true;
	private boolean highlighted = true;
	private boolean available = true;

	private PortComponent target = null;

	public DisabledOverlay(PortComponent target, int mode) {
		Checks.checkNotNull(target);

		this.target = target;
		this.mode = mode;
	}

	public void setActive(boolean on) {
		this.visible = on;
		target.setActive(on);
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * In highlight-top mode an unavailable target gets the overlay in place of its own content.
	 * Otherwise only the content is painted.
	 */
	public void paintOverlay(Graphics g) {
		if(mode == HIGHLIGHT_TOP && !available) {
			Graphics2D g2 = (Graphics2D) g.create();

			Dimension dims = target.getSize();
			// Width and height are reduced by one so the outline stroke stays inside the
			// component.
			Rectangle2D.Float rect = new Rectangle2D.Float(0, 0, dims.width-1, dims.height-1);

			g2.setColor(Fonts.getColor("Unavailable"));
			//fill the unavailable color over the target
			g2.fill(rect);

			g2.setColor(Fonts.getColor("SecondaryTwo"));
			g2.draw(rect);

			g2.dispose();
		} else {
			target.paintContent(g);
		}
	}
}
