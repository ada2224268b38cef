package unnamed;

/**
 * Makes the fetcher of each report run.
 */
public class FetcherFactory {

    public ReportFetcher createFetcher() {
        return new ReportFetcher();
    }
}
