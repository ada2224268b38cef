/*
 * Holds one channel's fixed id, index, name and description, plus its latest sampled value,
 * exposed through Sample. getKind wraps the name and description in a DisplayValue whose toString
 * is the name, so the object can serve as a row label. clone copies the identity and the current
 * value into a new instance.
 */
package unnamed;

public class ChannelInfo implements Cloneable, Sample
{
        private final int id;

    /* our configuration values */
        private final int    index;
    private final String name;
    private final String description;

        // our current stats
        private long value = 0;

    public ChannelInfo( int id, int index, String name, String description )
    {
    	this.id = id;
        this.index = index;
        this.name = name;
        this.description = description;
    }

    public int getIndex() {
        return index;
    }


    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    /* implementation of Sample */
        public void setValue(long value)
        {
                // value is the only mutable field and stays 0 until this is first called.
                this.value = value;
        }

        public long getValue()
        {
                return value;
        }

            public DisplayValue getKind()
            {
                 // Each call builds a new DisplayValue that copies the name and description when
                 // it is created; its toString returns just the name.
                 return new DisplayValue()
                 {
                    private final String name;
                    private final String description;
                        {
                            if (ChannelInfo.this != null)
                            {
                                    name = ChannelInfo.this.getName();
                                    description = ChannelInfo.this.getDescription();
                              }
                            else
                            {
                                name = "Unknown";
                                description = "Desription can not be determined";
                            }
                        }

                        public String toString()
                        {
                            return name;
                        }

                        public String getDescription()
                        {
                            return description;
                        }
                 };
            }

        /** override Object...*/
    public Object clone()
    {
        // The copy is made with the constructor rather than super.clone().
        ChannelInfo copy = new ChannelInfo(
            this.id, this.index, this.name, this.description);

        // The copy starts with the same sample, but because value is a primitive long, later
        // setValue calls on either object do not affect the other.
        copy.value = this.value;

        return copy;
    }

}
