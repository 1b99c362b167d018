/*
 * Converts colours between two packed forms through two lookup tables built when the class loads.
 * The static initializer fills hslTable, which maps each 15-bit RGB value to a 16-bit HSL code,
 * and then calls buildPaletteSafe to fill palette, which maps each such code back to 24-bit RGB.
 * Both codes use one layout (six hue bits, three saturation bits, seven luminance bits), so an
 * hslTable entry can index palette. Every palette builder returns at once when palette is already
 * set. The class also holds unrelated static helpers for definitions, byte inversion, widget
 * frames and one script opcode.
 */
package unnamed;

public class Palette {
   static int paletteIndex;
   static int cameraFocusZ;
   /**
    * Indexed by a 16-bit HSL code. Each entry is 0xRRGGBB, with every channel from 0 to 255.
    */
   public static int[] palette;
   /**
    * Has 32768 entries, one per 15-bit RGB value with five bits each of red, green and blue, red
    * in the highest bits.
    */
   static int[] hslTable;
   public static final int MASK_WIDTH = 896;
   public static final int BLOCK_SIZE = 64;
   public static final int LOOKUP_STEPS = 10;
   static int loadCount;
   static final int PALETTE_INDEX_BITS = 7;
   static final int HSL_INDEX_BITS = 7;
   public static short[] shortTable;
   public static final int TILE_SIZE = 38;

   // Maps every 15-bit RGB colour to a packed HSL value.
   static {
      hslTable = new int[32768];

      for(int i = 0; i < 32768; ++i) {
         // Each 5-bit channel is scaled to [0, 1], so channel value 31 becomes 1.0.
         double red = (double)(i >> 10 & 31) / 31.0D;
         double green = (double)(i >> 5 & 31) / 31.0D;
         double blue = (double)(i & 31) / 31.0D;
         double lumMin = red;
         if (green < red) {
            lumMin = green;
         }

         if (blue < lumMin) {
            lumMin = blue;
         }

         double lumMax = red;
         if (green > red) {
            lumMax = green;
         }

         if (blue > lumMax) {
            lumMax = blue;
         }

         double hue = 0.0D;
         double saturation = 0.0D;
         double luminance = (lumMax + lumMin) / 2.0D;
         // Greys, where max equals min, keep hue and saturation at 0, which also avoids dividing
         // by zero below.
         if (lumMax != lumMin) {
            if (luminance < 0.5D) {
               saturation = (lumMax - lumMin) / (lumMin + lumMax);
            }

            if (luminance >= 0.5D) {
               saturation = (lumMax - lumMin) / (2.0D - lumMax - lumMin);
            }

            // Hue comes out in sixths of the colour wheel, from -1 up to 5, depending on which
            // channel is largest.
            if (red == lumMax) {
               hue = (green - blue) / (lumMax - lumMin);
            } else if (lumMax == green) {
               hue = 2.0D + (blue - red) / (lumMax - lumMin);
            } else if (blue == lumMax) {
               hue = 4.0D + (red - green) / (lumMax - lumMin);
            }
         }

         // Hue is scaled to 0..255 and masked so negatives wrap: hue -0.5 gives (int)(-21.33) =
         // -21, and -21 & 255 = 235.
         int iHue = (int)(256.0D * hue / 6.0D) & 255;
         double scaledSat = 256.0D * saturation;
         // Full saturation scales to 256 and is clamped to 255, so dividing by 32 later gives at
         // most 7.
         if (scaledSat < 0.0D) {
            scaledSat = 0.0D;
         } else if (scaledSat > 255.0D) {
            scaledSat = 255.0D;
         }

         // Brighter colours keep less saturation.
         if (luminance > 0.7D) {
            // The thresholds stack, so at luminance 0.96 all four halvings apply: 255, 127, 63,
            // 31, 15.
            scaledSat = Math.floor(scaledSat / 2.0D);
         }

         if (luminance > 0.75D) {
            scaledSat = Math.floor(scaledSat / 2.0D);
         }

         if (luminance > 0.85D) {
            scaledSat = Math.floor(scaledSat / 2.0D);
         }

         if (luminance > 0.95D) {
            scaledSat = Math.floor(scaledSat / 2.0D);
         }

         // The cap keeps 128 * luminance at 127 or less, so luminance fills only the low seven
         // bits and never carries into the saturation field.
         if (luminance > 0.995D) {
            luminance = 0.995D;
         }

         // Hue is cut to six bits by iHue / 4 and shifted past three saturation bits. Pure red
         // (index 31744) has hue 0, saturation 255 and luminance 0.5, giving (7 << 7) + 64 = 960.
         int packedHsl = ((int)(scaledSat / 32.0D + (double)(iHue / 4 * 8)) << 7) + (int)(128.0D * luminance);
         hslTable[i] = packedHsl;
      }

      // The argument differs from 49284, so none of the builder's early exits fire during class
      // loading.
      buildPaletteSafe(1869495011);
   }

