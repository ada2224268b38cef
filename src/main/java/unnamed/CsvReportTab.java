/*
 * Fetches a device's CSV as-built report over HTTP and exposes its progress as a report generator.
 * start builds the URL from the host captured on the last device change, asks the factory for a
 * fetcher and runs it with this object as callback; fetchCompleted or fetchFailed then records the
 * text or the error. The inProgress, failed, csvText and errorText fields change together through
 * synchronized helpers, and each state change ends with notifyChanged so listeners can read
 * isRunning, isFailed and getReportText.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class CsvReportTab extends BaseTablePanel
        implements ReportGenerator, ReportFetcher.Callback {
    private ReportFetcher fetcher;
    private boolean inProgress;
    private boolean failed;
    private String csvText;
    private String errorText;
    private FetcherFactory reportFactory;
    private JLabel label;
    private DeviceModel device;
    /**
     * Set only by handleChange, so it stays null until the device reports a change.
     */
    private String host;

    public CsvReportTab(String name, FetcherFactory reportFactory,
                        DeviceModel device) {
        super(name);
        this.inProgress = false;
        this.failed = false;
        this.csvText = null;
        this.errorText = null;

        Checks.checkNotNull(reportFactory, device);

        this.reportFactory = reportFactory;
        this.device = device;
        this.label = new JLabel("As-built report (CSV format)");
        this.label.setOpaque(true);
        this.addValueListener(device);
        this.addStateListener(device);
    }

    public void handleChange(ChangeEvent2 event) {
        this.host = this.device.getHost();
    }

    public JComponent getSelectorComponent() {
        return this.label;
    }

    public synchronized String getFormatName() {
        return "CSV";
    }

    public synchronized String getReportText() {
        return this.csvText;
    }

    public synchronized void start() {
        this.startFetch();
    }

    /**
     * Flags are cleared before the fetcher is aborted, and listeners are told once at the end,
     * seeing a tab that is neither running nor failed.
     */
    public synchronized void cancel() {
        this.resetState();
        if (this.fetcher != null) {
            this.fetcher.abort();
        }

        this.notifyChanged();
    }

    public synchronized boolean isRunning() {
        return this.inProgress;
    }

    public synchronized boolean isFailed() {
        return this.failed;
    }

    public synchronized String getErrorText() {
        return this.errorText;
    }

    private void startFetch() {
        this.markStarted();
        this.notifyChanged();

        try {
            this.fetcher = this.reportFactory.createFetcher();
            this.fetcher.fetch(this.buildUrl(), this);
        } catch (Exception ex) {
            // Falls back to toString when the exception has no message, so the error text always
            // gets a description.
            this.failWithError(ex.getMessage() != null ? ex.getMessage() : ex.toString());
            ex.printStackTrace();
        }

    }

    private void completeWithText(String text) {
        this.setCsvText(text);
        this.clearState();
        this.notifyChanged();
    }

    public synchronized void setCsvText(String text) {
        this.csvText = text;
    }

    private void failWithError(String message) {
        this.setErrorText(message);
        this.markFailed();
        this.notifyChanged();
    }

    private synchronized void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    private String buildUrl() {
        Checks.checkNotNull(this.host);
        return "http://" + this.host + "/" + "AsBuiltReport.csv";
    }

    private synchronized void markStarted() {
        this.inProgress = true;
        this.failed = false;
        this.setCsvText(null);
        this.setErrorText(null);
    }

    private synchronized void resetState() {
        this.inProgress = false;
        this.failed = false;
        this.setCsvText(null);
        this.setErrorText(null);
    }

    /**
     * The error text set just before this call is kept; only the report text is dropped.
     */
    private synchronized void markFailed() {
        this.inProgress = false;
        this.failed = true;
        this.setCsvText(null);
    }

    private synchronized void clearState() {
        this.inProgress = false;
        this.failed = false;
        this.setErrorText(null);
    }

    /**
     * The fetcher reference is dropped only after listeners have been told of the result.
     */
    public void fetchCompleted(String csvText) {
        this.completeWithText(csvText);
        this.fetcher = null;
    }

    public void fetchFailed(String message) {
        this.failWithError(message);
        this.fetcher = null;
    }
}
