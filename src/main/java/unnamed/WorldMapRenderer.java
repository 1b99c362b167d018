/*
 * Renders a tiled world map from archive data. A load method decodes the area description and
 * builds a grid of WorldMapCell objects, with one slot per 64-unit chunk between the area's low
 * and high corners; slots no primary region covers are filled from secondary region data, and an
 * overlay image is decoded when its file is present. Each render or draw method turns a world
 * rectangle into a clipped column and row range of that grid and reads the zoom from the client's
 * world map. For each visible cell it then either renders and blits a cached image, or draws the
 * cell's elements and flashing highlights at a scaled screen position. A lazily rebuilt index
 * groups visible elements by id; drawMarkers uses it to plot highlighted ones over the overlay,
 * and the map getters return it. A load must finish before any bounds, render or index call,
 * because regionData and regions stay null until then.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

/**
 * Only the final fields are set at construction. The rest are filled by a load method or by the
 * render passes, and the grid and area are then shared by every bounds, draw and index method.
 */
public final class WorldMapRenderer implements RSWorldMapRenderer {

   /**
    * Maps an element id to the list of visible elements with that id, in scan order. Null marks it
    * stale: drawMarkers rebuilds it only when null, while the map getters rebuild it on every
    * call.
    */
   HashMap objectIndex;
   /**
    * Passed unchanged, with fontArchive and textures, to every renderCache call.
    */
   final Archive spriteStore;
   final Archive fontArchive;
   /**
    * Handed to every WorldMapCell the load methods construct, for both primary and fallback cells.
    */
   final HashMap markerTypes;
   /**
    * Decoded area from the last load; its low and high getters define the grid size and the column
    * and row offsets used by every bounds method.
    */
   WorldMapArea regionData;
   /**
    * Indexed [column][row], counted from the area's low x and low y. After a successful load every
    * slot holds a cell, because the fallback pass fills the gaps.
    */
   WorldMapCell[][] regions;
   /**
    * Stored scaled and read back through a fixed multiplier everywhere in this class; the read
    * value is added to world coordinates before they are divided by 64.
    */
   int offsetX;
   int offsetY;
   /**
    * Stays null unless the overlay file existed at load, in which case drawMarkers draws nothing
    * at all.
    */
   ChunkPoint overlay;
   /**
    * Set at load to the grid extent (high minus low plus one) and stored scaled; drawMarkers
    * divides by the read values to map positions onto the overlay.
    */
   int regionWidth;
   int regionHeight;

   /**
    * Starts unloaded with an empty scale-mask cache. Because regions and regionData are still
    * null, any bounds or render call before a load fails.
    */
   public WorldMapRenderer(Frame2[] textures, HashMap markerTypes, Archive spriteStore, Archive fontArchive) {
      this.loaded = false;
      this.loadStarted = false;
      this.scaledMaps = new HashMap();
      this.zoomCeil = 0;
      this.textures = textures;
      this.markerTypes = markerTypes;
      this.spriteStore = spriteStore;
      this.fontArchive = fontArchive;
   }

   /**
    * Drops the element index so that the next drawMarkers call or map getter rebuilds it from the
    * current cells.
    */
   public final void resetCache() {
      this.objectIndex = null;
   }

