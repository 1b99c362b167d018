/*
 * Holds four integer state codes. The constructor always throws an Error, which its
 * RuntimeException handler does not catch, because Error is not a RuntimeException.
 */
package unnamed;

public class StateCodes {

    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_8 = 8;
    public static final int CODE_6 = 6;

    StateCodes() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw AnimatedGraphicsObject.wrapException(runtimeexception,
                    ("ri.<init>(" + ')'));
        }
    }

}
