/*
 * Stores and retrieves numbered entries of one archive in a sector-based data file, using a
 * separate index file of six-byte records. An index record holds an entry's byte size and its
 * first sector. Each 520-byte data sector starts with a header giving the entry id, its part
 * number, the next sector and the archive byte, followed by up to 512 (or 510) payload bytes.
 * Readers follow that chain from the index, check every header, and return null on any mismatch or
 * IOException. Writers rewrite the index record, then either reuse the entry's existing chain or
 * append new sectors at the end of the file, holding the data file's monitor while they use the
 * static scratch buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

/**
 * The archive byte in each sector header is what separates this archive's sectors from any other
 * sectors in the same data file.
 */
public final class DiskArchive implements RSArchiveDisk {

   /**
    * Kept multiplied by 1733337131. Code reads it back as archiveId * -1217716605, and that
    * product is the value written into, and compared with, the archive byte of each header.
    */
   int archiveId;
   /**
    * One sector's worth of bytes, shared by every instance. It holds index records, sector headers
    * and, on reads, one sector's header plus payload (at most 8 + 512 or 10 + 510 = 520 bytes).
    */
   static byte[] scratch;
   /**
    * Largest entry size accepted. Stored multiplied by 2045917057 and recovered as maxLength *
    * 1177946241 wherever a size is checked.
    */
   int maxLength;
   /**
    * Sector s starts at byte s * 520. Sector 0 never holds entry data: first sectors <= 0 are
    * rejected, and appends bump 0 to 1.
    */
   BufferedFile dataFile;
   /**
    * The record for entry n sits at bytes n*6 through n*6+5: three bytes of size, then three bytes
    * of first sector, both big-endian.
    */
   BufferedFile indexFile;

   static {
      scratch = new byte[520];
   }

   public DiskArchive(int archiveId, BufferedFile dataFile, BufferedFile indexFile, int maxLength) {
      this.dataFile = null;
      this.indexFile = null;
      this.archiveId = archiveId * 1733337131;
      this.dataFile = dataFile;
      this.indexFile = indexFile;
      this.maxLength = maxLength * 2045917057;
   }

