/*
 * A plain data holder with two byte buffers, a position and length, a tick range, loop count,
 * volume and pitch; it has no behaviour.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {
   byte[] dataBytes;
   byte[] otherBytes;
   int position;
   int length;
   int startTick;
   int endTick;
   static final int FLAG_ENABLED = 1;
   int loopCount;
   int volume;
   public static final int STATE_IDLE = 0;
   public static final int MAX_NOTES = 29;
   int pitch;

   MusicPatchNode() {
   }
}
