/*
 * A sync record with five values: an active flag, tileX, animFrame, animSpeed and tileY. Each read
 * variant takes them from a buffer in that fixed order, and each write variant copies them onto an
 * ActionTarget. The class also has static helpers. One spawns a projectile effect between two
 * tiles, and another decodes a map region's delta-encoded object list into placed locs. The rest
 * test bit 22 of a flag word, draw a widget group's models and bilinearly interpolate noise.
 */
package unnamed;

public class ObjectStateNode extends SyncRecord
{
   
   /**
    * Stored as a signed byte, so values range from -128 to 127.
    */
   byte tileX;
   boolean active;
   byte animSpeed;
   byte tileY;
   /**
    * The tree that created this record while decoding.
    */
   final ComponentTree owner;
   byte animFrame;
   public static final int VALUE_TWO = 2;
   static boolean flag;
   static final int VALUE_SEVENTY_TWO = 72;

   @Override
   void writeAsBlock(ActionTarget target) {
      // Every write variant copies the same five fields, so the target's values do not depend on
      // which variant is called.
      target.active = this.active;
      target.tileX = this.tileX;
      target.animFrame = this.animFrame;
      target.animSpeed = this.animSpeed;
      target.tileY = this.tileY;
   }

   @Override
   void readWithFlag(ByteBuffer buffer, int check) {
      try {
         boolean isActive;
         // Only a byte value of exactly 1 means active. 0, 2 or any other value leaves it false.
         if (buffer.readUnsignedByte(-1638941962) == 1) {
            // With the flag byte at 1, a check of exactly 922253597 throws before any field is
            // stored.
            if (check == 922253597) {
               throw new IllegalStateException();
            }
            isActive = true;
         } else {
            isActive = false;
         }
         this.active = isActive;
         this.tileX = buffer.readByte(2011243075);
         this.animFrame = buffer.readByte(1953883402);
         this.animSpeed = buffer.readByte(1482054049);
         this.tileY = buffer.readByte(2047714480);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ab(" + ')');
      }
   }

   /**
    * Converts tile coordinates to fine units at the tile centre, 128 per tile plus 64. For
    * example, tile 10 becomes 1344. The start and end heights come from the scene's ground height
    * at those points minus startHeight or endHeight.
    */
   static void spawnEffect(int plane, int startX, int startY, int endX, int endY, int targetIndex, int graphicId, int startHeight, int endHeight, int startDelay, int endDelay, int slope, int startDistance, int sourceIndex, byte check) {
      try {
         int startFineX = 128 * startX + 64;
         int startFineY = 128 * startY + 64;
         int endFineX = 128 * endX + 64;
         int endFineY = 64 + 128 * endY;
         int startZ = SyncState.sampleHeight(Game.scene, startFineX, startFineY, plane, 1284755731) - startHeight;
         // Both cycles are offsets from the client's current game cycle. The delays are therefore
         // relative, and startDelay is reused as the cycle passed to setTarget.
         int startCycle = startDelay + client.gameCycle * 1216057659;
         int endCycle = endDelay + 1216057659 * client.gameCycle;
         EffectObject effect = new EffectObject(graphicId, plane, startFineX, startFineY, startZ, startCycle, endCycle, slope, startDistance, sourceIndex, targetIndex, endHeight);
         effect.setTarget(endFineX, endFineY, SyncState.sampleHeight(Game.scene, endFineX, endFineY, plane, 1284755731) - endHeight, startDelay + 1216057659 * client.gameCycle, (byte)48);
         // The effect is appended to the scene's projectile list, so it is processed after earlier
         // projectiles.
         Game.scene.projectiles.linkLast(effect);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ky(" + ')');
      }
   }

   /**
    * Same five-field layout as readWithFlag, without the check guard or exception wrapping.
    */
   @Override
   void readExtended(ByteBuffer buffer) {
      this.active = buffer.readUnsignedByte(28318272) == 1;
      this.tileX = buffer.readByte(1837775272);
      this.animFrame = buffer.readByte(1642067434);
      this.animSpeed = buffer.readByte(1928284312);
      this.tileY = buffer.readByte(2063195068);
   }

   ObjectStateNode(ComponentTree owner) {
      this.owner = owner;
   }

   @Override
   void writeAsSimple(ActionTarget target) {
      target.active = this.active;
      target.tileX = this.tileX;
      target.animFrame = this.animFrame;
      target.animSpeed = this.animSpeed;
      target.tileY = this.tileY;
   }

   @Override
   void writeWithFlag(ActionTarget target, int check) {
      try {
         target.active = this.active;
         target.tileX = this.tileX;
         target.animFrame = this.animFrame;
         target.animSpeed = this.animSpeed;
         target.tileY = this.tileY;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ay(" + ')');
      }
   }

   @Override
   void writeCompact(ActionTarget target) {
      target.active = this.active;
      target.tileX = this.tileX;
      target.animFrame = this.animFrame;
      target.animSpeed = this.animSpeed;
      target.tileY = this.tileY;
   }

   /**
    * Object ids are delta-encoded from -1, so a first offset of 1 gives id 0. A zero id offset
    * ends the region.
    */
   static final void loadMapRegion(Scene scene, byte[] data, int baseX, int baseY, int check) {
      try {
         ByteBuffer buffer = new ByteBuffer(data);
         int objectId = -1;
         int idOffset;
         while ((idOffset = buffer.readUnsignedSmart(2019803145)) != 0) {
            objectId += idOffset;
            // Positions restart at 0 for each object id, and each offset is stored plus one so
            // that 0 can end that object's list.
            int position = 0;
            while (true) {
               int positionOffset = buffer.readUnsignedSmart((byte)72);
               if (positionOffset == 0) {
                  if (check != 1575299273) {
                     throw new IllegalStateException();
                  }
                  break;
               }
               position += positionOffset - 1;
               // position packs the plane (bits 12+), local x (bits 6-11) and local y (bits 0-5)
               int localY = position & 63;
               // For example, position 4161 = 4096 + 64 + 1 gives plane 1, local x 1, local y 1.
               int localX = position >> 6 & 63;
               int plane = position >> 12;
               int attributes = buffer.readUnsignedByte(346367234);
               // The attribute byte packs type in its upper six bits and rotation in its low two.
               // For example, 42 gives type 10, rotation 2.
               int type = attributes >> 2;
               int rotation = attributes & 3;
               int x = localX + baseX;
               int y = baseY + localY;
               // Locs on the zero row/column or within two tiles of the far edge of tileHeights
               // are skipped without error.
               if (x > 0) {
                  if (check != 1575299273) {
                     throw new IllegalStateException();
                  }
                  if (y > 0) {
                     if (check != 1575299273) {
                        throw new IllegalStateException();
                     }
                     if (x < scene.tileHeights[0].length - 2 && y < scene.tileHeights[0][0].length - 2) {
                        if (check != 1575299273) {
                           throw new IllegalStateException();
                        }
                        int collisionPlane = plane;
                        // If bit 2 of the plane-1 setting is set at this tile, collision is
                        // recorded one plane lower. On plane 0 that gives -1, so no collision map
                        // is used.
                        if ((scene.tileSettings[1][x][y] & 2) == 2) {
                           if (check != 1575299273) {
                              throw new IllegalStateException();
                           }
                           collisionPlane = plane - 1;
                        }
                        // The collision map stays null when the plane is negative or the scene has
                        // no collision maps. placeLoc then receives null.
                        CollisionMap collisionMap = null;
                        if (collisionPlane >= 0) {
                           if (check != 1575299273) {
                              throw new IllegalStateException();
                           }
                           if (null != scene.collisionMaps) {
                              if (check != 1575299273) {
                                 throw new IllegalStateException();
                              }
                              collisionMap = scene.collisionMaps[collisionPlane];
                           }
                        }
                        LocPlacer.placeLoc(scene, plane, x, y, objectId, rotation, type, collisionMap, (byte)23);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ae(" + ')');
      }
   }

   /**
    * Tests bit 22 of flags, so flags = 1 << 22 (4194304) returns true. When the bit is set, check
    * must be below 2101737846 or this throws.
    */
   public static boolean isBit22Set(int flags, int check) {
      try {
         boolean set;
         if (0 != (flags >> 22 & 1)) {
            if (check >= 2101737846) {
               throw new IllegalStateException();
            }
            set = true;
         } else {
            set = false;
         }
         return set;
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ax(" + ')');
      }
   }

   /**
    * Does nothing when the group's children are not loaded yet. Otherwise it passes the group's
    * widgets to drawModelsIfNotLowCpu with -1.
    */
   static final void removeWidget(int groupId, int check) {
      try {
         if (!FloorUnderlayDef.modelStore.loadGroupChildren(groupId, -690505879)) {
            return;
         }
         SampleResampler.drawModelsIfNotLowCpu(FloorUnderlayDef.modelStore.widgets[groupId], -1, (byte)14);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.ne(" + ')');
      }
   }

   /**
    * The fraction is a bit mask, which equals x mod scale only when scale is a power of two and x
    * is non-negative. For example, with scale 8 and x 19, cellX is 2 and fractionX is 3.
    */
   static final int bilinearInterpolate(int x, int y, int scale, byte check) {
      try {
         int cellX = x / scale;
         int fractionX = x & scale - 1;
         int cellY = y / scale;
         int fractionY = y & scale - 1;
         int bottomLeft = SkillType.noiseAt(cellX, cellY, (byte)0);
         int bottomRight = SkillType.noiseAt(cellX + 1, cellY, (byte)0);
         int topLeft = SkillType.noiseAt(cellX, 1 + cellY, (byte)0);
         int topRight = SkillType.noiseAt(1 + cellX, cellY + 1, (byte)0);
         // Interpolates the bottom and top rows along x, then blends those two results along y.
         int bottom = ValueType.interpolate(bottomLeft, bottomRight, fractionX, scale, -1463323352);
         int top = ValueType.interpolate(topLeft, topRight, fractionX, scale, -1463323352);
         return ValueType.interpolate(bottom, top, fractionY, scale, -1463323352);
      } catch (RuntimeException ex) {
         throw AnimatedGraphicsObject.wrapException(ex, "fw.as(" + ')');
      }
   }

   /**
    * Same field order as readWithFlag and readExtended.
    */
   @Override
   void readBasic(ByteBuffer buffer) {
      this.active = buffer.readUnsignedByte(344250744) == 1;
      this.tileX = buffer.readByte(2070225662);
      this.animFrame = buffer.readByte(1521028364);
      this.animSpeed = buffer.readByte(2052629564);
      this.tileY = buffer.readByte(1982442262);
   }


}
