package wmt.common.app;

/**
 * Takes the named arguments given on the command line as name=value.
 */
public interface CommandLineArgumentAcceptor {

    public void addCommandLineArgument(String name, String value);
}
