/*
 * Static helpers for a 0..7 grid that pick or mirror one of two coordinates by a quarter-turn
 * index. All five methods compute the same mapping, and the constructor throws Error, so
 * constructing the class fails.
 */
package unnamed;

public class TileRotation {
   static int lastRotation;
   static final int ROTATION_NONE = 0;

   /**
    * Only the low two bits of rotation count, so 5 acts as 1 and -1 as 3. Rotation 0 gives x, 1
    * gives y, 2 gives 7 - x and 3 gives 7 - y. For example, x 2 and y 5 give 2, 5, 5 and 2.
    */
   public static int rotateX(int x, int y, int rotation) {
      rotation &= 3;
      if (0 == rotation) {
         return x;
      } else if (rotation == 1) {
         return y;
      } else {
         return 2 == rotation ? 7 - x : 7 - y;
      }
   }

   public static int rotateY(int x, int y, int rotation) {
      rotation &= 3;
      if (0 == rotation) {
         return x;
      } else if (rotation == 1) {
         return y;
      } else {
         return 2 == rotation ? 7 - x : 7 - y;
      }
   }

   public static int rotateZ(int x, int y, int rotation) {
      rotation &= 3;
      if (0 == rotation) {
         return x;
      } else if (rotation == 1) {
         return y;
      } else {
         return 2 == rotation ? 7 - x : 7 - y;
      }
   }

   TileRotation() throws Throwable {
      throw new Error();
   }

   public static int rotateFlip(int x, int y, int rotation) {
      rotation &= 3;
      if (0 == rotation) {
         return x;
      } else if (rotation == 1) {
         return y;
      } else {
         return 2 == rotation ? 7 - x : 7 - y;
      }
   }

   public static int rotateSpin(int x, int y, int rotation) {
      rotation &= 3;
      if (0 == rotation) {
         return x;
      } else if (rotation == 1) {
         return y;
      } else {
         return 2 == rotation ? 7 - x : 7 - y;
      }
   }

}
