/*
 * Holds one setting value as a SyncRecord. Each read method takes the value from a short in the
 * ByteBuffer, and each write method passes it to ActionTarget.writeValue, so the variants differ
 * only in the extra argument they hand on. The tree given to the constructor is kept in a final
 * field. Static helpers give the last menu option index, clear the selected entries and build a
 * child widget sized from fractions of its parent.
 */
package unnamed;

public class SettingNode extends SyncRecord {
   static final int slotCount = 11;
   int value;
   final ComponentTree tree;

   /**
    * Returns -1 when the menu has no options.
    */
   static final int getLastIndex(int guard) {
      try {
         return client.menu.optionCount * 809284913 - 1;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fd.ms(" + ')');
      }
   }

   @Override
   void readWithFlag(ByteBuffer buffer, int guard) {
      try {
         this.value = buffer.readShort(-1717067453) * 1135917761;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fd.ab(" + ')');
      }
   }

   @Override
   void writeCompact(ActionTarget target) {
      target.writeValue(this.value * 540726593, 1481295415);
   }

   @Override
   void readExtended(ByteBuffer buffer) {
      this.value = buffer.readShort(-1969576780) * 1135917761;
   }

   @Override
   void readBasic(ByteBuffer buffer) {
      this.value = buffer.readShort(-1820655848) * 1135917761;
   }

   @Override
   void writeAsBlock(ActionTarget target) {
      target.writeValue(this.value * 540726593, 806499640);
   }

   @Override
   void writeAsSimple(ActionTarget target) {
      target.writeValue(this.value * 540726593, 1521907892);
   }

   @Override
   void writeWithFlag(ActionTarget target, int guard) {
      try {
         target.writeValue(this.value * 540726593, -1163187821);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fd.ay(" + ')');
      }
   }

   SettingNode(ComponentTree tree) {
      this.value = -1135917761;
      this.tree = tree;
   }

   public static void clearRegistry(int guard) {
      try {
         SelectionManager.selectedEntries.clear();
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fd.am(" + ')');
      }
   }

   /**
    * Builds a new widget marked as created under parent at childIndex, with the given type and the
    * given position and size modes. It takes only parent's id, width and height.
    */
   static Widget2 cloneScaled(int type, Widget2 parent, int childIndex, int xMode, int yMode, int widthMode, int heightMode, float[] bounds, byte guard) {
      try {
         Widget2 widget = new Widget2();
         widget.type = type * 1084123779;
         widget.parentId = parent.id * 1168946931;
         widget.childIndex = childIndex * 1727857549;
         widget.created = true;
         widget.xMode = xMode * -1065325825;
         widget.yMode = yMode * 1999324845;
         widget.widthMode = widthMode * -533118639;
         widget.heightMode = heightMode * -1235362449;
         // bounds holds x, y, width and height as fractions of the parent's size
         widget.rawX = (int)(bounds[0] * (1781629433 * parent.width)) * 1576249159;
         // The cast truncates toward zero: 0.333 of a height of 300 is 99.9, which becomes 99.
         widget.rawY = (int)(bounds[1] * (parent.height * -208252055)) * 660651607;
         widget.rawWidth = (int)(1781629433 * parent.width * bounds[2]) * -1832994533;
         widget.rawHeight = (int)(bounds[3] * (-208252055 * parent.height)) * 780683063;
         return widget;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fd.bh(" + ')');
      }
   }
}
