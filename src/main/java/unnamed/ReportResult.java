package unnamed;

/**
 * What a report run came to, shown when it ends; null shows nothing.
 */
public class ReportResult {
    private final Object result;

    public ReportResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
