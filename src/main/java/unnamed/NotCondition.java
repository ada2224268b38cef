/*
 * Factory for a Condition whose evaluate calls the given condition each time and returns the
 * opposite.
 */
package unnamed;

public class NotCondition {

    public NotCondition() {
    }

    public static Condition not(Condition condition) {
        return new Condition() {

            public boolean evaluate() {
                return !negated.evaluate();
            }

            private final Condition negated = condition;

        };
    }
}
