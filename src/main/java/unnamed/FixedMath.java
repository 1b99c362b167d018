/*
 * Static helpers that keep no shared state. The int methods combine two coordinate pairs as
 * products shifted down 16 bits, and the float methods map a value through a reciprocal curve. The
 * rest clamp a level into preferences, map an alignment name to a code, and fetch a sprite,
 * preferring an override.
 */
package unnamed;

import net.runelite.api.SpritePixels;
import net.runelite.rs.api.RSSpritePixels;

public class FixedMath {
  static final int levelCount = 9;

  static final int modeFlag = 2;

  static final int sceneSize = 27;

  static final float inverseScale(int value) {
    // Worked values: 0 gives 10075.567 / 10075, about 1.00006, and 10000 gives roughly 0.0000025 /
    // 75, close to 0. At 10075 the divisor is zero and float division yields negative infinity.
    return (1.0075567F
        * (10075.0F - (float) value) - 75.56675F) / (10075.0F - (float) value);
  }

  // Fixed-point helpers: products are shifted down by 16 bits
  static final int fixedMulAdd(int x1, int y1, int x2, int y2) {
    // Shift binds looser than + and -, so the whole sum is shifted. Products are 32-bit and wrap
    // before the shift. Example: x1 = 65536, x2 = 3, y1 = y2 = 0 gives 196608 >> 16 = 3.
    return y1 * y2 + x2 * x1 >> 16;
  }

  static final int fixedMulSubA(int x1, int y1, int x2, int y2) {
    return x2 * y1 - y2 * x1 >> 16;
  }

  static final int fixedMulSubB(int x1, int y1, int x2, int y2) {
    return y1 * x2 - x1 * y2 >> 16;
  }

  static final int fixedMulSubC(int x1, int y1, int x2, int y2) {
    return x1 * x2 - y1 * y2 >> 16;
  }

  static final int fixedMulSubD(int x1, int y1, int x2, int y2) {
    return x2 * x1 - y2 * y1 >> 16;
  }

  FixedMath() throws Throwable {
    // Instantiation always throws, so only the static members are usable.
    throw new Error();
  }

  static final int fixedMulSubE(int x1, int y1, int x2, int y2) {
    return x2 * x1 - y1 * y2 >> 16;
  }

  static final int fixedMulCross(int x1, int y1, int x2, int y2) {
    return y1 * x2 + y2 * x1 >> 16;
  }

  static final int fixedMulAddB(int x1, int y1, int x2, int y2) {
    return x2 * x1 + y2 * y1 >> 16;
  }

  static final int fixedMulAddC(int x1, int y1, int x2, int y2) {
    return y1 * y2 + x2 * x1 >> 16;
  }

  static final float inverseScaleB(int value) {
    return (1.0075567F
        * (10075.0F - (float) value) - 75.56675F) / (10075.0F - (float) value);
  }

  static final int fixedMulSubF(int x1, int y1, int x2, int y2) {
    return x2 * y1 - x1 * y2 >> 16;
  }

  static final int fixedMulSubG(int x1, int y1, int x2, int y2) {
    return y1 * x2 - x1 * y2 >> 16;
  }

  static final int fixedMulSubH(int x1, int y1, int x2, int y2) {
    return x2 * y1 - x1 * y2 >> 16;
  }

  static final int fixedMulSubI(int x1, int y1, int x2, int y2) {
    return x2 * y1 - y2 * x1 >> 16;
  }

  static final int fixedMulSubJ(int x1, int y1, int x2, int y2) {
    return x2 * y1 - y2 * x1 >> 16;
  }

  static final void setClampedLevel(int level, byte unused) {
    try {
      // Clamps into 0..127: -5 becomes 0, 200 becomes 127, and 64 passes through.
      int clamped = Math.min(Math.max(level, 0), 127);
      ActorNode.preferences.setLevel(clamped, 2129328272);
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e, "hg.nu(" + ')');
    }
  }

  static final float inverseScaleC(int value) {
    return (1.0075567F
        * (10075.0F - (float) value) - 75.56675F) / (10075.0F - (float) value);
  }

  static final int fixedMulSubK(int x1, int y1, int x2, int y2) {
    return x1 * x2 - y1 * y2 >> 16;
  }

  public static final float toScaleFactor(float value) {
    float near = 75.0F;
    float denominator = 10000.0F - 9925.0F * value;
    float far = 10000.0F;
    // Maps 0 to 0 (750000 / 10000 - 75 = 0) and 1 to 1 (750000 / 75 - 75 = 9925, then divided by
    // 9925). The divisor reaches zero near 1.00756.
    return (750000.0F / denominator - 75.0F) / 9925.0F;
  }

  static int parseAlignment(String name, byte guard) {
    try {
      // "centre" maps to 1, "bottom" and "right" to 2, and anything else to 0. Unless guard is 2,
      // every name except "bottom" throws IllegalStateException, which the catch wraps. A null
      // name fails on equals and is wrapped the same way.
      if (name.equals("centre")) {
        if (guard != 2) {
          throw new IllegalStateException();
        }

        return 1;
      } else if (name.equals("bottom")) {
        return 2;
      } else {
        if (guard != 2) {
          throw new IllegalStateException();
        }

        if (name.equals("right")) {
          return 2;
        } else {
          return 0;
        }
      }
    } catch (RuntimeException e) {
      throw AnimatedGraphicsObject.wrapException(e, "hg.al(" + ')');
    }
  }

  static final int fixedMulAddD(int x1, int y1, int x2, int y2) {
    return y1 * y2 + x2 * x1 >> 16;
  }

  public static ChunkPoint getCachedSprite(Archive archive, int id, int index, int unused) {
    // A non-null entry in client.spriteOverrides for this id wins, and only when none exists is
    // the sprite loaded from the archive at id and index.
    SpritePixels pixels = (SpritePixels)client.spriteOverrides.get(id);
    return pixels != null
        ? (ChunkPoint) (RSSpritePixels)pixels
        : (ChunkPoint) client.copy$SpriteBuffer_getSprite(archive, id, index, -1629405083);
  }
}
