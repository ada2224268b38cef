/*
 * Refresh All and Commit All run as a chain of single requests. Each reply is handled on the event
 * thread, where its handler records a state number and advance picks the next request from that
 * number and the current step. Only one request is outstanding at a time, and its frame is kept so
 * a write reply can be matched to it. Every run ends in finish, which updates the models' views on
 * success and reports the outcome.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * File > Refresh All and File > Commit All over the terminal models of the open pages. A commit
 * writes the changed values, has the terminal save its configuration (SAVE_OID, polled at
 * SAVE_STATUS_OID), switch to it (SWITCH_OID, polled at SWITCH_STATUS_OID), then reads every value
 * again. Each reply goes to its handler on the event thread, where the next step follows from the
 * state the handler set.
 */
public class CommitSequence implements PollController, StatusListener {
    /**
     * Save and switch are started by command, which writes 1 to SAVE_OID or SWITCH_OID; their
     * progress is then polled at the matching status value.
     */
    static final int SAVE_OID = 900, SAVE_STATUS_OID = 901, SWITCH_OID = 902, SWITCH_STATUS_OID = 903;
    /**
     * The step held in step; -1 means nothing runs, which isRunning and every reply callback
     * check.
     */
    private static final int WRITE = 0, SAVE = 1, SWITCH = 2, READ = 3;
    private final SavedState address;
    private final PageHost host;
    private final JFrame frame;
    private final List log = new ArrayList();
    /**
     * Filled by start with the models of the pages shown so far; next is the index of the model to
     * write or read next.
     */
    private TerminalModel[] models = new TerminalModel[0];
    private int next;
    private int step = -1;
    private boolean committing;
    /**
     * Records whether this commit sent any write; with none, the commit stops with a message
     * instead of saving.
     */
    private boolean written;
    private Frame2 pendingFrame;
    /**
     * Set by the reply handlers and read by advance to choose the next request.
     */
    private int state;
    /**
     * Lines from a failed write; when set, they are reported in place of the log.
     */
    private String[] problems;

    public CommitSequence(SavedState address, PageHost host, JFrame frame) {
        this.address = address;
        this.host = host;
        this.frame = frame;
    }

    public void logMessage(String message) {
        log.add(message);
    }

