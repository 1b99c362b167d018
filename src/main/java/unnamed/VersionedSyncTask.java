/*
 * Wraps a FrameSet decode as a Callable so it can be submitted to an executor. call reads the
 * frames from the stored buffer at the stored version and returns null. The class also holds
 * static helpers. One arms HitState at a position, and flushPendingSelection leaves the targeting
 * mode entered by ComponentTree.setActiveTarget.
 */
package unnamed;

import java.util.concurrent.Callable;

class VersionedSyncTask implements Callable {
   final int version;
   final ByteBuffer buffer;
   final FrameSet owner;

   public static final int ZERO_PRIORITY = 0;

   /**
    * Clears the tick count and finished flag, so any earlier hit animation restarts at the new
    * position.
    */
   public static final void resetHitState(int x, int y, int check) {
      try {
         HitState.x = -1589341237 * x;
         HitState.y = y * -442610491;
         HitState.active = true;
         HitState.ticks = 0;
         HitState.finished = false;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fx.aq(" + ')');
      }
   }

   @Override
   public Object call() {
      try {
         owner.readFramesChecked(buffer, version, -964878235);
         return null;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fx.call(" + ')');
      }
   }

   public Object runTask() {
      owner.readFramesChecked(buffer, version, 311711624);
      return null;
   }

   /**
    * Returns at once when not targeting. Otherwise it looks up the widget recorded by
    * setActiveTarget and runs its onTargetLeave script, if any. It then resets targetFlags and
    * clears isTargeting.
    */
   static void flushPendingSelection(int check) {
      try {
         if (!client.isTargeting) {
            return;
         }
         Widget2 widget = FloorUnderlayDef.modelStore.getChildOf(MenuEntry.packedCount * -1333532253, client.targetChildIndex * 356542135, (byte)12);
         if (null != widget) {
            // When the widget exists, check must be above 1546016454 or this throws before the
            // targeting state is cleared.
            if (check <= 1546016454) {
               throw new IllegalStateException();
            }
            if (widget.onTargetLeave != null) {
               ScriptEvent event = new ScriptEvent();
               event.source = widget;
               event.arguments = widget.onTargetLeave;
               MathUtil.runScript(event, 1429065701);
            }
         }
         client.targetFlags = 1344704113;
         client.isTargeting = false;
         TextUtil.markFlag(widget, 65280);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fx.lp(" + ')');
      }
   }

   VersionedSyncTask(FrameSet owner, ByteBuffer buffer, int version) {
      this.owner = owner;
      this.buffer = buffer;
      this.version = version;
   }


}