   /**
    * Loads one named area from the archive. Control passes from the decode step to grid
    * construction, then to the fallback fill and the overlay decode, and the loaded flag is raised
    * only at the end.
    */
   public void load(Archive archive, String name, boolean allowCrypt, int guard) {
      try {
         // Both branches return. loadStarted is set before any decoding, so every call after the
         // first returns here, even if the first call failed.
         if(this.loadStarted) {
            if(guard >= 65535) {
               return;
            }

            return;
         }

         // loaded stays false for the whole decode, so isReady and findObjects treat the map as
         // absent until the final assignment runs.
         this.loaded = false;
         this.loadStarted = true;
         System.nanoTime();
         // The file id of the named entry within the map-data group; the area reader receives it
         // together with both buffers.
         int groupId = archive.getFileId(archive.getGroupId(ArchiveKeys.mapData.key, (byte)0), name, 289172096);
         ByteBuffer map = new ByteBuffer(archive.getFileData(ArchiveKeys.mapData.key, name, -70686480));
         ByteBuffer loc = new ByteBuffer(archive.getFileData(ArchiveKeys.locData.key, name, -343225578));
         System.nanoTime();
         System.nanoTime();
         this.regionData = new WorldMapArea();

         // A decode failure reported as IllegalStateException ends the load quietly. It leaves
         // loaded false, loadStarted true, and the grid and offsets as they were.
         try {
            this.regionData.readSectionsAndIconsChecked(map, loc, groupId, allowCrypt, (byte)11);
         } catch (IllegalStateException e) {
            return;
         }

         // The decoded area is post-processed before any of its bounds are read below.
         this.regionData.initRegions(-192270500);
         this.regionData.initLinks((byte)-33);
         this.regionData.updateSections(-1979838858);
         this.offsetX = this.regionData.getLowX(-1751791089) * 470596544;
         this.offsetY = this.regionData.getLowY(1861795263) * 257767360;
         this.regionWidth = (this.regionData.getMaxX(-1879183275) - this.regionData.getLowX(-1751791089) + 1) * 998591808;
         this.regionHeight = (this.regionData.getHighYD(2049988202) - this.regionData.getLowY(1123094361) + 1) * 1324733888;
         // Grid size is inclusive of both ends: a low x of 40 and a max x of 42 give 3 columns.
         int sizeX = this.regionData.getMaxX(-366569995) - this.regionData.getLowX(-1751791089) + 1;
         int sizeY = this.regionData.getHighYD(2049988202) - this.regionData.getLowY(1626381096) + 1;
         System.nanoTime();
         System.nanoTime();
         FloorUnderlayDef.clearCaches((byte)-28);
         this.regions = new WorldMapCell[sizeX][sizeY];
         // Each primary region is placed at its coordinate minus the area's low corner. Its
         // coordinates must lie inside the area bounds, or the array index throws and the wrapped
         // exception escapes.
         Iterator iterator = this.regionData.primaryRegions.iterator();

         WorldMapData regionX;
         while(iterator.hasNext()) {
            if(guard >= 65535) {
               throw new IllegalStateException();
            }

            regionX = (WorldMapData)iterator.next();
            int x = 1390819561 * regionX.width;
            int y = -1450012245 * regionX.height;
            int cellX = x - this.regionData.getLowX(-1751791089);
            int cellY = y - this.regionData.getLowY(1236982828);
            // A later region with the same coordinate replaces the cell built for an earlier one.
            this.regions[cellX][cellY] = new WorldMapCell(x, y, this.regionData.getRevisionD(-2125398444), this.markerTypes);
            this.regions[cellX][cellY].loadRegion(regionX, this.regionData.mapLinks, (byte)-78);
         }

         // Every slot still empty gets a cell at the matching area coordinate, loaded from the
         // secondary regions, so no slot is null after this pass.
         for(int cellX = 0; cellX < sizeX; ++cellX) {
            for(int cellY = 0; cellY < sizeY; ++cellY) {
               if(null == this.regions[cellX][cellY]) {
                  if(guard >= 65535) {
                     throw new IllegalStateException();
                  }

                  this.regions[cellX][cellY] = new WorldMapCell(this.regionData.getLowX(-1751791089) + cellX, this.regionData.getLowY(1485566838) + cellY, this.regionData.getRevisionD(-2118318896), this.markerTypes);
                  this.regions[cellX][cellY].loadFallback(this.regionData.secondaryRegions, this.regionData.mapLinks, 1873479895);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // The overlay is decoded only when its file exists. Otherwise the field keeps its prior
         // value, which is null on a fresh renderer.
         if(archive.hasFile(ArchiveKeys.overlayData.key, name, 1813986864)) {
            if(guard >= 65535) {
               throw new IllegalStateException();
            }

            this.overlay = ImageLoader.decodeImage(archive.getFileData(ArchiveKeys.overlayData.key, name, -1578997290));
         }

         System.nanoTime();
         // The archive's cached groups and files are released only after all buffers for this area
         // have been read.
         archive.releaseGroups(801541537);
         archive.releaseFiles(-2141769827);
         this.loaded = true;
      } catch (RuntimeException e) {
         // Any RuntimeException thrown during the load, from the array indexing or any call, is
         // rethrown wrapped together with a short tag string.
         throw AnimatedGraphicsObject.wrapException(e, "kz.ab(" + ')');
      }
   }

   /**
    * Same effect as resetCache; the guard argument is not read.
    */
   public final void clearCacheWith(byte guard) {
      try {
         this.objectIndex = null;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ay(" + ')');
      }
   }

   /**
    * Draws the cached map images for the visible cells. It first renders each cell's image at the
    * ceiled zoom, then restores the raster state, then blits each image at its scaled screen
    * position.
    */
   public final void renderMap(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, byte guard) {
      try {
         // The raster fields and the viewport are captured before the renderCache pass and put
         // back after it, so the final drawCache pass draws with the caller's state.
         int[] clipState = CameraOffsets.pixelMode;
         int viewLeft = CameraOffsets.stride;
         int viewTop = CameraOffsets.height;
         float[] viewFloats = CameraOffsets.depthBuffer;
         int[] savedViewport = new int[4];
         CameraOffsets.saveViewport(savedViewport);
         WorldMapRegion visible = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1936086198);
         // getZoom ignores both width arguments; the zoom comes from the client's world map.
         float zoomF = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 104844831);
         // Rounding up turns a zoom of 1.5 into 2 and leaves 2.0 as 2. This integer keys
         // scaledMaps, so one set of masks is built for each integer zoom and then reused.
         int zoomCeiled = (int)Math.ceil((double)zoomF);
         this.zoomCeil = 138667949 * zoomCeiled;
         if(!this.scaledMaps.containsKey(Integer.valueOf(zoomCeiled))) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Masks are loaded before they are stored, so any later lookup at this zoom gets a
            // loaded object.
            WorldMapScaleMasks col = new WorldMapScaleMasks(zoomCeiled);
            col.loadMasksChecked(1547603436);
            this.scaledMaps.put(Integer.valueOf(zoomCeiled), col);
         }

         // Inclusive last column and row, each computed as start plus count minus one. They span
         // the same cells as the exclusive loops used elsewhere.
         int lastX = visible.maxY * 415463867 + visible.minX * -188635767 - 1;
         int lastY = visible.minY * -1819367163 + -1405530487 * visible.maxX - 1;

         for(int x = visible.minX * -188635767; x <= lastX; ++x) {
            for(int y = visible.maxX * -1405530487; y <= lastY; ++y) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               this.regions[x][y].renderCache(zoomCeiled, (WorldMapScaleMasks)this.scaledMaps.get(Integer.valueOf(zoomCeiled)), this.textures, this.spriteStore, this.fontArchive, -77902296);
            }
         }

         Viewport.restore(clipState, viewLeft, viewTop, viewFloats);
         CameraOffsets.restoreViewport(savedViewport);
         // Pixels per 64-unit cell, truncated: a zoom of 1.5 gives 96.
         int tileSize = (int)(64.0F * zoomF);
         // The origin is shifted by the same offsets computeBounds adds, so cell positions and the
         // world corner share one frame.
         int originX = worldX1 + 307444751 * this.offsetX;
         int originY = -1636088033 * this.offsetY + worldY1;

         for(int x = -188635767 * visible.minX; x < visible.minX * -188635767 + visible.maxY * 415463867; ++x) {
            if(guard <= 1) {
               return;
            }

            for(int y = -1405530487 * visible.maxX; y < visible.maxX * -1405530487 + -1819367163 * visible.minY; ++y) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // x is the cell position minus the origin, scaled by tileSize/64, plus screenX1:
               // with tileSize 96, a gap of 128 gives 192 pixels. y is flipped from screenY2 and
               // adds 64 so the result is the cell's top edge; a row gap of 0 gives screenY2 - 96.
               this.regions[x][y].drawCache((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (64 + (this.regions[x][y].y * 1255479488 - originY)) * tileSize / 64, tileSize, -2009304647);
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.an(" + ')');
      }
   }

   /**
    * Clamps a ratio to the range [1, 8] and snaps it to the nearest integer when within 0.05. For
    * example, 255/64 = 3.984 becomes 4.0, while 250/64 = 3.906 is kept. A zero denominator with a
    * positive numerator gives Infinity and so 8. 0/0 gives NaN, which fails every test and is
    * returned as is.
    */
   float clampZoomRatio(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Draws the overlay scaled to the screen rectangle and, during the "on" half of each flash
    * period, a small filled circle for every indexed element whose id is in highlightedIds.
    */
   public void drawMarkers(int screenX, int screenY, int screenWidth, int screenHeight, HashSet highlightedIds, int flashCycle, int flashPeriod, byte guard) {
      try {
         if(this.overlay == null) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

         } else {
            this.overlay.drawScaled(screenX, screenY, screenWidth, screenHeight);
            if(flashCycle > 0) {
               if(guard <= 0) {
                  return;
               }

               // With a period of 40, cycles whose remainder is 1 to 19 draw markers and
               // remainders 20 to 39 draw none. flashPeriod must not be zero here, since % by zero
               // throws.
               if(flashCycle % flashPeriod < flashPeriod / 2) {
                  // The index is rebuilt only when it is null. A non-null index built before the
                  // cells changed is used as is until one of the clear methods runs.
                  if(null == this.objectIndex) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     this.buildIndex(-819365549);
                  }

                  Iterator idIterator = highlightedIds.iterator();

                  while(idIterator.hasNext()) {
                     int id = ((Integer)idIterator.next()).intValue();
                     // Ids with no visible elements have no entry and are skipped.
                     List elements = (List)this.objectIndex.get(Integer.valueOf(id));
                     if(elements == null) {
                        if(guard <= 0) {
                           throw new IllegalStateException();
                        }
                     } else {
                        Iterator elementIterator = elements.iterator();

                        while(elementIterator.hasNext()) {
                           if(guard <= 0) {
                              throw new IllegalStateException();
                           }

                           Definitions element = (Definitions)elementIterator.next();
                           // Maps each element proportionally onto the overlay: x = screenWidth *
                           // (posX - offset) / regionWidth + screenX. With width 512, a region
                           // width of 8 and an offset position of 2, that gives screenX + 128. y
                           // is flipped from the bottom edge the same way.
                           CameraOffsets.fillCircle(screenWidth * (-1908230263 * element.location.posX - this.offsetX * 307444751) / (this.regionWidth * 883512605) + screenX, screenY + (screenHeight - (-1467490479 * element.location.posY - -1636088033 * this.offsetY) * screenHeight / (this.regionHeight * -1534524313)), 2, 16776960, 256);
                        }
                     }
                  }

               } else {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ax(" + ')');
      }
   }

   /**
    * Returns the elements under the mouse from every visible cell. The results are concatenated
    * column by column, then row by row, and the list is empty when the map is not loaded.
    */
   public List findObjects(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int mouseX, int mouseY, int guard) {
      try {
         LinkedList finded = new LinkedList();
         if(!this.loaded) {
            if(guard >= 2038115826) {
               throw new IllegalStateException();
            }

            return finded;
         }

         WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1530283472);
         // Uses the same zoom, tileSize and origin as the draw passes, so hit positions line up
         // with what was drawn.
         int tileSize = (int)(64.0F * this.getZoom(screenWidth, worldX2 - worldX1, -1161558042));
         int originX = worldX1 + this.offsetX * 307444751;
         int originY = worldY1 + this.offsetY * -1636088033;

         for(int x = bounds.minX * -188635767; x < bounds.minX * -188635767 + bounds.maxY * 415463867; ++x) {
            if(guard >= 2038115826) {
               throw new IllegalStateException();
            }

            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + bounds.minY * -1819367163; ++y) {
               if(guard >= 2038115826) {
                  throw new IllegalStateException();
               }

               // The cell's bottom edge is taken as screenY + screenHeight, whereas the draw
               // methods take screenY2; the cell rectangle and the mouse point go to findElements.
               List p = this.regions[x][y].findElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX, screenY + screenHeight - (this.regions[x][y].y * 1255479488 - originY + 64) * tileSize / 64, tileSize, mouseX, mouseY, (byte)9);
               if(!p.isEmpty()) {
                  if(guard >= 2038115826) {
                     throw new IllegalStateException();
                  }

                  finded.addAll(p);
               }
            }
         }

         return finded;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ao(" + ')');
      }
   }

   /**
    * Converts a world rectangle into a grid range clipped to the regions array. The result holds
    * the start column in minX, the column count in maxY, the start row in maxX and the row count
    * in minY, each read through its multiplier, as the loops elsewhere use them.
    */
   WorldMapRegion computeBounds(int worldX1, int worldY1, int worldX2, int worldY2, int guard) {
      try {
         WorldMapRegion bounds = new WorldMapRegion(this);
         // The world corners are shifted by the stored offsets before being converted to chunk
         // indices.
         int left = worldX1 + 307444751 * this.offsetX;
         int bottom = worldY1 + this.offsetY * -1636088033;
         int right = worldX2 + this.offsetX * 307444751;
         int top = -1636088033 * this.offsetY + worldY2;
         // Integer division truncates toward zero: 200 maps to chunk 3, 330 to 5, and -10 to 0
         // rather than -1.
         int chunkLeft = left / 64;
         int chunkBottom = bottom / 64;
         int chunkRight = right / 64;
         int chunkTop = top / 64;
         // The count includes both end chunks: chunks 3 to 5 give 3 columns. The start is the
         // chunk index minus the area's low x, so with a low x of 2 it is column 1.
         bounds.maxY = (chunkRight - chunkLeft + 1) * -1677237389;
         bounds.minY = -1378042931 * (1 + (chunkTop - chunkBottom));
         bounds.minX = (chunkLeft - this.regionData.getLowX(-1751791089)) * 1864130745;
         bounds.maxX = (chunkBottom - this.regionData.getLowY(1457317368)) * -1781758023;
         // A start left of the grid is moved to column 0, and the count is adjusted from the old
         // start.
         if(-188635767 * bounds.minX < 0) {
            bounds.maxY += -658483317 * bounds.minX;
            bounds.minX = 0;
         }

         // If the range would run past the last column, the count is cut to the columns remaining
         // from the start.
         if(-188635767 * bounds.minX > this.regions.length - bounds.maxY * 415463867) {
            if(guard <= 1141340505) {
               throw new IllegalStateException();
            }

            bounds.maxY = (this.regions.length - bounds.minX * -188635767) * -1677237389;
         }

         // Rows are clipped against regions[0].length in the same two steps; this needs at least
         // one column in the grid.
         if(-1405530487 * bounds.maxX < 0) {
            bounds.minY += -654444875 * bounds.maxX;
            bounds.maxX = 0;
         }

         if(-1405530487 * bounds.maxX > this.regions[0].length - bounds.minY * -1819367163) {
            if(guard <= 1141340505) {
               throw new IllegalStateException();
            }

            bounds.minY = (this.regions[0].length - bounds.maxX * -1405530487) * -1378042931;
         }

         // As a final cap, neither count may exceed the grid size.
         bounds.maxY = Math.min(bounds.maxY * 415463867, this.regions.length) * -1677237389;
         bounds.minY = Math.min(bounds.minY * -1819367163, this.regions[0].length) * -1378042931;
         return bounds;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.am(" + ')');
      }
   }

   /**
    * Reports whether the last load finished; the guard is not read.
    */
   public boolean isReady(int guard) {
      try {
         return this.loaded;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ac(" + ')');
      }
   }

   /**
    * Delegates to the loaded area's getOriginId. Before a load has created regionData the call
    * fails, and the failure is wrapped.
    */
   public int getPlane(byte guard) {
      try {
         return this.regionData.getOriginId((byte) 0);
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ae(" + ')');
      }
   }

   /**
    * Rebuilds the index on every call and returns the live map. A later clear sets the field to
    * null, so the next rebuild makes a new map and the one returned here keeps its old contents.
    */
   public HashMap getMarkerMap(int guard) {
      try {
         this.buildIndex(394252204);
         return this.objectIndex;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.ad(" + ')');
      }
   }

   /**
    * Reuses the existing map when there is one, empties it, then scans every cell column by column
    * and appends each visible element to the list for its id. Two visible elements with id 5 in
    * cells (0,0) and (1,0) give key 5 mapped to [first, second].
    */
   void buildIndex(int guard) {
      try {
         if(this.objectIndex == null) {
            if(guard <= -1484318835) {
               throw new IllegalStateException();
            }

            this.objectIndex = new HashMap();
         }

         this.objectIndex.clear();

         for(int x = 0; x < this.regions.length; ++x) {
            if(guard <= -1484318835) {
               throw new IllegalStateException();
            }

            for(int y = 0; y < this.regions[x].length; ++y) {
               Iterator iterator = this.regions[x][y].getElements(930742095).iterator();

               while(iterator.hasNext()) {
                  if(guard <= -1484318835) {
                     throw new IllegalStateException();
                  }

                  Definitions element = (Definitions)iterator.next();
                  // Elements that report themselves not visible are never indexed, so drawMarkers
                  // cannot highlight them.
                  if(!element.isVisible(-1083482806)) {
                     if(guard <= -1484318835) {
                        return;
                     }

                     continue;
                  }

                  int rid = element.getId((byte)0);
                  if(!this.objectIndex.containsKey(Integer.valueOf(rid))) {
                     if(guard <= -1484318835) {
                        throw new IllegalStateException();
                     }

                     LinkedList obs = new LinkedList();
                     obs.add(element);
                     this.objectIndex.put(Integer.valueOf(rid), obs);
                  } else {
                     ((List)this.objectIndex.get(Integer.valueOf(rid))).add(element);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.aq(" + ')');
      }
   }

   /**
    * Both width arguments are ignored; the zoom is read from the client's world map each time, so
    * two passes in one frame can differ if it changes in between.
    */
   float getZoom(int screenWidth, int worldWidth, int guard) {
      return ((RSClient) client.clientInstance).getWorldMap().getWorldMapZoom();
   }

   /**
    * The texture frames passed to each cell's renderCache.
    */
   final Frame2[] textures;

   /**
    * Draws the elements of each visible cell, optionally resetting them first, then runs a second
    * highlight pass over the same range. Every call to this method must pass the one guard value
    * it checks for, or it throws.
    */
   public final void drawTiles(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset, int guard) {
      try {
         WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1762595544);
         float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 725884617);
         int tileSize = (int)(zoom * 64.0F);
         int originX = worldX1 + 307444751 * this.offsetX;
         int originY = worldY1 + -1636088033 * this.offsetY;

         for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
            if(guard != -341473210) {
               throw new IllegalStateException();
            }

            for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               if(guard != -341473210) {
                  throw new IllegalStateException();
               }

               // When reset is set, a cell is reset immediately before its own drawElements call,
               // one cell at a time.
               if(reset) {
                  if(guard != -341473210) {
                     throw new IllegalStateException();
                  }

                  this.regions[x][y].resetElements(366616285);
               }

               // The position is computed as in renderMap; shownIds is passed through to the cell.
               this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (this.regions[x][y].y * 1255479488 - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
            }
         }

         // Highlights are drawn in a separate pass after every cell's elements, so no later cell
         // paints over them. The pass needs a non-null set and flashCycle > 0.
         if(highlightedIds != null) {
            if(guard != -341473210) {
               return;
            }

            if(flashCycle > 0) {
               if(guard != -341473210) {
                  throw new IllegalStateException();
               }

               for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
                  if(guard != -341473210) {
                     return;
                  }

                  for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
                     if(guard != -341473210) {
                        throw new IllegalStateException();
                     }

                     this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.au(" + ')');
      }
   }

   /**
    * Writes the shared static viewScale in CameraOffsets, scaled by a multiplier; it changes state
    * that every reader of that field sees.
    */
   public static void setViewScale(int scale, int guard) {
      try {
         CameraOffsets.viewScale = -516711103 * scale;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.au(" + ')');
      }
   }

   /**
    * Same effect as resetCache.
    */
   public final void clearCache() {
      objectIndex = null;
   }

   /**
    * Same clamp and snap as clampZoomRatio: 1.02 snaps to 1.0, while 7.5 is 0.5 from 8 and is
    * kept.
    */
   float clampZoomFactor(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Same effect as resetCache.
    */
   public final void flushCache() {
      objectIndex = null;
   }

   /**
    * Same save, cache render, restore and blit steps as renderMap, without guard checks or
    * exception wrapping.
    */
   public final void renderGrid(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2) {
      int[] clipState = CameraOffsets.pixelMode;
      int viewLeft = CameraOffsets.stride;
      int viewTop = CameraOffsets.height;
      float[] viewFloats = CameraOffsets.depthBuffer;
      int[] savedViewport = new int[4];
      CameraOffsets.saveViewport(savedViewport);
      WorldMapRegion visible = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1668530706);
      float zoomF = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 2009881532);
      int zoomCeiled = (int)Math.ceil((double)zoomF);
      this.zoomCeil = 138667949 * zoomCeiled;
      if(!this.scaledMaps.containsKey(Integer.valueOf(zoomCeiled))) {
         WorldMapScaleMasks col = new WorldMapScaleMasks(zoomCeiled);
         col.loadMasksChecked(1547603436);
         this.scaledMaps.put(Integer.valueOf(zoomCeiled), col);
      }

      int lastX = visible.maxY * 415463867 + visible.minX * -188635767 - 1;
      int lastY = visible.minY * -1819367163 + -1405530487 * visible.maxX - 1;

      for(int x = visible.minX * -188635767; x <= lastX; ++x) {
         for(int y = visible.maxX * -1405530487; y <= lastY; ++y) {
            this.regions[x][y].renderCache(zoomCeiled, (WorldMapScaleMasks)this.scaledMaps.get(Integer.valueOf(zoomCeiled)), this.textures, this.spriteStore, this.fontArchive, -642046576);
         }
      }

      Viewport.restore(clipState, viewLeft, viewTop, viewFloats);
      CameraOffsets.restoreViewport(savedViewport);
      int tileSize = (int)(64.0F * zoomF);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = -1636088033 * this.offsetY + worldY1;

      for(int x = -188635767 * visible.minX; x < visible.minX * -188635767 + visible.maxY * 415463867; ++x) {
         for(int y = -1405530487 * visible.maxX; y < -1405530487 * visible.maxX + -1819367163 * visible.minY; ++y) {
            this.regions[x][y].drawCache((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (64 + (this.regions[x][y].y * 1255479488 - originY)) * tileSize / 64, tileSize, -762146342);
         }
      }

   }

   /**
    * Same element pass and highlight pass as drawTiles, without guard checks or exception
    * wrapping.
    */
   public final void paintTiles(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset) {
      WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1309772309);
      float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, -1067577633);
      int tileSize = (int)(zoom * 64.0F);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = worldY1 + -1636088033 * this.offsetY;

      for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
         for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
            if(reset) {
               this.regions[x][y].resetElements(1788373833);
            }

            this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (1255479488 * this.regions[x][y].y - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
         }
      }

      if(highlightedIds != null && flashCycle > 0) {
         for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
            }
         }
      }

   }

   WorldMapRegion boundsFor(int worldX1, int worldY1, int worldX2, int worldY2) {
      WorldMapRegion bounds = new WorldMapRegion(this);
      int left = worldX1 + 307444751 * this.offsetX;
      int bottom = worldY1 + this.offsetY * 368542379;
      int right = worldX2 + this.offsetX * 1154173849;
      int top = -1636088033 * this.offsetY + worldY2;
      int chunkLeft = left / -658589152;
      int chunkBottom = bottom / 64;
      int chunkRight = right / 64;
      int chunkTop = top / 64;
      bounds.maxY = (chunkRight - chunkLeft + 1) * -1677237389;
      bounds.minY = -519217093 * (1 + (chunkTop - chunkBottom));
      bounds.minX = (chunkLeft - this.regionData.getLowX(-1751791089)) * -680072296;
      bounds.maxX = (chunkBottom - this.regionData.getLowY(848736302)) * -1781758023;
      if(-188635767 * bounds.minX < 0) {
         bounds.maxY += -658483317 * bounds.minX;
         bounds.minX = 0;
      }

      if(1212678334 * bounds.minX > this.regions.length - bounds.maxY * 415463867) {
         bounds.maxY = (this.regions.length - bounds.minX * -1229219228) * -1677237389;
      }

      if(1905712052 * bounds.maxX < 0) {
         bounds.minY += -654444875 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(-1405530487 * bounds.maxX > this.regions[0].length - bounds.minY * -716198971) {
         bounds.minY = (this.regions[0].length - bounds.maxX * -1405530487) * -1378042931;
      }

      bounds.maxY = Math.min(bounds.maxY * -447198034, this.regions.length) * -1677237389;
      bounds.minY = Math.min(bounds.minY * -1819367163, this.regions[0].length) * -1949757316;
      return bounds;
   }

   /**
    * Its body matches paintTiles step for step.
    */
   public final void paintTilesBlend(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset) {
      WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1928331958);
      float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 1042094721);
      int tileSize = (int)(zoom * 64.0F);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = worldY1 + -1636088033 * this.offsetY;

      for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
         for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
            if(reset) {
               this.regions[x][y].resetElements(-263759111);
            }

            this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (1255479488 * this.regions[x][y].y - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
         }
      }

      if(highlightedIds != null && flashCycle > 0) {
         for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
            }
         }
      }

   }

   /**
    * Returns the area's getOriginId, as getPlane does; it neither builds nor reads objectIndex.
    */
   public int indexObjectsCount() {
      return this.regionData.getOriginId((byte) 0);
   }

   /**
    * Its body matches paintTiles step for step.
    */
   public final void paintTilesClip(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset) {
      WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 2062740351);
      float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, -37925179);
      int tileSize = (int)(zoom * 64.0F);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = worldY1 + -1636088033 * this.offsetY;

      for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
         for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
            if(reset) {
               this.regions[x][y].resetElements(-1584012701);
            }

            this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (1255479488 * this.regions[x][y].y - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
         }
      }

      if(highlightedIds != null && flashCycle > 0) {
         for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
            }
         }
      }

   }