   /**
    * Returns the entry's bytes, or null when the index record is missing, the size is over the
    * limit, a sector number is out of range, any header disagrees, or an IOException occurs. guard
    * matters only when it equals -305531163: the first guard check reached then throws
    * IllegalStateException, which the outer catch passes to wrapException.
    */
   public byte[] readEntry(int entryId, int guard) {
      try {
         synchronized(this.dataFile) {
            byte[] result;
            try {
               // The index must reach past entry n's record; for example, entry 5 needs an index
               // at least 36 bytes long.
               if(this.indexFile.getLength(-1309950893) < entryId * 6 + 6) {
                  return null;
               }

               // index entry: 3-byte size followed by 3-byte first sector
               this.indexFile.seek(entryId * 6);
               // The six bytes placed in scratch by this call are decoded on the next two lines.
               this.indexFile.writeInternal(scratch, 0, 6, (byte)79);
               int size = ((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8) + (scratch[2] & 255);
               int sector = ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8) + (scratch[5] & 255);
               if(size < 0) {
                  return null;
               }

               if(guard == -305531163) {
                  throw new IllegalStateException();
               }

               // Entries larger than the configured maximum are refused rather than allocated.
               if(size > this.maxLength * 1177946241) {
                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  return null;
               }

               // A first sector of 0 means the entry has no data chain.
               if(sector <= 0) {
                  return null;
               }

               // Uses integer division of the data file length by 520 as the highest sector number
               // accepted.
               if(sector > this.dataFile.getLength(-1309950893) / 520L) {
                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  return null;
               }

               // A size of 0 with a valid first sector skips the loop and returns an empty array.
               byte[] data = new byte[size];
               int offset = 0;
               int part = 0;

               int storedPart;
               int nextSector;
               int storedArchive;
               // Each pass reads one sector and copies its payload. For example, a 1000-byte entry
               // with a small id takes two sectors, carrying 512 and then 488 bytes.
               while(offset < size) {
                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  // A zero next pointer before all bytes are read means the chain ended early.
                  if(0 == sector) {
                     if(guard == -305531163) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  // The long literal keeps sector * 520 from overflowing int for large sector
                  // numbers.
                  this.dataFile.seek(sector * 520L);
                  int chunk = size - offset;
                  int headerSize;
                  int storedId;
                  // entries above 65535 use a wider sector header
                  if(entryId > '\uffff') {
                     // Wide header, 10 bytes: 4-byte id, 2-byte part, 3-byte next sector and the
                     // archive byte, leaving 510 payload bytes.
                     if(guard == -305531163) {
                        throw new IllegalStateException();
                     }

                     if(chunk > 510) {
                        if(guard == -305531163) {
                           throw new IllegalStateException();
                        }

                        chunk = 510;
                     }

                     headerSize = 10;
                     // Reads the header and this sector's payload in one call, at most 520 bytes,
                     // which fits scratch.
                     this.dataFile.writeInternal(scratch, 0, headerSize + chunk, (byte)42);
                     storedId = ((scratch[3] & 255) << 0) + ((scratch[2] & 255) << 8) + ((scratch[1] & 255) << 16) + ((scratch[0] & 255) << 24);
                     storedPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                     nextSector = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
                     storedArchive = scratch[9] & 255;
                  } else {
                     if(chunk > 512) {
                        if(guard == -305531163) {
                           throw new IllegalStateException();
                        }

                        chunk = 512;
                     }

                     // Narrow header, 8 bytes: 2-byte id, 2-byte part, 3-byte next sector and the
                     // archive byte, leaving 512 payload bytes.
                     headerSize = 8;
                     this.dataFile.writeInternal(scratch, 0, chunk + headerSize, (byte)95);
                     storedId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
                     storedPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                     nextSector = (scratch[6] & 255) + ((scratch[5] & 255) << 8) + ((scratch[4] & 255) << 16);
                     storedArchive = scratch[7] & 255;
                  }

                  // The header must name this entry, the running part counter starting at 0, and
                  // this archive's byte. Otherwise the sector belongs to something else and the
                  // read fails.
                  if(entryId != storedId) {
                     return null;
                  }

                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  if(part != storedPart) {
                     return null;
                  }

                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  if(storedArchive != this.archiveId * -1217716605) {
                     if(guard == -305531163) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  if(nextSector < 0) {
                     return null;
                  }

                  if(guard == -305531163) {
                     throw new IllegalStateException();
                  }

                  // Next pointers are range-checked like the first sector, but 0 passes because it
                  // marks the final sector.
                  if(nextSector > this.dataFile.getLength(-1309950893) / 520L) {
                     if(guard == -305531163) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  // storedId and storedPart are reused here as the end index and cursor for
                  // copying the payload out of scratch, past the header.
                  storedId = headerSize + chunk;

                  for(storedPart = headerSize; storedPart < storedId; ++storedPart) {
                     data[offset++] = scratch[storedPart];
                  }

                  // Moves to the following sector. The loop ends once offset reaches size, so the
                  // last sector's next pointer is never followed.
                  sector = nextSector;
                  ++part;
               }

               result = data;
            } catch (IOException e) {
               return null;
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "si.ab(" + ')');
      }
   }

   /**
    * Appends one sound to the client's parallel sound arrays. Nothing happens when the sound
    * effect volume is 0, when loops is 0, or when 50 sounds are already queued. guard equal to
    * -457737139 throws IllegalStateException instead.
    */
   static void queueSoundEffect(int soundId, int loops, int delay, int guard) {
      try {
         if(ActorNode.preferences.getSoundEffectVolume((byte) -128) != 0 && loops != 0) {
            if(guard == -457737139) {
               throw new IllegalStateException();
            } else if(-1200488643 * client.soundEffectCount < 50) {
               if(guard == -457737139) {
                  throw new IllegalStateException();
               } else {
                  client.soundEffectIds[-1200488643 * client.soundEffectCount] = soundId;
                  client.soundEffectLoops[-1200488643 * client.soundEffectCount] = loops;
                  client.soundEffectDelays[client.soundEffectCount * -1200488643] = delay;
                  // Clears the slot's sound object, location and params so nothing from an earlier
                  // sound in that slot stays.
                  client.soundEffects[client.soundEffectCount * -1200488643] = null;
                  client.soundEffectLocations[client.soundEffectCount * -1200488643] = 0;
                  client.soundEffectParams[client.soundEffectCount * -1200488643] = 0;
                  // Advances the stored count by adding 413093909 once the slot is filled, then
                  // calls the client's count-changed hook.
                  client.soundEffectCount += 413093909;
                  client.queuedSoundEffectCountChanged(-1);
               }
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "si.iq(" + ')');
      }
   }

   /**
    * First rewrites the entry over its existing sector chain. If that returns false (no index
    * record, bad first sector, header mismatch or IOException), it writes the entry again with new
    * sectors appended at the end of the data file.
    */
   public boolean writeEntry(int entryId, byte[] data, int length, int guard) {
      try {
         synchronized(this.dataFile) {
            boolean written;
            if(length >= 0 && length <= this.maxLength * 1177946241) {
               // Guard bytes -99 and -101 are below 3, so writeSectors does not take its
               // IllegalStateException branches from here.
               written = this.writeSectors(entryId, data, length, true, (byte) -99);
               if(!written) {
                  written = this.writeSectors(entryId, data, length, false, (byte) -101);
               }

               return written;
            } else {
               // Out-of-range length: a non-negative length with guard at or below 1167484518
               // throws IllegalStateException. Otherwise an IllegalArgumentException names the
               // archive, entry and length. Both pass through wrapException.
               if(length >= 0 && guard <= 1167484518) {
                  throw new IllegalStateException();
               }

               throw new IllegalArgumentException("" + -1217716605 * this.archiveId + ',' + entryId + ',' + length);
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "si.ay(" + ')');
      }
   }

   /**
    * Writes length bytes of data as entry entryId. With overwrite true it follows the entry's
    * current chain, reusing each sector while the old headers still match, and switches to
    * appending once the old chain ends. With overwrite false every sector is new, taken from the
    * end of the data file. A false result lets callers retry in append mode. guard of 3 or more
    * throws IllegalStateException at the first check reached.
    */
   boolean writeSectors(int entryId, byte[] data, int length, boolean overwrite, byte guard) {
      try {
         synchronized(this.dataFile) {
            boolean result;
            try {
               int sector;
               if(overwrite) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  // Overwrite needs an existing index record; without one, false sends the caller
                  // to append mode.
                  if(this.indexFile.getLength(-1309950893) < entryId * 6 + 6) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  this.indexFile.seek(entryId * 6);
                  this.indexFile.writeInternal(scratch, 0, 6, (byte)59);
                  sector = ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                  if(sector <= 0) {
                     return false;
                  }

                  if(sector > this.dataFile.getLength(-1309950893) / 520L) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else {
                  // append at the end of the data file
                  sector = (int)((this.dataFile.getLength(-1309950893) + 519L) / 520L);
                  // Rounding up skips a partly written last sector: a 1041-byte file gives sector
                  // 3. An empty file gives 0, which is bumped to 1 because sector 0 is never used
                  // for entry data.
                  if(0 == sector) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     ++sector;
                  }
               }

               // The index record is rewritten before any data, with the new length and the first
               // sector chosen above.
               scratch[0] = (byte)(length >> 16);
               scratch[1] = (byte)(length >> 8);
               scratch[2] = (byte)length;
               scratch[3] = (byte)(sector >> 16);
               scratch[4] = (byte)(sector >> 8);
               scratch[5] = (byte)sector;
               this.indexFile.seek(entryId * 6);
               this.indexFile.writeChecked(scratch, 0, 6, 1607319483);
               int offset = 0;
               int part = 0;

               int nextSector;
               int storedPart;
               int storedArchive;
               int storedId;
               // Each pass writes the sector for part number part, after deciding where the
               // following sector will be.
               for(; offset < length; ++part) {
                  if(guard >= 3) {
                     throw new IllegalStateException();
                  }

                  // 0 here means the next sector is not yet known. In append mode it stays 0, so a
                  // new sector is always picked below.
                  nextSector = 0;
                  if(overwrite) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     // Reads the old header at this sector to learn where the old chain continued.
                     this.dataFile.seek(sector * 520L);
                     int storedNext;
                     if(entryId > '\uffff') {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        try {
                           this.dataFile.writeInternal(scratch, 0, 10, (byte)63);
                        } catch (EOFException e) {
                           return true;
                        }

                        storedId = ((scratch[0] & 255) << 24) + ((scratch[1] & 255) << 16) + ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                        storedPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                        storedNext = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
                        storedArchive = scratch[9] & 255;
                     } else {
                        try {
                           this.dataFile.writeInternal(scratch, 0, 8, (byte)123);
                        } catch (EOFException e) {
                           return true;
                        }

                        storedId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
                        storedPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                        storedNext = (scratch[6] & 255) + ((scratch[5] & 255) << 8) + ((scratch[4] & 255) << 16);
                        storedArchive = scratch[7] & 255;
                     }

                     // An old header that names another entry, part or archive makes the write
                     // return false. Callers then fall back to appending a new chain.
                     if(storedId != entryId) {
                        return false;
                     }

                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(part != storedPart) {
                        return false;
                     }

                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(this.archiveId * -1217716605 != storedArchive) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }

                     if(storedNext < 0) {
                        return false;
                     }

                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     if(storedNext > this.dataFile.getLength(-1309950893) / 520L) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }

                     // Reuses the old chain's next sector for the following part.
                     nextSector = storedNext;
                  }

                  // The old chain has ended, or this is append mode: take the first sector past
                  // the current end of the file.
                  if(0 == nextSector) {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     // From here on, later sectors are new, so old headers are no longer read.
                     overwrite = false;
                     nextSector = (int)((this.dataFile.getLength(-1309950893) + 519L) / 520L);
                     if(0 == nextSector) {
                        ++nextSector;
                     }

                     // The current sector may itself be the end-of-file sector, not yet written,
                     // so the pick is moved past it. Example: 1000 bytes, small id, empty file.
                     // The first sector is 1; next computes 0, is bumped to 1, then to 2. After
                     // 520 bytes at offset 520 the file is 1040 long. The second pass computes 2,
                     // bumps it to 3, then sets 0 because 488 bytes fit.
                     if(nextSector == sector) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        ++nextSector;
                     }
                  }

                  if(entryId > '\uffff') {
                     if(guard >= 3) {
                        throw new IllegalStateException();
                     }

                     // last sector of the entry points nowhere
                     if(length - offset <= 510) {
                        // If the rest fits in this sector's 510 payload bytes, its next pointer is
                        // written as 0.
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        nextSector = 0;
                     }

                     scratch[0] = (byte)(entryId >> 24);
                     scratch[1] = (byte)(entryId >> 16);
                     scratch[2] = (byte)(entryId >> 8);
                     scratch[3] = (byte)entryId;
                     scratch[4] = (byte)(part >> 8);
                     scratch[5] = (byte)part;
                     scratch[6] = (byte)(nextSector >> 16);
                     scratch[7] = (byte)(nextSector >> 8);
                     scratch[8] = (byte)nextSector;
                     scratch[9] = (byte)(-1217716605 * this.archiveId);
                     this.dataFile.seek(sector * 520L);
                     this.dataFile.writeChecked(scratch, 0, 10, 1570762959);
                     // storedArchive is reused as this sector's payload byte count, capped at 510.
                     storedArchive = length - offset;
                     if(storedArchive > 510) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        storedArchive = 510;
                     }

                     this.dataFile.writeChecked(data, offset, storedArchive, 1598161114);
                     offset += storedArchive;
                  } else {
                     // Same end-of-chain rule for narrow headers, with a 512-byte payload.
                     if(length - offset <= 512) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        nextSector = 0;
                     }

                     // Narrow header layout, matching what the readers decode: id, part, next
                     // sector, archive byte.
                     scratch[0] = (byte)(entryId >> 8);
                     scratch[1] = (byte)entryId;
                     scratch[2] = (byte)(part >> 8);
                     scratch[3] = (byte)part;
                     scratch[4] = (byte)(nextSector >> 16);
                     scratch[5] = (byte)(nextSector >> 8);
                     scratch[6] = (byte)nextSector;
                     scratch[7] = (byte)(-1217716605 * this.archiveId);
                     this.dataFile.seek(sector * 520L);
                     this.dataFile.writeChecked(scratch, 0, 8, 1309783194);
                     // storedArchive again holds the payload byte count, capped at 512.
                     storedArchive = length - offset;
                     if(storedArchive > 512) {
                        if(guard >= 3) {
                           throw new IllegalStateException();
                        }

                        storedArchive = 512;
                     }

                     this.dataFile.writeChecked(data, offset, storedArchive, 2112774639);
                     offset += storedArchive;
                  }

                  // Continues at the chosen next sector. After the final part this is 0, and the
                  // loop ends because offset has reached length.
                  sector = nextSector;
               }

               return true;
            } catch (IOException e) {
               // An IOException yields false, which lets the write wrappers retry with appended
               // sectors.
               result = false;
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "si.an(" + ')');
      }
   }

