package unnamed;

import java.awt.Component;

/**
 * A forwarding command that reports each result to an auditor before
 * forwarding it.
 */
public class AuditedForwarder extends ComponentCommand {
  private final Auditor auditor;

  public AuditedForwarder(String name, ConfigCategory category, Component component, Auditor auditor)
  {
    super( name, category, component );

    // The auditor is checked only after the base constructor has finished. A null auditor still
    // fails construction.
    if ( null == auditor ) {
      throw new NullPointerException();
    }
    this.auditor = auditor;
  }

  public void forwardResult(DialogHandler resultHandler, CommandResult result)
  {
    // The audit record pairs this command's key with the result's value. It is written before
    // forwarding, so it is kept even if forwarding throws.
    this.auditor.record(new CommandResult(this.getKey(), result.getValue()) );
    super.forwardResult(resultHandler, result);
  }
}
