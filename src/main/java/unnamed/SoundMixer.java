/*
 * Drives up to two PCM player voices and handles several sound and scene helpers. run() and
 * processVoices() step each non-null slot of the shared voices array. The static helpers load and
 * cache sound definitions from the sound archive, answer script opcodes 2700 to 2709 against
 * widgets, and decode zone update packets from the client's inbound buffer. Packet decoding reads
 * fields strictly in wire order, then places, updates or animates scene objects, ground items,
 * graphics and projectiles, or queues area sounds into the client's fixed-size sound effect
 * arrays. Runtime failures are rethrown through AnimatedGraphicsObject.wrapException with a short
 * tag string.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

/**
 * Implements both Runnable and RSSoundSystem. Its only instance state is the voices array, so
 * run() can be invoked repeatedly, and each call steps whatever players are installed at that
 * moment.
 */
public class SoundMixer implements Runnable, RSSoundSystem {

   static final int VOICE_LIMIT = 4;
   /**
    * Two slots, and either may be null, in which case it is skipped. The field is volatile, so a
    * thread calling run() sees an array reference replaced from another thread. That guarantee
    * covers the reference only, not writes to individual elements.
    */
   volatile PcmPlayerBase[] voices = new PcmPlayerBase[2];
   static Archive activeSystem;

   /**
    * Package-private, so instances are created only from within this package; voices starts as two
    * empty slots.
    */
   SoundMixer() {
   }

