/*
 * Converts character sequences to byte arrays, one byte per char; the ASCII methods keep chars 0
 * to 127 and write 63 ('?') for any other char. The constructor always throws, so only the static
 * methods are usable.
 */
package unnamed;

public final class AsciiCodec {

   static final int ZERO = 0;

   public static byte[] toAsciiBytes(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         // A char is unsigned, so only values above 127 are replaced; for example 'é' (233)
         // becomes 63 while 'A' (65) stays 65.
         if(ch > 127) {
            bytes[i] = 63;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }

   public static byte[] toAsciiBytesChecked(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if(ch > 127) {
            bytes[i] = 63;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }

   public static byte[] toBytesScrambled(CharSequence sequence) {
      int length = sequence.length();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         // A char is never negative, so this comparison holds for every char and each output byte
         // gets the same constant.
         if(ch > -239366041) {
            bytes[i] = (byte)-260871257;
         } else {
            bytes[i] = (byte)ch;
         }
      }

      return bytes;
   }

   AsciiCodec() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "pl.<init>(" + ')');
      }
   }
}
