package unnamed;

import javax.swing.JComponent;

/**
 * One kind of report: it makes its text in the background from start, and tells its listeners
 * when it starts, ends or fails.
 */
public interface ReportGenerator {

    public JComponent getSelectorComponent();

    public String getFormatName();

    public String getReportText();

    public void start();

    public void cancel();

    public boolean isRunning();

    public boolean isFailed();

    public String getErrorText();

    public void addListener(ChangeListener2 listener);

    public void removeListener(ChangeListener2 listener);
}
