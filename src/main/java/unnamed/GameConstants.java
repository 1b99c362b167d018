/*
 * Holds shared integer constants and a mutable static counter; constructing it always throws
 * Error.
 */
package unnamed;

public class GameConstants {
   static final int FLAG_PRIMARY = 1;
   public static final int FLAG_NONE = 0;
   public static final int FLAG_SECONDARY = 1;
   public static final int FLAG_MAX = 8;
   public static final int FLAG_TERTIARY = 2;
   static final int LIMIT_DEFAULT = 25;
   static int counter;

   GameConstants() throws Throwable {
      throw new Error();
   }
}
