package androidx.browser.trusted;

/** Path building. */
public final class PathUtils {

	private PathUtils () {
	}

	/** Appends the separator and the name, and returns the whole path. */
	public static String join (StringBuilder path, String separator, String name) {
		// Appends into the caller's builder, so path keeps the added text afterwards.
		return path.append(separator).append(name).toString();
	}
}
