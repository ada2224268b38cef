package unnamed;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;

/**
 * The G.821 error performance of a PRBS test: its available and unavailable seconds, and the bit
 * errors, errored seconds and severely errored seconds counted while available. The ratios are
 * taken over the available time, the bit error ratio over the bits sent in it at the test's rate.
 */
public class G821Data {
    private final int availableSeconds;
    private final int unavailableSeconds;
    private final int bitErrors;
    private final int erroredSeconds;
    private final int severelyErroredSeconds;
    private final int rate;

    /** A test not yet run. */
    public G821Data() {
        this(0, 0, 0, 0, 0, 0);
    }

    /** rate is the test's bit rate in kbit/s. */
    public G821Data(int availableSeconds, int unavailableSeconds, int bitErrors, int erroredSeconds,
            int severelyErroredSeconds, int rate) {
        this.availableSeconds = availableSeconds;
        this.unavailableSeconds = unavailableSeconds;
        this.bitErrors = bitErrors;
        this.erroredSeconds = erroredSeconds;
        this.severelyErroredSeconds = severelyErroredSeconds;
        this.rate = rate;
    }

    public Format integerFormat() {
        return NumberFormat.getIntegerInstance();
    }

    public Format ratioFormat() {
        return new DecimalFormat("0.00E0");
    }

    public long getElapsedSeconds() {
        return (long) availableSeconds + unavailableSeconds;
    }

    public int getAvailableSeconds() {
        return availableSeconds;
    }

    public int getUnavailableSeconds() {
        return unavailableSeconds;
    }

    public int getBitErrors() {
        return bitErrors;
    }

    public double getBitErrorRatio() {
        return ratio(bitErrors, availableSeconds * 1000.0 * rate);
    }

    public int getErroredSeconds() {
        return erroredSeconds;
    }

    public double getErroredSecondsRatio() {
        return ratio(erroredSeconds, availableSeconds);
    }

    public int getSeverelyErroredSeconds() {
        return severelyErroredSeconds;
    }

    public double getSeverelyErroredSecondsRatio() {
        return ratio(severelyErroredSeconds, availableSeconds);
    }

    /** No bit error and no errored second (a severely errored second is also an errored one). */
    public boolean isErrorFree() {
        return bitErrors == 0 && erroredSeconds == 0;
    }

    /** A test with no available time has no ratio: 0. */
    private static double ratio(double count, double total) {
        return total > 0 ? count / total : 0;
    }
}
