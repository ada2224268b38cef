package unnamed;

/** A source of a configuration value.
  */
public interface ConfigSource {

    /** Return the value obtained by this source.
      */
    public UnitDescriptor getValue();

    /** Set the value of this source through the given listener.
      */
    public void setValue(ResultListener respond);
}
