/*
 * Works out the shorter turn between two angles on a 2048-unit circle and returns it as a
 * WidgetDragger holding a ClientUpdater direction and a distance. The class cannot be instantiated
 * and also holds a static LruCache.
 */
package unnamed;

public class AngleUtils extends LinkedDualNode {

    public static LruCache cache = new LruCache(64);

    public static WidgetDragger createAngle(int angle, int reference, int check) {
        try {
            // Subtraction binds tighter than &, so the difference wraps into 0..2047: angle 100
            // and reference 2000 give -1900 & 2047 = 148, which stays FORWARD.
            int delta = angle - reference & 2047;
            ClientUpdater direction = ClientUpdater.FORWARD;
            if (delta > 1024) {
                if (check != -1670768252) {
                    throw new IllegalStateException();
                }

                // Past half a turn the other way round is shorter: angle 2000 and reference 100
                // give 1900, so the result is 148 BACKWARD.
                delta = 2048 - delta;
                direction = ClientUpdater.BACKWARD;
            }

            return new WidgetDragger(direction, delta);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "jo.ab(" + ')');
        }
    }

    AngleUtils() throws Throwable {
        throw new Error();
    }

    static int getCameraX(int check) {
        try {
            return LoginState.loginState * -2100978975;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "jo.az(" + ')');
        }
    }
}
