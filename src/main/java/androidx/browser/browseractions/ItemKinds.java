package androidx.browser.browseractions;

/**
 * Names the kind of item in a shape key.
 */
public final class ItemKinds {
    private ItemKinds() {
    }

    public static String nameOf(int kind) {
        // Kinds outside 0..2, negatives included, give UNKNOWN and do not throw.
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