   /**
    * Renders archiveId * -1217716605 as decimal text, the same value written into sector headers.
    */
   @Override
   public String toString() {
      try {
         return "" + this.archiveId * -1217716605;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "si.toString(" + ')');
      }
   }

   /**
    * Multiplies archiveId by 1890956933 before rendering it as decimal text.
    */
   public String idString() {
      return "" + this.archiveId * 1890956933;
   }

   public String idText() {
      return "" + this.archiveId * -1217716605;
   }

   /**
    * Follows the same index lookup and sector walk as readEntry, without the guard argument or
    * exception wrapping. Any bad index record, header, range or IOException gives null.
    */
   public byte[] readRaw(int entryId) {
      synchronized(this.dataFile) {
         byte[] result;
         try {
            if(this.indexFile.getLength(-1309950893) < entryId * 6 + 6) {
               return null;
            }

            this.indexFile.seek(entryId * 6);
            this.indexFile.writeInternal(scratch, 0, 6, (byte)125);
            int size = ((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8) + (scratch[2] & 255);
            int sector = (scratch[5] & 255) + ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8);
            // A size over the limit skips the walk and reaches the final return null.
            if(size >= 0 && size <= this.maxLength * 1177946241) {
               if(sector <= 0 || sector > this.dataFile.getLength(-1309950893) / 520L) {
                  return null;
               }

               byte[] data = new byte[size];
               int offset = 0;
               int part = 0;

               int storedPart;
               int nextSector;
               int storedArchive;
               while(offset < size) {
                  if(0 == sector) {
                     return null;
                  }

                  this.dataFile.seek(sector * 520L);
                  int chunk = size - offset;
                  int headerSize;
                  int storedId;
                  if(entryId > '\uffff') {
                     if(chunk > 510) {
                        chunk = 510;
                     }

                     headerSize = 10;
                     this.dataFile.writeInternal(scratch, 0, headerSize + chunk, (byte)60);
                     storedId = ((scratch[3] & 255) << 0) + ((scratch[2] & 255) << 8) + ((scratch[1] & 255) << 16) + ((scratch[0] & 255) << 24);
                     storedPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                     nextSector = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
                     storedArchive = scratch[9] & 255;
                  } else {
                     if(chunk > 512) {
                        chunk = 512;
                     }

                     headerSize = 8;
                     this.dataFile.writeInternal(scratch, 0, chunk + headerSize, (byte)98);
                     storedId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
                     storedPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                     nextSector = (scratch[6] & 255) + ((scratch[5] & 255) << 8) + ((scratch[4] & 255) << 16);
                     storedArchive = scratch[7] & 255;
                  }

                  // The three identity checks that readEntry makes one by one are combined here.
                  // Any mismatch means the chain is broken.
                  if(entryId != storedId || part != storedPart || storedArchive != this.archiveId * -1217716605) {
                     return null;
                  }

                  // 0 passes this range check because it marks the final sector.
                  if(nextSector < 0 || nextSector > this.dataFile.getLength(-1309950893) / 520L) {
                     return null;
                  }

                  storedId = headerSize + chunk;

                  for(storedPart = headerSize; storedPart < storedId; ++storedPart) {
                     data[offset++] = scratch[storedPart];
                  }

                  sector = nextSector;
                  ++part;
               }

               result = data;
               return result;
            }

            return null;
         } catch (IOException e) {
            return null;
         }

      }
   }

   /**
    * Same two-step write as writeEntry: overwrite in place, then append on false. An out-of-range
    * length throws IllegalArgumentException directly, without wrapping. Both guard bytes are below
    * 3.
    */
   public boolean writeEntryOrAppend(int entryId, byte[] data, int length) {
      synchronized(this.dataFile) {
         if(length >= 0 && length <= this.maxLength * 1177946241) {
            boolean written = this.writeSectors(entryId, data, length, true, (byte) -50);
            if(!written) {
               written = this.writeSectors(entryId, data, length, false, (byte) -105);
            }

            return written;
         } else {
            throw new IllegalArgumentException("" + -1217716605 * this.archiveId + ',' + entryId + ',' + length);
         }
      }
   }

   /**
    * Behaves the same as writeEntryOrAppend; only the guard bytes passed to writeSectors differ,
    * and both are below 3.
    */
   public boolean writeEntryOrReplace(int entryId, byte[] data, int length) {
      synchronized(this.dataFile) {
         if(length >= 0 && length <= this.maxLength * 1177946241) {
            boolean written = this.writeSectors(entryId, data, length, true, (byte) -55);
            if(!written) {
               written = this.writeSectors(entryId, data, length, false, (byte) -60);
            }

            return written;
         } else {
            throw new IllegalArgumentException("" + -1217716605 * this.archiveId + ',' + entryId + ',' + length);
         }
      }
   }

   /**
    * Same walk and checks as readRaw, returning the entry bytes or null for a missing record,
    * over-limit size, broken chain or IOException.
    */
   public byte[] readEntryMasked(int entryId) {
      synchronized(this.dataFile) {
         byte[] result;
         try {
            if(this.indexFile.getLength(-1309950893) < entryId * 6 + 6) {
               return null;
            }

            this.indexFile.seek(entryId * 6);
            this.indexFile.writeInternal(scratch, 0, 6, (byte)38);
            int size = ((scratch[0] & 255) << 16) + ((scratch[1] & 255) << 8) + (scratch[2] & 255);
            int sector = (scratch[5] & 255) + ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8);
            if(size >= 0 && size <= this.maxLength * 1177946241) {
               if(sector <= 0 || sector > this.dataFile.getLength(-1309950893) / 520L) {
                  return null;
               }

               byte[] data = new byte[size];
               int offset = 0;
               int part = 0;

               int storedPart;
               int nextSector;
               int storedArchive;
               while(offset < size) {
                  if(0 == sector) {
                     return null;
                  }

                  this.dataFile.seek(sector * 520L);
                  int chunk = size - offset;
                  int headerSize;
                  int storedId;
                  if(entryId > '\uffff') {
                     if(chunk > 510) {
                        chunk = 510;
                     }

                     headerSize = 10;
                     this.dataFile.writeInternal(scratch, 0, headerSize + chunk, (byte)75);
                     storedId = ((scratch[3] & 255) << 0) + ((scratch[2] & 255) << 8) + ((scratch[1] & 255) << 16) + ((scratch[0] & 255) << 24);
                     storedPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                     nextSector = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
                     storedArchive = scratch[9] & 255;
                  } else {
                     if(chunk > 512) {
                        chunk = 512;
                     }

                     headerSize = 8;
                     this.dataFile.writeInternal(scratch, 0, chunk + headerSize, (byte)123);
                     storedId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
                     storedPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                     nextSector = (scratch[6] & 255) + ((scratch[5] & 255) << 8) + ((scratch[4] & 255) << 16);
                     storedArchive = scratch[7] & 255;
                  }

                  // Entry id, part counter and archive byte must all match before this sector's
                  // payload is copied.
                  if(entryId != storedId || part != storedPart || storedArchive != this.archiveId * -1217716605) {
                     return null;
                  }

                  if(nextSector < 0 || nextSector > this.dataFile.getLength(-1309950893) / 520L) {
                     return null;
                  }

                  storedId = headerSize + chunk;

                  for(storedPart = headerSize; storedPart < storedId; ++storedPart) {
                     data[offset++] = scratch[storedPart];
                  }

                  sector = nextSector;
                  ++part;
               }

               result = data;
               return result;
            }

            return null;
         } catch (IOException e) {
            return null;
         }

      }
   }

   /**
    * Behaves the same as writeEntryOrAppend, again with guard bytes below 3.
    */
   public boolean writeEntryOrCreate(int entryId, byte[] data, int length) {
      synchronized(this.dataFile) {
         if(length >= 0 && length <= this.maxLength * 1177946241) {
            boolean written = this.writeSectors(entryId, data, length, true, (byte) -36);
            if(!written) {
               written = this.writeSectors(entryId, data, length, false, (byte) -125);
            }

            return written;
         } else {
            throw new IllegalArgumentException("" + -1217716605 * this.archiveId + ',' + entryId + ',' + length);
         }
      }
   }

   /**
    * Same algorithm as writeSectors without a guard argument. It rewrites the index record, reuses
    * the old chain while its headers match, then appends sectors at the end of the data file.
    */
   boolean writeSectorsDirect(int entryId, byte[] data, int length, boolean overwrite) {
      synchronized(this.dataFile) {
         boolean result;
         try {
            int sector;
            if(overwrite) {
               if(this.indexFile.getLength(-1309950893) < entryId * 6 + 6) {
                  return false;
               }

               this.indexFile.seek(entryId * 6);
               this.indexFile.writeInternal(scratch, 0, 6, (byte)115);
               sector = ((scratch[3] & 255) << 16) + ((scratch[4] & 255) << 8) + (scratch[5] & 255);
               // A missing or out-of-range first sector returns false so the caller can switch to
               // append mode.
               if(sector <= 0 || sector > this.dataFile.getLength(-1309950893) / 520L) {
                  return false;
               }
            } else {
               // Rounded up to the next whole sector past the file end. An empty file yields 0,
               // which becomes 1.
               sector = (int)((this.dataFile.getLength(-1309950893) + 519L) / 520L);
               if(0 == sector) {
                  ++sector;
               }
            }

            scratch[0] = (byte)(length >> 16);
            scratch[1] = (byte)(length >> 8);
            scratch[2] = (byte)length;
            scratch[3] = (byte)(sector >> 16);
            scratch[4] = (byte)(sector >> 8);
            scratch[5] = (byte)sector;
            this.indexFile.seek(entryId * 6);
            this.indexFile.writeChecked(scratch, 0, 6, 1995190821);
            int offset = 0;

            int part;
            int storedArchive;
            for(part = 0; offset < length; ++part) {
               int nextSector = 0;
               if(overwrite) {
                  this.dataFile.seek(sector * 520L);
                  int storedId;
                  int storedPart;
                  int storedNext;
                  if(entryId > '\uffff') {
                     try {
                        this.dataFile.writeInternal(scratch, 0, 10, (byte)60);
                     } catch (EOFException e) {
                        return true;
                     }

                     storedId = ((scratch[0] & 255) << 24) + ((scratch[1] & 255) << 16) + ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                     storedPart = ((scratch[4] & 255) << 8) + (scratch[5] & 255);
                     storedNext = ((scratch[6] & 255) << 16) + ((scratch[7] & 255) << 8) + (scratch[8] & 255);
                     storedArchive = scratch[9] & 255;
                  } else {
                     try {
                        this.dataFile.writeInternal(scratch, 0, 8, (byte)89);
                     } catch (EOFException e) {
                        return true;
                     }

                     storedId = ((scratch[0] & 255) << 8) + (scratch[1] & 255);
                     storedPart = ((scratch[2] & 255) << 8) + (scratch[3] & 255);
                     storedNext = (scratch[6] & 255) + ((scratch[5] & 255) << 8) + ((scratch[4] & 255) << 16);
                     storedArchive = scratch[7] & 255;
                  }

                  // A header belonging to another entry, part or archive stops the overwrite with
                  // false.
                  if(storedId != entryId || part != storedPart || this.archiveId * -1217716605 != storedArchive) {
                     return false;
                  }

                  if(storedNext < 0 || storedNext > this.dataFile.getLength(-1309950893) / 520L) {
                     return false;
                  }

                  nextSector = storedNext;
               }

               // The old chain has ended, or this is append mode. Pick the end-of-file sector,
               // skipping the current sector if it is that same, still unwritten, sector.
               if(0 == nextSector) {
                  overwrite = false;
                  nextSector = (int)((this.dataFile.getLength(-1309950893) + 519L) / 520L);
                  if(0 == nextSector) {
                     ++nextSector;
                  }

                  if(nextSector == sector) {
                     ++nextSector;
                  }
               }

               if(entryId > '\uffff') {
                  // When the remaining bytes fit in this sector, the written next pointer is 0,
                  // ending the chain.
                  if(length - offset <= 510) {
                     nextSector = 0;
                  }

                  scratch[0] = (byte)(entryId >> 24);
                  scratch[1] = (byte)(entryId >> 16);
                  scratch[2] = (byte)(entryId >> 8);
                  scratch[3] = (byte)entryId;
                  scratch[4] = (byte)(part >> 8);
                  scratch[5] = (byte)part;
                  scratch[6] = (byte)(nextSector >> 16);
                  scratch[7] = (byte)(nextSector >> 8);
                  scratch[8] = (byte)nextSector;
                  scratch[9] = (byte)(-1217716605 * this.archiveId);
                  this.dataFile.seek(sector * 520L);
                  this.dataFile.writeChecked(scratch, 0, 10, 1332349070);
                  // storedArchive holds the payload byte count for this sector, capped at 510.
                  storedArchive = length - offset;
                  if(storedArchive > 510) {
                     storedArchive = 510;
                  }

                  this.dataFile.writeChecked(data, offset, storedArchive, 2003435950);
                  offset += storedArchive;
               } else {
                  if(length - offset <= 512) {
                     nextSector = 0;
                  }

                  scratch[0] = (byte)(entryId >> 8);
                  scratch[1] = (byte)entryId;
                  scratch[2] = (byte)(part >> 8);
                  scratch[3] = (byte)part;
                  scratch[4] = (byte)(nextSector >> 16);
                  scratch[5] = (byte)(nextSector >> 8);
                  scratch[6] = (byte)nextSector;
                  scratch[7] = (byte)(-1217716605 * this.archiveId);
                  this.dataFile.seek(sector * 520L);
                  this.dataFile.writeChecked(scratch, 0, 8, 1827965351);
                  // Payload count for narrow headers, capped at 512.
                  storedArchive = length - offset;
                  if(storedArchive > 512) {
                     storedArchive = 512;
                  }

                  this.dataFile.writeChecked(data, offset, storedArchive, 1474228561);
                  offset += storedArchive;
               }

               sector = nextSector;
            }

            return true;
         } catch (IOException e) {
            // An IOException gives false rather than propagating.
            result = false;
         }

         return result;
      }
   }
}
