/*
 * buildPalette fills a fresh 2000-entry PaletteData.scratch with RGB colours from ColorConverter
 * at near-full saturation. The first 16 entries form a gradient with falling hue and rising
 * lightness. The rest are flat bands of one colour each. clearSyncedRef nulls
 * SharedState.syncedObject while holding that object's lock.
 */
package unnamed;

public class PaletteBuilder {
   public static final int SHADE_COUNT = 9;
   static final int FIXED_LIMIT = 73;
   public static final int PALETTE_SIZE = 256;
   static int lastFrame;

   static void buildPalette(int guard) {
      try {
         PaletteData.scratch = new int[2000];

         int index = 0;
         int hue = 240;
         int hueStep = 12;

         while (index < 16) {
            // Entry 0 uses hue 240 degrees and lightness 0.075; entry 15 uses hue 240 - 12*15 = 60
            // and lightness 0.075 + 0.425*15/16, about 0.473.
            int color = ColorConverter.toRgb((double) ((float) hue / 360.0F), 0.9998999834060669D, (double) (0.075F + 0.425F * (float) index / 16.0F));
            PaletteData.scratch[index] = color;
            index++;
            hue -= hueStep;
         }

         int bandHue = 48;
         // bandStep is 8, so the bands run 16-31 at hue 48, 32-63 at 40, 64-127 at 32, and so on
         // down to 1024-1999 at hue 0.
         int bandStep = bandHue / 6;

         // Remaining entries are filled in bands that double in length, each with a lower hue.
         while (index < PaletteData.scratch.length) {
            // A guard of 827688507 or less returns at once, leaving scratch allocated but not
            // fully filled.
            if (guard <= 827688507) {
               return;
            }

            int bandEnd = index * 2;

            for (int color = ColorConverter.toRgb((double) ((float) bandHue / 360.0F), 0.9998999834060669D, (double) 0.5F); index < bandEnd; index++) {
               if (guard <= 827688507) {
                  return;
               }

               // The last band would run to 2047, so it is cut off at the array end.
               if (index >= PaletteData.scratch.length) {
                  break;
               }

               if (guard <= 827688507) {
                  throw new IllegalStateException();
               }

               PaletteData.scratch[index] = color;
            }

            bandHue -= bandStep;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mg.ab(" + ')');
      }
   }

   PaletteBuilder() throws Throwable {
      throw new Error();
   }

   public static void clearSyncedRef(int guard) {
      try {
         if (SharedState.syncedObject != null) {
            if (guard != -346779613) {
               throw new IllegalStateException();
            }

            // The lock is taken on the current object before the field is cleared; when the field
            // is already null nothing is locked or changed.
            synchronized (SharedState.syncedObject) {
               SharedState.syncedObject = null;
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "mg.ay(" + ')');
      }
   }
}
