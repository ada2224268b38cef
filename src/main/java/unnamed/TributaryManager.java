package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages per-tributary configuration records whose meaning depends on one tributary type held in
 * a TributaryStore. CapacityRules decides which types exist and which impedances, encodings and
 * line-length range each type allows. Every setter returns early when the value is unchanged, and
 * otherwise writes it and marks the object modified. Changing the type re-applies the rules to
 * each record, resetting any property the new type does not allow to that type's default.
 * listNames copies this manager's settings onto another manager and reports what changed.
 * onDataRead replaces an invalid stored type with the rules' default.
 */
public class TributaryManager extends NamedItem implements TributaryHost, Configurable, NameListProvider {

    private final CapacityRules rules;
    private final TributaryStore store;
    /**
     * Records are indexed by tributary number from 0. getTributaryCount comes from the store, so
     * loops bounded by that count rely on it matching the number of records added.
     */
    private final List tributaries = new ArrayList();
    /**
     * True when assertions are disabled for this class; listNames uses it to choose between
     * throwing and returning null.
     */
    public static final boolean assertionsDisabled = !(TributaryManager.tributaryManagerClass == null ? (TributaryManager.tributaryManagerClass = findClass("unnamed.TributaryManager")) : TributaryManager.tributaryManagerClass).desiredAssertionStatus();
    public static Class tributaryManagerClass;

    public TributaryManager(String name, TributaryStore store, CapacityRules rules) {
        super(name);
        Checks.checkNotNull(store, rules);
        this.store = store;
        this.rules = rules;
        addDependency(store);
        addDependency(rules);
    }

    public RadioCapacity[] getTributaryTypes() {
        return rules.getTributaryTypes();
    }

    public RadioCapacity getTributaryType() {
        return store.getTributaryType();
    }

    public void setTributaryType(RadioCapacity type) {
        Checks.checkNotNull(type);
        // Only types listed by the rules are accepted; an unlisted type T gives the message
        // "tributaryType: T is not a valid value".
        if(!Arrays.asList(rules.getTributaryTypes()).contains(type))
            throw new IllegalArgumentException((new StringBuffer()).append("tributaryType: ").append(type).append(" is not a valid value").toString());
        // Compared by reference, so only the very same object counts as unchanged.
        if(type == getTributaryType())
            return;
        store.setTributaryType(type);
        // The store is written first because applyRules reads the type back from it when choosing
        // allowed values and defaults.
        applyRulesToAll();
        setModified(true);
    }

    public int getTributaryCount() {
        return store.getTributaryCount();
    }

    public int getId(int i) {
        return getConfig(i).getId();
    }

    public boolean isCommissioned(int i) {
        return getConfig(i).isCommissioned();
    }

    public void setCommissioned(int i, boolean commissioned) {
        TributaryConfig tributaryconfig = getConfig(i);
        if(tributaryconfig.isCommissioned() == commissioned)
            return;
        tributaryconfig.setCommissioned(commissioned);
        setModified(true);
    }

    public String getName(int i) {
        return getConfig(i).getName();
    }

    public void setName(int i, String name) {
        Checks.checkNotNull(name);
        TributaryConfig tributaryconfig = getConfig(i);
        if(tributaryconfig.getName().equals(name))
            return;
        tributaryconfig.setName(name);
        setModified(true);
    }

    public Impedance getImpedance(int i) {
        // Impedance can be read or set only while the current type lists at least one impedance;
        // the encoding and line-length accessors below follow the same rule.
        if(!supportsImpedance())
            throw new IllegalStateException("Tributary Impedance is not used!");
        else
            return getConfig(i).getImpedance();
    }

    public void setImpedance(int i, Impedance impedance) {
        Checks.checkNotNull(impedance);
        if(!supportsImpedance())
            throw new IllegalStateException("Tributary Impedance is not used!");
        TributaryConfig tributaryconfig = getConfig(i);
        // An equal value leaves the modified flag untouched.
        if(tributaryconfig.getImpedance().equals(impedance))
        {
            return;
        } else
        {
            tributaryconfig.setImpedance(impedance);
            setModified(true);
            return;
        }
    }

    public Encoding getEncoding(int i) {
        if(!supportsEncoding())
            throw new IllegalStateException("Tributary Encoding is not used!");
        else
            return getConfig(i).getEncoding();
    }

    public void setEncoding(int i, Encoding encoding) {
        Checks.checkNotNull(encoding);
        if(!supportsEncoding())
            throw new IllegalStateException("Tributary Encoding is not used!");
        TributaryConfig tributaryconfig = getConfig(i);
        if(tributaryconfig.getEncoding().equals(encoding))
        {
            return;
        } else
        {
            tributaryconfig.setEncoding(encoding);
            setModified(true);
            return;
        }
    }

    public long getLineLength(int i) {
        if(!supportsLineLength())
            throw new IllegalStateException("Tributary Line Length is not used!");
        else
            return getConfig(i).getLineLength();
    }

