/*
 * Holds one member record read from a ByteBuffer and turns it into a ClanChannelMember placed into
 * an EntryContext. The three read methods share one byte layout and the four apply methods share
 * one body, so a change to the wire format or to the member fields must be made in every copy. Two
 * static helpers sit alongside. One returns a FloorUnderlayDef from its cache, or decodes and
 * caches it. The other finds a file under the cache directory, checks that it can be written, and
 * remembers it in FileSystem.fileCache.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class CacheFileEntry extends Behaviour {
   /**
    * Member name as read from the buffer; it is null until a read method runs, and it is passed to
    * Username whenever a member is built.
    */
   String fileName = null;
   final ActionGroup outer;
   /**
    * Holds the read int multiplied by a constant, not the raw value; the apply methods multiply it
    * by another constant before it becomes worldId.
    */
   int revision;
   byte flags;
   public static final int DEFAULT_MODE = 1;
   static final int timeoutMillis = 600;
   static final float scaleFactor = 200.0F;

   @Override
   void applyTo(EntryContext context, int check) {
      try {
         ClanChannelMember member = new ClanChannelMember();
         member.username = new Username(this.fileName);
         member.worldId = -1853374733 * this.revision;
         member.rank = this.flags;
         context.put(member, 518046475);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gk.ay(" + ')');
      }
   }

   CacheFileEntry(ActionGroup group) {
      this.outer = group;
   }

   @Override
   void readFinal(ByteBuffer buffer) {
      // A first byte of 255 means there is no leading long. Any other value is stepped back over,
      // and a long is read and discarded before the name.
      if(buffer.readUnsignedByte(-694060488) != 255) {
         buffer.position -= 1214539161;
         buffer.readLong((byte)99);
      }

      // Name, revision int and flags byte follow in that order, then a trailing long that is read
      // only to move the position past it.
      this.fileName = buffer.readString((byte)0);
      this.revision = 874203999 * buffer.readInt(-1639732143);
      this.flags = buffer.readByte(1701171460);
      buffer.readLong((byte)43);
   }

   @Override
   void readPartial(ByteBuffer buffer, byte check) {
      try {
         if(buffer.readUnsignedByte(-1546212518) != 255) {
            buffer.position -= 1214539161;
            buffer.readLong((byte)44);
         }

         this.fileName = buffer.readString((byte)0);
         this.revision = 874203999 * buffer.readInt(-1856634834);
         this.flags = buffer.readByte(1681764016);
         buffer.readLong((byte)102);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gk.ab(" + ')');
      }
   }

   @Override
   void readFull(ByteBuffer buffer) {
      if(buffer.readUnsignedByte(-1667613602) != 255) {
         buffer.position -= 1214539161;
         buffer.readLong((byte)33);
      }

      this.fileName = buffer.readString((byte)0);
      this.revision = 874203999 * buffer.readInt(-1922425417);
      this.flags = buffer.readByte(1636134649);
      buffer.readLong((byte)87);
   }

   public static FloorUnderlayDef loadCachedArchive(int id, int check) {
      try {
         // A cache hit returns at once; otherwise the entry for this id is read from archive group
         // 1.
         FloorUnderlayDef cached = (FloorUnderlayDef)FloorUnderlayDef.cache.get(id);
         if(cached != null) {
            return cached;
         } else {
            byte[] data = FloorUnderlayDef.loader.readArchive(1, id, 1505168763);
            FloorUnderlayDef definition = new FloorUnderlayDef();
            // When the archive has no data for the id, the definition keeps its constructor
            // defaults but is still finished and cached, so later lookups of that id return it
            // without reading the archive again.
            if(null != data) {
               if(check == 1067570994) {
                  throw new IllegalStateException();
               }

               definition.decodeLoop(new ByteBuffer(data), id, (byte)3);
            }

            // applyHsl runs after decoding, or without any decoding, and before caching, so every
            // cached instance has been through it.
            definition.applyHsl(-1952551753);
            FloorUnderlayDef.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gk.ab(" + ')');
      }
   }

   @Override
   void applyFinal(EntryContext context) {
      ClanChannelMember member = new ClanChannelMember();
      member.username = new Username(this.fileName);
      member.worldId = -1853374733 * this.revision;
      member.rank = this.flags;
      context.put(member, 518046475);
   }

   @Override
   void applyAlternate(EntryContext context) {
      ClanChannelMember member = new ClanChannelMember();
      member.username = new Username(this.fileName);
      member.worldId = -1853374733 * this.revision;
      member.rank = this.flags;
      context.put(member, 518046475);
   }

   // Resolves a file in the cache directory and checks that it can be opened for writing.
   static File resolveCacheFile(String name, short check) {
      try {
         if(!FileSystem.initialized) {
            if(check <= 255) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException("");
            }
         } else {
            // A hit skips the write probe below, so a file checked once is not tested again on
            // later calls.
            File cached = (File)FileSystem.fileCache.get(name);
            if(null != cached) {
               if(check <= 255) {
                  throw new IllegalStateException();
               } else {
                  return cached;
               }
            } else {
               File file = new File(RestQueryTask.cacheFile, name);
               RandomAccessFile access = null;

               File closedFile;
               try {
                  // A missing parent directory is not created; the throw lands in the catch below
                  // and comes out as a bare RuntimeException.
                  if(!(new File(file.getParent())).exists()) {
                     if(check <= 255) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  } else {
                     // Opening with "rw" creates the file if it is absent. Writing the first byte
                     // back in place exercises write access, and a non-empty file keeps its
                     // content.
                     access = new RandomAccessFile(file, "rw");
                     int firstByte = access.read();
                     access.seek(0L);
                     access.write(firstByte);
                     access.seek(0L);
                     access.close();
                     // Only a file that passed the probe is recorded, keyed by the name the caller
                     // gave.
                     FileSystem.fileCache.put(name, file);
                     return file;
                  }
               } catch (Exception e) {
                  // Errors while closing are swallowed, so the caller always receives the
                  // RuntimeException thrown next, which has no message or cause.
                  try {
                     if(null != access) {
                        if(check <= 255) {
                           throw new IllegalStateException();
                        }

                        access.close();
                        closedFile = null;
                     }
                  } catch (Exception ignored) {
                     ;
                  }

                  throw new RuntimeException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "gk.ay(" + ')');
      }
   }

   @Override
   void applyDefault(EntryContext context) {
      ClanChannelMember member = new ClanChannelMember();
      member.username = new Username(this.fileName);
      member.worldId = -1853374733 * this.revision;
      member.rank = this.flags;
      context.put(member, 518046475);
   }
}
