/*
 * Builds the portal menu bar in a fixed order: file and edit menus first, then the Installation,
 * Configuration and Diagnostics menus of named items with separators, then help. Last of all, the
 * portal context adds its own entries. The security item and the separator before it appear under
 * Configuration only when securityEnabled is true.
 */
package unnamed;

public class ConfigurationMenu extends PortalMenuBuilder {
    public ConfigurationMenu( PortalContext portalContext, boolean securityEnabled ) {
        super( portalContext );

        this.buildFileMenu();
        this.buildEditMenu();

        this.addMenu( "Installation", 'I' );
          this.addMenuItem( "AsBuiltReport" );

        this.addMenu( "Configuration", 'C' );
          this.addMenuItem( "ConfEditInformation" );
          this.addMenuItem( "ConfEditPlugins" );
          this.addMenuItem( "ConfEditUnitProtection" );
          this.addMenuItem( "ConfEditNetworking" );
          this.addMenuItem( "ConfAlarmActions" );
          this.addMenuItem( "ConfEditTime" );
          this.addSeparator();
          this.addMenuItem( "ConfSoftwareManagement" );

          if ( securityEnabled ) {
            this.addSeparator();
            this.addMenuItem( "ConfEditEnableSecurity" );
          }

        // Unlike the menus above, this menu and its final item are added with an extra name string
        // as the last argument.
        this.addNamedMenu( "Diagnostics", 'D', "diagnosticsMenu" );
          this.addMenuItem( "DiagTerminalSummary" );
          this.addSeparator();
          this.addMenuItem( "DiagSystemControls" );
          this.addMenuItem( "DiagHistory" );
          this.addMenuItem( "DiagPerformanceMonitor" );
          this.addMenuItem( "DiagProblemsActiveAlarms" );
          this.addMenuItem( "DiagParts" );
          this.addSeparator();
          this.addMenuItemNamed("DiagProblemsEventBrowser", "eventBrowserMenuItem");

        this.buildHelpMenu();
        // Runs after the help menu is built, so portal entries come after every menu added here.
        portalContext.addPortalEntries( this );

    }
}
