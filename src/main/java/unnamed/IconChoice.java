/*
 * Base class for named choices that carry an icon. The icon is loaded through IconLoader relative
 * to this object at construction, and subclasses supply the item list through getItems, which is
 * used for the size and count queries. Equality is identity, and a shared creation counter orders
 * instances by the order in which they were constructed.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public abstract class IconChoice implements IconItem
{

	public IconChoice(String name, String iconPath, String description)
	{
		assert name != null;
		assert iconPath != null;
		this.name = name;
		this.description = description;
		icon = IconLoader.loadIcon(this, iconPath);
		assert icon != null;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public ImageIcon getIcon()
	{
		return icon;
	}

	public String getIconDescription()
	{
		return icon.getDescription();
	}

	// Largest height and width over all icons of the items
	public Dimension getIconSize()
	{
		// An empty item list gives a 0 by 0 size.
		double height = 0.0D;
		double width = 0.0D;
		IconItem items[] = getItems();
		for(int i = 0; i < items.length; i++)
		{
			height = Math.max(height, items[i].getIcon().getIconHeight());
			width = Math.max(width, items[i].getIcon().getIconWidth());
		}

		return new Dimension((int)width, (int)height);
	}

	public int getItemCount()
	{
		return getItems().length;
	}

	public abstract IconItem[] getItems();

	public String toString()
	{
		return name;
	}

	public boolean equals(Object obj)
	{
		return this == obj;
	}

	public int compareTo(Object obj)
	{
		// Construction order decides the result: the first instance compared with the third gives
		// 0 - 2 = -2.
		return ordinal - ((IconChoice)obj).ordinal;
	}

	private final String name;
	private final String description;
	private final ImageIcon icon;
	private static int instanceCount = 0;
	/**
	 * Each instance takes the next value of the shared static counter when it is constructed.
	 */
	private final int ordinal = instanceCount++;

}