   /**
    * Returns 2 whatever the arguments.
    */
   static int getFlags(int opcode, ScriptContext script, boolean flag, byte guard) {
      try {
         return 2;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "kz.bk(" + ')');
      }
   }

   /**
    * The ceiled zoom of the latest render pass, stored scaled.
    */
   public int zoomCeil;
   /**
    * Maps an integer zoom to its loaded WorldMapScaleMasks; the render methods add an entry the
    * first time each zoom is seen.
    */
   HashMap scaledMaps;
   /**
    * loadStarted makes loading a single attempt; loaded marks a completed one.
    */
   boolean loadStarted;
   boolean loaded;

   /**
    * Same steps as load, without guard checks. A runtime exception here propagates without being
    * wrapped.
    */
   public void loadFromArchive(Archive archive, String name, boolean allowCrypt) {
      if(this.loadStarted) {
         return;
      }

      this.loaded = false;
      this.loadStarted = true;
      System.nanoTime();
      int groupId = archive.getFileId(archive.getGroupId(ArchiveKeys.mapData.key, (byte)0), name, 289172096);
      ByteBuffer map = new ByteBuffer(archive.getFileData(ArchiveKeys.mapData.key, name, 1289222137));
      ByteBuffer loc = new ByteBuffer(archive.getFileData(ArchiveKeys.locData.key, name, 1324909742));
      System.nanoTime();
      System.nanoTime();
      this.regionData = new WorldMapArea();

      try {
         this.regionData.readSectionsAndIconsChecked(map, loc, groupId, allowCrypt, (byte)-80);
      } catch (IllegalStateException e) {
         return;
      }

      this.regionData.initRegions(-1504575170);
      this.regionData.initLinks((byte)2);
      this.regionData.updateSections(-1144925298);
      this.offsetX = this.regionData.getLowX(-1751791089) * 470596544;
      this.offsetY = this.regionData.getLowY(1352415492) * 257767360;
      this.regionWidth = (this.regionData.getMaxX(-1632274012) - this.regionData.getLowX(-1751791089) + 1) * 998591808;
      this.regionHeight = (this.regionData.getHighYD(2049988202) - this.regionData.getLowY(1472959002) + 1) * 1324733888;
      int sizeX = this.regionData.getMaxX(-45810879) - this.regionData.getLowX(-1751791089) + 1;
      int sizeY = this.regionData.getHighYD(2049988202) - this.regionData.getLowY(1732642187) + 1;
      System.nanoTime();
      System.nanoTime();
      FloorUnderlayDef.clearCaches((byte)-2);
      this.regions = new WorldMapCell[sizeX][sizeY];
      Iterator iterator = this.regionData.primaryRegions.iterator();

      WorldMapData regionX;
      while(iterator.hasNext()) {
         regionX = (WorldMapData)iterator.next();
         int x = 1390819561 * regionX.width;
         int y = -1450012245 * regionX.height;
         int cellX = x - this.regionData.getLowX(-1751791089);
         int cellY = y - this.regionData.getLowY(1687546643);
         this.regions[cellX][cellY] = new WorldMapCell(x, y, this.regionData.getRevisionD(-2123953781), this.markerTypes);
         this.regions[cellX][cellY].loadRegion(regionX, this.regionData.mapLinks, (byte)20);
      }

      for(int cellX = 0; cellX < sizeX; ++cellX) {
         for(int cellY = 0; cellY < sizeY; ++cellY) {
            if(null == this.regions[cellX][cellY]) {
               this.regions[cellX][cellY] = new WorldMapCell(this.regionData.getLowX(-1751791089) + cellX, this.regionData.getLowY(1011451149) + cellY, this.regionData.getRevisionD(-2132283402), this.markerTypes);
               this.regions[cellX][cellY].loadFallback(this.regionData.secondaryRegions, this.regionData.mapLinks, 1476750145);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if(archive.hasFile(ArchiveKeys.overlayData.key, name, -1510449922)) {
         this.overlay = ImageLoader.decodeImage(archive.getFileData(ArchiveKeys.overlayData.key, name, 1740013911));
      }

      System.nanoTime();
      archive.releaseGroups(885464513);
      archive.releaseFiles(1074044924);
      this.loaded = true;
   }

   /**
    * Same clipping as computeBounds, without the guard check or exception wrapping.
    */
   WorldMapRegion visibleBounds(int worldX1, int worldY1, int worldX2, int worldY2) {
      WorldMapRegion bounds = new WorldMapRegion(this);
      int left = worldX1 + 307444751 * this.offsetX;
      int bottom = worldY1 + this.offsetY * -1636088033;
      int right = worldX2 + this.offsetX * 307444751;
      int top = -1636088033 * this.offsetY + worldY2;
      int chunkLeft = left / 64;
      int chunkBottom = bottom / 64;
      int chunkRight = right / 64;
      int chunkTop = top / 64;
      bounds.maxY = (chunkRight - chunkLeft + 1) * -1677237389;
      bounds.minY = -1378042931 * (1 + (chunkTop - chunkBottom));
      bounds.minX = (chunkLeft - this.regionData.getLowX(-1751791089)) * 1864130745;
      bounds.maxX = (chunkBottom - this.regionData.getLowY(1930142296)) * -1781758023;
      if(-188635767 * bounds.minX < 0) {
         bounds.maxY += -658483317 * bounds.minX;
         bounds.minX = 0;
      }

      if(-188635767 * bounds.minX > this.regions.length - bounds.maxY * 415463867) {
         bounds.maxY = (this.regions.length - bounds.minX * -188635767) * -1677237389;
      }

      if(-1405530487 * bounds.maxX < 0) {
         bounds.minY += -654444875 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(-1405530487 * bounds.maxX > this.regions[0].length - bounds.minY * -1819367163) {
         bounds.minY = (this.regions[0].length - bounds.maxX * -1405530487) * -1378042931;
      }

      bounds.maxY = Math.min(bounds.maxY * 415463867, this.regions.length) * -1677237389;
      bounds.minY = Math.min(bounds.minY * -1819367163, this.regions[0].length) * -1378042931;
      return bounds;
   }

   /**
    * Same clipping as computeBounds, without the guard check or exception wrapping.
    */
   WorldMapRegion regionBounds(int worldX1, int worldY1, int worldX2, int worldY2) {
      WorldMapRegion bounds = new WorldMapRegion(this);
      int left = worldX1 + 307444751 * this.offsetX;
      int bottom = worldY1 + this.offsetY * -1636088033;
      int right = worldX2 + this.offsetX * 307444751;
      int top = -1636088033 * this.offsetY + worldY2;
      int chunkLeft = left / 64;
      int chunkBottom = bottom / 64;
      int chunkRight = right / 64;
      int chunkTop = top / 64;
      bounds.maxY = (chunkRight - chunkLeft + 1) * -1677237389;
      bounds.minY = -1378042931 * (1 + (chunkTop - chunkBottom));
      bounds.minX = (chunkLeft - this.regionData.getLowX(-1751791089)) * 1864130745;
      bounds.maxX = (chunkBottom - this.regionData.getLowY(1298182828)) * -1781758023;
      if(-188635767 * bounds.minX < 0) {
         bounds.maxY += -658483317 * bounds.minX;
         bounds.minX = 0;
      }

      if(-188635767 * bounds.minX > this.regions.length - bounds.maxY * 415463867) {
         bounds.maxY = (this.regions.length - bounds.minX * -188635767) * -1677237389;
      }

      if(-1405530487 * bounds.maxX < 0) {
         bounds.minY += -654444875 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(-1405530487 * bounds.maxX > this.regions[0].length - bounds.minY * -1819367163) {
         bounds.minY = (this.regions[0].length - bounds.maxX * -1405530487) * -1378042931;
      }

      bounds.maxY = Math.min(bounds.maxY * 415463867, this.regions.length) * -1677237389;
      bounds.minY = Math.min(bounds.minY * -1819367163, this.regions[0].length) * -1378042931;
      return bounds;
   }

   /**
    * Returns the loaded flag.
    */
   public boolean isLoadedState() {
      return this.loaded;
   }

   /**
    * Same passes as renderGrid, producing the cached map images for the visible cells.
    */
   public final void renderRegions(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2) {
      int[] clipState = CameraOffsets.pixelMode;
      int viewLeft = CameraOffsets.stride;
      int viewTop = CameraOffsets.height;
      float[] viewFloats = CameraOffsets.depthBuffer;
      int[] savedViewport = new int[4];
      CameraOffsets.saveViewport(savedViewport);
      WorldMapRegion visible = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1201021677);
      float zoomF = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 1374762901);
      int zoomCeiled = (int)Math.ceil((double)zoomF);
      this.zoomCeil = -532804780 * zoomCeiled;
      if(!this.scaledMaps.containsKey(Integer.valueOf(zoomCeiled))) {
         WorldMapScaleMasks col = new WorldMapScaleMasks(zoomCeiled);
         col.loadMasksChecked(1547603436);
         this.scaledMaps.put(Integer.valueOf(zoomCeiled), col);
      }

      int lastX = visible.maxY * 415463867 + visible.minX * -188635767 - 1;
      int lastY = visible.minY * -1819367163 + -1405530487 * visible.maxX - 1;

      for(int x = -188635767 * visible.minX; x <= lastX; ++x) {
         for(int y = visible.maxX * -1405530487; y <= lastY; ++y) {
            this.regions[x][y].renderCache(zoomCeiled, (WorldMapScaleMasks)this.scaledMaps.get(Integer.valueOf(zoomCeiled)), this.textures, this.spriteStore, this.fontArchive, 2025930146);
         }
      }

      Viewport.restore(clipState, viewLeft, viewTop, viewFloats);
      CameraOffsets.restoreViewport(savedViewport);
      int tileSize = (int)(64.0F * zoomF);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = -1636088033 * this.offsetY + worldY1;

      for(int x = -188635767 * visible.minX; x < visible.minX * -188635767 + visible.maxY * 415463867; ++x) {
         for(int y = -1405530487 * visible.maxX; y < -1405530487 * visible.maxX + -1819367163 * visible.minY; ++y) {
            this.regions[x][y].drawCache((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (64 + (this.regions[x][y].y * 1255479488 - originY)) * tileSize / 64, tileSize, -1258666120);
         }
      }

   }

   /**
    * Returns the loaded flag.
    */
   public boolean isMapLoaded() {
      return this.loaded;
   }

   /**
    * Same clamp and snap as clampZoomRatio: 5.97 snaps to 6.0, and a negative ratio becomes 1.0.
    */
   float clampZoomLevel(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Returns the area's getOriginId, as getPlane does.
    */
   public int getPlaneCount() {
      return this.regionData.getOriginId((byte) 0);
   }

   /**
    * Rebuilds the index and returns the live map, as getMarkerMap does.
    */
   public HashMap getObjectMap() {
      this.buildIndex(-1415901276);
      return this.objectIndex;
   }

   /**
    * Rebuilds the index and returns the live map, as getMarkerMap does.
    */
   public HashMap getObjectIndex() {
      this.buildIndex(-1456145401);
      return this.objectIndex;
   }

   /**
    * Builds the same id grouping as buildIndex, without the guard checks or exception wrapping.
    */
   void indexObjects() {
      if(this.objectIndex == null) {
         this.objectIndex = new HashMap();
      }

      this.objectIndex.clear();

      for(int x = 0; x < this.regions.length; ++x) {
         for(int y = 0; y < this.regions[x].length; ++y) {
            Iterator iterator = this.regions[x][y].getElements(930742095).iterator();

            while(iterator.hasNext()) {
               Definitions element = (Definitions)iterator.next();
               if(!element.isVisible(-1707517537)) {
                  continue;
               }

               int rid = element.getId((byte)0);
               if(!this.objectIndex.containsKey(Integer.valueOf(rid))) {
                  LinkedList obs = new LinkedList();
                  obs.add(element);
                  this.objectIndex.put(Integer.valueOf(rid), obs);
               } else {
                  ((List)this.objectIndex.get(Integer.valueOf(rid))).add(element);
               }
            }
         }
      }

   }

   /**
    * Builds the same id grouping as buildIndex, without the guard checks or exception wrapping.
    */
   void indexObjectsAlt() {
      if(this.objectIndex == null) {
         this.objectIndex = new HashMap();
      }

      this.objectIndex.clear();

      for(int x = 0; x < this.regions.length; ++x) {
         for(int y = 0; y < this.regions[x].length; ++y) {
            Iterator iterator = this.regions[x][y].getElements(930742095).iterator();

            while(iterator.hasNext()) {
               Definitions element = (Definitions)iterator.next();
               if(!element.isVisible(-2002248454)) {
                  continue;
               }

               int rid = element.getId((byte)0);
               if(!this.objectIndex.containsKey(Integer.valueOf(rid))) {
                  LinkedList obs = new LinkedList();
                  obs.add(element);
                  this.objectIndex.put(Integer.valueOf(rid), obs);
               } else {
                  ((List)this.objectIndex.get(Integer.valueOf(rid))).add(element);
               }
            }
         }
      }

   }

   /**
    * Same clamp and snap as clampZoomRatio: 2.04 snaps to 2.0, and 12.0 is capped to 8.0.
    */
   float clampZoomValue(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Same clamp and snap as clampZoomRatio: 0.8 is raised to 1.0, and 3.3 is kept.
    */
   float zoomRatioClamped(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Its body matches paintTiles step for step.
    */
   public final void paintTilesFade(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset) {
      WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1910319308);
      float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, -911785860);
      int tileSize = (int)(zoom * 64.0F);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = worldY1 + -1636088033 * this.offsetY;

      for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
         for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
            if(reset) {
               this.regions[x][y].resetElements(-219019050);
            }

            this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (1255479488 * this.regions[x][y].y - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
         }
      }

      if(highlightedIds != null && flashCycle > 0) {
         for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
            }
         }
      }

   }

   /**
    * Same steps as loadFromArchive. Because loadStarted is never cleared in the shown code, it
    * returns at once after any earlier load attempt.
    */
   public void reload(Archive archive, String name, boolean allowCrypt) {
      if(this.loadStarted) {
         return;
      }

      this.loaded = false;
      this.loadStarted = true;
      System.nanoTime();
      int groupId = archive.getFileId(archive.getGroupId(ArchiveKeys.mapData.key, (byte)0), name, 289172096);
      ByteBuffer map = new ByteBuffer(archive.getFileData(ArchiveKeys.mapData.key, name, -1199228806));
      ByteBuffer loc = new ByteBuffer(archive.getFileData(ArchiveKeys.locData.key, name, -1230184642));
      System.nanoTime();
      System.nanoTime();
      this.regionData = new WorldMapArea();

      try {
         this.regionData.readSectionsAndIconsChecked(map, loc, groupId, allowCrypt, (byte)19);
      } catch (IllegalStateException e) {
         return;
      }

      this.regionData.initRegions(-581635565);
      this.regionData.initLinks((byte)-85);
      this.regionData.updateSections(-316141963);
      this.offsetX = this.regionData.getLowX(-1751791089) * 470596544;
      this.offsetY = this.regionData.getLowY(1095678202) * 257767360;
      this.regionWidth = (this.regionData.getMaxX(-83145480) - this.regionData.getLowX(-1751791089) + 1) * 998591808;
      this.regionHeight = (this.regionData.getHighYD(2049988202) - this.regionData.getLowY(2130783555) + 1) * 1324733888;
      int sizeX = this.regionData.getMaxX(-479755489) - this.regionData.getLowX(-1751791089) + 1;
      int sizeY = this.regionData.getHighYD(2049988202) - this.regionData.getLowY(996308167) + 1;
      System.nanoTime();
      System.nanoTime();
      FloorUnderlayDef.clearCaches((byte)-71);
      this.regions = new WorldMapCell[sizeX][sizeY];
      Iterator iterator = this.regionData.primaryRegions.iterator();

      WorldMapData regionX;
      while(iterator.hasNext()) {
         regionX = (WorldMapData)iterator.next();
         int x = 1390819561 * regionX.width;
         int y = -1450012245 * regionX.height;
         int cellX = x - this.regionData.getLowX(-1751791089);
         int cellY = y - this.regionData.getLowY(2004242677);
         this.regions[cellX][cellY] = new WorldMapCell(x, y, this.regionData.getRevisionD(-2136779394), this.markerTypes);
         this.regions[cellX][cellY].loadRegion(regionX, this.regionData.mapLinks, (byte)-13);
      }

      for(int cellX = 0; cellX < sizeX; ++cellX) {
         for(int cellY = 0; cellY < sizeY; ++cellY) {
            if(null == this.regions[cellX][cellY]) {
               this.regions[cellX][cellY] = new WorldMapCell(this.regionData.getLowX(-1751791089) + cellX, this.regionData.getLowY(1393839337) + cellY, this.regionData.getRevisionD(-2131246671), this.markerTypes);
               this.regions[cellX][cellY].loadFallback(this.regionData.secondaryRegions, this.regionData.mapLinks, -479116842);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if(archive.hasFile(ArchiveKeys.overlayData.key, name, 1817469961)) {
         this.overlay = ImageLoader.decodeImage(archive.getFileData(ArchiveKeys.overlayData.key, name, 520627252));
      }

      System.nanoTime();
      archive.releaseGroups(881233986);
      archive.releaseFiles(568358039);
      this.loaded = true;
   }

   WorldMapRegion cellBounds(int worldX1, int worldY1, int worldX2, int worldY2) {
      WorldMapRegion bounds = new WorldMapRegion(this);
      int left = worldX1 + -84399410 * this.offsetX;
      int bottom = worldY1 + this.offsetY * 320725812;
      int right = worldX2 + this.offsetX * 307444751;
      int top = 1352386903 * this.offsetY + worldY2;
      int chunkLeft = left / 64;
      int chunkBottom = bottom / 1558437739;
      int chunkRight = right / 64;
      int chunkTop = top / -1039945972;
      bounds.maxY = (chunkRight - chunkLeft + 1) * -1677237389;
      bounds.minY = -1378042931 * (1 + (chunkTop - chunkBottom));
      bounds.minX = (chunkLeft - this.regionData.getLowX(-1751791089)) * 1940975616;
      bounds.maxX = (chunkBottom - this.regionData.getLowY(1846982495)) * -1781758023;
      if(-188635767 * bounds.minX < 0) {
         bounds.maxY += -2092742958 * bounds.minX;
         bounds.minX = 0;
      }

      if(-188635767 * bounds.minX > this.regions.length - bounds.maxY * 415463867) {
         bounds.maxY = (this.regions.length - bounds.minX * 1669415435) * -1677237389;
      }

      if(-1569006798 * bounds.maxX < 0) {
         bounds.minY += -654444875 * bounds.maxX;
         bounds.maxX = 0;
      }

      if(1162555916 * bounds.maxX > this.regions[0].length - bounds.minY * -1819367163) {
         bounds.minY = (this.regions[0].length - bounds.maxX * -1405530487) * -1378042931;
      }

      bounds.maxY = Math.min(bounds.maxY * 109936064, this.regions.length) * 753427213;
      bounds.minY = Math.min(bounds.minY * -665609479, this.regions[0].length) * -1378042931;
      return bounds;
   }

   /**
    * Same clamp and snap as clampZoomRatio: 6.96 snaps to 7.0, and 6.5 is kept.
    */
   float clampZoomScale(int numerator, int denominator) {
      float ratio = (float)numerator / (float)denominator;
      if(ratio > 8.0F) {
         return 8.0F;
      } else if(ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float)rounded - ratio) < 0.05F?(float)rounded:ratio;
      }
   }

   /**
    * Its body matches paintTiles step for step.
    */
   public final void paintTilesSoft(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet shownIds, HashSet highlightedIds, int flashCycle, int flashPeriod, boolean reset) {
      WorldMapRegion bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1911186679);
      float zoom = this.getZoom(screenX2 - screenX1, worldX2 - worldX1, 1243125019);
      int tileSize = (int)(zoom * 64.0F);
      int originX = worldX1 + 307444751 * this.offsetX;
      int originY = worldY1 + -1636088033 * this.offsetY;

      for(int x = bounds.minX * -188635767; x < -188635767 * bounds.minX + 415463867 * bounds.maxY; ++x) {
         for(int y = -1405530487 * bounds.maxX; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
            if(reset) {
               this.regions[x][y].resetElements(1130195025);
            }

            this.regions[x][y].drawElements((this.regions[x][y].x * 112763200 - originX) * tileSize / 64 + screenX1, screenY2 - (1255479488 * this.regions[x][y].y - originY + 64) * tileSize / 64, tileSize, shownIds, 1400313014);
         }
      }

      if(highlightedIds != null && flashCycle > 0) {
         for(int x = -188635767 * bounds.minX; x < 415463867 * bounds.maxY + -188635767 * bounds.minX; ++x) {
            for(int y = bounds.maxX * -1405530487; y < bounds.maxX * -1405530487 + -1819367163 * bounds.minY; ++y) {
               this.regions[x][y].drawHighlighted(highlightedIds, flashCycle, flashPeriod, -1993449762);
            }
         }
      }

   }

   /**
    * Returns the loaded flag.
    */
   public boolean isMapReady() {
      return this.loaded;
   }

   /**
    * Returns the grid array itself, so a caller's changes to it affect later rendering and
    * indexing.
    */
   public RSWorldMapRegion[][] getMapRegions() {
      return this.regions;
   }

   /**
    * The same shifted value that computeBounds and the draw passes add to world x.
    */
   @Override
   public int getSurfaceOffsetX() {
      return 307444751 * this.offsetX;
   }

   /**
    * The same shifted value that computeBounds and the draw passes add to world y.
    */
   @Override
   public int getSurfaceOffsetY() {
      return -1636088033 * this.offsetY;
   }

   /**
    * Delegates to isReady, so it also returns the loaded flag.
    */
   public boolean isLoaded() {
      return this.isReady(1765684471);
   }

   /**
    * Delegates to getZoom; both arguments are ignored there.
    */
   public float getPixelsPerTile(int screenWidth, int worldWidth) {
      return this.getZoom(screenWidth, worldWidth, -1161558042);
   }
}
