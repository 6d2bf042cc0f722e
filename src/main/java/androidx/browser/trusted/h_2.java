package androidx.browser.trusted;

/** Path building. */
public final class h_2 {

	private h_2 () {
	}

	/** Appends the separator and the name, and returns the whole path. */
	public static String b (StringBuilder path, String separator, String name) {
		return path.append(separator).append(name).toString();
	}
}
