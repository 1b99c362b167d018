/*
 * Static helpers split a packed int into fields by shifting and masking, and look up a chat mode
 * by id. extractByte shifts right by 4 and masks with a derived 8-bit mask. The extractIndex
 * variants mask the low bits and subtract one. extractHigh12 keeps everything above bit 12.
 * findTypeById scans three ChatMode values in a fixed order.
 */
package unnamed;

public class BitMasks {
   static final int MASK_23_BITS = 8388607;

   /**
    * Construction always fails: the Error thrown here is not a RuntimeException, so the handler
    * below never catches it.
    */
   BitMasks() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mh.<init>(" + ')');
      }
   }

   static final int SIZE_8 = 8;

   static final int MASK_8;

   static final int SIZE_4 = 4;

   static final int MASK_4;

   static final int FLAG_1 = 1;

   static {
      // Each field stores 2^n - 1 (15 or 255) times a constant, and readers multiply it by a
      // second constant before masking rather than using the field directly.
      MASK_4 = (int)(Math.pow(2.0D, 4.0D) - 1.0D) * -1568435355;
      MASK_8 = (int)(Math.pow(2.0D, 8.0D) - 1.0D) * -1645821351;
   }

   public static int extractByte(int value) {
      return value >>> 4 & MASK_8 * -1356044823;
   }

   public static int extractIndex(int value) {
      // When the masked bits are all zero the result is -1, so callers get -1 for an empty field.
      return (value & -398432659 * MASK_4) - 1;
   }

   public static int extractByteAlt(int value) {
      return value >>> 4 & MASK_8 * -1356044823;
   }

   public static int extractIndexAlt(int value) {
      return (value & -398432659 * MASK_4) - 1;
   }

   public static int extractIndexB(int value) {
      return (value & -398432659 * MASK_4) - 1;
   }

   public static int extractIndexC(int value) {
      return (value & -398432659 * MASK_4) - 1;
   }

   public static int extractHigh12(int value) {
      // The unsigned shift keeps the result non-negative for negative input; for example
      // 0xFFFFF000 gives 0xFFFFF.
      return value >>> 12;
   }

   public static ChatMode findTypeById(int id, byte prevCall) {
      try	{
         ChatMode[] modes = new ChatMode[]{ChatMode.HIDDEN, ChatMode.FRIENDS, ChatMode.OFF};

         // Candidates are tried in the order HIDDEN, FRIENDS, OFF and the first whose scaled id
         // equals the argument wins; null means no match. A prevCall of 9 or more throws
         // IllegalStateException before any match is returned.
         for (int i = 0; i < modes.length; ++i) {
            if (prevCall >= 9) {
               throw new IllegalStateException();
            }

            ChatMode mode = modes[i];
            if (mode.id * -23548893 == id) {
               if (prevCall >= 9) {
                  throw new IllegalStateException();
               }

               return mode;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "un.ab(" + ')');
      }
   }
}
