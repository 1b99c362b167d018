/*
 * Keeps a table of textures read from group 0 of one archive and serves each texture's pixel array
 * on demand, loading pixels from a second archive and holding loaded entries in a bounded deque
 * ordered by recent use. Every pixel fetch moves a hit to the deque head and marks it used; a miss
 * loads the entry with the current brightness, then either takes one unit from the size counter or
 * unloads the tail entry. Brightness changes flush all loaded pixels so later fetches reload them.
 * A per-tick update animates only the entries used since the last tick, and the percent methods
 * report how many texture files the archive can supply.
 */
package unnamed;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

/**
 * Serves as the texture source for rasterising; all pixel fetches share the textures table, the
 * textureCache deque and the size counter, so they must stay on one thread together.
 */
public class TextureManager implements RasterTarget, RSTextureProvider {
   /**
    * Indexed directly by texture id and sparse: a slot stays null when group 0 has no file with
    * that id, and every getter tests or dereferences textures[id] without a bounds check.
    */
   TextureEntry[] textures;
   /**
    * Head holds the most recently fetched entry and tail the least recent, because each fetch
    * relinks its entry at the head and eviction polls the tail.
    */
   NodeLinkedDeque textureCache = new NodeLinkedDeque();
   int maxSize;
   static int instanceCount;
   /**
    * Passed to TextureEntry.load through its product with 1342812797; the isLoaded, isPoolFull and
    * isSlotFull checks compare that same product with 64.
    */
   int state;
   /**
    * Acts as a countdown of free cache slots: each successful load subtracts -1144495631, which is
    * exactly one unit in the scale setSize stores.
    */
   int size;
   Archive indexStore;
   double brightness;
   static final int MAX_LEVEL = 26;
   static final int MIN_LEVEL = 6;

