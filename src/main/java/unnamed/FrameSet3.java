/*
 * Builds an array of SkeletalAnimation frames from the files of one archive entry. The first two
 * bytes of each file name a group. That group's data is loaded once from a second archive and
 * shared by every frame that names it, and each frame is stored at its file id. Callers read a
 * frame's showing flag by index, or take the whole array through getFrames.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class FrameSet3 extends LinkedDualNode implements RSFrames {

   static final int FLAG_COUNT = 2;
   static final int CACHE_LIMIT = 5000000;
   SkeletalAnimation[] frames;

   public boolean isLooping(int frameId) {
      return this.frames[frameId].showing;
   }

   public boolean isLoopingAt(int tick, int stride) {
      try {
         return this.frames[tick].showing;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hp.ab(" + ')');
      }
   }

   public FrameSet3(Archive skeletonInstruction, Archive archive, int archiveId, boolean whichArchive) {
      NodeLinkedDeque groups = new NodeLinkedDeque();
      this.frames = new SkeletalAnimation[skeletonInstruction.getFileCount(archiveId, (byte) -67)];
      int[] fileIds = skeletonInstruction.getGroupIds(archiveId, -959856488);

      for (int index = 0; index < fileIds.length; ++index) {
         byte[] data = skeletonInstruction.getFileData(archiveId, fileIds[index], 1129891989);
         BufferUtil group = null;
         // Unsigned big-endian group id from the first two bytes: bytes 0x01 then 0x2C give 300.
         int groupId = (data[0] & 255) << 8 | data[1] & 255;

         // reuse an already loaded group with the same id
         BufferUtil candidate;
         // The deque is local to this constructor, so groups are shared only among the frames of
         // one FrameSet3.
         for (candidate = (BufferUtil) groups.peekHeadCursor(); candidate != null; candidate = (BufferUtil) groups.takeNextCursorNode()) {
            if (candidate.id * 919453945 == groupId) {
               group = candidate;
               break;
            }
         }

         if (group == null) {
            byte[] groupData;
            // whichArchive decides whether the group id goes in the first or the second
            // getGroupData index.
            if (whichArchive) {
               groupData = archive.getGroupData(0, groupId, 1260457021);
            } else {
               groupData = archive.getGroupData(groupId, 0, -1314377814);
            }

            group = new BufferUtil(groupId, groupData);
            groups.insertAtTail(group);
         }

         // Frames are stored by file id, not by loop position.
         this.frames[fileIds[index]] = new SkeletalAnimation(data, group);
      }
   }


   public static void flushCache(int check) {
      try {
         ScriptUtil.cache.flush();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hp.ab(" + ')');
      }
   }

   @Override
   public RSAnimation[] getFrames() {
      return this.frames;
   }
}
