/*
 * Defines three vertical alignment constants, each built from an index and a value; the three
 * IntProvider getters all return the same number computed from value.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements IntProvider, RSVerticalAlignment {

   static final VerticalAlignment BOTTOM = new VerticalAlignment(0, 2);
   static final VerticalAlignment TOP = new VerticalAlignment(1, 0);
   static final VerticalAlignment CENTER = new VerticalAlignment(2, 1);
   public final int index;
   final int value;
   static final int ALIGN_COUNT = 4;


   @Override
	public int getSecondValue(byte dummy) {
		try {
			return this.value * 1999280539;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "jg.ab(" + ')');
		}
	}

   @Override
public int getFirstValue() {
      return this.value * 1999280539;
   }

   VerticalAlignment(int index, int value) {
      this.index = index * -1041095951;
      this.value = value * 1171268755;
   }

   @Override
public int getThirdValue() {
      return this.value * 1999280539;
   }

   /**
    * Returns a new array on each call, in index order BOTTOM, TOP, CENTER.
    */
   static VerticalAlignment[] values() {
      return new VerticalAlignment[]{BOTTOM, TOP, CENTER};
   }
}