   @Override
   public void run() {
      // Steps slot 0 and then slot 1, calling run on each non-null player with a fixed argument.
      // Because one catch encloses the whole loop, an exception from slot 0 also skips slot 1 for
      // this call.
      try {
         try {
            for(int i = 0; i < 2; i++) {
               PcmPlayerBase player = this.voices[i];
               if(null != player) {
                  player.run(1441250216);
               }
            }
         } catch (Exception exception) {
            // Any exception, checked or unchecked, goes to ScriptContext.reportError instead of
            // propagating, so a failing voice still lets run() return normally.
            ScriptContext.reportError(null, exception, (byte)0);
         }

      } catch (RuntimeException runtimeexception) {
         // Reached only when something escapes the inner handler, for example an exception thrown
         // by reportError itself. It is rethrown wrapped, with the tag string attached.
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.run(" + ')');
      }
   }

   /**
    * Uses the same slot loop as run() but passes a different argument to PcmPlayerBase.run and has
    * no outer wrapping. Any exception is reported and swallowed, and an exception in slot 0 skips
    * slot 1.
    */
   public void processVoices() {
      try {
         for(int i = 0; i < 2; i++) {
            PcmPlayerBase player = this.voices[i];
            if(null != player) {
               player.run(-560229164);
            }
         }
      } catch (Exception exception) {
         ScriptContext.reportError(null, exception, (byte)0);
      }

   }

   /**
    * Installs the given config as ConditionNode.sharedNode. The second parameter is not read.
    */
   static void setActiveTrack(ClientConfig sharedSound, byte leave) {
      try {
         // Identity comparison, not equals, so passing the object that is already installed
         // returns without a write. A null argument is stored like any other value when the
         // current node differs.
         if (sharedSound == ConditionNode.sharedNode) {
            return;
         }

         ConditionNode.sharedNode = sharedSound;
      } catch (RuntimeException runtimeexception) {
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.pn(" + ')');
      }

   }

   /**
    * Returns a decoded sound definition for soundID, or null when none can be produced. It checks
    * ScriptContext.cache first; on a miss it resolves the archive group by name, fetches the file,
    * decodes it and caches only a successful result. Callers must not pass -592657211 as the third
    * argument, because the hit, found-file and decode paths throw IllegalStateException for that
    * value.
    */
   static ScriptContext loadSoundEffect(int soundID, int leave1, int leave2) {
      try {
         // The cache key is the id shifted into the upper 16 bits. For example, soundID 3 gives
         // key 3 << 16 = 196608, and the put below uses the same key so a later call hits.
         ScriptContext oldSound = (ScriptContext)ScriptContext.cache.get(soundID << 16);
         if (null != oldSound) {
            if (leave2 == -592657211) {
               throw new IllegalStateException();
            }

            return oldSound;
         } else {
            // Groups are looked up by the decimal text of the id, so soundID 42 is searched as the
            // name "42".
            String soundIDName = String.valueOf(soundID);
            int httpCacheIndex = Game.soundArchive.getGroupId(soundIDName, (byte)0);
            // An unknown name returns null without caching anything, so every later call for the
            // same id repeats the archive lookup.
            if (httpCacheIndex == -1) {
               return null;
            } else {
               byte[] definitionData = Game.soundArchive.getFile(httpCacheIndex, 945287878);
               if (definitionData != null) {
                  if (leave2 == -592657211) {
                     throw new IllegalStateException();
                  }

                  // A file of zero or one byte counts as no definition: null is returned and
                  // nothing is cached.
                  if (definitionData.length <= 1) {
                     if (leave2 == -592657211) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  // Only a non-null decode result is cached. A null result falls through to return
                  // null, and the next call decodes the file again.
                  ScriptContext newSound = ScriptContext.decode(definitionData, -2026055461);
                  if (null != newSound) {
                     if (leave2 == -592657211) {
                        throw new IllegalStateException();
                     }

                     ScriptContext.cache.put(newSound, soundID << 16);
                     return newSound;
                  }
               }

               return null;
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.an(" + ')');
      }
   }

   // Pops arguments from and pushes results onto the interpreter's int stack; returns 2 for unhandled opcodes.
   static int handleSoundOpcode(int soundOpCode, ScriptContext context, boolean alternate, short guard) {
      // Handles opcodes 2700, 2701, 2702, 2706, 2707, 2708 and 2709; every other value, including
      // 2703 to 2705, returns 2. The context and alternate parameters are not read. Callers must
      // pass a guard below 1024, otherwise each handled branch throws IllegalStateException before
      // touching the stack.
      try {
         if(2700 == soundOpCode) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            // Takes one int from the script stack as a widget id and fetches that widget from
            // FloorUnderlayDef.modelStore. The second stack adjustment then places exactly one int
            // result in the top slot.
            Widget2 comp = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte)-116);
            // The result is the widget's item id as held in itemId.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1850258375 * comp.itemId;
            return 1;
         } else if(soundOpCode == 2701) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            Widget2 comp = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte)3);
            // An item id of -1 yields 0 rather than reading itemQuantity, so an empty slot always
            // reports a quantity of 0.
            if(1850258375 * comp.itemId != -1) {
               if(guard >= 1024) {
                  throw new IllegalStateException();
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1975178649 * comp.itemQuantity;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
            }

            return 1;
         } else if(2702 == soundOpCode) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            int localInt1 = ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613];
            // Looks the id up in client.interfaceParents and pushes 1 when an entry exists and 0
            // otherwise; the entry itself is not used beyond the null test.
            ChatEntry localOb1 = (ChatEntry)client.interfaceParents.get(localInt1);
            if(localOb1 != null) {
               if(guard >= 1024) {
                  throw new IllegalStateException();
               }

               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 1;
            } else {
               ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 0;
            }

            return 1;
         } else if(2706 == soundOpCode) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            // Takes no operand and only pushes the current client.rootInterface value.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = 845445381 * client.rootInterface;
            return 1;
         } else if(soundOpCode == 2707) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            Widget2 comp = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte)-58);
            // Converts the boolean from isActive into 1 or 0 for the int stack.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = comp.isActive((byte)118)?1:0;
            return 1;
         } else if(soundOpCode == 2708) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            Widget2 comp = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte)-19);
            // The widget id is consumed here, but the result and the return code both come from
            // AbstractSocket.executeStringOp, so this branch may return something other than 1.
            return AbstractSocket.executeStringOp(comp, -1370370730);
         } else if(2709 == soundOpCode) {
            if(guard >= 1024) {
               throw new IllegalStateException();
            }

            Widget2 comp = FloorUnderlayDef.modelStore.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2033952891) * 331745613], (byte)-114);
            // Like 2708, this branch passes through WidgetQueries.readWidgetValue's return code
            // after consuming the widget id.
            return WidgetQueries.readWidgetValue(comp, 1332144268);
         } else {
            // Returning 2 tells the caller this handler did not recognise the opcode; nothing has
            // been read from or written to the stack in that case.
            return 2;
         }
      } catch (RuntimeException runtimeexception) {
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.ak(" + ')');
      }
   }

   // Decodes one zone update packet; tile positions are packed as (x << 4 | y) relative to the zone base.
   static final void processTileAction(SkillType clickType, byte irrelevant) {
      // Dispatches on clickType and reads that branch's fields from client.packetWriter.inBuffer
      // in a fixed order that must match the packet layout. Reordering or dropping a read shifts
      // every later field. Callers must pass a negative irrelevant value: a non-negative one makes
      // the branches throw IllegalStateException or return early, sometimes after only part of the
      // packet has been consumed.
      try	{
         PacketBuffer buffer = client.packetWriter.inBuffer;
         if(SkillType.PLAYER_LOC == clickType) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            // All fields are read before the target lookup, so the buffer advances past the whole
            // record even when no player is found.
            byte plane = buffer.readByteNeg((byte)1);
            int packedPos = buffer.readUnsignedByte(-1538423257);
            // The position byte packs a 3-bit x in bits 4 to 6 and a 3-bit y in bits 0 to 2, each
            // added to a base. For example, packedPos 53 (0x35) gives x = base + 3 and y = base +
            // 5; bits 3 and 7 are discarded by the masks.
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = -1534686219 * Palette.paletteIndex + (packedPos & 7);
            int extentX = buffer.readUnsignedShortAdd(-570766143);
            int packedType = buffer.readUnsignedByte(-1538423257);
            // The high six bits give the object type and the low two give the rotation. For
            // example, 43 gives type 10 and rotation 3. The type then indexes client.objectLayers,
            // so it must lie within that array.
            int objectType = packedType >> 2;
            int rotation = packedType & 3;
            int deep = client.objectLayers[objectType];
            int uid = buffer.readUnsignedShort(-1959237573);
            byte controlKey = buffer.readByteAdd(1553169550);
            byte shiftKey = buffer.readByteSub(-1710249228);
            byte extraKey = buffer.readByteAdd(1551022202);
            int targetId = buffer.readUnsignedShort(-1762754450);
            int dest = buffer.readUnsignedShortLE((byte)8);
            Player target;
            // A target id equal to the local player's index resolves to InputMode.dialog; any
            // other id indexes Game.scene.players and may be null there.
            if(targetId == -337361593 * client.localPlayerIndex) {
               target = InputMode.dialog;
            } else {
               target = Game.scene.players[targetId];
            }

            // A missing target skips placement, but the record has already been fully consumed
            // from the buffer.
            if(null != target) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               // Fall back to the scene's plane when no plane is forced
               int localPlayerPlane;
               if(425457783 * client.planeOverride == -1) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  localPlayerPlane = Game.scene.plane * -208768165;
               } else {
                  localPlayerPlane = 425457783 * client.planeOverride;
               }

               int targetPlane = localPlayerPlane;
               // The plane chosen above comes first in the argument list, and the signed plane
               // byte read from the packet is passed separately near the end.
               NodeTable.placeSceneObject(targetPlane, localX, localY, objectType, rotation, deep, extentX, dest, uid, shiftKey, controlKey, extraKey, plane, target, 1898112171);
            }
         }

         // There is no return after the PLAYER_LOC branch, so control falls through to the
         // remaining type checks.
         if(SkillType.OBJ_COUNT == clickType) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            int newValue = buffer.readUnsignedByte(-1538423257);
            // Only the low 15 bits of itemId are matched against ground items below, but
            // clearObjectAt receives the full value.
            int itemId = buffer.readUnsignedShort(-1441454198);
            int packedPos = buffer.readUnsignedByteNeg((short)31138);
            int itemX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int itemY = (packedPos & 7) + -1534686219 * Palette.paletteIndex;
            int scenePlane = Game.scene.plane * -208768165;
            // The item is processed only when x lies in [0, sizeX) and y lies in [0, sizeY) of the
            // scene.
            if(itemX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(itemY >= 0 && itemX < 1169251995 * Game.scene.sizeX) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  if(itemY < 1481398255 * Game.scene.sizeY) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     // Ground items are looked up on the scene's own plane, ignoring
                     // client.planeOverride, while the clearObjectAt call further down uses the
                     // override when it is set.
                     NodeLinkedDeque localList = Game.scene.groundItems[scenePlane][itemX][itemY];
                     if(localList != null) {
                        // Walks the tile's item list from its head and updates only the first node
                        // whose id matches. For example, itemId 32773 is masked to 5, and the
                        // first node with id 5 receives newValue.
                        for(ActorNode testLocs = (ActorNode)localList.peekHeadCursor(); testLocs != null; testLocs = (ActorNode)localList.takeNextCursorNode()) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           if(testLocs.id * -1712066043 == (itemId & 32767)) {
                              if(irrelevant >= 0) {
                                 throw new IllegalStateException();
                              }

                              testLocs.update(newValue, 2031190108);
                              break;
                           }
                        }
                     }

                     if(itemX >= 0 && itemY >= 0) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        if(itemX < 1169251995 * Game.scene.sizeX) {
                           if(irrelevant >= 0) {
                              return;
                           }

                           if(itemY < 1481398255 * Game.scene.sizeY) {
                              if(irrelevant >= 0) {
                                 return;
                              }

                              int currentPlane;
                              if(425457783 * client.planeOverride == -1) {
                                 if(irrelevant >= 0) {
                                    return;
                                 }

                                 currentPlane = -208768165 * Game.scene.plane;
                              } else {
                                 currentPlane = 425457783 * client.planeOverride;
                              }

                              int spawnPlane = currentPlane;
                              // Runs whether or not a matching list node was found.
                              TileObjectSpawn.clearObjectAt(spawnPlane, itemX, itemY, itemId, newValue, -1429450986);
                           }
                        }
                     }

                     return;
                  }
               }
            }
         }

         // Reads a position byte and a type byte, then hands upsertSceneObject an object id of -1
         // and flags 31 in the slots where LOC_ADD passes the decoded id and flags. Out-of-range
         // positions are consumed and ignored.
         if(clickType == SkillType.LOC_DEL) {
            if(irrelevant >= 0) {
               return;
            }

            // In this packet the position byte comes before the type byte; LOC_ADD and LOC_ANIM
            // read them in the opposite order.
            int packedPos = buffer.readUnsignedByteAdd(-1384805295);
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = -1534686219 * Palette.paletteIndex + (packedPos & 7);
            int packedType = buffer.readUnsignedByte(-1538423257);
            int objectType = packedType >> 2;
            int rotation = packedType & 3;
            int deep = client.objectLayers[objectType];
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  if(localX < Game.scene.sizeX * 1169251995) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     if(localY < Game.scene.sizeY * 1481398255) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        int currentPlane;
                        if(client.planeOverride * 425457783 == -1) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           currentPlane = -208768165 * Game.scene.plane;
                        } else {
                           currentPlane = client.planeOverride * 425457783;
                        }

                        int spawnPlane = currentPlane;
                        TaskHandler.upsertSceneObject(Game.scene, spawnPlane, localX, localY, deep, -1, objectType, rotation, 31, 0, -1, (byte)39);
                     }
                  }
               }
            }

            return;
         }

         if(clickType == SkillType.TILE_EVENT) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            int firstShort = buffer.readUnsignedShortAddLE(-1101876151);
            boolean flagValue;
            // Only a byte value of exactly 1 sets the flag; every other value gives false.
            if(buffer.readUnsignedByteNeg((short)27598) == 1) {
               if(irrelevant >= 0) {
                  return;
               }

               flagValue = true;
            } else {
               flagValue = false;
            }

            boolean flag = flagValue;
            int secondShort = buffer.readUnsignedShortSub(-11215216);
            int firstByte = buffer.readUnsignedByte(-1538423257);
            int thirdShort = buffer.readUnsignedShortAdd(-1906348771);
            int fourthShort = buffer.readUnsignedShortLE((byte)27);
            int packedPos = buffer.readUnsignedByte(-1538423257);
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = -1534686219 * Palette.paletteIndex + (packedPos & 7);
            int lastByte = buffer.readUnsignedByte(-1538423257);
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     return;
                  }

                  if(localX < 1169251995 * Game.scene.sizeX) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     if(localY < 1481398255 * Game.scene.sizeY) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        int currentPlane;
                        if(-1 == client.planeOverride * 425457783) {
                           if(irrelevant >= 0) {
                              return;
                           }

                           currentPlane = Game.scene.plane * -208768165;
                        } else {
                           currentPlane = 425457783 * client.planeOverride;
                        }

                        int spawnPlane = currentPlane;
                        // Argument order differs from read order: thirdShort and fourthShort
                        // follow firstByte, and the flag is passed last.
                        LocationSpawner.spawnLocation(spawnPlane, localX, localY, firstShort, secondShort, firstByte, thirdShort, fourthShort, lastByte, flag, -941151828);
                     }
                  }
               }
            }

            return;
         }

         // Reads type, then position, flags and id, and upserts the object with those values when
         // the tile lies inside the scene bounds.
         if(SkillType.LOC_ADD == clickType) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            int packedType = buffer.readUnsignedByteNeg((short)20114);
            int objectType = packedType >> 2;
            int rotation = packedType & 3;
            int deep = client.objectLayers[objectType];
            int packedPos = buffer.readUnsignedByteAdd(-1341126269);
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = -1534686219 * Palette.paletteIndex + (packedPos & 7);
            int locFlags = buffer.readUnsignedByteNeg((short)11069);
            int locId = buffer.readUnsignedShortAdd(-784619581);
            if(localX >= 0 && localY >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localX < Game.scene.sizeX * 1169251995 && localY < Game.scene.sizeY * 1481398255) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  int spawnPlane = -1 == client.planeOverride * 425457783 ? -208768165 * Game.scene.plane : 425457783 * client.planeOverride;
                  // Passes the decoded locId and locFlags where LOC_DEL passes -1 and 31.
                  TaskHandler.upsertSceneObject(Game.scene, spawnPlane, localX, localY, deep, locId, objectType, rotation, locFlags, 0, -1, (byte)87);
               }
            }

            return;
         }

         // Applies an animation id to an object on a tile. The decoded id is stored into an
         // existing pending spawn when there is one, unless applyDynamicObject reports that it
         // handled the object.
         if(clickType == SkillType.LOC_ANIM) {
            if(irrelevant >= 0) {
               return;
            }

            int packedType = buffer.readUnsignedByteSub(722944405);
            int objectType = packedType >> 2;
            int rotation = packedType & 3;
            int deep = client.objectLayers[objectType];
            int packedPos = buffer.readUnsignedByteAdd(-1314638120);
            int localX = (packedPos >> 4 & 7) + IntCodec.cacheVersion * 1420449803;
            int localY = (packedPos & 7) + Palette.paletteIndex * -1534686219;
            int animationId = buffer.readUnsignedShortAdd(-913464402);
            if(0 <= localX) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               // Bounds here are the fixed range 0 to 102 instead of the scene size, so a tile at
               // 103 is ignored even when the scene is larger.
               if(localX < 103) {
                  if(irrelevant >= 0) {
                     return;
                  }

                  if(0 <= localY) {
                     if(irrelevant >= 0) {
                        return;
                     }

                     if(localY < 103) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        int currentPlane;
                        if(-1 == 425457783 * client.planeOverride) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           currentPlane = -208768165 * Game.scene.plane;
                        } else {
                           currentPlane = 425457783 * client.planeOverride;
                        }

                        int spawnPlane = currentPlane;
                        // Looks up a pending spawn by plane, tile and layer. It may be null, and
                        // in that case only applyDynamicObject below can apply the animation.
                        PendingSpawn spawn = MayaThreadFactory.findNodeByKeys(Game.scene, spawnPlane, localX, localY, deep, -2058525462);
                        if(spawn != null) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           // If the spawn's new object definition is marked animated, the override
                           // is stored and applyDynamicObject is not called.
                           if(WorldListLoader.loadObjectDefinition(spawn.newObjectId * -1482419795, 358929685).animated) {
                              if(irrelevant >= 0) {
                                 throw new IllegalStateException();
                              }

                              spawn.animationOverride = 75332363 * animationId;
                              return;
                           }
                        }

                        // A true result means the object was handled there, and the pending spawn
                        // is left unchanged.
                        if(PlayerType.applyDynamicObject(spawnPlane, localX, localY, objectType, rotation, deep, animationId, -2091355049)) {
                           return;
                        }

                        // Otherwise an existing spawn still receives the override, even though its
                        // definition is not marked animated.
                        if(null != spawn) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           spawn.animationOverride = animationId * 75332363;
                        }
                     }
                  }
               }
            }

            return;
         }

         // Reads an int, two shorts and a position, then forwards them to
         // WorldMapArea.setEntryQuantity for an in-bounds tile on the chosen plane.
         if(clickType == SkillType.MAP_EFFECT) {
            if(irrelevant >= 0) {
               return;
            }

            int intArg = buffer.readIntME(-215107282);
            int firstShort = buffer.readUnsignedShortLE((byte)13);
            int secondShort = buffer.readUnsignedShortSub(281737993);
            int packedPos = buffer.readUnsignedByteNeg((short)23157);
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = (packedPos & 7) + -1534686219 * Palette.paletteIndex;
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  if(localX < Game.scene.sizeX * 1169251995) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     if(localY < 1481398255 * Game.scene.sizeY) {
                        if(irrelevant >= 0) {
                           return;
                        }

                        int currentPlane;
                        if(client.planeOverride * 425457783 == -1) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           currentPlane = Game.scene.plane * -208768165;
                        } else {
                           currentPlane = client.planeOverride * 425457783;
                        }

                        int spawnPlane = currentPlane;
                        WorldMapArea.setEntryQuantity(spawnPlane, localX, localY, firstShort, intArg, secondShort, (byte)-114);
                     }
                  }
               }
            }

            return;
         }

         // Queues an area sound when the tile is in the scene, the local player is near it, area
         // sound volume is nonzero, loops is positive and the queue has room. Otherwise the record
         // is consumed and dropped.
         if(SkillType.AREA_SOUND == clickType) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            int delay = buffer.readUnsignedByte(-1538423257);
            int loops = buffer.readUnsignedByteAdd(-238363363);
            int packedPos = buffer.readUnsignedByteAdd(-79680432);
            int localX = (packedPos >> 4 & 7) + IntCodec.cacheVersion * 1420449803;
            int localY = (packedPos & 7) + -1534686219 * Palette.paletteIndex;
            int soundId = buffer.readUnsignedShortLE((byte)-97);
            // The mask keeps only the low five bits, so radius is 0 to 31.
            int radius = buffer.readUnsignedByteAdd(-532156054) & 0x1f;
            int soundFlags = buffer.readUnsignedByteNeg((short)15371);
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     throw new IllegalStateException();
                  }

                  if(localX < Game.scene.sizeX * 1169251995) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     if(localY < Game.scene.sizeY * 1481398255) {
                        // Only queue the sound when the local player is within range of the source tile
                        int range = 1 + radius;
                        // The range test is a square, not a circle: the player's first path entry
                        // must lie within radius + 1 tiles on each axis. For example, radius 2
                        // around x = 40 accepts x from 37 to 43.
                        if(InputMode.dialog.pathX[0] >= localX - range && (InputMode.dialog.pathX[0] <= localX + range && InputMode.dialog.pathY[0] >= localY - range)) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           if(InputMode.dialog.pathY[0] <= localY + range) {
                              if(irrelevant >= 0) {
                                 throw new IllegalStateException();
                              }

                              // A zero area sound volume drops the sound before any queue slot is
                              // used.
                              if(ActorNode.preferences.getAreaSoundVolume((byte)8) != 0) {
                                 if(irrelevant >= 0) {
                                    throw new IllegalStateException();
                                 }

                                 // The queue holds at most 50 entries. When it is full the sound
                                 // is silently dropped, and loops of 0 are never queued.
                                 if(loops > 0 && -1200488643 * client.soundEffectCount < 50) {
                                    client.soundEffectIds[-1200488643 * client.soundEffectCount] = soundId;
                                    // The effect slot is cleared, so the slot carries only the id
                                    // and parameters queued here.
                                    client.soundEffects[client.soundEffectCount * -1200488643] = null;
                                    // Packs the location as (x << 16) + (y << 8) + radius. For
                                    // example, x = 50, y = 60 and radius 5 give 3276800 + 15360 +
                                    // 5 = 3292165. This packing needs y below 256 and radius, at
                                    // most 31, fits the low byte.
                                    client.soundEffectLocations[client.soundEffectCount * -1200488643] = radius + ((localY << 8) + (localX << 16));
                                    client.soundEffectLoops[client.soundEffectCount * -1200488643] = loops;
                                    client.soundEffectDelays[-1200488643 * client.soundEffectCount] = delay;
                                    client.soundEffectParams[client.soundEffectCount * -1200488643] = soundFlags;
                                    // The count is advanced after all six arrays are filled, and
                                    // queuedSoundEffectCountChanged is then called to signal the
                                    // change.
                                    client.soundEffectCount += 413093909;
                                    client.queuedSoundEffectCountChanged(-1);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            return;
         }

         // Unlike most branches, this one has no irrelevant check before reading. Bounds are the
         // fixed range 0 to 103 instead of the scene size.
         if(clickType == SkillType.TILE_UPDATE) {
            int firstShort = buffer.readUnsignedShort(-1988471592);
            int intArg = buffer.readIntME(-215107282);
            int packedPos = buffer.readUnsignedByteSub(551458064);
            int localX = IntCodec.cacheVersion * 1420449803 + (packedPos >> 4 & 7);
            int localY = -1534686219 * Palette.paletteIndex + (packedPos & 7);
            int scenePlane = Game.scene.plane * -208768165;
            if(0 <= localX) {
               if(irrelevant >= 0) {
                  return;
               }

               if(localX < 104) {
                  if(irrelevant >= 0) {
                     return;
                  }

                  if(0 <= localY) {
                     if(irrelevant >= 0) {
                        throw new IllegalStateException();
                     }

                     if(localY < 104) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        // Uses the override plane when set; otherwise it uses the scene plane
                        // captured before the bounds checks.
                        TileObjectSpawn.clearObjectAt(425457783 * client.planeOverride == -1 ? scenePlane : 425457783 * client.planeOverride, localX, localY, firstShort, intArg,
                                -1610897042);
                     }
                  }
               }
            }

            return;
         }

         // Spawns a graphic centred on a tile. Its height is sampled from the terrain at that
         // point minus the offset from the packet, and it is stamped with the current client
         // cycle.
         if(clickType == SkillType.MAP_ANIM) {
            int packedPos = buffer.readUnsignedByte(-1538423257);
            int localX = 1420449803 * IntCodec.cacheVersion + (packedPos >> 4 & 7);
            int localY = (packedPos & 7) + -1534686219 * Palette.paletteIndex;
            int heightOffset = buffer.readUnsignedByteNeg((short)27748);
            int graphicId = buffer.readUnsignedShort(-2081536556);
            int delay = buffer.readUnsignedShort(-1505201868);
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     return;
                  }

                  if(localX < 1169251995 * Game.scene.sizeX) {
                     if(irrelevant >= 0) {
                        return;
                     }

                     if(localY < 1481398255 * Game.scene.sizeY) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        // Converts tile coordinates to fine coordinates at the tile centre, and
                        // those are also the points where terrain height is sampled.
                        int fineX = TileUtils.tileCenter(localX, (byte)125);
                        int fineY = TileUtils.tileCenter(localY, (byte)118);
                        int currentPlane;
                        if(425457783 * client.planeOverride == -1) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           currentPlane = -208768165 * Game.scene.plane;
                        } else {
                           currentPlane = client.planeOverride * 425457783;
                        }

                        int spawnPlane = currentPlane;
                        AnimatedGraphicsObject graphic = new AnimatedGraphicsObject(graphicId, spawnPlane, fineX, fineY, SyncState.sampleHeight(Game.scene, fineX, fineY, spawnPlane, 1284755731) - heightOffset, delay,
                                client.cycle * 1216057659);
                        // Appended at the tail of the scene's graphics list.
                        Game.scene.graphicsObjects.addLast(graphic);
                     }
                  }
               }
            }

            return;
         }

         // Decodes a projectile from a source tile to a destination tile. Both tiles must be
         // inside the scene, and the id must not be 65535, for spawnEffect to be called.
         if(clickType == SkillType.MAP_PROJECTILE) {
            if(irrelevant >= 0) {
               throw new IllegalStateException();
            }

            int firstByte = buffer.readUnsignedByteAdd(-2111596660);
            int firstShort = buffer.readUnsignedShortAdd(-1673071775);
            int firstInt = buffer.readIntLE(-1032650171);
            int packedPos = buffer.readUnsignedByteNeg((short)1761);
            int localX = (packedPos >> 4 & 7) + 1420449803 * IntCodec.cacheVersion;
            int localY = (packedPos & 7) + -1534686219 * Palette.paletteIndex;
            // Both height bytes are multiplied by 4, so each ranges from 0 to 1020.
            int firstHeight = buffer.readUnsignedByteSub(1159443610) * 4;
            int secondHeight = buffer.readUnsignedByte(-1538423257) * 4;
            int secondShort = buffer.readUnsignedShort(-2067342792);
            int thirdShort = buffer.readUnsignedShortAddLE(-1222206046);
            int secondInt = buffer.readIntIME(844164552);
            byte offsetX = buffer.readByteAdd(1559971086);
            byte offsetY = buffer.readByteNeg((byte)1);
            int projectileId = buffer.readUnsignedShortAddLE(1921383839);
            // The destination is the source plus a signed byte offset, so it can lie from 128
            // tiles before to 127 tiles after the source on each axis, and it is bounds-checked
            // separately.
            int destX = offsetX + localX;
            int destY = offsetY + localY;
            if(localX >= 0) {
               if(irrelevant >= 0) {
                  throw new IllegalStateException();
               }

               if(localY >= 0) {
                  if(irrelevant >= 0) {
                     return;
                  }

                  if(localX < Game.scene.sizeX * 1169251995) {
                     if(irrelevant >= 0) {
                        return;
                     }

                     if(localY < Game.scene.sizeY * 1481398255) {
                        if(irrelevant >= 0) {
                           throw new IllegalStateException();
                        }

                        if(destX >= 0 && destY >= 0) {
                           if(irrelevant >= 0) {
                              throw new IllegalStateException();
                           }

                           if(destX < Game.scene.sizeX * 1169251995) {
                              if(irrelevant >= 0) {
                                 throw new IllegalStateException();
                              }

                              if(destY < 1481398255 * Game.scene.sizeY) {
                                 if(irrelevant >= 0) {
                                    return;
                                 }

                                 // A projectile id of 65535, the largest unsigned short, skips the
                                 // spawn after the whole record has been read.
                                 if(projectileId != 65535) {
                                    if(irrelevant >= 0) {
                                       throw new IllegalStateException();
                                    }

                                    int currentPlane;
                                    if(client.planeOverride * 425457783 == -1) {
                                       if(irrelevant >= 0) {
                                          throw new IllegalStateException();
                                       }

                                       currentPlane = Game.scene.plane * -208768165;
                                    } else {
                                       currentPlane = 425457783 * client.planeOverride;
                                    }

                                    int spawnPlane = currentPlane;
                                    // Argument order differs from read order: secondHeight
                                    // precedes firstHeight, and the ints and shorts are
                                    // interleaved, so changes here must follow spawnEffect's
                                    // parameter list.
                                    ObjectStateNode.spawnEffect(spawnPlane, localX, localY, destX, destY, firstInt, projectileId, secondHeight, firstHeight, thirdShort, firstShort, firstByte, secondShort, secondInt,
                                            (byte)-20);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            return;
         }

      } catch (RuntimeException runtimeexception) {
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.kb(" + ')');
      }
   }

   /**
    * Empties FileSystem.fileCache; the parameter is not read.
    */
   public static void clearCache(int ignored) {
      try {
         FileSystem.fileCache.clear();
      } catch (RuntimeException runtimeexception) {
         throw AnimatedGraphicsObject.wrapException(runtimeexception, "ba.an(" + ')');
      }

   }
}