    public void setLineLength(int i, long length) {
        if(!supportsLineLength())
            throw new IllegalStateException("Tributary Line Length is not used!");
        TributaryConfig tributaryconfig = getConfig(i);
        if(tributaryconfig.getLineLength() == length)
        {
            return;
        } else
        {
            tributaryconfig.setLineLength(length);
            setModified(true);
            return;
        }
    }

    /**
     * Copies this manager's type, commissioned states, names and supported line lengths onto the
     * other manager. Returns a readable line per change, or an empty array if nothing differed. A
     * non-TributaryManager source or a different count throws AssertionError when assertions are on, and returns
     * null when they are off.
     */
    public String[] listNames(NameListProvider provider) {
        if(!(provider instanceof TributaryManager)) {
            if(!assertionsDisabled)
                throw new AssertionError((new StringBuffer()).append("Cannot synchronize with ").append(provider).toString());
            return null;
        }
        TributaryManager other = (TributaryManager)provider;
        // Both managers need the same count, because each index is copied to the same index on the
        // other manager.
        if(getTributaryCount() != other.getTributaryCount()) {
            if(!assertionsDisabled)
                throw new AssertionError();
            return null;
        }
        List list = new ArrayList();
        // The type is copied before any per-tributary value, because setting the type on the other
        // manager re-applies its rules, which could reset line lengths copied earlier.
        other.setSynchronizing(true);
        syncType(other, list);
        for(int i = 0; i < getTributaryCount(); i++) {
            syncCommissioned(other, i, list);
            syncName(other, i, list);
            // Checked on this manager, whose type the other shares after syncType, so the other's
            // line-length accessors do not throw here.
            if(supportsLineLength())
                syncLineLength(other, i, list);
        }

        // Each failure clears this flag itself before throwing.
        other.setSynchronizing(false);
        return (String[])list.toArray(new String[list.size()]);
    }

    private void syncType(TributaryManager other, List list) {
        RadioCapacity type = getTributaryType();
        if(type.equals(other.getTributaryType()))
            return;
        // If the other manager rejects the type, the flag is cleared and the error reads "Cannot
        // synchronize tributary type". Changes already made on the other manager are not undone.
        try {
            other.setTributaryType(type);
            list.add("Tributary type");
        }
        catch(Exception exception) {
            other.setSynchronizing(false);
            throwSyncError("tributary type");
        }
    }

    private void syncCommissioned(TributaryManager other, int i, List list) {
        boolean commissioned = isCommissioned(i);
        if(commissioned == other.isCommissioned(i))
            return;
        try {
            other.setCommissioned(i, commissioned);
            list.add(describeTributary(i, "commissioned state"));
        }
        catch(Exception exception) {
            other.setSynchronizing(false);
            throwTributarySyncError(i, "commissioned state");
        }
    }

    private void syncLineLength(TributaryManager other, int i, List list) {
        long length = getLineLength(i);
        if(length == other.getLineLength(i))
            return;
        try {
            other.setLineLength(i, length);
            list.add(describeTributary(i, "line length"));
        }
        catch(IllegalStateException illegalstateexception) {
            other.setSynchronizing(false);
            throwTributarySyncError(i, "line length");
        }
    }

    private void syncName(TributaryManager other, int i, List list) {
        String name = getName(i);
        if(name.equals(other.getName(i)))
            return;
        try {
            other.setName(i, name);
            list.add(describeTributary(i, "name"));
        }
        catch(Exception exception) {
            other.setSynchronizing(false);
            throwTributarySyncError(i, "name");
        }
    }

    private String describeTributary(int i, String property) {
        // Adds one to the index for display, so describeTributary(0, "name") gives "Tributary 1
        // name".
        return (new StringBuffer()).append("Tributary ").append(i + 1).append(" ").append(property).toString();
    }

    private void throwTributarySyncError(int i, String property) {
        // Always throws, which ends the calling sync step. The message names the tributary by its
        // id, not its position, for example "Cannot synchronize name for Tributary 7" when
        // getId(i) is 7.
        throw new RuntimeException((new StringBuffer()).append("Cannot synchronize ").append(property).append(" for Tributary ").append(getId(i)).toString()) {
            

        };
    }

    private void throwSyncError(String property) {
        throw new RuntimeException((new StringBuffer()).append("Cannot synchronize ").append(property).toString()) {
            

        };
    }

    public TributaryConfig getConfig(int i) {
        // An index outside the records added with addConfig throws IndexOutOfBoundsException;
        // getConfigAt returns the same record.
        return (TributaryConfig)tributaries.get(i);
    }

    public void addConfig(TributaryConfig tributaryconfig) {
        // Normalizes the record to the current type before storing it, so a newly added record
        // starts within the rules.
        applyRules(tributaryconfig);
        tributaries.add(tributaryconfig);
    }

    public TributaryConfig getConfigAt(int i) {
        return (TributaryConfig)tributaries.get(i);
    }

    public void clearConfigs() {
        tributaries.clear();
    }

