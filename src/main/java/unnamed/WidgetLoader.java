/*
 * Loads interface widgets from an archive, holds them by group and child, and owns four LRU
 * caches. Each lookup splits a widget id into group and child. If the widget is absent, it calls
 * loadGroupChildren, which decodes each missing child file of the group and picks a full or a
 * partial decoder from the file's first byte. That load can also decode extra data from a second
 * archive and record the widget's key against its group in parentMap. The shared static
 * DateFormats.loaded array flags which groups are decoded, and unloading clears the widgets and
 * the flag. The constructor replaces that array, so it is sized for the most recently built
 * loader.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWidgetDefinition;

public class WidgetLoader implements RSWidgetDefinition {

   Archive fontArchive;
   LruCache modelsCache;
   /**
    * The outer index is the group, sized from the archive's group count. An inner array is created
    * on a group's first load, with one slot per file, and set to null again on unload.
    */
   public Widget2[][] widgets;
   Archive indexArchive;
   LruCache spriteMasksCache;
   Archive secondaryArchive;
   Archive thirdArchive;
   LruCache widgetSpriteCache;
   /**
    * Maps a widget key read by decodeExtra to its group number. Entries are added during loading,
    * and unloading a group leaves them in place.
    */
   Map parentMap = new HashMap();
   LruCache fontsCache;
   Archive extraArchive;
   NodeList evictionCacheA;
   NodeList evictionCacheB;
   static final int DEFAULT_LIMIT = 57;

   /**
    * Empties all four LRU caches and keeps loaded widgets and their flags.
    */
   public void clearCaches() {
         this.widgetSpriteCache.clear();
         this.modelsCache.clear();
         this.fontsCache.clear();
         this.spriteMasksCache.clear();
   }

   // Widget ids hold the group in the high 16 bits and the child index in the low 16 bits
   public Widget2 getWidget(int id, byte guard) {
         try {
            int group = id >> 16;
            int child = id & '\uffff';
            if(null != this.widgets[group]) {
                  if(guard >= 4) {
                     throw new IllegalStateException();
                  }

                  if(this.widgets[group][child] != null) {
                     return this.widgets[group][child];
                  }

                  if(guard >= 4) {
                     throw new IllegalStateException();
                  }
            }

            // A load fails only when the group is absent from indexArchive. After a successful
            // load, a child whose file was missing is still returned as null.
            if(!this.loadGroupChildren(group, -419987249)) {
                  if(guard >= 4) {
                     throw new IllegalStateException();
                  } else {
                     return null;
                  }
            } else {
                  return this.widgets[group][child];
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.ab(" + ')');
         }
   }

   /**
    * A childIndex of -1 returns the widget itself. Otherwise the widget's children array is
    * indexed, and null is returned when the widget or that array is null or the index is too
    * large. Indexes below -1 are not checked. A guard of 1 throws in every branch except the null
    * one.
    */
   public Widget2 getChildOf(int id, int childIndex, byte guard) {
         try {
            Widget2 widget = this.getWidget(id, (byte)-79);
            if(childIndex == -1) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  } else {
                     return widget;
                  }
            } else if(widget != null && null != widget.children) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  } else if(childIndex < widget.children.length) {
                     return widget.children[childIndex];
                  } else {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }
            } else {
                  return null;
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.ay(" + ')');
         }
   }

   /**
    * Does the same work as loadGroupChildren, without the guard and without exception wrapping.
    */
   public boolean loadGroup(int group) {
         // A group already flagged as loaded returns at once, so repeated lookups never read the
         // archive again.
         if(DateFormats.loaded[group]) {
            return true;
         } else if(!this.indexArchive.exists(group, -435747841)) {
            return false;
         } else {
            int size = this.indexArchive.groupSize(group, (byte)-115);
            // An empty group is flagged without allocating an inner array, so widgets[group] stays
            // null.
            if(size == 0) {
               DateFormats.loaded[group] = true;
               return true;
            } else {
               // An existing array is reused, so children decoded earlier are kept and only the
               // null ones are read.
               if(null == this.widgets[group]) {
                  this.widgets[group] = new Widget2[size];
               }

               for(int child = 0; child < size; ++child) {
                  if(null == this.widgets[group][child]) {
                     byte[] data = this.indexArchive.getFile(group, child, -1555204118);
                     if(null != data) {
                        this.widgets[group][child] = new Widget2();
                        // Stores the scaled form of (group << 16) + child. For example, group 161,
                        // child 5 gives 10551301 before scaling.
                        this.widgets[group][child].id = 898595259 * ((group << 16) + child);
                        // A first byte of -1 (0xFF) selects the full decoder, and any other value
                        // selects the partial one. An empty file has no first byte and throws
                        // here.
                        if(-1 == data[0]) {
                           this.widgets[group][child].decodeFull(new ByteBuffer(data), 358480085);
                        } else {
                           this.widgets[group][child].decodePartial(new ByteBuffer(data), (byte)1);
                        }

                        // Extra data is optional. It is decoded, and the key mapped to this group,
                        // only when the second archive exists and returns a non-empty file.
                        if(null != this.secondaryArchive) {
                           byte[] extra = this.secondaryArchive.getFile(group, child, 1670528073);
                           if(extra != null && extra.length > 0) {
                              this.widgets[group][child].decodeExtra(new ByteBuffer(extra), 801115288);
                              this.parentMap.put(this.widgets[group][child].key, group);
                           }
                        }
                     }
                  }
               }

               // The group is flagged even when some child files were missing. Those children stay
               // null until the group is unloaded and loaded again.
               DateFormats.loaded[group] = true;
               return true;
            }
         }
   }

   /**
    * Releases the group in indexArchive, sets each child and then the group array to null, and
    * clears the flag. A group of -1 or one not flagged is ignored. A flagged group with no array
    * keeps its flag after release. A guard at or below a fixed negative value throws or returns
    * early.
    */
   public void unloadGroup(int group, int guard) {
         try {
            if(group == -1) {
               if(guard <= -165341610) {
                  throw new IllegalStateException();
               }
            } else if(!DateFormats.loaded[group]) {
               if(guard <= -165341610) {
                  throw new IllegalStateException();
               }
            } else {
               this.indexArchive.release(group, -394395657);
               if(null == this.widgets[group]) {
                  if(guard <= -165341610) {
                     throw new IllegalStateException();
                  }
               } else {
                  for(int child = 0; child < this.widgets[group].length; ++child) {
                     if(guard <= -165341610) {
                        return;
                     }

                     if(null != this.widgets[group][child]) {
                        if(guard <= -165341610) {
                           throw new IllegalStateException();
                        }

                        this.widgets[group][child] = null;
                     }
                  }

                  this.widgets[group] = null;
                  DateFormats.loaded[group] = false;
               }
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.au(" + ')');
         }
   }

   /**
    * Empties the same four caches as clearCaches and rewraps any runtime exception.
    */
   public void clearAllCaches(int unused) {
         try {
            this.widgetSpriteCache.clear();
            this.modelsCache.clear();
            this.fontsCache.clear();
            this.spriteMasksCache.clear();
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.ax(" + ')');
         }
   }

   /**
    * The caches are built with sizes 200, 50, 20 and 8. With a null indexArchive, no archive is
    * kept and the group count stays 0, so both arrays are empty and any lookup throws
    * ArrayIndexOutOfBoundsException.
    */
   public WidgetLoader(Archive indexArchive, Archive extraArchive, Archive thirdArchive, Archive fontArchive, Archive secondaryArchive) {
            this.widgetSpriteCache = new LruCache(200);
            this.modelsCache = new LruCache(50);
            this.fontsCache = new LruCache(20);
            this.spriteMasksCache = new LruCache(8);
            this.evictionCacheA = new NodeList(10, Mode.ZERO);
            this.evictionCacheB = new NodeList(10, Mode.ZERO);
            int groupCount = 0;
            if(null != indexArchive) {
                  this.indexArchive = indexArchive;
                  this.extraArchive = extraArchive;
                  this.thirdArchive = thirdArchive;
                  this.fontArchive = fontArchive;
                  this.secondaryArchive = secondaryArchive;
                  groupCount = this.indexArchive.getGroupCount(1903008463);
            }

            this.widgets = new Widget2[groupCount][];
            // Replaces the shared static flag array, which discards the flags of any earlier
            // loader.
            DateFormats.loaded = new boolean[groupCount];
   }

   /**
    * Performs the same lookup as getWidget without the guard: it uses the stored child if there is
    * one and loads the group otherwise. It returns null if loading fails or the child's file was
    * missing.
    */
   public Widget2 getWidgetById(int id) {
         int group = id >> 16;
         int child = id & '\uffff';
         if(null != this.widgets[group] && this.widgets[group][child] != null || this.loadGroupChildren(group, -583674214)) {
            return this.widgets[group][child];
         }

         return null;
   }

   /**
    * Identical to getWidgetById.
    */
   public Widget2 getWidgetByIdAlt(int id) {
         int group = id >> 16;
         int child = id & '\uffff';
         if(null != this.widgets[group] && this.widgets[group][child] != null || this.loadGroupChildren(group, -182479294)) {
            return this.widgets[group][child];
         }

         return null;
   }

   /**
    * Works like getChildOf without the guard: -1 returns the widget, an in-range index returns
    * that child, and anything else that passes the checks returns null.
    */
   public Widget2 getChildWidget(int id, int childIndex) {
            Widget2 widget = this.getWidget(id, (byte)-76);
            if(childIndex == -1) {
                  return widget;
            } else if(widget != null && null != widget.children && childIndex < widget.children.length) {
                  return widget.children[childIndex];
            } else {
                  return null;
            }
   }

   /**
    * Identical to getChildWidget.
    */
   public Widget2 getChildWidgetAlt(int id, int childIndex) {
            Widget2 widget = this.getWidget(id, (byte)-97);
            if(childIndex == -1) {
                  return widget;
            } else if(widget != null && null != widget.children && childIndex < widget.children.length) {
                  return widget.children[childIndex];
            } else {
                  return null;
            }
   }

   /**
    * Identical to getChildWidget.
    */
   public Widget2 getChildWidgetB(int id, int childIndex) {
            Widget2 widget = this.getWidget(id, (byte)-65);
            if(childIndex == -1) {
                  return widget;
            } else if(widget != null && null != widget.children && childIndex < widget.children.length) {
                  return widget.children[childIndex];
            } else {
                  return null;
            }
   }

   /**
    * Identical to getChildWidget.
    */
   public Widget2 getChildWidgetC(int id, int childIndex) {
            Widget2 widget = this.getWidget(id, (byte)-121);
            if(childIndex == -1) {
                  return widget;
            } else if(widget != null && null != widget.children && childIndex < widget.children.length) {
                  return widget.children[childIndex];
            } else {
                  return null;
            }
   }

   /**
    * Identical to loadGroup.
    */
   public boolean loadGroupAlt(int group) {
         if(DateFormats.loaded[group]) {
            return true;
         } else if(!this.indexArchive.exists(group, -1947466565)) {
            return false;
         } else {
            int size = this.indexArchive.groupSize(group, (byte)29);
            if(size == 0) {
               DateFormats.loaded[group] = true;
               return true;
            } else {
               if(null == this.widgets[group]) {
                  this.widgets[group] = new Widget2[size];
               }

               for(int child = 0; child < size; ++child) {
                  if(null == this.widgets[group][child]) {
                     byte[] data = this.indexArchive.getFile(group, child, 954515656);
                     if(null != data) {
                        this.widgets[group][child] = new Widget2();
                        this.widgets[group][child].id = 898595259 * ((group << 16) + child);
                        if(-1 == data[0]) {
                           this.widgets[group][child].decodeFull(new ByteBuffer(data), 1110856525);
                        } else {
                           this.widgets[group][child].decodePartial(new ByteBuffer(data), (byte)-78);
                        }

                        if(null != this.secondaryArchive) {
                           byte[] extra = this.secondaryArchive.getFile(group, child, -649184416);
                           if(extra != null && extra.length > 0) {
                              this.widgets[group][child].decodeExtra(new ByteBuffer(extra), -226940760);
                              this.parentMap.put(this.widgets[group][child].key, group);
                           }
                        }
                     }
                  }
               }

               DateFormats.loaded[group] = true;
               return true;
            }
         }
   }

   /**
    * Returns the FrameSet cached under this id in SectionEntry.cache. On a miss it loads one
    * through FrameSet.load from SectionEntry.store and Behaviour.sharedCache. Only non-null
    * results are cached, so a failed load is retried on the next call. One value of the second
    * argument makes a cache hit throw.
    */
   public static FrameSet loadFont(int id, int unused) {
         try {
            FrameSet frameSet = (FrameSet)SectionEntry.cache.get(id);
            if(frameSet != null) {
               if (unused == -1070163914) {
                  throw new IllegalStateException();
               } else {
                  return frameSet;
               }
            } else {
               frameSet = FrameSet.load(SectionEntry.store, Behaviour.sharedCache, id, false);
               if(null != frameSet) {
                  SectionEntry.cache.put(frameSet, id);
               }

               return frameSet;
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.aw(" + ')');
         }
   }

   /**
    * Identical to unloadGroup, without the guard and without exception wrapping.
    */
   public void unloadGroupOnly(int group) {
            if(group == -1) {
                  return;
            } else if(!DateFormats.loaded[group]) {
                  return;
            } else {
                  this.indexArchive.release(group, -394395657);
                  if(null == this.widgets[group]) {
                     return;
                  } else {
                     for(int child = 0; child < this.widgets[group].length; ++child) {
                        if(null != this.widgets[group][child]) {
                           this.widgets[group][child] = null;
                        }
                     }

                     this.widgets[group] = null;
                     DateFormats.loaded[group] = false;
                  }
            }
   }

   /**
    * Identical to unloadGroupOnly.
    */
   public void unloadGroupAlt(int group) {
            if(group == -1) {
                  return;
            } else if(!DateFormats.loaded[group]) {
                  return;
            } else {
                  this.indexArchive.release(group, -394395657);
                  if(null == this.widgets[group]) {
                     return;
                  } else {
                     for(int child = 0; child < this.widgets[group].length; ++child) {
                        if(null != this.widgets[group][child]) {
                           this.widgets[group][child] = null;
                        }
                     }

                     this.widgets[group] = null;
                     DateFormats.loaded[group] = false;
                  }
            }
   }

   /**
    * Identical to getWidgetById.
    */
   public Widget2 getWidgetByKey(int id) {
         int group = id >> 16;
         int child = id & '\uffff';
         if(null != this.widgets[group] && this.widgets[group][child] != null || this.loadGroupChildren(group, -1585824928)) {
            return this.widgets[group][child];
         }

         return null;
   }

   /**
    * Follows the same steps as loadGroup, except that each step throws IllegalStateException when
    * the guard reaches a fixed threshold. Every caller in this class passes a negative guard,
    * which is below that threshold.
    */
   public boolean loadGroupChildren(int group, int guard) {
         try {
            if(DateFormats.loaded[group]) {
               if(guard >= 218497722) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else if(!this.indexArchive.exists(group, -964348644)) {
               if(guard >= 218497722) {
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               int size = this.indexArchive.groupSize(group, (byte)23);
               if(size == 0) {
                  if(guard >= 218497722) {
                     throw new IllegalStateException();
                  } else {
                     DateFormats.loaded[group] = true;
                     return true;
                  }
               } else {
                  if(null == this.widgets[group]) {
                     if(guard >= 218497722) {
                        throw new IllegalStateException();
                     }

                     this.widgets[group] = new Widget2[size];
                  }

                  for(int child = 0; child < size; ++child) {
                     if(guard >= 218497722) {
                        throw new IllegalStateException();
                     }

                     if(null == this.widgets[group][child]) {
                        if(guard >= 218497722) {
                           throw new IllegalStateException();
                        }

                        byte[] data = this.indexArchive.getFile(group, child, 385915799);
                        if(null != data) {
                           if(guard >= 218497722) {
                              throw new IllegalStateException();
                           }

                           this.widgets[group][child] = new Widget2();
                           this.widgets[group][child].id = 898595259 * ((group << 16) + child);
                           if(-1 == data[0]) {
                              if(guard >= 218497722) {
                                 throw new IllegalStateException();
                              }

                              this.widgets[group][child].decodeFull(new ByteBuffer(data), -1057356070);
                           } else {
                              this.widgets[group][child].decodePartial(new ByteBuffer(data), (byte)-54);
                           }

                           if(null != this.secondaryArchive) {
                              if(guard >= 218497722) {
                                 throw new IllegalStateException();
                              }

                              byte[] extra = this.secondaryArchive.getFile(group, child, 1089133600);
                              if(extra != null && extra.length > 0) {
                                 if(guard >= 218497722) {
                                    throw new IllegalStateException();
                                 }

                                 this.widgets[group][child].decodeExtra(new ByteBuffer(extra), 746756347);
                                 this.parentMap.put(this.widgets[group][child].key, group);
                              }
                           }
                        }
                     }
                  }

                  DateFormats.loaded[group] = true;
                  return true;
               }
            }
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.an(" + ')');
         }
   }

   /**
    * Returns that static field as it is and rewraps any runtime exception with a short tag.
    */
   public static NodeLinkedDeque getClientState(int unused) {
         try {
            return client.qu;
         } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "nw.jn(" + ')');
         }
   }

   /**
    * Empties the same four caches as clearCaches.
    */
   public void clearAllCachesB() {
         this.widgetSpriteCache.clear();
         this.modelsCache.clear();
         this.fontsCache.clear();
         this.spriteMasksCache.clear();
   }

   /**
    * Returns the live group array itself, not a copy, so callers see later loads and unloads, and
    * any change they make affects this loader.
    */
   @Override
   public RSWidget[][] getWidgets() {
         return widgets;
   }

   public RSEvictingDualNodeHashTable getWidgetSpriteCache() {
      return widgetSpriteCache;
   }

   public RSEvictingDualNodeHashTable getModelsCache() {
      return modelsCache;
   }

   public RSEvictingDualNodeHashTable getFontsCache() {
      return fontsCache;
   }

   public RSEvictingDualNodeHashTable getSpriteMasksCache() {
      return spriteMasksCache;
   }

   /**
    * Passes 48 to getChildOf, which throws only for a guard of 1.
    */
   public RSWidget getWidgetChild(int id, int childIndex) {
      return getChildOf(id, childIndex, (byte) 48);
   }

   /**
    * Loads a group through loadGroupChildren with a guard below its throwing threshold, returning
    * false only when the group is absent from the archive.
    */
   public boolean loadInterface(int group) {
      return this.loadGroupChildren(group, -1228916395);
   }
}
