package unnamed;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Reads the G.821 results of the terminal's PRBS test into its panel while the panel is shown:
 * available and unavailable seconds (530, 531), bit errors (532), errored and severely errored
 * seconds (533, 534), pattern loss (535: 1 lost) and the tributary type (700), whose rate the bit
 * error ratio is taken over.
 */
public class G821Model extends AbstractControlPanel {
    private static final int[] OIDS = {530, 531, 532, 533, 534, 535, 700};
    /** The rate in kbit/s of each tributary type: 1 E1, 2 E3, 3 DS1, 4 DS3. */
    private static final int[] RATES = {0, 2048, 34368, 1544, 44736};
    private final G821DataPanel panel;

    public G821Model(ConfigSource source, final G821DataPanel panel) {
        super(source, null);
        this.panel = panel;
        onVisibilityChange(false);
        panel.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    onVisibilityChange(panel.isShowing());
                }
            }
        });
    }

    public void appendRequests(Transaction transaction) {
        for (int i = 0; i < OIDS.length; i++) {
            transaction.addEntry(new IntegerVarbind(Destination.LOCAL, OIDS[i], 0));
        }
    }

    public void handleResponse(Object[] values) {
        int[] read = new int[OIDS.length];
        for (int i = 0; i < OIDS.length; i++) {
            read[i] = ((IntegerVarbind) MessageSender.findById(values, OIDS[i])).getValue();
        }
        int type = read[6];
        panel.showData(new G821Data(read[0], read[1], read[2], read[3], read[4],
                type > 0 && type < RATES.length ? RATES[type] : 0));
        panel.setPatternLoss(read[5] == 1);
        fireRefreshed();
    }
}
