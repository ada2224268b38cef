/*
 * Aggregates several models into one StatusIndicatorModel view. bindModels fetches the models and,
 * for each one, looks up a status indicator and a severity sensor through the model context. It
 * keeps three lists that share the same index, so index n in each accessor refers to the nth
 * fetched model. One listener is attached to every indicator and sensor on bind and removed on
 * unbind, and per-model calls delegate to the looked-up indicator at slot 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndicatorGroup extends BaseSettingsPanel implements StatusIndicatorModel {
    private final List models;
    private final List statusIndicators;
    private final List severitySensors;
    private final ChangeListener2 listener;
    private static final GroupKey statusKey;
    private static final GroupKey severityKey;
    /**
     * True when assertions are off for this class; the assertion checks below run only when it is
     * false.
     */
    public static final boolean assertionsDisabled = !IndicatorGroup.class.desiredAssertionStatus();

    public IndicatorGroup(final String name, final ConfigSource2 source, final ParentContext parent) {
        super(name, source, parent, false);
        this.models = new ArrayList();
        this.statusIndicators = new ArrayList();
        this.severitySensors = new ArrayList();
        Checks.checkNotNull(source);
        this.listener = new GroupChangeListener(this);
        this.register(source);
    }

    public int getModelCount() {
        return this.models.size();
    }

    public SourceItem getModel(final int n) {
        return (SourceItem)this.models.get(n);
    }

    public Category getSeverity(final int n) {
        return ((Pollable)this.severitySensors.get(n)).getCategory();
    }

    /**
     * Asks the nth indicator for its slot 0 values. An IllegalArgumentException yields an empty
     * array when assertions are off and turns into an AssertionError when they are on.
     */
    public StatusValue[] getStatusValues(final int n) {
        StatusValue[] array;
        try {
            array = this.getStatusIndicator(n).getStatusValues(0);
        }
        catch (IllegalArgumentException ex) {
            array = new StatusValue[0];
            if (!IndicatorGroup.assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return array;
    }
    
    /**
     * Merges the values of every indicator, keeping the first value seen for each key and dropping
     * later values with an equal key. For example, indicator 0 giving keys A and B and indicator 1
     * giving B and C produce A, B, C, with B taken from indicator 0. Each candidate is compared
     * against the whole list built so far.
     */
    public StatusValue[] getAllStatusValues() {
        final List<StatusValue> list = new ArrayList<StatusValue>();
        for (int i = 0; i < this.statusIndicators.size(); ++i) {
            final StatusValue[] statusValues = this.getStatusValues(i);

            for (int n = 0; n < statusValues.length; ++n) {
                boolean present = false;
                for (int k = 0; k < list.size(); ++k) {
                    final StatusValue statusValue = list.get(k);
                    if (statusValues[n].getKey().equals(statusValue.getKey())) {
                        present = true;
                    }
                }
                if (!present) {
                    list.add(statusValues[n]);
                }
            }
        }
        final StatusValue[] array = new StatusValue[list.size()];
        for (int j = 0; j < list.size(); j++)
            array[j] = list.get(j);
        return array;
    }

    /**
     * Returns the indicator's own accept result. A rejected index gives false when assertions are
     * off and an AssertionError when they are on.
     */
    public boolean setStatusValue(final int n, final StatusValue statusValue) {
        boolean accepted;
        try {
            accepted = this.getStatusIndicator(n).setStatusValue(0, statusValue);
        }
        catch (IllegalArgumentException ex) {
            accepted = false;
            if (!IndicatorGroup.assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return accepted;
    }

    public StatusValue[] getValues(final int n) {
        return this.getStatusIndicator(n).getValues(0);
    }

    /**
     * Registers the two group keys that bindModels later uses to look up each model's indicator
     * and sensor.
     */
    public void registerKeys(final KeyRegistry keyRegistry) {
        keyRegistry.register(new GroupKey[] { IndicatorGroup.statusKey });
        keyRegistry.register(new GroupKey[] { IndicatorGroup.severityKey });
    }

    /**
     * Rebuilds the three lists from scratch. After the loop each list has one entry per fetched
     * model, so models, statusIndicators and severitySensors stay index-aligned. Each lookup is
     * checked against the interface that the getters later cast to.
     */
    public void bindModels() {
        final SourceItem[] fetchedModels = this.fetchModels();
        this.models.clear();
        this.models.addAll(Arrays.asList(fetchedModels));
        this.statusIndicators.clear();
        this.severitySensors.clear();
        final ModelContext modelContext = this.getModelContext();
        for (int i = 0; i < fetchedModels.length; ++i) {
            final StateListener2 statusIndicator = modelContext.lookup(IndicatorGroup.statusKey, fetchedModels[i]);
            final StateListener2 severitySensor = modelContext.lookup(IndicatorGroup.severityKey, fetchedModels[i]);
            if (!IndicatorGroup.assertionsDisabled && !(statusIndicator instanceof StatusIndicatorModel)) {
                throw new AssertionError(new StringBuffer().append("Not status indicator model! ").append(statusIndicator).append(" ").append(i).append(" ").append(fetchedModels[i]).toString());
            }
            if (!IndicatorGroup.assertionsDisabled && !(severitySensor instanceof Pollable)) {
                throw new AssertionError(new StringBuffer().append("Not severity value sensor! ").append(severitySensor).append(" ").append(i).append(" ").append(fetchedModels[i]).toString());
            }
            statusIndicator.addListener(this.listener);
            severitySensor.addListener(this.listener);
            this.statusIndicators.add(statusIndicator);
            this.severitySensors.add(severitySensor);
        }
    }

    /**
     * Walks the two lists pair by pair, detaching the shared listener from each indicator and
     * sensor, and then lets the superclass finish unbinding.
     */
    public void unbindModels() {
        if (!IndicatorGroup.assertionsDisabled && this.statusIndicators.size() != this.severitySensors.size()) {
            throw new AssertionError();
        }
        for (int i = 0; i < this.statusIndicators.size(); ++i) {
            final StateListener2 statusIndicator = (StateListener2) statusIndicators.get(i);
            if (!IndicatorGroup.assertionsDisabled && !(statusIndicator instanceof StateListener2)) {
                throw new AssertionError();
            }
            statusIndicator.removeListener(this.listener);
            final StateListener2 severitySensor = (StateListener2) severitySensors.get(i);
            if (!IndicatorGroup.assertionsDisabled && !(severitySensor instanceof StateListener2)) {
                throw new AssertionError();
            }
            severitySensor.removeListener(this.listener);
        }
        super.unbindModels();
    }

    private StatusIndicatorModel getStatusIndicator(final int n) {
        return (StatusIndicatorModel)this.statusIndicators.get(n);
    }

    private void refresh() {
        this.updateView();
    }
    
    /**
     * Static entry point that lets other classes trigger the private refresh, which updates the
     * view.
     */
    public static void refreshFrom(IndicatorGroup indicatorGroup) {
        indicatorGroup.refresh();
    }
    static {
        statusKey = new GroupKey(HelpConstants.STATUS_INDICATOR, Keys.GROUP);
        severityKey = new GroupKey(HelpConstants.SEVERITY_SENSOR, Keys.GROUP);
    }
}
