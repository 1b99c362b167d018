/*
 * Orders CharNormalizer objects as a java.util.Comparator by their sortKey field. compare and its
 * public aliases cast both arguments and delegate to compareIds. compareIds multiplies each key by
 * the same constant and subtracts, so equal keys give 0. Runtime failures are passed with a short
 * tag to AnimatedGraphicsObject.wrapException, and whatever that returns is thrown; this includes
 * a ClassCastException from an argument that is not a CharNormalizer.
 */
package unnamed;

import java.util.Comparator;

public class IdComparator implements Comparator {
   static SoundResampler defaultTable;
   static final int MAX_SPAN = 1024;
   public static final int PRIORITY_LEVEL = 13;
   static final int MAX_CAPACITY = 32768;
   static ChunkPoint sharedCache;

   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   /**
    * The third argument is not read; every caller in this class passes the same value.
    */
   int compareIds(CharNormalizer first, CharNormalizer second, int ignored) {
      try {
         return -653525945 * first.sortKey - second.sortKey * -653525945;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nk.ab(" + ')');
      }
   }

   int compareNodes(CharNormalizer first, CharNormalizer second) {
      return -782156581 * first.sortKey - second.sortKey * -653525945;
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nk.equals(" + ')');
      }
   }

   public int compareAscending(Object first, Object second) {
      return this.compareIds((CharNormalizer)first, (CharNormalizer)second, 1469322675);
   }

   /**
    * Gives exactly the same result as compare; the order is not reversed.
    */
   public int compareDescending(Object first, Object second) {
      return this.compareIds((CharNormalizer)first, (CharNormalizer)second, 1469322675);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareIds((CharNormalizer)first, (CharNormalizer)second, 1469322675);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nk.compare(" + ')');
      }
   }

   int compareIndex(CharNormalizer first, CharNormalizer second) {
      return -653525945 * first.sortKey - second.sortKey * -653525945;
   }

   int compareOffset(CharNormalizer first, CharNormalizer second) {
      return 1555768805 * first.sortKey - second.sortKey * -653525945;
   }

   IdComparator() {
   }

   int compareKey(CharNormalizer first, CharNormalizer second) {
      return -653525945 * first.sortKey - second.sortKey * -653525945;
   }

   public int compareById(Object first, Object second) {
      return this.compareIds((CharNormalizer)first, (CharNormalizer)second, 1469322675);
   }

   /**
    * Returns ConfigStore.defaultStore whatever the argument, without touching the static
    * defaultTable field.
    */
   static ConfigStore getDefaultTable(int ignored) {
      try {
         return ConfigStore.defaultStore;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nk.gi(" + ')');
      }
   }

}
