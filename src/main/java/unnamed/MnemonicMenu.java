package unnamed;

import javax.swing.JMenu;

/**
 * A menu with its label and mnemonic key.
 */
public class MnemonicMenu extends JMenu {

    public MnemonicMenu(String label, char mnemonic) {
        super(label);
        setMnemonic(mnemonic);
    }
}
