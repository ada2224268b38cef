/*
 * Builds the File and Edit menus, a Configuration menu with mnemonic C holding the two security
 * entries, and the Help menu, in that call order.
 */
package unnamed;

public class SecurityConfigPanel extends PortalMenuBuilder
{

	public SecurityConfigPanel(final PortalContext context)
	{
		super(context);
		buildFileMenu();
		buildEditMenu();
		addMenu("Configuration", 'C');
		addMenuItem("ConfEditEnableSecurity");
		addMenuItem("ConfEditSecurity");
		buildHelpMenu();
	}
}
