package platform;

/** Platform features reached through one shared instance. */
public class PlatformSupport {
    public static final PlatformSupport instance = new PlatformSupport();

    /** Records suppressed as suppressed by e (Throwable.addSuppressed). */
    public void addSuppressed(Throwable e, Throwable suppressed) {
        // Throws when suppressed is null or is e itself, as Throwable.addSuppressed does.
        e.addSuppressed(suppressed);
    }
}
