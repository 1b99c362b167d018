/*
 * Wraps one MIME type string, with shared PLAIN_TEXT and JSON instances. getMimeType,
 * getContentType and getType all return that same stored string.
 */
package unnamed;

public class ContentType {

	public static final int VALUE_8 = 8;
	/**
	 * Assigned in the static block, which runs after JSON's inline initializer.
	 */
	static final ContentType PLAIN_TEXT;
	String mimeType;
	public static final int SIZE_2048 = 2048;
	public static final int COUNT_3 = 3;
	public static final ContentType JSON = new ContentType("application/json");
	protected static boolean strictMode;

    static {
        PLAIN_TEXT = new ContentType("text/plain");
    }

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getContentType(int check) {
        try {
            return this.mimeType;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sw.ab(" + ')');
        }
    }

    public String getType() {
        return this.mimeType;
    }
}
