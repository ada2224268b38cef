package unnamed;

import java.math.BigDecimal;

/**
 * The protection paths of a terminal by name ("prot0" to "prot4", "ring0" to "ring4"): they are
 * cleared and added as they are read, and each is described into a PathSink to be written.
 */
public interface ProtectionVisitor {

    public void clear();

    public void addPair(String path, String primary, String secondary, ProtectionLevel protection,
            BigDecimal threshold, BigDecimal current);

    public void visit(String path, PathSink sink);
}
