package unnamed;

public interface Condition
{

        /** true = yes, false = no */
    public boolean evaluate();

    // constant conditions: always true, always false
    Condition ALWAYS = new Condition() {
                // Shared constant instances whose result never varies.
                public boolean evaluate() {
                        return true;
                }
        };

    Condition NEVER = new Condition() {
            public boolean evaluate() {
                return false;
            }
    };
}
