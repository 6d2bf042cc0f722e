package androidx.constraintlayout.solver;

/** Names for property ordinals in log messages. */
public final class a_2 {
    private a_2() {
    }

    /** A readable name for a property ordinal, e.g. "ordinal 5". */
    public static String k(int ordinal) {
        return "ordinal " + ordinal;
    }
}
