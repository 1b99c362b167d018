package unnamed;

public class BitMasks {
   /**
    * The low 23 bits are set: 2^23 - 1.
    */
   static final int MASK_23_BITS = 8388607;

   /**
    * The constructor always throws.
    */
   BitMasks() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mh.<init>(" + ')');
      }
   }
}