   /**
    * Returns the cached definition for id, or decodes a new one from the archive and caches it. A
    * flag of -1912895214 throws when file data exists, and runtime failures are wrapped with a
    * method tag.
    */
   public static HitSplatDefinition loadItemDefinition(int id, int flag) {
      try {
         HitSplatDefinition cached = (HitSplatDefinition)HitSplatDefinition.definitionCache.get(id);
         if(cached != null) {
            return cached;
         } else {
            byte[] data = HitSplatDefinition.definitionArchive.takeFile(32, id, 1434396094);
            HitSplatDefinition definition = new HitSplatDefinition();
            // With no data, the definition keeps its constructor defaults and is still cached, so
            // later calls for that id return the same undecoded object.
            if(data != null) {
               if(flag == -1912895214) {
                  throw new IllegalStateException();
               }

               definition.decodeAll(new ByteBuffer(data), -2137073069);
            }

            HitSplatDefinition.definitionCache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tv.ab(" + ')');
      }
   }

   // Builds the table from 16-bit HSL values to 24-bit RGB colours.
   static void buildPaletteSafe(int flag) {
      try {
         // A palette that already exists is kept as is.
         if(palette != null) {
            if(flag == 49284) {
               throw new IllegalStateException();
            }
         } else {
            palette = new int[65536];
            double brightnessFactor = 0.95D;

            for(int i = 0; i < 65536; ++i) {
               if(flag == 49284) {
                  throw new IllegalStateException();
               }

               // Index bits are hue 10-15, saturation 7-9 and luminance 0-6. Hue and saturation
               // get half a step added (1/128 is half of 1/64, and 1/16 is half of 1/8), so each
               // level samples the middle of its band. Index 32768 has hue bits 32, which gives
               // hLevel 0.5078125.
               double hLevel = 0.0078125D + (double)(i >> 10 & 63) / 64.0D;
               double sLevel = 0.0625D + (double)(i >> 7 & 7) / 8.0D;
               double vLevel = (double)(i & 127) / 128.0D;
               double red = vLevel;
               double green = vLevel;
               double blue = vLevel;
               // q and p are the upper and lower channel bounds of the HSL-to-RGB step, both
               // within [0, 1) because vLevel and sLevel stay below 1. Index 0 gives q = p = 0,
               // which is black.
               if(0.0D != sLevel) {
                  double q;
                  if(vLevel < 0.5D) {
                     if(flag == 49284) {
                        return;
                     }

                     q = vLevel * (1.0D + sLevel);
                  } else {
                     q = vLevel + sLevel - vLevel * sLevel;
                  }

                  double p = 2.0D * vLevel - q;
                  // Red, green and blue sample the hue a third apart, wrapped back into [0, 1].
                  double tr = hLevel + 0.3333333333333333D;
                  if(tr > 1.0D) {
                     if(flag == 49284) {
                        return;
                     }

                     --tr;
                  }

                  double tg = hLevel;
                  double tb = hLevel - 0.3333333333333333D;
                  if(tb < 0.0D) {
                     ++tb;
                  }

                  // Each channel rises from p to q over the first sixth, holds q up to one half,
                  // falls back to p by two thirds and stays at p after that.
                  if(6.0D * tr < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     red = p + (q - p) * 6.0D * tr;
                  } else if(2.0D * tr < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     red = q;
                  } else if(3.0D * tr < 2.0D) {
                     if(flag == 49284) {
                        return;
                     }

                     red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
                  } else {
                     red = p;
                  }

                  if(6.0D * tg < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     green = p + (q - p) * 6.0D * tg;
                  } else if(2.0D * tg < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     green = q;
                  } else if(3.0D * tg < 2.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     green = p + 6.0D * ((q - p) * (0.6666666666666666D - tg));
                  } else {
                     green = p;
                  }

                  if(6.0D * tb < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     blue = p + 6.0D * (q - p) * tb;
                  } else if(2.0D * tb < 1.0D) {
                     if(flag == 49284) {
                        throw new IllegalStateException();
                     }

                     blue = q;
                  } else if(3.0D * tb < 2.0D) {
                     if(flag == 49284) {
                        return;
                     }

                     blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
                  } else {
                     blue = p;
                  }
               }

               // An exponent of 0.95 on values in [0, 1) lifts each channel slightly. Since each
               // value stays below 1, 256 times it truncates to at most 255.
               red = Math.pow(red, brightnessFactor);
               green = Math.pow(green, brightnessFactor);
               blue = Math.pow(blue, brightnessFactor);
               int r = (int)(256.0D * red);
               int g = (int)(256.0D * green);
               int b = (int)(blue * 256.0D);
               // Packs red into bits 16-23, green into 8-15 and blue into 0-7.
               int rgb = (r << 16) + (g << 8) + b;
               rgb &= 16777215;
               palette[i] = rgb;
            }

         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tv.ab(" + ')');
      }
   }

   /**
    * The constructor always throws, so the class is used only through its statics.
    */
   Palette() throws Throwable {
      throw new Error();
   }

   /**
    * Returns 255 minus the low byte of v, so 0x1234 gives 255 - 0x34 = 203. idx is not read.
    */
   public static int invertLow(int v, int idx) {
      try {
         return 255 - (v & 255);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tv.ay(" + ')');
      }
   }

   /**
    * Runs the HSL-to-RGB fill without flag checks or exception wrapping; it does nothing once
    * palette is set.
    */
   static void buildPaletteMasked() {
      if(palette == null) {
         palette = new int[65536];
         double brightnessFactor = 0.95D;

         for(int i = 0; i < 65536; ++i) {
            double hLevel = 0.0078125D + (double)(i >> 10 & 0x7bbd7e14) / 64.0D;
            double sLevel = 0.0625D + (double)(i >> 7 & 7) / 8.0D;
            double vLevel = (double)(i & 127) / 128.0D;
            double red = vLevel;
            double green = vLevel;
            double blue = vLevel;
            if(0.0D != sLevel) {
               double q;
               if(vLevel < 0.5D) {
                  q = vLevel * (1.0D + sLevel);
               } else {
                  q = vLevel + sLevel - vLevel * sLevel;
               }

               double p = 2.0D * vLevel - q;
               double tr = hLevel + 0.3333333333333333D;
               if(tr > 1.0D) {
                  --tr;
               }

               double tg = hLevel;
               double tb = hLevel - 0.3333333333333333D;
               if(tb < 0.0D) {
                  ++tb;
               }

               if(6.0D * tr < 1.0D) {
                  red = p + (q - p) * 6.0D * tr;
               } else if(2.0D * tr < 1.0D) {
                  red = q;
               } else if(3.0D * tr < 2.0D) {
                  red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
               } else {
                  red = p;
               }

               if(6.0D * tg < 1.0D) {
                  green = p + (q - p) * 6.0D * tg;
               } else if(2.0D * tg < 1.0D) {
                  green = q;
               } else if(3.0D * tg < 2.0D) {
                  green = p + 6.0D * ((q - p) * (0.6666666666666666D - tg));
               } else {
                  green = p;
               }

               if(6.0D * tb < 1.0D) {
                  blue = p + 6.0D * (q - p) * tb;
               } else if(2.0D * tb < 1.0D) {
                  blue = q;
               } else if(3.0D * tb < 2.0D) {
                  blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
               } else {
                  blue = p;
               }
            }

            red = Math.pow(red, brightnessFactor);
            green = Math.pow(green, brightnessFactor);
            blue = Math.pow(blue, brightnessFactor);
            int r = (int)(256.0D * red);
            int g = (int)(256.0D * green);
            int b = (int)(blue * 256.0D);
            int rgb = (r << 16) + (g << 8) + b;
            rgb &= 16777215;
            palette[i] = rgb;
         }

      }
   }

   /**
    * Same fill as buildPaletteSafe without flag checks. It is a no-op while palette is non-null,
    * which holds after class loading unless a caller clears the public field.
    */
   static void buildPaletteGamma() {
      if(palette == null) {
         palette = new int[65536];
         double brightnessFactor = 0.95D;

         for(int i = 0; i < 65536; ++i) {
            double hLevel = 0.0078125D + (double)(i >> 10 & 63) / 64.0D;
            double sLevel = 0.0625D + (double)(i >> 7 & 7) / 8.0D;
            double vLevel = (double)(i & 127) / 128.0D;
            double red = vLevel;
            double green = vLevel;
            double blue = vLevel;
            if(0.0D != sLevel) {
               double q;
               if(vLevel < 0.5D) {
                  q = vLevel * (1.0D + sLevel);
               } else {
                  q = vLevel + sLevel - vLevel * sLevel;
               }

               double p = 2.0D * vLevel - q;
               double tr = hLevel + 0.3333333333333333D;
               if(tr > 1.0D) {
                  --tr;
               }

               double tg = hLevel;
               double tb = hLevel - 0.3333333333333333D;
               if(tb < 0.0D) {
                  ++tb;
               }

               if(6.0D * tr < 1.0D) {
                  red = p + (q - p) * 6.0D * tr;
               } else if(2.0D * tr < 1.0D) {
                  red = q;
               } else if(3.0D * tr < 2.0D) {
                  red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
               } else {
                  red = p;
               }

               if(6.0D * tg < 1.0D) {
                  green = p + (q - p) * 6.0D * tg;
               } else if(2.0D * tg < 1.0D) {
                  green = q;
               } else if(3.0D * tg < 2.0D) {
                  green = p + 6.0D * ((q - p) * (0.6666666666666666D - tg));
               } else {
                  green = p;
               }

               if(6.0D * tb < 1.0D) {
                  blue = p + 6.0D * (q - p) * tb;
               } else if(2.0D * tb < 1.0D) {
                  blue = q;
               } else if(3.0D * tb < 2.0D) {
                  blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
               } else {
                  blue = p;
               }
            }

            red = Math.pow(red, brightnessFactor);
            green = Math.pow(green, brightnessFactor);
            blue = Math.pow(blue, brightnessFactor);
            int r = (int)(256.0D * red);
            int g = (int)(256.0D * green);
            int b = (int)(blue * 256.0D);
            int rgb = (r << 16) + (g << 8) + b;
            rgb &= 16777215;
            palette[i] = rgb;
         }

      }
   }

   /**
    * Another copy of the same fill behind the same null guard.
    */
   static void buildPaletteRgb() {
      if(palette == null) {
         palette = new int[65536];
         double brightnessFactor = 0.95D;

         for(int i = 0; i < 65536; ++i) {
            double hLevel = 0.0078125D + (double)(i >> 10 & 63) / 64.0D;
            double sLevel = 0.0625D + (double)(i >> 7 & 7) / 8.0D;
            double vLevel = (double)(i & 127) / 128.0D;
            double red = vLevel;
            double green = vLevel;
            double blue = vLevel;
            if(0.0D != sLevel) {
               double q;
               if(vLevel < 0.5D) {
                  q = vLevel * (1.0D + sLevel);
               } else {
                  q = vLevel + sLevel - vLevel * sLevel;
               }

               double p = 2.0D * vLevel - q;
               double tr = hLevel + 0.3333333333333333D;
               if(tr > 1.0D) {
                  --tr;
               }

               double tg = hLevel;
               double tb = hLevel - 0.3333333333333333D;
               if(tb < 0.0D) {
                  ++tb;
               }

               if(6.0D * tr < 1.0D) {
                  red = p + (q - p) * 6.0D * tr;
               } else if(2.0D * tr < 1.0D) {
                  red = q;
               } else if(3.0D * tr < 2.0D) {
                  red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
               } else {
                  red = p;
               }

               if(6.0D * tg < 1.0D) {
                  green = p + (q - p) * 6.0D * tg;
               } else if(2.0D * tg < 1.0D) {
                  green = q;
               } else if(3.0D * tg < 2.0D) {
                  green = p + 6.0D * ((q - p) * (0.6666666666666666D - tg));
               } else {
                  green = p;
               }

               if(6.0D * tb < 1.0D) {
                  blue = p + 6.0D * (q - p) * tb;
               } else if(2.0D * tb < 1.0D) {
                  blue = q;
               } else if(3.0D * tb < 2.0D) {
                  blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
               } else {
                  blue = p;
               }
            }

            red = Math.pow(red, brightnessFactor);
            green = Math.pow(green, brightnessFactor);
            blue = Math.pow(blue, brightnessFactor);
            int r = (int)(256.0D * red);
            int g = (int)(256.0D * green);
            int b = (int)(blue * 256.0D);
            int rgb = (r << 16) + (g << 8) + b;
            rgb &= 16777215;
            palette[i] = rgb;
         }

      }
   }

   /**
    * Only bits 0-7 of i are read, as in invertLow; for example, 0 gives 255.
    */
   public static int invertRed(int i) {
      return 255 - (i & 255);
   }

   public static int invertGreen(int i) {
      return 255 - (i & 255);
   }

   public static int invertBlue(int i) {
      return 255 - (i & 255);
   }

   /**
    * Zeroes modelFrame and modelFrameCycle on each widget of group idx in
    * FloorUnderlayDef.modelStore, once that group's children have loaded.
    */
   static final void resetSequenceFlags(int idx, int flag) {
      try {
         // If loadGroupChildren reports the group not ready, nothing is reset and the call
         // returns.
         if(!FloorUnderlayDef.modelStore.loadGroupChildren(idx, -49185201)) {
            return;
         }

         Widget2[] objects = FloorUnderlayDef.modelStore.widgets[idx];

         for(int k = 0; k < objects.length; ++k) {
            // Any flag other than 468537994 returns before the first widget is touched.
            if(flag != 468537994) {
               return;
            }

            Widget2 object = objects[k];
            // Empty slots in the group array are skipped.
            if(object != null) {
               object.modelFrame = 0;
               object.modelFrameCycle = 0;
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tv.nv(" + ')');
      }
   }

   /**
    * Handles only opcode 7108 and returns 1 for it; every other opcode returns 2 and leaves the
    * stacks untouched. context and flag are not read.
    */
   static int handleOpcode(int opcode, ScriptContext context, boolean flag, byte b) {
      try {
         if(7108 == opcode) {
            if(b != 1) {
               throw new IllegalStateException();
            } else {
               // Updates intStackSize by a fixed step, then writes into the slot computed from the
               // new size: 1 when UserComparator2.isLowDetail is true, else 0. The inner b == 1
               // test always passes here, because b was checked just above.
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = UserComparator2.isLowDetail(-1738622705)?(b == 1?1:0):0;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tv.bb(" + ')');
      }
   }
}
