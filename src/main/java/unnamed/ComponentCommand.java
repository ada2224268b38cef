/*
 * Command tied to an AWT component whose lifecycle callbacks do nothing. A result is forwarded by
 * showing the title and details as a message, and a request is forwarded by opening a dialog with
 * the title.
 */
package unnamed;

import java.awt.Component;

public class ComponentCommand extends BaseCommand {
  public ComponentCommand(String name, ConfigCategory category, Component component) {
    super(name, category, component);
  }

  public void onUpdate(CommandEvent event) {
  }

  public void onReset() {
  }

  public void setEnabledState( boolean enabledState )
  {
  }

  public void onClose()
  {
  }

  public void forwardResult(DialogHandler dialogHandler, CommandResult result) {
    assert dialogHandler != null;
    dialogHandler.showMessage(getTitle(), this.getDetails());
  }

  public void forwardRequest(DialogHandler dialogHandler) {
    assert dialogHandler != null;

    dialogHandler.showDialog(getTitle());
  }
}
