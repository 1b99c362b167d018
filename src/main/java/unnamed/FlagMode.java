/*
 * Defines a small fixed set of FlagMode constants, each built from an index and a code, for code
 * lookups through IntProvider. All three provider getters return the same product of code, so a
 * search through any of them matches the same constant. The class also carries separate static
 * helpers: clearing the NPC model caches, marking a client refresh, taking a three-bit field out
 * of a flag word, and reading an amount from a cached ConfigEntry.
 */
package unnamed;

public class FlagMode implements IntProvider {
   public final int index;
   final int code;
   public static final FlagMode FIRST;
   public static final FlagMode SECOND;
   public static final FlagMode THIRD;
   public static final FlagMode FOURTH;
   public static final FlagMode FIFTH;

   @Override
   public int getSecondValue(byte guard) {
      try {
         return -576778695 * this.code;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fc.ab(" + ')');
      }
   }

   public static void resetCaches(byte guard) {
      try {
         NPCComposition.modelCache.clear();
         NPCComposition.headModelCache.clear();
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fc.aj(" + ')');
      }
   }

   @Override
   public int getFirstValue() {
      return -576778695 * this.code;
   }

   @Override
   public int getThirdValue() {
      return -576778695 * this.code;
   }

   FlagMode(int index, int code) {
      this.index = 737839429 * index;
      this.code = code * 548175881;
   }

   static final void flagRefresh(int guard) {
      try {
         client.refreshCycle = client.cycle * -1762292761;
         WorldMapIcon.soundPlaying = true;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fc.ou(" + ')');
      }
   }

   public static int extractFlagBits(int flags, int guard) {
      try {
         // Keeps bits 17 to 19 as a value from 0 to 7; for flags 0x60000 the shift leaves 3 and
         // the mask keeps 3.
         return flags >> 17 & 7;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fc.an(" + ')');
      }
   }

   /**
    * Returns 0 when id has no cached entry, when index is negative or when index is past the end
    * of entry.amounts. A guard of 16 or less throws IllegalStateException for a missing entry and
    * for any non-negative index, even a valid one.
    */
   static int lookupValue(int id, int index, byte guard) {
      try {
         ConfigEntry entry = (ConfigEntry)ConfigEntry.cache.get(id);
         if(entry == null) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else if(index >= 0) {
            if(guard <= 16) {
               throw new IllegalStateException();
            } else if(index < entry.amounts.length) {
               return entry.amounts[index];
            } else if(guard <= 16) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fc.ay(" + ')');
      }
   }

   static {
      // Index and code are paired in different orders: FIRST has index 4 with code 0, and FOURTH
      // has index 0 with code 3.
      FIRST = new FlagMode(4, 0);
   }

   static {
      SECOND = new FlagMode(2, 1);
      THIRD = new FlagMode(3, 2);
      FOURTH = new FlagMode(0, 3);
      FIFTH = new FlagMode(1, 4);
   }
}
