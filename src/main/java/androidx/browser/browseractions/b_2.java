package androidx.browser.browseractions;

/**
 * Names the kind of item in a shape key.
 */
public final class b_2 {
    private b_2() {
    }

    public static String g(int kind) {
        switch (kind) {
            case 0:
                return "APP";
            case 1:
                return "FOLDER";
            case 2:
                return "SHORTCUT";
            default:
                return "UNKNOWN";
        }
    }
}
