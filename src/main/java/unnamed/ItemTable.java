/*
 * Exposes an array of PortSettings as indexed properties and reports each real change to
 * listeners. Every setter compares the new value with the current one and calls fireChanged(true)
 * only when they differ. The setAll methods update every row and fire once for the whole batch.
 * Changes from the model come in through onModelChanged and fire fireChanged(false). setFrames
 * must supply the array before any indexed call, since items starts as null.
 */
package unnamed;

public class ItemTable extends NamedItem implements FrameHolder
{
    private PortSettings[] items;
    private Model model;
    private boolean ready = true;
    /**
     * Returned by getDefaultCapacity; starts at 96 and is replaced by whatever setSelectedIndex is
     * given.
     */
    private int capacity = 96;

    public ItemTable(String name, Model model)
    {
        super(name);
        Checks.notNull(model);
        this.model = model;
        // The model must also implement ValueListener and StateSource, or these casts throw
        // ClassCastException.
        addValueListener((ValueListener)this.model);
        setStateSource((StateSource)this.model);
    }

    public int getCount()
    {
        return items.length;
    }

    public String getLabel(int index)
    {
        return items[index].getLabel();
    }

    public void setLabel(int index, String label)
    {
        // The length check comes first, so an over-long label throws even if it is unchanged; a
        // null label throws NullPointerException here.
        if (label.length() > PortSettings.getMaxLabelLength())
            throw new ValueTooLongException();

        if (!getLabel(index).equals(label))
        {
            items[index].setLabel(label);
            fireChanged(true);
        }
    }

    public Style getStyle(int index)
    {
        return items[index].getMode();
    }

    public void setStyle(int index, Style style)
    {
        if (style == null) throw new NullPointerException();

        if (!getStyle(index).equals(style))
        {
            items[index].setMode(style);
            fireChanged(true);
        }
    }

    public boolean isActive(int index)
    {
        // Only style codes 1, 2 and 3 count as active; for example, code 0 or code 4 gives false.
        if (items[index].getMode().getCode() <= 0 || items[index].getMode().getCode() >= 4)
            return false;
        return true;
    }

    public void setActive(int index, boolean active)
    {
        if (isActive(index) != active)
        {
            // Goes through setStyle, so the change is fired there.
            if (active)
                setStyle(index, Style.ACTIVE);
            else
                setStyle(index, Style.INACTIVE);
        }
    }

    public Unit getUnit(int index)
    {
        return items[index].getDataBits();
    }

    public void setUnit(int index, Unit unit)
    {
        if (unit == null) throw new NullPointerException();

        // Compared by getValue() with equals, so two distinct Unit objects holding the same value
        // count as no change.
        if (!getUnit(index).getValue().equals(unit.getValue()))
        {
            items[index].setDataBits(unit);
            fireChanged(true);
        }
    }
    
    public Range getRange(int index)
    {
        return items[index].getFlowControl();
    }

    public void setRange(int index, Range range)
    {
        if (range == null) throw new NullPointerException();

        if (!getRange(index).getValue().equals(range.getValue()))
        {
            items[index].setFlowControl(range);
            fireChanged(true);
        }
    }

    public MdiMode getBounds(int index)
    {
        return items[index].getHandshake();
    }

    public void setBounds(int index, MdiMode bounds)
    {
        if (bounds == null) throw new NullPointerException();

        if (!getBounds(index).getValue().equals(bounds.getValue()))
        {
            items[index].setHandshake(bounds);
            fireChanged(true);
        }
    }
    
    public boolean isEnabled(int index)
    {
        return items[index].isAutoDetect();
    }

    public void setAllEnabled(boolean enabled)
    {
        boolean changed = false;
        int count = getCount();
        for (int index = 0; index < count; ++index)
        {
            if (isEnabled(index) != enabled)
            {
                items[index].setAutoDetect(enabled);
                changed = true;
            }
        }
        if (changed)
            fireChanged(true);
    }

    public Mode getMode(int index)
    {
        return items[index].getProtocol();
    }

    public void setAllMode(Mode mode)
    {
        if (mode == null) throw new NullPointerException();
        // Both null and UNKNOWN are rejected before any row is touched.
        if (mode == Mode.UNKNOWN) throw new IllegalArgumentException();

        boolean changed = false;
        int count = getCount();
        for (int index = 0; index < count; ++index)
        {
            // Compared by reference, unlike setUnit, setRange and setBounds.
            if (getMode(index) != mode)
            {
                items[index].setProtocol(mode);
                changed = true;
            }
        }
        if (changed)
            fireChanged(true);
    }

    public int getValue(int index)
    {
        return items[index].getStopBits();
    }

    public void setValue(int index, int value)
    {
        if (getValue(index) != value)
        {
            items[index].setStopBits(value);
            fireChanged(true);
        }
    }

    public int getPriority(int index)
    {
        return items[index].getBaudRate();
    }

    public void setAllPriority(int priority)
    {
        boolean changed = false;
        // Each row takes the same value; with an empty array nothing changes and nothing fires.
        int count = getCount();
        for (int index = 0; index < count; ++index)
        {
            if (getPriority(index) != priority)
            {
                items[index].setBaudRate(priority);
                changed = true;
            }
        }
        if (changed)
            fireChanged(true);
    }

    public int getDefaultCapacity()
    {
        return capacity;
    }

    public PortSettings[] getFrames()
    {
        // Returns the held array itself, so writes made through it bypass the change checks and
        // events.
        return items;
    }

    public void setFrames(PortSettings[] frames)
    {
        items = frames;
    }

    public boolean isModelReady()
    {
        return model.isReady();
    }

    public void setLocked(boolean locked)
    {
        model.setLocked(locked);
    }

    public void onModelChanged(ModelEvent event)
    {
        // Checked only when assertions are enabled.
        assert event.getSource() == model;
        // Passes false, unlike the setters, which pass true for changes made through this class.
        fireChanged(false);
    }

    public void setSelectedIndex(int index)
    {
        capacity = index;
    }
}
