/*
 * Identifies the terminal type in two request rounds. start queues a query whose reply onInfo uses
 * to decide whether the terminal counts as IDU. onRequest then queues two integer queries, and
 * onResponse applies their replies to the terminal actions and settings before completing. Because
 * handleType reads isIdu, onInfo has to run before onResponse; until then isIdu is false.
 */
package unnamed;

public class TerminalController extends BaseInstance {
    private final TerminalSettings settings;
    private final TerminalActions terminalActions;
    private boolean isIdu;
    public static final boolean assertionsDisabled = !TerminalController.class.desiredAssertionStatus();

    public TerminalController(final String name, final ConfigSource configSource, final Binding binding, final TerminalSettings settings) {
        super(name, configSource, binding);
        Checks.checkNotNull(settings);
        this.settings = settings;
        this.terminalActions = new TerminalActions(this.settings);
    }

    public void start(final Transaction transaction) {
        this.setPhase(0);
        transaction.addEntry(new Response(this.getAddress(), 340, 1));
    }

    public void onInfo(final Object[] values) {
        final Response response = (Response)values[0];
        // False only when the text is "ncc" or "idu 300" in any letter case. For example, "IDU
        // 300" gives false, and any other text gives true.
        this.isIdu = (!response.getText().equalsIgnoreCase("ncc") && !response.getText().equalsIgnoreCase("idu 300"));
    }

    public void onRequest(final Transaction transaction) {
        this.setPhase(0);
        transaction.addEntry(new IntegerVarbind(this.getAddress(), 663, 0));
        transaction.addEntry(new IntegerVarbind(this.getAddress(), 605, 0));
    }

    /**
     * values[0] and values[1] follow the order in which onRequest added them: 663 first, then 605.
     */
    public void onResponse(final Object[] values) {
        this.handleType((IntegerVarbind)values[0]);
        this.handleVariant((IntegerVarbind)values[1]);
        this.complete();
    }

    /**
     * When isIdu is set, the reply value is not read. Otherwise 5 selects INU and 12 selects INUe;
     * any other value falls back to the INU actions, or raises AssertionError when assertions are
     * on.
     */
    private void handleType(final IntegerVarbind integerVarbind) {
        if (this.isIdu) {
            this.log("Terminal Type = IDU");
            this.terminalActions.applyIdu();
        }
        else {
            final int value = integerVarbind.getValue();
            switch (value) {
                case 5: {
                    this.log("Terminal Type = INU");
                    this.terminalActions.applyInu();
                    break;
                }
                case 12: {
                    this.log("Terminal Type = INUe");
                    this.terminalActions.applyInue();
                    break;
                }
                default: {
                    this.log("Terminal Type = Unknown");
                    this.terminalActions.applyInu();
                    if (!TerminalController.assertionsDisabled) {
                        throw new AssertionError();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Any exception from Variant.fromValue is treated as UNKNOWN, so setNcc receives true only for
     * Variant.NCC.
     */
    private void handleVariant(final IntegerVarbind integerVarbind) {
        Variant variant;
        try {
            variant = Variant.fromValue(integerVarbind.getValue());
        }
        catch (Exception ex) {
            variant = Variant.UNKNOWN;
        }
        this.settings.setNcc(variant == Variant.NCC);
    }

    private void log(final String message) {
    }
}
