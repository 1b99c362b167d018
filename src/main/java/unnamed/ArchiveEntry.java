/*
 * Holds a position in an Archive, given as a group, a file and an offset, together with a volume,
 * state flags and links to related request, sound and track objects. Both constructors first set
 * starting values and then pass the real ones to init. The string constructor first resolves the
 * group name and then the file name through the archive. Every setter stores groupId, subIndex and
 * offset multiplied by a fixed constant, so code that reads them must apply the matching factor.
 * isLetter is a separate static ASCII check.
 */
package unnamed;

public class ArchiveEntry {

   public int subIndex;
   static final int DEFAULT_VERSION = 88;
   public int groupId;
   public int offset;
   public float volume;
   public boolean enabled;
   public boolean paused;
   public boolean muted;
   public boolean ready;
   boolean dirty;
   public Request effect;
   public SoundCache sequence;
   public MusicTrack track;
   public Archive archive;
   static ChunkPoint[] descriptors;

   public ArchiveEntry(Archive archive, String groupName, String fileName, int offset, boolean enabled) {
      this.groupId = -1397260351;
      this.subIndex = 1264373569;
      this.offset = 0;
      this.volume = 0.0f;
      this.enabled = false;
      this.ready = false;
      this.dirty = false;
      // The file lookup needs the group id, so the group name is resolved first; the stored group
      // value is multiplied by -277647425 before it is handed on.
      this.groupId = archive.getGroupId(groupName, (byte) 0) * 1397260351;
      this.subIndex = archive.getFileId(-277647425 * this.groupId, fileName, 289172096) * -1264373569;
      this.init(archive, -277647425 * this.groupId, 2066235199 * this.subIndex, offset, enabled, -1775931191);
   }

   public ArchiveEntry(Archive archive, int groupId, int subIndex, int offset, boolean enabled) {
      this.groupId = -1397260351;
      this.subIndex = 1264373569;
      this.offset = 0;
      this.volume = 0.0f;
      this.enabled = false;
      this.ready = false;
      this.dirty = false;
      this.init(archive, groupId, subIndex, offset, enabled, -1903888721);
   }

   /**
    * Stores the archive and flag and scales the three numbers by their constants; reset and
    * configure make the same assignments without wrapping RuntimeException.
    */
   void init(Archive archive, int groupId, int subIndex, int offset, boolean enabled, int unused) {
      try {
         this.archive = archive;
         this.groupId = groupId * 1397260351;
         this.subIndex = subIndex * -1264373569;
         this.offset = offset * 204581351;
         this.enabled = enabled;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ng.ab(" + ')');
      }
   }

   void reset(Archive archive, int groupId, int subIndex, int offset, boolean enabled) {
      this.archive = archive;
      this.groupId = groupId * 1397260351;
      this.subIndex = subIndex * -1264373569;
      this.offset = offset * 204581351;
      this.enabled = enabled;
   }

   void configure(Archive archive, int groupId, int subIndex, int offset, boolean enabled) {
      this.archive = archive;
      this.groupId = groupId * 1397260351;
      this.subIndex = subIndex * -1264373569;
      this.offset = offset * 204581351;
      this.enabled = enabled;
   }

   /**
    * True only for ASCII A..Z and a..z, so 'é' (233) passes the 'a' test but fails the 'z' test
    * and gives false. When guard is 1654337479 and the character is at least 'A', an
    * IllegalStateException is raised and rethrown through wrapException.
    */
   public static boolean isLetter(char character, int guard) {
      try {
         if (character >= 'A') {
            if (guard == 1654337479) {
               throw new IllegalStateException();
            }
            if (character <= 'Z') {
               return true;
            }
            if (guard == 1654337479) {
               throw new IllegalStateException();
            }
         }
         if (character >= 'a') {
            if (guard == 1654337479) {
               throw new IllegalStateException();
            }
            if (character <= 'z') {
               if (guard == 1654337479) {
                  throw new IllegalStateException();
               }
               return true;
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ng.ae(" + ')');
      }
   }
}
