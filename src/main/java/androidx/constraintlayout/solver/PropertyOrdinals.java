package androidx.constraintlayout.solver;

/** Names for property ordinals in log messages. */
public final class PropertyOrdinals {
    private PropertyOrdinals() {
    }

    /** A readable name for a property ordinal, e.g. "ordinal 5". */
    public static String describe(int ordinal) {
        // No range check is made: a negative ordinal prints as given, e.g. "ordinal -1".
        return "ordinal " + ordinal;
    }
}