   /**
    * Stores the new brightness first, then flushes, so every entry reloaded afterwards is built
    * with the new value; guard 1667315260 keeps the flush loop running.
    */
   public void applyBrightness(final double brightness) {
      try {
         this.brightness = brightness;
         this.flushCache(1667315260);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ay(" + ')');
      }
   }

   /**
    * Unloads every entry and replaces the deque instead of emptying it; size is rebuilt from
    * maxSize with the same expression the constructor uses, so the free-slot countdown starts
    * over.
    */
   public void reset() {
      for (int index = 0; index < this.textures.length; ++index) {
         if (null != this.textures[index]) {
            this.textures[index].unload();
         }
      }

      this.textureCache = new NodeLinkedDeque();
      this.size = -1746287359 * this.maxSize;
   }

   // Compares two strings by the language's character order, expanding ligatures such as Æ, Œ and ß into two characters.
   public static int compareText(final CharSequence left, final CharSequence right, final PanelState language, final byte guard) {
      try {
         int leftLength = left.length();
         int rightLength = right.length();
         int leftIndex = 0;
         int rightIndex = 0;
         int leftPending = 0;
         int rightPending = 0;

         while (true) {
            char leftChar;
            char rightChar;
            if (leftIndex - leftPending >= leftLength) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               // When both sides are used up with no decisive difference, ties are broken in three
               // passes: the shared length ignoring case-only differences, then length, then exact
               // case-sensitive characters.
               if (rightIndex - rightPending >= rightLength) {
                  int common = Math.min(leftLength, rightLength);

                  for (int position = 0; position < common; ++position) {
                     if (guard >= 8) {
                        throw new IllegalStateException();
                     }

                     int leftPos;
                     int rightPos;
                     // REVERSE_ORDER makes the first tie-break pass walk from each string's end,
                     // aligning the last characters; the later exact pass always walks from the
                     // start.
                     if (language == PanelState.REVERSE_ORDER) {
                        if (guard >= 8) {
                           throw new IllegalStateException();
                        }

                        leftPos = leftLength - 1 - position;
                        rightPos = rightLength - 1 - position;
                     } else {
                        rightPos = position;
                        leftPos = position;
                     }

                     char leftCurrent = left.charAt(leftPos);
                     char rightCurrent = right.charAt(rightPos);
                     if (leftCurrent != rightCurrent) {
                        if (guard >= 8) {
                           throw new IllegalStateException();
                        }

                        // Characters that differ only by case are skipped here so that the length
                        // check below can decide first; "ab" against "AB" reaches the exact pass
                        // and is ordered by getCharOrder of 'a' and 'A'.
                        if (Character.toUpperCase(leftCurrent) != Character.toUpperCase(rightCurrent)) {
                           if (guard >= 8) {
                              throw new IllegalStateException();
                           }

                           leftCurrent = Character.toLowerCase(leftCurrent);
                           rightCurrent = Character.toLowerCase(rightCurrent);
                           if (leftCurrent != rightCurrent) {
                              return TextStyle.getCharOrder(leftCurrent, language, (byte)0) - TextStyle.getCharOrder(rightCurrent, language, (byte)0);
                           }
                        }
                     }
                  }

                  int lengthDifference = leftLength - rightLength;
                  if (lengthDifference != 0) {
                     if (guard >= 8) {
                        throw new IllegalStateException();
                     }

                     return lengthDifference;
                  }

                  for (int position = 0; position < common; ++position) {
                     if (guard >= 8) {
                        throw new IllegalStateException();
                     }

                     char leftExact = left.charAt(position);
                     char rightExact = right.charAt(position);
                     if (leftExact != rightExact) {
                        if (guard >= 8) {
                           throw new IllegalStateException();
                        }

                        return TextStyle.getCharOrder(leftExact, language, (byte)0) - TextStyle.getCharOrder(rightExact, language, (byte)0);
                     }
                  }

                  return 0;
               }
            }

            // Only the left side has run out (both running out returned above), so the shorter
            // left string sorts first.
            if (leftIndex - leftPending >= leftLength) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if (rightIndex - rightPending >= rightLength) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            int cleared;
            // A pending ligature letter is read instead of advancing the index; the ligature chain
            // below then resets the pending value to 0, because the plain letters E, e and s start
            // no new ligature.
            if (0 != leftPending) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftChar = (char)leftPending;
               cleared = 0;
            } else {
               leftChar = left.charAt(leftIndex++);
            }

            if (0 != rightPending) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightChar = (char)rightPending;
               cleared = 0;
            } else {
               rightChar = right.charAt(rightIndex++);
            }

            // Æ and Œ queue 'E', æ and œ queue 'e', and ß queues 's' as the letter to compare on
            // the next iteration, while the ligature character itself is compared on this one.
            if (leftChar == 198) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftPending = 69;
            } else if (leftChar == 230) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftPending = 101;
            } else if (leftChar == 223) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftPending = 115;
            } else if (338 == leftChar) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftPending = 69;
            } else if (leftChar == 339) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               leftPending = 101;
            } else {
               leftPending = 0;
            }

            if (198 == rightChar) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightPending = 69;
            } else if (rightChar == 230) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightPending = 101;
            } else if (rightChar == 223) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightPending = 115;
            } else if (338 == rightChar) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightPending = 69;
            } else if (rightChar == 339) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               rightPending = 101;
            } else {
               rightPending = 0;
            }

            // Both characters pass through CharNormalizer for the language before comparing; a
            // difference that is neither exact nor only one of case is ordered by getCharOrder,
            // and their difference is returned directly.
            leftChar = CharNormalizer.normalize(leftChar, language, 756256839);
            rightChar = CharNormalizer.normalize(rightChar, language, -1377889936);
            if (leftChar != rightChar) {
               if (guard >= 8) {
                  throw new IllegalStateException();
               }

               if (Character.toUpperCase(leftChar) != Character.toUpperCase(rightChar)) {
                  if (guard >= 8) {
                     throw new IllegalStateException();
                  }

                  leftChar = Character.toLowerCase(leftChar);
                  rightChar = Character.toLowerCase(rightChar);
                  if (rightChar != leftChar) {
                     if (guard >= 8) {
                        throw new IllegalStateException();
                     }

                     return TextStyle.getCharOrder(leftChar, language, (byte)0) - TextStyle.getCharOrder(rightChar, language, (byte)0);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ab(" + ')');
      }
   }

   @Override
   public int[] loadPixels(final int id, final int guard) {
      try {
         TextureEntry entry = this.textures[id];
         if (null != entry) {
            if (guard <= 531020448) {
               throw new IllegalStateException();
            } else if (entry.pixels != null) {
               this.textureCache.linkAtHead(entry);
               entry.used = true;
               return entry.pixels;
            } else if (entry.load(this.brightness, 1342812797 * this.state, this.indexStore)) {
               if (guard <= 531020448) {
                  throw new IllegalStateException();
               } else {
                  if (this.size * 517631761 == 0) {
                     if (guard <= 531020448) {
                        throw new IllegalStateException();
                     }

                     ((TextureEntry)this.textureCache.pollTail()).unload();
                  } else {
                     this.size -= -1144495631;
                  }

                  this.textureCache.linkAtHead(entry);
                  entry.used = true;
                  return entry.pixels;
               }
            } else {
               return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.an(" + ')');
      }
   }

   @Override
public int getTextureWidth(final int id, final int guard) {
      try {
         if (this.textures[id] != null) {
            if (guard != 1868916204) {
               throw new IllegalStateException();
            } else {
               return this.textures[id].averageRgb;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.au(" + ')');
      }
   }

   @Override
   public boolean isOpaque(final int id, final int guard) {
      try {
         return this.textures[id].opaque;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ax(" + ')');
      }
   }

   @Override
   public boolean isLoaded(final int id, final int guard) {
      try {
         boolean result;
         if (this.state * 1342812797 == 64) {
            if (guard != -2033952891) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ao(" + ')');
      }
   }

   @Override
   public int getTextureFrames(final int id) {
      // Same result as getTextureHeight, getTextureDepth and getTextureId: the entry's averageRgb,
      // or 0 when the slot is empty.
      return null != this.textures[id] ? this.textures[id].averageRgb : 0;
   }

   /**
    * An entry advances only when it has a non-zero animationDirection and was fetched since the
    * last call; clearing used afterwards means a texture not drawn this tick does not animate next
    * tick. The guard must be exactly -1207518603 or the loop throws.
    */
   public void updateTextures(final int elapsed, final int guard) {
      try {
         for (int index = 0; index < this.textures.length; ++index) {
            if (guard != -1207518603) {
               throw new IllegalStateException();
            }

            TextureEntry entry = this.textures[index];
            if (null != entry) {
               if (guard != -1207518603) {
                  throw new IllegalStateException();
               }

               if (entry.animationDirection != 0) {
                  if (guard != -1207518603) {
                     throw new IllegalStateException();
                  }

                  if (entry.used) {
                     if (guard != -1207518603) {
                        throw new IllegalStateException();
                     }

                     entry.animate(elapsed);
                     entry.used = false;
                  }
               }
            }
         }

         // Runs after every entry has been ticked, and only when the loop completes without
         // throwing.
         this.checkTextures(elapsed);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ac(" + ')');
      }
   }

   public void applyBrightnessRefresh(final double brightness) {
      this.brightness = brightness;
      this.flushCache(1533078648);
   }

   /**
    * Counts every file id named by every entry and asks the pixel archive whether each group can
    * be loaded. Example: 3 of 4 files ready gives 100 * 3 / 4 = 75; integer division rounds down.
    * With no textures it reports 100, but with entries that list no files it reports 0.
    */
   public int getReadyPercent() {
      if (0 == this.textures.length) {
         return 100;
      } else {
         int total = 0;
         int loaded = 0;
         TextureEntry[] entries = this.textures;

         int fileId;
         for (int index = 0; index < entries.length; ++index) {
            TextureEntry entry = entries[index];
            if (null != entry && entry.fileIds != null) {
               total += entry.fileIds.length;
               int[] fileIds = entry.fileIds;
               int fileIndex = 0;

               for (; fileIndex < fileIds.length; ++fileIndex) {
                  fileId = fileIds[fileIndex];
                  if (this.indexStore.tryLoadGroup(fileId, -1594286423)) {
                     ++loaded;
                  }
               }
            }
         }

         if (0 == total) {
            return 0;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   public void applyBrightnessReload(final double brightness) {
      this.brightness = brightness;
      this.flushCache(2083538610);
   }

   @Override
   public int getTextureHeight(final int id) {
      return null != this.textures[id] ? this.textures[id].averageRgb : 0;
   }

   @Override
   public int[] fetchPixels(final int id) {
      TextureEntry entry = this.textures[id];
      if (null != entry) {
         if (entry.pixels != null) {
            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else if (entry.load(this.brightness, 1342812797 * this.state, this.indexStore)) {
            if (this.size * 517631761 == 0) {
               ((TextureEntry)this.textureCache.pollTail()).unload();
            } else {
               this.size -= -1144495631;
            }

            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public int[] fetchPixelsSized(final int id) {
      TextureEntry entry = this.textures[id];
      if (null != entry) {
         if (entry.pixels != null) {
            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else if (entry.load(this.brightness, 1342812797 * this.state, this.indexStore)) {
            if (this.size * 517631761 == 0) {
               ((TextureEntry)this.textureCache.pollTail()).unload();
            } else {
               this.size -= -1144495631;
            }

            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * The table is sized by the group's file count and filled at each file's id, not at its
    * position in the list, so ids with no file leave null slots. Textures are parsed from
    * indexTexture while pixels later come from indexSprite, held in indexStore.
    */
   public TextureManager(final Archive indexTexture, final Archive indexSprite, final int maxSize, final double brightness, final int textureSize) {
      super();
      this.brightness = 1.0D;
      this.state = 1634429568;
      this.indexStore = indexSprite;
      this.maxSize = -98964239 * maxSize;
      this.size = this.maxSize * -1746287359;
      this.brightness = brightness;
      this.state = 1388500693 * textureSize;
      // A null id list leaves an empty table, which makes the percent methods report 100 and every
      // id lookup throw.
      int[] fileIds = indexTexture.getGroupFileIds(0, -240085745);
      if (null != fileIds) {
         int count = fileIds.length;
         this.textures = new TextureEntry[indexTexture.getGroupFileCount(0, (byte)-48)];

         for (int index = 0; index < count; ++index) {
            ByteBuffer buffer = new ByteBuffer(indexTexture.takeFile(0, fileIds[index], -933422626));
            this.textures[fileIds[index]] = new TextureEntry(buffer);
         }
      } else {
         this.textures = new TextureEntry[0];
      }

      // Runs last, so the 128 it sets for maxSize and size replaces the maxSize argument computed
      // above.
      this.initialize(indexTexture, indexSprite, maxSize, brightness, textureSize);
   }

   @Override
   public int getTextureDepth(final int id) {
      return null != this.textures[id] ? this.textures[id].averageRgb : 0;
   }

   @Override
   public boolean isPoolFull(final int id) {
      // Ignores id and matches the state test used by isLoaded and isSlotFull.
      return this.state * 1342812797 == 64;
   }

   /**
    * Gives the same count and percentage as getReadyPercent over the same files.
    */
   public int getReadyPercentAlt() {
      if (0 == this.textures.length) {
         return 100;
      } else {
         int total = 0;
         int loaded = 0;
         TextureEntry[] entries = this.textures;

         int fileId;
         for (int index = 0; index < entries.length; ++index) {
            TextureEntry entry = entries[index];
            if (null != entry && entry.fileIds != null) {
               total += entry.fileIds.length;
               int[] fileIds = entry.fileIds;
               int fileIndex = 0;

               for (; fileIndex < fileIds.length; ++fileIndex) {
                  fileId = fileIds[fileIndex];
                  if (this.indexStore.tryLoadGroup(fileId, -1594286423)) {
                     ++loaded;
                  }
               }
            }
         }

         if (0 == total) {
            return 0;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   /**
    * With the guards passed here (all above 171461951) every entry is unloaded; a lower guard
    * returns on the first iteration with nothing cleared, though an empty table still reaches the
    * reset below.
    */
   public void flushCache(final int guard) {
      try {
         for (int index = 0; index < this.textures.length; ++index) {
            if (guard <= 171461951) {
               return;
            }

            if (null != this.textures[index]) {
               this.textures[index].unload();
            }
         }

         // A fresh deque drops the links to the unloaded entries, and size is rebuilt from maxSize
         // so the countdown matches an empty cache again.
         this.textureCache = new NodeLinkedDeque();
         this.size = -1746287359 * this.maxSize;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.am(" + ')');
      }
   }

   @Override
   public boolean hasAlpha(final int id) {
      // Returns the opaque flag, as isOpaque and isTranslucent do, and has no try block, so an
      // empty slot's exception is not wrapped.
      return this.textures[id].opaque;
   }

   @Override
   public int getTextureId(final int id) {
      return null != this.textures[id] ? this.textures[id].averageRgb : 0;
   }

   /**
    * Same percentage as getReadyPercent, but every step throws unless guard is above 993672577.
    */
   public int getLoadedPercent(final int guard) {
      try {
         if (0 == this.textures.length) {
            if (guard <= 993672577) {
               throw new IllegalStateException();
            } else {
               return 100;
            }
         } else {
            int total = 0;
            int loaded = 0;
            TextureEntry[] entries = this.textures;

            int fileId;
            for (int index = 0; index < entries.length; ++index) {
               if (guard <= 993672577) {
                  throw new IllegalStateException();
               }

               TextureEntry entry = entries[index];
               if (null != entry) {
                  if (guard <= 993672577) {
                     throw new IllegalStateException();
                  }

                  if (entry.fileIds == null) {
                     if (guard <= 993672577) {
                        throw new IllegalStateException();
                     }
                  } else {
                     total += entry.fileIds.length;
                     int[] fileIds = entry.fileIds;
                     int fileIndex = 0;

                     for (; fileIndex < fileIds.length; ++fileIndex) {
                        if (guard <= 993672577) {
                           throw new IllegalStateException();
                        }

                        fileId = fileIds[fileIndex];
                        if (this.indexStore.tryLoadGroup(fileId, -1594286423)) {
                           if (guard <= 993672577) {
                              throw new IllegalStateException();
                           }

                           ++loaded;
                        }
                     }
                  }
               }
            }

            if (0 == total) {
               if (guard <= 993672577) {
                  throw new IllegalStateException();
               } else {
                  return 0;
               }
            } else {
               return 100 * loaded / total;
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.ab(" + ')');
      }
   }

   @Override
   public boolean isSlotFull(final int id) {
      return this.state * 1342812797 == 64;
   }

   @Override
   public int[] fetchPixelsCached(final int id) {
      TextureEntry entry = this.textures[id];
      if (null != entry) {
         if (entry.pixels != null) {
            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else if (entry.load(this.brightness, 1342812797 * this.state, this.indexStore)) {
            if (this.size * 517631761 == 0) {
               ((TextureEntry)this.textureCache.pollTail()).unload();
            } else {
               this.size -= -1144495631;
            }

            this.textureCache.linkAtHead(entry);
            entry.used = true;
            return entry.pixels;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Same per-entry animation and used-flag clearing as updateTextures, with no guard and no
    * checkTextures call.
    */
   public void tickTextures(final int elapsed) {
      for (int index = 0; index < this.textures.length; ++index) {
         TextureEntry entry = this.textures[index];
         if (null != entry) {
            if (entry.animationDirection != 0) {
               if (entry.used) {
                  entry.animate(elapsed);
                  entry.used = false;
               }
            }
         }
      }

   }

   @Override
   public boolean isTranslucent(final int id) {
      // Returns the same opaque flag as isOpaque and hasAlpha.
      return this.textures[id].opaque;
   }

   /**
    * Ignores all arguments and returns 2 for every id.
    */
   static int getTextureMode(final int id, final ScriptContext context, final boolean flag, final byte guard) {
      try {
         return 2;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "hm.cx(" + ')');
      }
   }

   /**
    * Overrides the cache limits with 128 for both maxSize and size, whatever arguments are passed.
    */
   public void initialize(final IndexDataBase textureArchive, final IndexDataBase spriteArchive, final int maxSize, final double brightness, final int textureSize) {
      this.setMaxSize(128);
      this.setSize(128);
   }

   /**
    * Calls drawAboveOverheads on the client's callbacks; updateTextures reaches it once per tick
    * after animating.
    */
   public void checkTextures(final int elapsed) {
      ((RSClient)client.clientInstance).getCallbacks().drawAboveOverheads();
   }

   public RSTexture[] getTextures() {
      // Returns the live table itself, so changes made through the returned array affect this
      // manager.
      return this.textures;
   }

   public void setMaxSize(final int maxSize) {
      // Stores the value in the same scale the constructor uses, so reset and flushCache rebuild
      // size from it correctly.
      this.maxSize = maxSize * -98964239;
   }

   public void setSize(final int size) {
      // One unit here equals one -1144495631 step, the amount each cache load subtracts.
      this.size = size * -1144495631;
   }

   public double getBrightness() {
      return this.brightness;
   }

   public void setBrightness(final double brightness) {
      // Goes through applyBrightness, so setting brightness also flushes every loaded texture.
      this.applyBrightness(brightness);
   }

   public int[] load(final int id) {
      // Passes a guard above 531020448, so the cache and load path runs without throwing.
      return this.loadPixels(id, 1752527334);
   }

   public int getDefaultColor(final int id) {
      // Passes the exact guard getTextureWidth requires, so it returns the entry's averageRgb, or
      // 0 for an empty slot.
      return this.getTextureWidth(id, 1868916204);
   }
}
