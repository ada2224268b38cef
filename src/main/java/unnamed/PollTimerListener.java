package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A TablePoller's poll timer: each tick stops the timer and sends the poller's next request.
 */
public class PollTimerListener implements ActionListener {
    private final TablePoller poller;

    public PollTimerListener(TablePoller poller) {
        this.poller = poller;
    }

    public void actionPerformed(ActionEvent e) {
        TablePoller.shutdownPoller(poller);
    }
}