    public Frame2 getPendingFrame() {
        return pendingFrame;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** A connection that fails while a step waits for its reply ends the refresh or commit. */
    public void statusChanged(final StatusEvent event) {
        // Only a state other than CONNECTED ends the run. It is handled on the event thread, like
        // the replies, so step and log change on one thread.
        if (event.getState() != ConnectionState.CONNECTED) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (isRunning()) {
                        logMessage(event.getState().toString());
                        finish(false);
                    }
                }
            });
        }
    }

    public boolean isRunning() {
        return step >= 0;
    }

    public void refreshAll() {
        start(false, READ);
        readNext();
    }

    public void commitAll() {
        start(true, WRITE);
        writeNext();
    }

    private void start(boolean commit, int first) {
        Checks.checkState(!isRunning(), "A refresh or commit is running");
        models = openModels();
        log.clear();
        problems = null;
        committing = commit;
        written = false;
        next = 0;
        step = first;
    }

    /** The terminal models of the pages shown so far. */
    private TerminalModel[] openModels() {
        List found = new ArrayList();
        List pages = host.getHistory().getPages();
        for (int i = 0; i < pages.size(); i++) {
            Object page = ((BaseCommand) pages.get(i)).getComponent();
            // Pages whose component is not a BasePanel add no models, and a model shown by several
            // pages is taken once.
            MonitorEvent[] shown = page instanceof BasePanel ? ((BasePanel) page).getModels() : new MonitorEvent[0];
            for (int j = 0; j < shown.length; j++) {
                if (shown[j] instanceof TerminalModel && !found.contains(shown[j])) {
                    found.add(shown[j]);
                }
            }
        }
        return (TerminalModel[]) found.toArray(new TerminalModel[found.size()]);
    }

    private void advance() {
        // States 0, 4 and 9 end the run as failed. States 3 and 7 poll again after 500 ms on a
        // one-shot Swing timer, whose action runs on the event thread. State 2 continues the
        // writes during the write step; otherwise, like 6, it polls at once. State 5 starts the
        // switch, 8 restarts the reads from the first model, and any other state reads the next
        // model.
        if (state == 0 || state == 4 || state == 9) {
            finish(false);
        } else if (state == 3 || state == 7) {
            Timer timer = new Timer(500, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    poll();
                }
            });
            timer.setRepeats(false);
            timer.start();
        } else if (state == 2 && step == WRITE) {
            writeNext();
        } else if (state == 2 || state == 6) {
            poll();
        } else if (state == 5) {
            step = SWITCH;
            send(new SwitchReplyHandler(this), command(SWITCH_OID), BaseInstance.SET);
        } else if (state == 8) {
            step = READ;
            next = 0;
            readNext();
        } else {
            readNext();
        }
    }

    private void writeNext() {
        // Example: with three models where only the second has changes, the first call skips model
        // 0 and sends model 1's writes. After reply state 2, the next call finds nothing left to
        // write and sends the save.
        while (next < models.length) {
            Transaction changes = models[next++].takeChanges();
            if (changes != null) {
                written = true;
                send(new ReplyCheck(), changes, BaseInstance.SET);
                return;
            }
        }
        if (!written) {
            step = -1;
            report(1, new String[] {"There are no changes to commit."});
            return;
        }
        step = SAVE;
        send(new ReplyCheck(), command(SAVE_OID), BaseInstance.SET);
    }

    private void readNext() {
        if (next < models.length) {
            // One GET per model. When the last reply has been handled, finish(true) is called from
            // here.
            send(new RefreshReplyHandler(this), models[next++].getReadTransaction(), BaseInstance.GET);
        } else {
            finish(true);
        }
    }

    private void poll() {
        Transaction status = new Transaction(new IntegerVarbind(Destination.LOCAL, step == SAVE ? SAVE_STATUS_OID : SWITCH_STATUS_OID, 0));
        send(step == SAVE ? new SavePollHandler(this) : new SwitchPollHandler(this), status, BaseInstance.GET);
    }

    private static Transaction command(int oid) {
        IntegerVarbind start = new IntegerVarbind(Destination.LOCAL, oid, 0);
        start.setValue(1);
        return new Transaction(start);
    }

    private void send(final Command handler, Transaction transaction, int type) {
        RadioConnection connection = ConnectionRegistry.getInstance().get(address);
        // With no connection, or one not connected, nothing is sent and pendingFrame becomes null,
        // which ends the run below.
        pendingFrame = connection == null || !connection.isConnected() ? null : connection.send(new Command() {
            public void onEvent(final TransactionEvent event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Replies arriving after finish are dropped. Otherwise the handler sets
                        // state and advance sends the next request.
                        if (isRunning()) {
                            handler.onEvent(event);
                            advance();
                        }
                    }
                });
            }
        }, this, transaction, type, 1, 0);
        if (pendingFrame == null) {
            logMessage("The request could not be sent to the terminal");
            finish(false);
        }
    }

    private void finish(boolean ok) {
        // Read before step is cleared: a commit that fails while reading back has passed the
        // write, save and switch steps, so it is reported as warnings (2) rather than a failure
        // (0).
        boolean readBack = step == READ;
        step = -1;
        for (int i = 0; ok && i < models.length; i++) {
            // A successful refresh reports nothing beyond these change notices.
            models[i].fireContentChanged();
        }
        if (ok && committing) {
            report(1, new String[] {"The changes have been committed to the terminal."});
        } else if (!ok) {
            report(committing && readBack ? 2 : 0,
                   problems != null ? problems : (String[]) log.toArray(new String[log.size()]));
        }
    }

    /** Shows the outcome: 1 a message, 2 warnings, 0 a failure. */
    protected void report(int outcome, String[] lines) {
        if (outcome == 1) {
            // With no current page the lines go to a dialog; otherwise they become the page's
            // details and are forwarded with the last state as the result.
            BaseCommand current = host.getCurrent();
            if (current == null) {
                host.showMessage(frame, lines);
                return;
            }
            current.setDetails(lines);
            current.forwardResult(host, new CommandResult(current.getKey(), Integer.valueOf(state)));
            return;
        }
        WarningDialog dialog = new WarningDialog(frame, committing ? "Commit All" : "Refresh All");
        if (outcome == 2) {
            dialog.showWarnings(lines);
        } else {
            dialog.showFailure(lines);
        }
    }

    /** Checks the reply to a write: state 2 when every value was taken, else 0. */
    private class ReplyCheck implements Command {
        public void onEvent(TransactionEvent event) {
            Transaction reply = event.getTransaction();
            // A reply counts only if it answers the latest frame sent, has status 0 and has no
            // failed values.
            if (event.getSource() != pendingFrame || event.getStatus() != 0 || reply.hasFailures()) {
                logMessage("Config write failed");
                problems = ErrorReport.buildProblemLines(reply);
                setState(0);
            } else {
                setState(2);
            }
        }
    }
}
