package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class StartupDialog extends BaseDialog implements StartupView {

  private final ImagePanel splashImage =
    new ImagePanel( "startup_screen.gif" );
  private PanelLifecycle currentPanel = null;

  /**
   * The main display panel.
   */
  private final JPanel contentPanel = new JPanel();

  /**
   * The panel along the bottom of the dialog.
   */
  private final JPanel footerPanel = new JPanel();
  private final JLabel copyrightLabel = new JLabel();
  private final JLabel versionLabel = new JLabel();
  static final String COPYRIGHT = "\u00A9 2003-2005 Sample Vendor Ltd.";
  static final String VERSION = "Version 3.0.242";

  public StartupDialog( Frame owner ) throws HeadlessException {
    super( owner, "Eclipse Portal - Start up", false );

    // The layout must exist before showPanel, which re-adds the footer and packs the dialog.
    this.buildLayout();
    BlankPanel initialPanel = new BlankPanel();
    this.showPanel( initialPanel, initialPanel );
    this.finishSetup();
  }

  private void buildLayout() {
    // The dialog
    this.setResizable(false);
    // The close button does nothing by itself; closing goes through the window listener below.
    this.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        assert false : "Window closing.  Does this ever get called?";
        requestClose( StartupDialog.this );
      }
    });
    this.setName("StartupDialog");
    // Lets the user exit the dialog
    String escapeKey = "escapeActionKey";
    KeyStroke escapeStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
    // Escape is bound at focused-window level, so it works whichever child has focus.
    this.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeStroke, escapeKey );
    this.getRootPane().getActionMap().put( escapeKey, new AbstractAction() {
      public void actionPerformed( ActionEvent e ) {
        StartupDialog.requestClose( StartupDialog.this );
      }
    } );

    // The labels
    Color blueGray = Color.GRAY.darker();
    this.copyrightLabel.setFont(new Font("Arial", Font.BOLD, 10));
    this.copyrightLabel.setForeground(blueGray);
    this.copyrightLabel.setText(COPYRIGHT);

    this.versionLabel.setFont(new Font("Arial", Font.BOLD, 10));
    this.versionLabel.setForeground(blueGray);
    this.versionLabel.setText(VERSION);

    // The footer
    this.footerPanel.setLayout(new GridBagLayout());
    this.footerPanel.add(this.versionLabel,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.NORTH,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 18), 0,
                                                   0));
    this.footerPanel.add(this.copyrightLabel,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTH,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 0, 0, 0), 0, 0));

    // The splash image is pinned to the top, and the content panel takes the centre, where
    // showPanel puts the current panel and footer.
    this.getContentPane().setLayout( new BorderLayout() );
    this.getContentPane().add( this.splashImage, BorderLayout.NORTH );
    this.getContentPane().add( this.contentPanel, BorderLayout.CENTER );

    this.contentPanel.setLayout( new GridBagLayout() );
  }

  private void dismissCurrent() {
    if ( null != this.currentPanel ) {
      this.currentPanel.detach();
    }
  }

  public void showPanel( JComponent panel, PanelLifecycle lifecycle ) {

    Checks.checkNotNull( panel, lifecycle );

    // Removes everything, footer included, then adds the new panel in row 0 and the footer in row
    // 1. Both stretch horizontally, with a 12-pixel gap above the panel and 3 pixels below the
    // footer.
    this.contentPanel.removeAll();
    this.contentPanel.add( panel,
                            new GridBagConstraints( 0, 0, 1, 1, 1, 0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets( 12, 0, 0, 0 ),
                                                    0, 0 ) );
    this.contentPanel.add( this.footerPanel,
                            new GridBagConstraints( 0, 1, 1, 1, 1, 0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets( 0, 0, 3, 0 ),
                                                    0, 0 ) );
    // Invalidating before pack makes the dialog resize to the new panel's preferred size.
    this.invalidate();
    this.pack();
    // The new lifecycle replaces the previous one without detach being called on the old one; only
    // requestClose calls detach.
    this.currentPanel = lifecycle;
    this.currentPanel.attach( this.getRootPane() );
    // Focus is requested only after the panel is added, packed and attached.
    panel.grabFocus();
  }

  /**
   * Static and takes the dialog explicitly, which lets both the listener and the Escape action
   * call it; a null dialog throws NullPointerException.
   */
  public static void requestClose( StartupDialog dialog ) {
    dialog.dismissCurrent();
  }

  /**
   * Placeholder shown at construction; its lifecycle methods do nothing.
   */
  private static class BlankPanel extends JPanel implements PanelLifecycle {
    public void attach( JRootPane rootPane ) {
    }

    public void detach() {
    }
  }
}
