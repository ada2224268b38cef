package unnamed;

/**
 * An action of a page: execute does it, mostly by running an exchange with the terminal.
 */
public abstract class BaseAction {

    public abstract void execute();

    public void run(BaseInstance instance) {
        instance.execute();
    }
}
