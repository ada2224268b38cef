/*
 * Builds a page with one radio button per selector of a ReportTabSet that holds a single CSV
 * report, Save and Cancel buttons, a progress bar and a results label. Save asks for a file, and
 * saveReport records its name, marks a run as started and passes the name to the set through
 * setTitle. Each change notice reaches onContentChanged, which spots the end of a run, builds the
 * outcome text and queues a ReportTask on the event thread. The fields running and cancelled are
 * shared between the button handlers and that method; showState keeps the buttons and the bar in
 * step with the set's isInProgress.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Installation > As Built Report: the reports to choose from; Save Report makes the chosen one
 * and writes it to a file, showing its progress and then what came of it.
 */
public class ReportOwner extends BasePanel {
    private final ReportTabSet reports;
    private final Progress progress = new Progress();
    private final Results results = new Results();
    private final JButton save = new JButton("Save Report...");
    private final JButton cancel = new JButton("Cancel");
    private String fileName;
    private boolean running;
    private boolean cancelled;

    public ReportOwner(SavedState terminal) {
        DeviceModel device = new DeviceModel(terminal);
        reports = new ReportTabSet("Select Reports",
                new ReportGenerator[] {new CsvReportTab("As Built Report", new FetcherFactory(), device)});
        device.setLoaded(true);
        setLayout(new BorderLayout());
        JPanel choices = new JPanel(new GridLayout(0, 1));
        choices.setBorder(BorderFactory.createTitledBorder("Reports"));
        ButtonGroup group = new ButtonGroup();
        JComponent[] selectors = reports.getComponents();
        for (int i = 0; i < selectors.length; i++) {
            // A final copy of i is needed because the anonymous listener captures it; i itself
            // changes on each pass.
            final int index = i;
            JRadioButton choice = new JRadioButton();
            // Only the button matching the set's selected row starts checked, and the ButtonGroup
            // keeps at most one checked afterwards.
            choice.setSelected(i == reports.getSelectedRow());
            choice.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    reports.setSelectedRow(index);
                }
            });
            group.add(choice);
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
            row.add(choice);
            row.add(selectors[i]);
            choices.add(row);
        }
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // A cancelled or closed dialog does nothing; saveReport gets the chosen file's
                // full path.
                if (chooser.showSaveDialog(ReportOwner.this) == JFileChooser.APPROVE_OPTION) {
                    saveReport(chooser.getSelectedFile().getPath());
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before the set is told to cancel, so a change notice fired by
                // the cancel already sees it and the outcome is null.
                cancelled = true;
                reports.cancel();
            }
        });
        // Save and Cancel share one row, which is stacked above the progress bar and the results
        // label in a single column of equal rows.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(save);
        buttons.add(cancel);
        JPanel status = new JPanel(new GridLayout(0, 1));
        status.add(buttons);
        status.add(progress);
        status.add(results);
        JPanel page = new JPanel(new BorderLayout());
        page.add(choices, BorderLayout.NORTH);
        page.add(status, BorderLayout.CENTER);
        // At NORTH the page keeps its preferred height instead of stretching to fill the panel.
        add(page, BorderLayout.NORTH);
        // This sets the starting enablement before any run, from the set's isInProgress.
        showState();
    }

    /** Makes the chosen report and writes it to the named file. */
    public void saveReport(String name) {
        fileName = name;
        cancelled = false;
        running = true;
        // This clears any previous outcome; update(1, 0) shows the stage text "Making the
        // report..." at 0 percent.
        results.show("");
        progress.update(1, 0);
        reports.setTitle(name);
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    public void bindModel(ComponentFactory factory) {
        reports.addPanel(this);
    }

    /** A report that ends shows its outcome: the error, the file written, or nothing when cancelled. */
    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // This is true once per run, because running is cleared at once; later notices with the
        // set idle only refresh the buttons.
        if (running && !reports.isInProgress()) {
            running = false;
            // A cancelled run gives null, so nothing is shown; otherwise the text is the set's
            // title when it is visible, or else a sentence naming the row limit and fileName.
            String outcome = cancelled ? null
                    : reports.isVisible() ? reports.getTitle() : "The " + reports.getRowLimit() + " report was saved to " + fileName;
            // The outcome is wrapped in a ReportResult and handed to a ReportTask that runs later
            // on the event thread.
            SwingUtilities.invokeLater(new ReportTask(this, new ReportResult(outcome)));
        }
        showState();
    }

    private void showState() {
        // Save and Cancel are always in opposite states, so only one can be pressed at a time.
        save.setEnabled(!reports.isInProgress());
        cancel.setEnabled(reports.isInProgress());
        progress.setIndeterminate(reports.isInProgress());
    }

    /**
     * These static accessors expose the private bar and label to other code in the package.
     */
    static Progress progress(ReportOwner owner) {
        return owner.progress;
    }

    static Results results(ReportOwner owner) {
        return owner.results;
    }

    /** The progress of a run: stage 1 making the report, 2 done. */
    static class Progress extends JProgressBar {
        /**
         * Stage indexes 0 to 2 pick the bar text; any other stage passed to update throws
         * ArrayIndexOutOfBoundsException.
         */
        private static final String[] STAGES = {"", "Making the report...", "Done"};

        Progress() {
            setStringPainted(true);
            setString("");
        }

        void finish() {
            // This stops only the animation and leaves the bar's text and value as they are.
            setIndeterminate(false);
        }

        void update(int stage, int percent) {
            setString(STAGES[stage]);
            setValue(percent);
        }
    }

    static class Results extends JLabel {
        void show(Object result) {
            // show calls toString on its argument, so it needs a non-null result.
            setText(result.toString());
        }
    }
}
