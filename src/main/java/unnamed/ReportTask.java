/*
 * Runnable that finishes the owner's progress indicator and calls update(2, 100) on it. It then
 * passes the report's result to the owner's results view when that result is non-null.
 */
package unnamed;

public class ReportTask implements Runnable {
    private final ReportResult report;
    private final ReportOwner owner;

    public ReportTask(final ReportOwner owner, final ReportResult report) {
        this.owner = owner;
        this.report = report;
    }

    public void run() {
        ReportOwner.progress(owner).finish();
        ReportOwner.progress(owner).update(2, 100);
        if (this.report.getResult() != null) {
            ReportOwner.results(owner).show(this.report.getResult());
        }
    }
}
