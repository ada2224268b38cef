/*
 * Tracks whether loopback is active on a link by asking the link service once a second and
 * notifying listeners only when the answer changes. A Swing timer calls refresh, which runs
 * refreshState; loopbackOn starts true and holds the last known answer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Polls the loopback state once a second.
 */
public class LoopbackPollNode extends BaseTablePanel
        implements LoopbackStatus {
    private final ConfigSource linkSource;
    private final Timer pollTimer;
    private boolean loopbackOn;

    public LoopbackPollNode(String name, ConfigSource linkSource) {
        super(name);

        pollTimer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                refresh(LoopbackPollNode.this);
            }
        });
        loopbackOn = true;

        Checks.notNull(linkSource);

        this.linkSource = linkSource;
        // The timer starts only after linkSource is set, so the first tick can read it.
        pollTimer.start();
    }

    private void refreshState() {
        boolean active = isLoopbackActive();

        // Notifying only on a change keeps a steady link from firing a change event every second.
        if (loopbackOn != active) {
            loopbackOn = active;
            notifyChanged();
        }
    }

    public boolean isLoopbackOn() {
        return loopbackOn;
    }

    private boolean isLoopbackActive() {
        try {
            return LinkService.getInstance().isLoopbackActive(getLink());
        } catch (Exception e) {
            // A failed poll keeps the last state, so it tells no change.
            return loopbackOn;
        }
    }

    private SavedState getLink() {
        return linkSource.getSavedState();
    }

    public static void refresh(LoopbackPollNode node) {
        node.refreshState();
    }
}
