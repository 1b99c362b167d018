/*
 * Decodes the per-NPC update blocks of an NPC synchronisation packet and applies them to the
 * Scene's Npc objects. It also holds two static helpers: one allocates fresh scene grids, and one
 * queues a LoadTask for AsyncLoader2. readNpcUpdates zeroes the update and removal counts and runs
 * two decoders over the same PacketBuffer. It then walks the client.npcUpdateIndices entries,
 * reading a variable-width mask per NPC and each flagged block in a fixed order. Afterwards it
 * clears listed NPCs not touched this cycle, and checks that the packet was read exactly to its
 * end and that every listed NPC slot is filled.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSOccluder;

final public class NpcSyncUpdater implements RSOccluder {
   int counterH;

   static ClippedFont clippedFont;
   int counterA;
   int counterB;
   int counterC;
   int counterD;
   int counterE;
   int counterF;
   int counterG;
   int counterI;
   int counterJ;
   int counterK;
   int counterL;
   int counterM;
   int counterN;
   int counterO;
   static Archive requestQueue;
   int counterP;
   int counterQ;
   int counterR;

   NpcSyncUpdater() {
   }

   /**
    * Replaces every scene grid with a new zero-filled array, so anything held in the previous
    * arrays is discarded. The four-plane grids are 104 by 104 and a few are 105 by 105, while the
    * per-column tables hold 104 entries.
    */
   static void initSceneArrays(int check) {
      try {
         SceneLoader.minPlaneLoaded = 2013604927;
         SceneLoader.underlayIds = new short[4][104][104];
         SceneLoader.overlayIds = new short[4][104][104];
         KeyTableConstants.keyTable = new byte[4][104][104];
         Lookups.buffers = new byte[4][104][104];
         WorldMapDecoration.decorationGrid = new int[4][105][105];
         HeapQueue.buffers = new byte[4][105][105];
         SceneLoader.lightMap = new int[105][105];
         SceneLoader.tileCounts = new int[104];
         Huffman.codeBuffer = new int[104];
         SceneLoader.columnSumD = new int[104];
         BitFlags.bitTable = new int[104];
         MemberCache.indexTable = new int[104];
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ho.ab(" + ')');
      }
   }

   /**
    * Wraps id, context archive and cache into a LoadTask and appends it to
    * AsyncLoader2.requestQueue. AsyncLoader2.startThread is called on every request, after the
    * entry is already queued.
    */
   static void queueRequest(int id, DiskArchive context, Archive cache, byte check) {
      try {
         LoadTask request = new LoadTask();
         request.kind = -409262777;
         request.key = id;
         request.archive = context;
         request.cache = cache;
         // The insert holds the deque's own monitor, so it is serialised with any other code that
         // synchronises on the same queue.
         synchronized(AsyncLoader2.requestQueue) {
            AsyncLoader2.requestQueue.insertAtTail(request);
         }

         AsyncLoader2.startThread();
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "ho.ab(" + ')');
      }
   }

   /**
    * The buffer must end up exactly at client.packetWriter.packetLength after the two decoders and
    * all update blocks. Any over- or under-read ends in a RuntimeException, so every block's
    * layout must match the sender's byte for byte.
    */
   static final void readNpcUpdates(Scene scene, boolean largeView, PacketBuffer buffer, int check) {
      try {
         // Both counts are zeroed before decoding, so the loops below see only entries recorded
         // for this packet.
         client.npcRemovedCount = 0;
         client.npcUpdateCount = 0;
         // These two calls share the buffer with the blocks below and run first, in this order.
         // The loops then read client.npcUpdateIndices and client.removedNpcIndices as left after
         // them.
         FrameSet.decodeUpdates(scene, buffer, (byte)1);
         SampleResampler.readNpcUpdates(scene, largeView, buffer, -1677990224);

         for(int updateIndex = 0; updateIndex < 1531988091 * client.npcUpdateCount; ++updateIndex) {
            if(check <= -657675313) {
               return;
            }

            int npcIndex = client.npcUpdateIndices[updateIndex];
            Npc npc = scene.npcs[npcIndex];
            // First mask byte. For bytes 0x44 then 0x80 the mask becomes 68 + 32768 = 32836.
            // Because bit 32768 lives in the second byte, a third byte is then read into bits 16
            // to 23, which is the only way the 65536, 131072 and 262144 blocks become reachable.
            int mask = buffer.readUnsignedByte(-625812015);
            // the mask is extended by further bytes when these bits are set
            if((mask & 64) != 0) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               mask += buffer.readUnsignedByte(-1159347565) << 8;
            }

            if(0 != (mask & 32768)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               mask += buffer.readUnsignedByte(244986581) << 16;
            }

            // Mask bit 4, the first of the blocks below. They must stay in this order because each
            // consumes bytes from the one buffer. The interaction target is 24 bits: the low 16
            // are read little-endian, the top 8 from the next byte, and interactingChanged fires
            // after each partial write.
            if((mask & 4) != 0) {
               if(check <= -657675313) {
                  return;
               }

               npc.interactingEntity = buffer.readUnsignedShortLE((byte)6) * 1082848029;
               ((Actor)npc).interactingChanged(-1);
               npc.interactingEntity += (buffer.readUnsignedByte(-203939577) << 16) * 1082848029;
               ((Actor)npc).interactingChanged(-1);
               // The all-ones 24-bit value 16777215 is not kept but overwritten with a fixed
               // value, followed by one more change notification.
               if(npc.interactingEntity * -634951883 == 16777215) {
                  npc.interactingEntity = -1082848029;
                  ((Actor)npc).interactingChanged(-1);
               }
            }

            if(0 != (mask & 256)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               npc.targetIndex = buffer.readShort(-1237117159) * -1131908187;
            }

            // Mask bit 65536: a 16-bit flag word where bit n chooses, for the n-th of the fifteen
            // animation slots below, an id from the buffer instead of the definition default. With
            // seqFlags = 3 only the stand and walk ids are read and the other thirteen come from
            // npc.definition, which must therefore be non-null.
            if((mask & 65536) != 0) {
               int seqFlags = buffer.readUnsignedShortAddLE(-1843442855);
               int seq;
               if((seqFlags & 1) != 0) {
                  seq = buffer.readUnsignedShortAdd(-1745139046);
               } else {
                  seq = npc.definition.defStand * -1256266003;
               }

               npc.standSeq = seq * 1767364481;
               if(0 != (seqFlags & 2)) {
                  seq = buffer.readUnsignedShort(517134325);
               } else {
                  seq = -805934585 * npc.definition.defWalk;
               }

               npc.walkSeq = seq * 991645633;
               if(0 != (seqFlags & 4)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortAdd(-1528223595);
               } else {
                  seq = -1188148499 * npc.definition.defTurn;
               }

               npc.turnSeq = seq * 1430390967;
               if((seqFlags & 8) != 0) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortAdd(-1447627341);
               } else {
                  seq = 1597186121 * npc.definition.defRun;
               }

               npc.runSeq = seq * -1526182739;
               if(0 != (seqFlags & 16)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortSub(1635356571);
               } else {
                  seq = npc.definition.defTurnLeft * 2000901309;
               }

               npc.turnLeftSeq = seq * -1209684345;
               if(0 != (seqFlags & 32)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortSub(1451598728);
               } else {
                  seq = -541403145 * npc.definition.defTurnRight;
               }

               npc.turnRightSeq = seq * 2036065479;
               if((seqFlags & 64) != 0) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortAdd(-1915050110);
               } else {
                  seq = 1656000143 * npc.definition.defTurnBack;
               }

               npc.turnBackSeq = seq * -2134301385;
               if((seqFlags & 128) != 0) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShort(1117691389);
               } else {
                  seq = npc.definition.defCrawl * -1887349965;
               }

               npc.crawlSeq = seq * -1886384219;
               if(0 != (seqFlags & 256)) {
                  if(check <= -657675313) {
                     return;
                  }

                  seq = buffer.readUnsignedShortLE((byte)0);
               } else {
                  seq = npc.definition.defCrawlBack * 629288755;
               }

               npc.crawlBackSeq = seq * 1221488007;
               if(0 != (seqFlags & 512)) {
                  if(check <= -657675313) {
                     return;
                  }

                  seq = buffer.readUnsignedShortSub(592212003);
               } else {
                  seq = npc.definition.defReady * 2033769375;
               }

               npc.readySeq = seq * -220580465;
               if(0 != (seqFlags & 1024)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShortSub(484513102);
               } else {
                  seq = npc.definition.defReadyLeft * 1661834911;
               }

               npc.readyLeftSeq = seq * 379039085;
               if((seqFlags & 2048) != 0) {
                  seq = buffer.readUnsignedShortLE((byte)33);
               } else {
                  seq = npc.definition.defIdleA * 227587829;
               }

               npc.idleSeqB = seq * 803930455;
               if((seqFlags & 4096) != 0) {
                  seq = buffer.readUnsignedShortSub(1700151382);
               } else {
                  seq = npc.definition.defIdleB * -893169933;
               }

               npc.idleSeqC = seq * 2145814535;
               if(0 != (seqFlags & 8192)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShort(-1731919834);
               } else {
                  seq = npc.definition.defIdleC * -1381013931;
               }

               npc.seqD = seq * 1241054049;
               if(0 != (seqFlags & 16384)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  seq = buffer.readUnsignedShort(-649436231);
               } else {
                  seq = 581986145 * npc.definition.defIdleD;
               }

               npc.seqE = seq * 793987715;
            }

            if((mask & 512) != 0) {
               // Mask bit 512: the first two values combine client.cycle with a 16-bit value read
               // from the buffer, while the remaining four fields are stored as read.
               npc.pathStartX = (1216057659 * client.cycle + buffer.readUnsignedShortAdd(-1532947120)) * -911681105;
               npc.pathStartY = (client.cycle * 1216057659 + buffer.readUnsignedShortLE((byte)0)) * 1888064219;
               npc.pathSpeed = buffer.readByteSub(-1710249228);
               npc.pathStartTime = buffer.readByteNeg((byte)1);
               npc.pathEndTime = buffer.readUnsignedShortAdd(1611565720);
               npc.pathRun = (byte)buffer.readUnsignedByte(-1538423257);
            }

            if(0 != (mask & 131072)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               // Mask bit 131072: an eight-bit slot mask. Each set bit n reads an int model and a
               // short colour for slot n, and each clear slot gets -1 in both arrays. With
               // slotMask = 5, only slots 0 and 2 consume buffer bytes, and applyModels always
               // receives two arrays of length 8.
               int slotMask = buffer.readUnsignedByteNeg((short)22489);
               int[] models = new int[8];
               short[] colors = new short[8];

               for(int slot = 0; slot < 8; ++slot) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  if(0 != (slotMask & 1 << slot)) {
                     if(check <= -657675313) {
                        return;
                     }

                     models[slot] = buffer.readIntIME(1480372099);
                     colors[slot] = (short)buffer.readUnsignedShortAddLE(1115130462);
                  } else {
                     models[slot] = -1;
                     colors[slot] = -1;
                  }
               }

               npc.applyModels(models, colors, -1095625507);
            }

            if((mask & 16384) != 0) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               // Mask bit 16384: if flag bit 1 is set, the transform is reset and nothing more is
               // read for this block. Otherwise flag bits 2, 4, 8 and 16 each add an optional
               // part, read in that order.
               int transformFlags = buffer.readUnsignedByteNeg((short)29223);
               if((transformFlags & 1) == 1) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  npc.resetTransform((byte)36);
               } else {
                  int[] modelIds = null;
                  if((transformFlags & 2) == 2) {
                     if(check <= -657675313) {
                        throw new IllegalStateException();
                     }

                     // The count byte allows 0 to 255 model ids, and an id of 65535 is stored as
                     // -1.
                     int modelCount = buffer.readUnsignedByteNeg((short)23533);
                     modelIds = new int[modelCount];

                     for(int index = 0; index < modelCount; ++index) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        int modelId = buffer.readUnsignedShortSub(853268605);
                        modelIds[index] = 65535 == modelId?-1:modelId;
                     }
                  }

                  short[] colors = null;
                  if(4 == (transformFlags & 4)) {
                     if(check <= -657675313) {
                        return;
                     }

                     // The colour count is not sent: it is the length of the current definition's
                     // models array, or 0 when that is null. A definition change under mask bit 2
                     // is applied later in this same update and does not affect this count.
                     int count = 0;
                     if(null != npc.definition.models) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        count = npc.definition.models.length;
                     }

                     colors = new short[count];

                     for(int index = 0; index < count; ++index) {
                        colors[index] = (short)buffer.readUnsignedShort(-228325601);
                     }
                  }

                  short[] textures = null;
                  if((transformFlags & 8) == 8) {
                     // Likewise, the texture count comes from definition.recolors, and is 0 when
                     // that is null.
                     int count = 0;
                     if(null != npc.definition.recolors) {
                        count = npc.definition.recolors.length;
                     }

                     textures = new short[count];

                     for(int index = 0; index < count; ++index) {
                        if(check <= -657675313) {
                           return;
                        }

                        textures[index] = (short)buffer.readUnsignedShortLE((byte)-13);
                     }
                  }

                  boolean replace = false;
                  if(0 != (transformFlags & 16)) {
                     if(check <= -657675313) {
                        return;
                     }

                     boolean flag;
                     if(buffer.readUnsignedByteNeg((short)8650) == 1) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        flag = true;
                     } else {
                        flag = false;
                     }

                     replace = flag;
                  }

                  // Each transform takes a new id by stepping the static Npc.counter, so the id
                  // changes with every transform decoded, across all NPCs.
                  long transformId = (Npc.counter -= 1582244651) * 2105113725 - 1;
                  npc.applyTransform(new ArrayUtil(transformId, modelIds, colors, textures, replace), -797177324);
               }
            }

            if((mask & 262144) != 0) {
               // Mask bit 262144: a count, then per effect a type byte, a 16-bit value and an int
               // split into halves. A packed value of 0x00030064 yields 3 and 100, and because >>
               // keeps the sign, a set top bit gives a negative first half.
               int effectCount = buffer.readUnsignedByteAdd(664323467);

               for(int index = 0; index < effectCount; ++index) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  int effectType = buffer.readUnsignedByteNeg((short)29586);
                  int effectValue = buffer.readUnsignedShortLE((byte)-44);
                  int packed = buffer.readIntME(-215107282);
                  npc.addEffect(effectType, effectValue, packed >> 16, packed & 65535, (byte)24);
               }
            }

            if(0 != (mask & 8192)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               npc.setFaceAnim(buffer.readString((byte)1), 1810260998);
            }

            if((mask & 1) != 0) {
               if(check <= -657675313) {
                  return;
               }

               // Mask bit 1: two 16-bit values, then a flag byte where only 1 means forced; any
               // other byte, including 2, gives false.
               int ticks = buffer.readUnsignedShortSub(1746404131);
               int direction = buffer.readUnsignedShort(-555140186);
               boolean forced;
               if(buffer.readUnsignedByte(-1538423257) == 1) {
                  if(check <= -657675313) {
                     return;
                  }

                  forced = true;
               } else {
                  forced = false;
               }

               npc.forceMove = forced;
               npc.moveTicks = ticks * 414128845;
               npc.faceDirection = direction * -651078029;
            }

            if(0 != (mask & 8)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               // Mask bit 8: hit splats first, then health bars, each part preceded by its own
               // count byte. A count of 0 reads nothing further for that part.
               int hitCount = buffer.readUnsignedByteNeg((short)25089);
               if(hitCount > 0) {
                  for(int index = 0; index < hitCount; ++index) {
                     if(check <= -657675313) {
                        throw new IllegalStateException();
                     }

                     int hitType2 = -1;
                     int hitValue = -1;
                     int hitValue2 = -1;
                     // A first smart value of 32767 starts the long form with two type and value
                     // pairs. The value 32766 means type -1 with no value, and any other value is
                     // the type followed by one value. A delay smart follows in all three cases.
                     int hitType = buffer.readUnsignedSmart((byte)40);
                     if(hitType == 32767) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        hitType = buffer.readUnsignedSmart((byte)63);
                        hitValue = buffer.readUnsignedSmart((byte)118);
                        hitType2 = buffer.readUnsignedSmart((byte)48);
                        hitValue2 = buffer.readUnsignedSmart((byte)8);
                     } else if(hitType != 32766) {
                        hitValue = buffer.readUnsignedSmart((byte)25);
                     } else {
                        hitType = -1;
                     }

                     int hitDelay = buffer.readUnsignedSmart((byte)34);
                     npc.addHitSplat(hitType, hitValue, hitType2, hitValue2, 1216057659 * client.cycle, hitDelay, -471879648);
                  }
               }

               int barCount = buffer.readUnsignedByteNeg((short)31999);
               if(barCount > 0) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  for(int index = 0; index < barCount; ++index) {
                     int barId = buffer.readUnsignedSmart((byte)53);
                     // A duration of 32767 removes bar barId and reads nothing more for it.
                     // Otherwise a delay and a start byte follow, and an end byte is read only for
                     // a positive duration, so duration 0 gives barEnd equal to barStart.
                     int barDuration = buffer.readUnsignedSmart((byte)126);
                     if(32767 != barDuration) {
                        int barDelay = buffer.readUnsignedSmart((byte)81);
                        int barStart = buffer.readUnsignedByteNeg((short)5566);
                        int barEnd;
                        if(barDuration > 0) {
                           if(check <= -657675313) {
                              throw new IllegalStateException();
                           }

                           barEnd = buffer.readUnsignedByte(-1538423257);
                        } else {
                           barEnd = barStart;
                        }

                        npc.addHitSplatB(barId, 1216057659 * client.cycle, barDuration, barDelay, barStart, barEnd, 1508085053);
                     } else {
                        npc.removeHitSplat(barId, 1509446921);
                     }
                  }
               }
            }

            if((mask & 2048) != 0) {
               if(check <= -657675313) {
                  return;
               }

               // Mask bit 2048: four signed byte offsets, two 16-bit values combined with
               // client.cycle, and a direction. spotAnimationChanged fires between the two cycle
               // writes, and animTime and animDelay are reset.
               npc.forceMoveStartX = buffer.readByteNeg((byte)1) * -1915884157;
               npc.forceMoveStartY = buffer.readByteAdd(1432081716) * -1328844891;
               npc.forceMoveEndX = buffer.readByteAdd(838179736) * -1716950907;
               npc.forceMoveEndY = buffer.readByteAdd(292380594) * -99070727;
               npc.forceMoveStartCycle = (buffer.readUnsignedShort(1328955663) + client.cycle * 1216057659) * -121248351;
               ((Actor)npc).spotAnimationChanged(-1);
               npc.forceMoveEndCycle = (buffer.readUnsignedShortSub(-54296017) + 1216057659 * client.cycle) * -144139613;
               npc.forceMoveDirection = buffer.readUnsignedShortSub(485277802) * 1536181793;
               npc.animTime = 1171653053;
               npc.animDelay = 0;
               // Makes the four offsets absolute by adding pathX[0] or pathY[0]: a start offset of
               // -2 with pathX[0] = 50 gives 48.
               npc.forceMoveStartX += -1915884157 * npc.pathX[0];
               npc.forceMoveStartY += npc.pathY[0] * -1328844891;
               npc.forceMoveEndX += npc.pathX[0] * -1716950907;
               npc.forceMoveEndY += npc.pathY[0] * -99070727;
            }

            if(0 != (mask & 4096)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               // Mask bit 4096 has the same part layout as the 16384 block, but the flag byte uses
               // the Add read and colours and textures use readUnsignedShortAdd. Flag bit 1 calls
               // clearModels, and results go to applyTransformB with ids from Npc.counterB, so the
               // two blocks are not interchangeable.
               int transformFlags = buffer.readUnsignedByteAdd(48185940);
               if((transformFlags & 1) == 1) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  npc.clearModels(2085906608);
               } else {
                  int[] modelIds = null;
                  if((transformFlags & 2) == 2) {
                     if(check <= -657675313) {
                        throw new IllegalStateException();
                     }

                     int modelCount = buffer.readUnsignedByteNeg((short)10497);
                     modelIds = new int[modelCount];

                     for(int index = 0; index < modelCount; ++index) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        int modelId = buffer.readUnsignedShortSub(987961425);
                        int value;
                        if(modelId == 65535) {
                           if(check <= -657675313) {
                              return;
                           }

                           value = -1;
                        } else {
                           value = modelId;
                        }

                        modelIds[index] = value;
                     }
                  }

                  short[] colors = null;
                  if(4 == (transformFlags & 4)) {
                     int count = 0;
                     if(null != npc.definition.models) {
                        count = npc.definition.models.length;
                     }

                     colors = new short[count];

                     for(int index = 0; index < count; ++index) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        colors[index] = (short)buffer.readUnsignedShortAdd(-2128633963);
                     }
                  }

                  short[] textures = null;
                  if(8 == (transformFlags & 8)) {
                     int count = 0;
                     if(null != npc.definition.recolors) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        count = npc.definition.recolors.length;
                     }

                     textures = new short[count];

                     for(int index = 0; index < count; ++index) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        textures[index] = (short)buffer.readUnsignedShortAdd(-1580427700);
                     }
                  }

                  boolean replace = false;
                  if((transformFlags & 16) != 0) {
                     if(check <= -657675313) {
                        return;
                     }

                     replace = buffer.readUnsignedByteNeg((short)9978) == 1;
                  }

                  long transformId = (Npc.counterB -= 285007937) * 2005979199 - 1;
                  npc.applyTransformB(new ArrayUtil(transformId, modelIds, colors, textures, replace), -570745027);
               }
            }

            if((mask & 2) != 0) {
               // Mask bit 2: loads a new definition by 16-bit id. onDefinitionChanged receives it
               // while npc.definition still holds the old one; timing state is then copied and
               // refresh runs with the new definition in place.
               NPCComposition definition = UserComparator2.loadDefinition(buffer.readUnsignedShortAdd(-1700245263), -1939442594);
               npc.onDefinitionChanged((RSNPCComposition)definition);
               npc.definition = definition;
               TimingUtil.copyTimingState(npc, (byte)1);
               npc.refresh(-1531788047);
            }

            sequenceUpdate: {
               if(0 != (mask & 16)) {
                  if(check <= -657675313) {
                     throw new IllegalStateException();
                  }

                  // Mask bit 16: a sequence id where 65535 means none (-1), then a delay byte.
                  int seqId = buffer.readUnsignedShortAdd(-1560436840);
                  if(seqId == 65535) {
                     if(check <= -657675313) {
                        return;
                     }

                     seqId = -1;
                  }

                  int delay = buffer.readUnsignedByteAdd(-667986582);
                  // If the same sequence is already running, replayMode 1 restarts it at frame 0
                  // with the new delay, 2 clears only the loop count, and any other mode leaves it
                  // as is; in all of these cases the block ends. A -1 received while -1 is current
                  // falls through to the full reset below.
                  if(seqId == npc.currentSeq * 783237933) {
                     if(check <= -657675313) {
                        throw new IllegalStateException();
                     }

                     if(-1 != seqId) {
                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }

                        int replayMode = FrameSet2.loadSequenceDefinition(seqId, (byte)-67).replayMode * 1815817081;
                        if(replayMode == 1) {
                           if(check <= -657675313) {
                              return;
                           }

                           npc.seqFrame = 0;
                           npc.seqFrameCycle = 0;
                           npc.seqDelay = 1887091745 * delay;
                           npc.seqLoopCount = 0;
                        }

                        if(replayMode == 2) {
                           if(check <= -657675313) {
                              throw new IllegalStateException();
                           }

                           npc.seqLoopCount = 0;
                        }

                        break sequenceUpdate;
                     }
                  }

                  // a running sequence of higher priority is kept
                  if(seqId != -1) {
                     if(check <= -657675313) {
                        return;
                     }

                     // Equal priority replaces the running sequence. A current id of -1, or a new
                     // id of -1, skips the comparison, so stopping a sequence always goes through.
                     if(-1 != 783237933 * npc.currentSeq) {
                        if(FrameSet2.loadSequenceDefinition(seqId, (byte)10).priority * 1295041089 < FrameSet2.loadSequenceDefinition(783237933 * npc.currentSeq, (byte)-66).priority * 1295041089) {
                           break sequenceUpdate;
                        }

                        if(check <= -657675313) {
                           throw new IllegalStateException();
                        }
                     }
                  }

                  // Full start: frame, frame cycle and loop count are reset, the new delay is
                  // applied, and animDelay is taken from animTime.
                  npc.currentSeq = 1309738149 * seqId;
                  ((Actor)npc).animationChanged(-1);
                  npc.seqFrame = 0;
                  npc.seqFrameCycle = 0;
                  npc.seqDelay = delay * 1887091745;
                  npc.seqLoopCount = 0;
                  npc.animDelay = npc.animTime * 929726795;
               }
            }

            // Mask bit 32: the two reads still advance the buffer, which keeps every later block
            // aligned.
            if(0 != (mask & 32)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               // values are read and discarded
               buffer.readUnsignedShort(1182497761);
               buffer.readUnsignedShortAddLE(-1772294390);
            }

            if((mask & 1024) != 0) {
               if(check <= -657675313) {
                  return;
               }

               npc.applyAnim(buffer.readUnsignedByteAdd(-467042685), -683391447);
            }

            // Mask bit 128: sets overhead text and a fixed timer value; overheadTextChanged fires
            // between the two writes.
            if(0 != (mask & 128)) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               npc.overheadText = buffer.readString((byte)1);
               ((Actor)npc).overheadTextChanged(-1);
               npc.overheadTimer = -473804780;
            }
         }

         // Removal pass: a listed NPC whose lastUpdateCycle compares equal to client.cycle in the
         // check below is kept. Any other listed NPC gets a null-definition callback, loses its
         // definition and is cleared from scene.npcs, with cachedNPCsChanged notified.
         for(int removeIndex = 0; removeIndex < 981643761 * client.npcRemovedCount; ++removeIndex) {
            if(check <= -657675313) {
               return;
            }

            int npcIndex = client.removedNpcIndices[removeIndex];
            if(client.cycle * 1216057659 != scene.npcs[npcIndex].lastUpdateCycle * -139411033) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               Npc npc = scene.npcs[npcIndex];
               scene.npcs[npcIndex].onDefinitionChanged((RSNPCComposition)null);
               npc.definition = null;
               scene.npcs[npcIndex] = null;
               scene.cachedNPCsChanged(npcIndex);
            }
         }

         // The packet must be consumed exactly. A mismatch means some block read too much or too
         // little, and the message carries position and length joined by Definitions.SEPARATOR.
         if(414239573 * client.packetWriter.packetLength != -1594286423 * buffer.position) {
            throw new RuntimeException(buffer.position * -1594286423 + Definitions.SEPARATOR + client.packetWriter.packetLength * 414239573);
         }

         // Every scene.npcIndices entry below npcCount must point at a live Npc. A null slot, such
         // as one cleared by the removal pass while still listed, throws with the index and the
         // count.
         for(int index = 0; index < scene.npcCount * -1220558653; ++index) {
            if(check <= -657675313) {
               throw new IllegalStateException();
            }

            if(scene.npcs[scene.npcIndices[index]] == null) {
               if(check <= -657675313) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException(index + Definitions.SEPARATOR + scene.npcCount * -1220558653);
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including the two consistency failures above, is rethrown wrapped
         // with a fixed tag.
         throw AnimatedGraphicsObject.wrapException(e, "ho.lb(" + ')');
      }
   }

}
