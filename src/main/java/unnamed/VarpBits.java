/*
 * Keeps game variable values in a fixed 5000-slot int array and reads and writes bit ranges inside
 * those slots. Each range comes from a Definition that gives the backing slot index, the start bit
 * and the end bit, each read through a scaling factor. Reads look the definition up in
 * Definition.cache and decode it from the archive on a miss. Writes get the definition through
 * LabelComponent.loadDefinition. The static initializer builds the mask table and allocates the
 * arrays before any method can run, and the class cannot be instantiated.
 */
package unnamed;

import net.runelite.rs.api.RSVarps;

public class VarpBits implements RSVarps {

   public static int[] varps;
   public static final int VARP_COUNT = 5000;
   static int[] BIT_MASKS = new int[32];
   public static int[] varpValues;
   public static final int BITS_PER_GROUP = 16;

   /**
    * On a miss, a new Definition is cached even when the archive returns no bytes, so an id with
    * no file yields an undecoded default and later calls skip the archive. The value is the slot
    * shifted right by the start bit and masked to (end - start + 1) bits. For example, start 4,
    * end 7 and slot 0x1234 give (0x1234 >> 4) & 15 = 3.
    */
   public static int getVarbit(int id) {
         Definition def = (Definition)Definition.cache.get(id);
         if(def == null) {
            byte[] file = Definition.archive.getFile(14, id, 1806380527);
            def = new Definition();
            if(null != file) {
               def.decode(new ByteBuffer(file), 294288983);
            }

            Definition.cache.put(def, id);
         }

         int varpIndex = def.baseVar * -30861727;
         int lowerBit = 96028407 * def.startBit;
         int upperBit = -320928113 * def.endBit;
         // end - start must lie in 0-31, or the table lookup throws
         // ArrayIndexOutOfBoundsException.
         int bitMask = BIT_MASKS[upperBit - lowerBit];
         return varpValues[varpIndex] >> lowerBit & bitMask;
   }

   /**
    * Writes the value into the definition's bit range within its slot and leaves every other bit
    * of that slot unchanged.
    */
   public static void setVarbit(int id, int value) {
         Definition def = LabelComponent.loadDefinition(id, 2120651147);
         int varpIndex = -30861727 * def.baseVar;
         int lowerBit = 96028407 * def.startBit;
         int upperBit = -320928113 * def.endBit;
         int bitMask = BIT_MASKS[upperBit - lowerBit];
         // Out-of-range values, negatives included, are replaced with 0 rather than truncated, so
         // 20 written to a 4-bit range is stored as 0.
         if(value < 0 || value > bitMask) {
            value = 0;
         }

         // Shifting the mask to the start bit lets one expression both clear the range and insert
         // the value. For example, start 4, end 7 and value 9 give a mask of 0xF0, and slot 0x1234
         // becomes 0x1204 | 0x90 = 0x1294.
         bitMask <<= lowerBit;
         varpValues[varpIndex] = varpValues[varpIndex] & ~bitMask | value << lowerBit & bitMask;
   }

   /**
    * Works like setVarbit and differs only in the argument passed to loadDefinition.
    */
   public static void setVarbitLow(int id, int value) {
         Definition def = LabelComponent.loadDefinition(id, 1713251513);
         int varpIndex = -30861727 * def.baseVar;
         int lowerBit = 96028407 * def.startBit;
         int upperBit = -320928113 * def.endBit;
         int bitMask = BIT_MASKS[upperBit - lowerBit];
         if(value < 0 || value > bitMask) {
            value = 0;
         }

         bitMask <<= lowerBit;
         varpValues[varpIndex] = varpValues[varpIndex] & ~bitMask | value << lowerBit & bitMask;
   }

   /**
    * Works like setVarbit and differs only in the argument passed to loadDefinition.
    */
   public static void setVarbitHigh(int id, int value) {
         Definition def = LabelComponent.loadDefinition(id, 2109107210);
         int varpIndex = -30861727 * def.baseVar;
         int lowerBit = 96028407 * def.startBit;
         int upperBit = -320928113 * def.endBit;
         int bitMask = BIT_MASKS[upperBit - lowerBit];
         if(value < 0 || value > bitMask) {
            value = 0;
         }

         bitMask <<= lowerBit;
         varpValues[varpIndex] = varpValues[varpIndex] & ~bitMask | value << lowerBit & bitMask;
   }

   VarpBits() throws Throwable {
         throw new Error();
   }

   /**
    * Works like setVarbit and differs only in the argument passed to loadDefinition.
    */
   public static void setVarbitMid(int id, int value) {
         Definition def = LabelComponent.loadDefinition(id, 2114314214);
         int varpIndex = -30861727 * def.baseVar;
         int lowerBit = 96028407 * def.startBit;
         int upperBit = -320928113 * def.endBit;
         int bitMask = BIT_MASKS[upperBit - lowerBit];
         if(value < 0 || value > bitMask) {
            value = 0;
         }

         bitMask <<= lowerBit;
         varpValues[varpIndex] = varpValues[varpIndex] & ~bitMask | value << lowerBit & bitMask;
   }

   static {
         // power doubles on each pass. At bit 30 it is 2^31, which wraps to Integer.MIN_VALUE, so
         // entry 30 becomes 0x7FFFFFFF. It then wraps to 0, so entry 31 is -1, with all 32 bits
         // set.
         int power = 2;

            // BIT_MASKS[n] holds the mask for n + 1 bits
            for(int bit = 0; bit < 32; ++bit) {
               BIT_MASKS[bit] = power - 1;
               power += power;
            }

            // Slot indices taken from definitions must stay below 5000.
            varps = new int[5000];
            varpValues = new int[5000];
   }
}
