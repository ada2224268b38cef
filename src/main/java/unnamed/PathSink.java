package unnamed;

import java.math.BigDecimal;

/**
 * Takes the values of one protection path: its two slot names, its protection and two values.
 */
public interface PathSink {

    public void writeNames(String primary, String secondary);

    public void writeType(ProtectionLevel protection);

    public void writeValues(BigDecimal threshold, BigDecimal current);
}
