package unnamed;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from the resources beside a class.
 */
public final class IconLoader {

    private IconLoader() {
    }

    /**
     * Returns the icon named name beside the class of owner (owner itself when it is a Class), or
     * null when there is no such resource.
     */
    public static ImageIcon loadIcon(Object owner, String name) {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        URL url = type.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
