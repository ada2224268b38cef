/*
 * Runs one report at a time on the selected generator and writes its text to a file. setTitle
 * stores the file name, listens to the current generator and starts it; changed then reacts to the
 * generator's notifications, either saving the report when it stops or recording the failure.
 * reportInProgress, reportComplete and errorMessage change together in setState, and while a
 * report runs the selection and file name cannot change.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JComponent;

public class ReportTabSet extends BaseTablePanel
        implements TrapDestinationView, ChangeListener2 {
    private ReportGenerator[] tabs;
    private int selectedIndex;
    private boolean reportInProgress = false;
    /**
     * Set true only by the error paths, so isVisible reports that the last report ended with an
     * error message.
     */
    private boolean reportComplete = false;
    private boolean aborted = false;
    private String errorMessage;
    private String fileName;

    public ReportTabSet(String name, ReportGenerator[] tabs) {
        super(name);

        Checks.checkNotNull(tabs);

        this.tabs = tabs;
        this.loadTabs();
    }

    public JComponent[] getComponents() {
        JComponent[] components = new JComponent[this.tabs.length];

        for (int i = 0; i < components.length; i++) {
            components[i] = this.tabs[i].getSelectorComponent();
        }

        return components;
    }

    public String getTitle() {
        return this.errorMessage;
    }

    public int getSelectedRow() {
        return this.selectedIndex;
    }

    /**
     * Example: with three tabs, index 3 or -1 throws IllegalArgumentException; reselecting the
     * current index does nothing, and changing it while a report runs throws
     * IllegalStateException.
     */
    public void setSelectedRow(int index) {
        if (index >= 0 && index < this.tabs.length) {
            if (index != this.selectedIndex) {
                this.checkNotInProgress();
                this.selectedIndex = index;
                this.notifyChanged();
            }
        } else {
            throw new IllegalArgumentException("Invalid Selection");
        }
    }

    public String getRowLimit() {
        return this.getCurrent().getFormatName();
    }

    public void setTitle(String title) {
        // The file name is stored after the in-progress check, so a running report keeps its file.
        this.checkNotInProgress();
        this.fileName = title;
        this.startReport();
        this.getCurrent().start();
    }

    /**
     * Sets aborted before cancelling, so when the cancelled generator stops, saveReport skips the
     * file write.
     */
    public void cancel() {
        if (this.isInProgress()) {
            this.setAborted(true);
            this.getCurrent().cancel();
        }
    }

    public synchronized boolean isInProgress() {
        return this.reportInProgress;
    }

    public synchronized boolean isVisible() {
        return this.reportComplete;
    }

    /**
     * A generator that is still running is ignored, so the notification sent when it starts does
     * not end the report.
     */
    public void changed(ChangeEvent2 event) {
        ReportGenerator tab = this.getCurrent();
        if (tab.isFailed()) {
            this.failReport(tab.getErrorText());
        } else if (!tab.isRunning()) {
            this.saveReport();
        }

    }

    private void startReport() {
        this.setAborted(false);
        // The listener is attached before the caller starts the generator, so notifications from
        // the run reach changed.
        this.registerListener();
        this.setState(true, false, null);
        this.notifyChanged();
    }

    private void saveReport() {
        // Detaching first means later notifications from this generator no longer reach changed.
        this.unregisterListener();
        this.setState(false, false, null);
        if (!this.isAborted()) {
            this.writeFile();
        }

        this.notifyChanged();
    }

    private synchronized void setAborted(boolean state) {
        this.aborted = state;
    }

    private synchronized boolean isAborted() {
        return this.aborted;
    }

    private void writeFile() {
        FileWriter writer;
        try {
            File file = FileUtil.resolve(this.fileName);
            // If the file cannot be created, the error is recorded and nothing is written;
            // saveReport still sends the change notification afterwards.
            writer = new FileWriter(file);
        } catch (IOException ex) {
            this.reportError("Error creating file: " + this.fileName);
            return;
        }

        // The writer opened above is closed by try-with-resources whether or not the write
        // succeeds.
        try (writer) {
            writer.write(this.getCurrent().getReportText());
        } catch (IOException ex) {
            this.reportError("Error writing report");
        }

    }

    private void reportError(String message) {
        this.setState(false, true, message);
    }

    private void failReport(String message) {
        this.setState(false, true, message);
        this.notifyChanged();
        this.unregisterListener();
    }

    private synchronized void setState(boolean inProgress, boolean complete,
                                       String message) {
        this.reportInProgress = inProgress;
        this.reportComplete = complete;
        this.errorMessage = message;
    }

    private void unregisterListener() {
        this.getCurrent().removeListener(this);
    }

    private void registerListener() {
        this.getCurrent().addListener(this);
    }

    private ReportGenerator getCurrent() {
        return this.tabs[this.selectedIndex];
    }

    private void loadTabs() {
        for (int i = 0; i < this.tabs.length; ++i) {
            this.addValueListener(this.tabs[i]);
        }

    }

    private void checkNotInProgress() {
        if (this.isInProgress()) {
            throw new IllegalStateException("Report is in progress");
        }
    }
}
