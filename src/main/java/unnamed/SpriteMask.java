/*
 * Holds a shape made of one horizontal span per row, from xStarts[row] to xStarts[row] +
 * xWidths[row], and tests points against it. Width and height are stored multiplied by fixed
 * constants and read back through their getters. Static helpers that do not touch the mask sit
 * alongside. One writes a clamped value to a ByteBuffer, one works out a widget's click mask from
 * client state, and one turns an overlay definition into a palette colour.
 */
package unnamed;

import net.runelite.api.IntegerNode;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask extends LinkedDualNode implements RSSpriteMask {
   public final int[] xStarts;
   public final int height;
   public final int[] xWidths;
   public final int width;
   static long timestamp;

   /**
    * Both span ends are inclusive, and rows outside 0 to xStarts.length - 1 give false. Example:
    * xStarts[2] = 5 and xWidths[2] = 3 accept x from 5 to 8. The guard throws
    * IllegalStateException unless it is below -1728981633; contains passes -1813707489, which is
    * below it.
    */
   public boolean containsInRow(int x, int row, int guard) {
      try {
         if (row >= 0) {
            if (guard >= -1728981633) {
               throw new IllegalStateException();
            }

            if (row < this.xStarts.length) {
               if (guard >= -1728981633) {
                  throw new IllegalStateException();
               }

               int start = this.xStarts[row];
               if (x >= start) {
                  if (guard >= -1728981633) {
                     throw new IllegalStateException();
                  }

                  if (x <= start + this.xWidths[row]) {
                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nm.ab(" + ')');
      }
   }

   /**
    * Same inclusive span test as containsInRow without the guard. isInSpanRight, isInSpanTop and
    * isInSpanBottom are identical, and none of them uses a direction.
    */
   public boolean isInSpanLeft(int x, int row) {
      if (row >= 0 && row < this.xStarts.length) {
         int start = this.xStarts[row];
         if (x >= start && x <= start + this.xWidths[row]) {
            return true;
         }
      }

      return false;
   }

   public boolean isInSpanRight(int x, int row) {
      if (row >= 0 && row < this.xStarts.length) {
         int start = this.xStarts[row];
         if (x >= start && x <= start + this.xWidths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Stores value / 10 as a 16-bit short clamped to 0..65535: 123456 writes 12345, 700000 writes
    * 65535, and -50 writes 0.
    */
   static void setClampedTenths(ByteBuffer buffer, long value) {
      try {
         long tenths = value / 10L;
         if (tenths < 0L) {
            tenths = 0L;
         } else if (tenths > 65535L) {
            tenths = 65535L;
         }

         buffer.writeShort((int) tenths, 2059231589);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nm.ac(" + ')');
      }
   }

   public boolean isInSpanTop(int x, int row) {
      if (row >= 0 && row < this.xStarts.length) {
         int start = this.xStarts[row];
         if (x >= start && x <= start + this.xWidths[row]) {
            return true;
         }
      }

      return false;
   }

   public boolean isInSpanBottom(int x, int row) {
      if (row >= 0 && row < this.xStarts.length) {
         int start = this.xStarts[row];
         if (x >= start && x <= start + this.xWidths[row]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Looks up a per-widget override in the client's widget flags, keyed by the widget id in the
    * high 32 bits plus its index; id 3 and index 5 give (3 << 32) + 5. Without an entry, the
    * widget's own click mask is used. When allWidgetsAreOpTargetable is set, bit 21 (2097152) is
    * added. The int parameter is not read.
    */
   static int getWidgetClickMask(Widget2 widget, int ignored) {
      IntegerNode node = (IntegerNode) ((RSClient) client.clientInstance).getWidgetFlags().get(((long)((Widget) widget).getId() << 32) + ((Widget) widget).getIndex());
      int clickMask;
      if (node == null) {
         clickMask = ((Widget) widget).getClickMask();
      } else {
         clickMask = node.getValue();
      }

      if (client.allWidgetsAreOpTargetable) {
         clickMask |= 2097152;
      }

      return clickMask;
   }

   /**
    * The colour comes from the first case that applies: fallback for an unknown overlay id, or the
    * secondary HSL when secondaryRgb reads non-negative. Next is getTextureWidth's value for a
    * non-negative texture id, then fallback again when primaryRgb equals 16711935, and otherwise
    * the primary HSL. Each chosen value goes through adjustHslLight with 96 and Palette.palette
    * and gets a full top alpha byte.
    */
   static int resolveColor(int overlayId, int fallback, int guard) {
      try {
         OverlayDef overlay = HealthBarDefinition.lookup(overlayId, 1940291784);
         if (null == overlay) {
            if (guard <= 1092290724) {
               throw new IllegalStateException();
            }

            return fallback;
         } else if (overlay.secondaryRgb * 233196693 >= 0) {
            if (guard <= 1092290724) {
               throw new IllegalStateException();
            }

            int shade = PaletteUtils.adjustHslLight(PaletteUtils.packHsl(overlay.secondaryHue * -1049516043, -1498907317 * overlay.secondarySaturation, overlay.secondaryLightness * -1998600675), 96);
            return Palette.palette[shade] | 0xff000000;
         } else if (overlay.textureId * -1792543309 >= 0) {
            if (guard <= 1092290724) {
               throw new IllegalStateException();
            }

            int shade = PaletteUtils.adjustHslLight(Viewport.state.rasterTarget.getTextureWidth(overlay.textureId * -1792543309, 1868916204), 96);
            return Palette.palette[shade] | 0xff000000;
         } else if (16711935 == 464061243 * overlay.primaryRgb) {
            return fallback;
         } else {
            int shade = PaletteUtils.adjustHslLight(PaletteUtils.packHsl(overlay.hue * 199304205, overlay.saturation * -1306789669, overlay.lightness * -557872953), 96);
            return Palette.palette[shade] | 0xff000000;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "nm.ab(" + ')');
      }
   }

   /**
    * The last argument is not read.
    */
   SpriteMask(int width, int height, int[] xWidths, int[] xStarts, int ignored) {
      this.width = 1243887831 * width;
      this.height = height * 2078215271;
      this.xWidths = xWidths;
      this.xStarts = xStarts;
   }

   @Override
   public int getWidth() {
      return this.width * -2129642777;
   }

   @Override
   public int getHeight() {
      return this.height * -1891020969;
   }

   public int[] getXWidths() {
      return this.xWidths;
   }

   public int[] getXStarts() {
      return this.xStarts;
   }

   public boolean contains(int x, int row) {
      return this.containsInRow(x, row, -1813707489);
   }
}
