/*
 * Provides a static sign function and holds two static references to other types. The class cannot
 * be instantiated, because its only constructor always throws an Error.
 */
package unnamed;

public class MathUtils {

   static final int MAX_DEPTH = 26;
   static TextureManager sceneState;
   static BitSource cameraFocus;

   MathUtils() throws Throwable {
         throw new Error();
   }

   /**
    * Returns 1 for a positive value, -1 for a negative one and 0 for zero. The second argument
    * does not change the result, except that one fixed value makes any nonzero input throw. Every
    * runtime exception is rethrown through wrapException with a short tag.
    */
   public static int signum(int value, int unused) {
         try {
            if(value > 0) {
               if(unused == 152784786) {
                  throw new IllegalStateException();
               }

               return 1;
            } else if(value < 0) {
               if(unused == 152784786) {
                  throw new IllegalStateException();
               }

               return -1;
            } else {
               return 0;
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nz.af(" + ')');
         }
      }
}
