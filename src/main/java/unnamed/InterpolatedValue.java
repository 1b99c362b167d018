/*
 * Interpolates three pairs of stored endpoints by the fraction t that getProgress, inherited from
 * Curve, returns. The constructor multiplies each of its first six arguments by a fixed constant
 * before storing it. Every getter multiplies both fields of its pair by further constants and
 * computes round(start + t * (end - start)). The low/mid pair feeds getQuarterValue, getZ,
 * getMidValue, getEighthValue and getThreeQuarterValue. The high/span pair feeds getUpperBound,
 * getY, getMaxValue and getMinValue, and base/offset feeds getOffsetValue, getAlternateValue and
 * getX. Getters of one pair differ only in the byte passed to getProgress, plus exception wrapping
 * in getX, getY and getZ.
 */
package unnamed;

public class InterpolatedValue extends Curve {
   /**
    * Start point of the interpolation whose end point is mid.
    */
   int low;
   int offset;
   /**
    * Start point of the interpolation whose end point is span.
    */
   int high;
   int span;
   int mid;
   /**
    * Start point paired with offset; the constructor replaces this initial 0.
    */
   int base = 0;
   static final int TYPE_FLAG = 1003;
   static final int CACHE_SIZE = 4;
   static ClippedFont defaultFont;

   public int getQuarterValue() {
      double t = this.getProgress((byte)13);
      // With t = 0 this yields the decoded low, with t = 1 the decoded mid, and with t = 0.5 their
      // midpoint rounded by Math.round.
      return (int)Math.round(t * (double)(this.mid * -1228102925 - -365277085 * this.low) + (double)(this.low * -365277085));
   }

   public int getZ(int g) {
      try {
         double t = this.getProgress((byte)74);
         // The argument g is not read.
         return (int)Math.round(t * (double)(this.mid * -1228102925 - -365277085 * this.low) + (double)(this.low * -365277085));
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tx.an(" + ')');
      }
   }

   public int getUpperBound() {
      return (int)Math.round((double)(-1887724733 * this.span - 632982411 * this.high) * this.getProgress((byte)124) + (double)(632982411 * this.high));
   }

   public int getY(byte flag) {
      try {
         // flag is not read. The decoded high is moved toward the decoded span by the progress
         // fraction.
         return (int)Math.round((double)(-1887724733 * this.span - 632982411 * this.high) * this.getProgress((byte)26) + (double)(632982411 * this.high));
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tx.ay(" + ')');
      }
   }

   public int getOffsetValue() {
      return (int)Math.round((double)(this.offset * 2139804679 - -439839279 * this.base) * this.getProgress((byte)58) + (double)(-439839279 * this.base));
   }

   public int getAlternateValue() {
      return (int)Math.round((double)(this.offset * 2139804679 - -439839279 * this.base) * this.getProgress((byte)54) + (double)(-439839279 * this.base));
   }

   public int getMidValue() {
      double t = this.getProgress((byte)42);
      return (int)Math.round(t * (double)(this.mid * -1228102925 - -365277085 * this.low) + (double)(this.low * -365277085));
   }

   public int getMaxValue() {
      return (int)Math.round((double)(-1887724733 * this.span - 632982411 * this.high) * this.getProgress((byte)63) + (double)(632982411 * this.high));
   }

   public int getMinValue() {
      return (int)Math.round((double)(-1887724733 * this.span - 632982411 * this.high) * this.getProgress((byte)114) + (double)(632982411 * this.high));
   }

   public int getX(int flag) {
      try {
         return (int)Math.round((double)(this.offset * 2139804679 - -439839279 * this.base) * this.getProgress((byte)70) + (double)(-439839279 * this.base));
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "tx.ab(" + ')');
      }
   }

   public int getEighthValue() {
      double t = this.getProgress((byte)17);
      return (int)Math.round(t * (double)(this.mid * -1228102925 - -365277085 * this.low) + (double)(this.low * -365277085));
   }

   // Values are stored scaled by fixed multipliers and decoded on read.
   public InterpolatedValue(int base, int highIn, int lowIn, int offsetIn, int spanIn, int midIn, int firstArg, int secondArg) {
      // Curve receives only the last two arguments; the other six are stored multiplied below.
      super(firstArg, secondArg);
      this.base = base * -2058099919;
      this.high = 1695171619 * highIn;
      this.low = lowIn * -198004405;
      this.offset = offsetIn * 613702071;
      this.span = spanIn * 783305067;
      this.mid = midIn * -1365752261;
   }

   public int getThreeQuarterValue() {
      double t = this.getProgress((byte)41);
      return (int)Math.round(t * (double)(this.mid * -1228102925 - -365277085 * this.low) + (double)(this.low * -365277085));
   }
}