    public boolean supportsImpedance() {
        // A type supports impedance only if the rules list at least one impedance for it.
        return rules.getImpedances(getTributaryType()).length > 0;
    }

    public boolean isImpedanceAllowed(Impedance impedance) {
        return Arrays.asList(rules.getImpedances(getTributaryType())).contains(impedance);
    }

    public Impedance getDefaultImpedance() {
        Impedance impedances[] = rules.getImpedances(getTributaryType());
        if(impedances.length > 0)
            return impedances[0];
        else
            return Impedance.NONE;
    }

    public Impedance[] getImpedances() {
        return rules.getImpedances(getTributaryType());
    }

    public boolean supportsEncoding() {
        return rules.getEncodings(getTributaryType()).length > 0;
    }

    public boolean isEncodingAllowed(Encoding encoding) {
        return Arrays.asList(rules.getEncodings(getTributaryType())).contains(encoding);
    }

    public Encoding getDefaultEncoding() {
        Encoding encodings[] = rules.getEncodings(getTributaryType());
        // Same scheme as for impedance: first listed encoding, or NONE when the type lists none.
        if(encodings.length > 0)
            return encodings[0];
        else
            return Encoding.NONE;
    }

    public Encoding[] getEncodings() {
        return rules.getEncodings(getTributaryType());
    }

    public boolean supportsLineLength() {
        return rules.hasLineLength(getTributaryType());
    }

    public boolean isLineLengthAllowed(long length) {
        // Inclusive at both ends: with a minimum of 10 and a maximum of 100, both 10 and 100 are
        // allowed and 101 is not.
        return length >= rules.getMinLineLength(getTributaryType()) && length <= rules.getMaxLineLength(getTributaryType());
    }

    public int getMinLineLength() {
        return rules.getMinLineLength(getTributaryType());
    }

    public int getMaxLineLength() {
        return rules.getMaxLineLength(getTributaryType());
    }

    public long getDefaultLineLength() {
        // The minimum allowed length doubles as the default; a type without line length uses 0.
        if(rules.hasLineLength(getTributaryType()))
            return rules.getMinLineLength(getTributaryType());
        else
            return 0L;
    }

    public void onDataRead() {
        RadioCapacity type = getTributaryType();
        // A type the rules reject is replaced by the default directly in the store, bypassing
        // setTributaryType, so records are not re-normalized and the modified flag is not set
        // here.
        if(!rules.isValidType(type)) {
            RadioCapacity defaultType = rules.getDefaultType();
            store.setTributaryType(defaultType);
            report(buildCorrectionMessages(type, defaultType));
        }
        // The superclass handling runs after the correction, so it sees the corrected type.
        super.onDataRead();
    }

    private String[] buildCorrectionMessages(RadioCapacity from, RadioCapacity to) {
        // Produces a heading, a blank line and one change line, for example "- Tributary capacity
        // changed from 'A' to 'B'".
        return (new String[] {
            "Inconsistencies were detected in the data read from the terminal. The following actions were taken to correct the problems:", "", (new StringBuffer()).append("- Tributary capacity changed from '").append(from).append("' to '").append(to).append("'").toString()
        });
    }

    private void applyRulesToAll() {
        // The size is read once; applyRules changes fields of existing records but never adds or
        // removes any.
        int i = tributaries.size();
        for(int j = 0; j < i; j++)
            applyRules(getConfig(j));

    }

    private void applyRules(TributaryConfig tributaryconfig) {
        // When the type supports impedance, a disallowed value falls back to the first allowed
        // one; when it does not, the value is forced to the default, NONE. Encoding is handled the
        // same way below.
        if(supportsImpedance()) {
            if(!isImpedanceAllowed(tributaryconfig.getImpedance()))
                tributaryconfig.setImpedance(getDefaultImpedance());
        } else
        if(tributaryconfig.getImpedance() != getDefaultImpedance())
            tributaryconfig.setImpedance(getDefaultImpedance());
        if(supportsEncoding()) {
            if(!isEncodingAllowed(tributaryconfig.getEncoding()))
                tributaryconfig.setEncoding(getDefaultEncoding());
        } else
        if(tributaryconfig.getEncoding() != getDefaultEncoding())
            tributaryconfig.setEncoding(getDefaultEncoding());
        // A line length outside the inclusive range is reset to the minimum, so a range of 10 to
        // 100 turns 150 into 10. When line length is unsupported, any nonzero value becomes 0.
        if(supportsLineLength()) {
            if(!isLineLengthAllowed(tributaryconfig.getLineLength()))
                tributaryconfig.setLineLength(getDefaultLineLength());
        } else
        if(tributaryconfig.getLineLength() != 0L)
            tributaryconfig.setLineLength(getDefaultLineLength());
    }

    /**
     * Same wrapping as the other findClass methods: a missing class becomes an unchecked
     * NoClassDefFoundError with the original as its cause.
     */
    public static Class findClass(String s) {
    Class class1;
    try {
        class1 = Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
    return class1;
    }
}
