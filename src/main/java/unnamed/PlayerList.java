/*
 * Decodes the bit-packed player update stream into the scene's player slots, and keeps per-index
 * state for each of the 2048 player indices so a player can be rebuilt when it comes back into
 * view. A full snapshot, read by initializePlayers or one of its twins, puts the local player on
 * the local list and every other index on the external list with a coarse packed region. Each
 * later update runs readPlayers, which makes four bit-level passes that move, add or remove
 * players and queue indices in updateIndices, and then readUpdateBlocks, which reads the
 * byte-aligned flag blocks of those indices in queue order. All readers share activityFlags, the
 * two index lists and the saved per-index arrays, so a snapshot comes first and every update must
 * be read whole and in order.
 */
package unnamed;

import net.runelite.rs.api.RSPlayers;

public class PlayerList implements RSPlayers {
    /**
     * Default movement speed for each index, written only by update flag 0x2000. walkTo uses it
     * for steps that have no update block, readUpdateBlock falls back to it when no 0x200 override
     * arrives, and an external add copies it into moveTypes[0]. Entries start null, and they
     * persist while the index is out of view because the array is per index, not per Player.
     */
    MoveSpeed[] moveSpeeds;
    static final int STEP_WALK = 1;
    /**
     * Scene whose players array holds the live Player objects. A non-null slot is what puts an
     * index on the local list when readPlayers rebuilds the lists. baseX and baseY convert
     * absolute coordinates to the scene-relative pathX and pathY values and back.
     */
    Scene scene;
    // bit 0: skipped in the previous cycle, bit 1: skipped in the current cycle
    byte[] activityFlags = new byte[2048];
    public static final int EnclosedInterface_interfaceDef = 2;
    public static final int readSetHealth = 96;
    /**
     * Count of valid entries in localIndices, reported through getCount(). Every snapshot reader
     * and the end of every readPlayers call reset it to zero and rebuild it, so between updates it
     * matches the number of filled scene slots in 1..2047.
     */
    int getCount;
    // plane << 28 | region x << 14 | region y, for players outside the local list
    int[] packedRegions;
    /**
     * Indices of players present in the scene. After readPlayers rebuilds it the entries are in
     * ascending index order, while a snapshot lists only the local player. Only the first
     * getCount() entries are current, and later entries keep stale values from earlier cycles.
     */
    int[] localIndices;
    /**
     * Indices of players absent from the scene, counted by hashCode. readPlayers reads their
     * coarse region changes and their adds in its last two passes. The loops that fill both lists
     * start at 1, so they never add index 0.
     */
    int[] externalIndices;
    /**
     * Last appearance block received for each index, written only by flag 0x4 and kept after the
     * player leaves the scene. When the index is added again, or the local player is seeded by a
     * snapshot, this buffer goes to setAppearance so the player is drawn at once without waiting
     * for a fresh 0x4 block.
     */
    ByteBuffer[] DecorativeSprite_previousHealthBarColour;
    /**
     * Animation saved when a player is removed: animId, or defaultAnim when animId is -1. An
     * external add restores it as defaultAnim, and a snapshot resets it to 0 for every external
     * index.
     */
    int[] savedAnimations;
    /**
     * interactingEntity value saved at removal and restored on re-add. Snapshots reset it to -1
     * for every external index.
     */
    int[] savedFaceDirs;
    /**
     * Length of the updateIndices queue for the current update. It is cleared before readPlayers,
     * grows with each movement or add whose update bit is set, and readUpdateBlocks drains it.
     */
    int updateCount;
    /**
     * Queued indices whose update blocks follow the bit passes, in the order their update bits
     * appeared. The blocks carry no index of their own, so readUpdateBlocks has to read them in
     * exactly this order.
     */
    int[] updateIndices;
    /**
     * Scratch buffer of 5000 bytes shared by every chat block. Text bytes are copied into it and
     * TextCodec decodes them from it. Its position is set to 0 before the copy and again before
     * decoding, because each message reuses the same buffer.
     */
    ByteBuffer Nameable_lowerCaseName;
    static final int MOVE_TYPE_WALK = 1;
    static final int MOVE_TYPE_RUN = 2;
    /**
     * Count of valid entries in externalIndices. It is reset and rebuilt in the same places as
     * getCount.
     */
    int hashCode;
    public static final int PLAYER_UPDATE_OPCODE = 101;

    /**
     * Reads a skip-run length. A 2-bit selector picks a width of 0, 5, 8 or 11 bits, so a run can
     * be 0, up to 31, up to 255 or up to 2047. Example: selector 2 followed by the eight bits
     * 00000110 gives 6, which means the current player and the next six players in the same pass
     * are skipped.
     */
    int decodeSkipCount(PacketBuffer packetBuffer) {
        int i = packetBuffer.readBitsFromStream(2, -725322942);
        int i2;
        if (0 == i) {
            i2 = 0;
        } else if (i == 1) {
            i2 = packetBuffer.readBitsFromStream(5, -725322942);
        } else if (i == 2) {
            i2 = packetBuffer.readBitsFromStream(8, -725322942);
        } else {
            i2 = packetBuffer.readBitsFromStream(11, -725322942);
        }
        return i2;
    }

    /**
     * Reads the full player snapshot: the local player's exact position, then a coarse region for
     * every other index, and rebuilds both index lists from scratch. With z true the new local
     * Player is also stored in InputMode.dialog and placed in Game.scene, otherwise in this.scene.
     * In both cases coordinates are made relative to this.scene's base. Bit access is opened at
     * the start and aligned to a byte at the end so the bytes that follow can be read normally.
     */
    final void initializePlayers(PacketBuffer packetBuffer, boolean z, int i) {
        try {
            packetBuffer.beginBitAccess(1471448315);
            Player player = new Player();
            // client.localPlayerIndex chooses the slot. The region loop below skips this index, so
            // the local player gets no packedRegions entry from the snapshot.
            int i1 = -337361593 * client.localPlayerIndex;
            if (z) {
                InputMode.dialog = player;
                Game.scene.players[i1] = player;
                // Each write to a players slot in this method is followed by cachedPlayersChanged
                // for that index. readLocalPlayerMovement and readExternalPlayer do the same when
                // they clear or fill a slot.
                Game.scene.cachedPlayersChanged(i1);
            } else {
                this.scene.players[i1] = player;
                this.scene.cachedPlayersChanged(i1);
            }
            player.index = -308553137 * i1;
            // These 30 bits hold the plane and the absolute x and y, split apart by PackedCoord.
            // Subtracting the scene base gives pathX[0] and pathY[0]. The fine x and y are path <<
            // 7 plus getSizeOffset() << 6; for a path x of 10 and a size offset of 1 that is 1280
            // + 64 = 1344.
            int bits = packetBuffer.readBitsFromStream(30, -725322942);
            byte plane = (byte) PackedCoord.unpackPlane(bits, -1822344311);
            int x = PackedCoord.unpackX(bits, (byte) 33);
            int y = PackedCoord.unpackY(bits, -301557704);
            player.pathX[0] = x - this.scene.baseX * 171461951;
            player.x = ((player.pathX[0] << 7) + (player.getSizeOffset(-2091537484) << 6)) * 996471955;
            player.pathY[0] = y - 617581699 * this.scene.baseY;
            player.y = ((player.pathY[0] << 7) + (player.getSizeOffset(-2134966387) << 6)) * -451270903;
            // Only the z path sets the scene plane and sends worldViewPlaneChanged. The plane is
            // kept in player.facing, which this class uses as the plane everywhere: removal packs
            // it into packedRegions, and plane deltas are added to it.
            if (z) {
                this.scene.plane = (player.facing = 646572377 * plane) * -1034572277;
                this.scene.worldViewPlaneChanged(-1);
            }
            // If this index had an appearance cached earlier, it is applied straight away.
            if (null != this.DecorativeSprite_previousHealthBarColour[i1]) {
                player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i1], (byte) -42);
            }
            // The local list restarts with only the local player, whose activity flags are
            // cleared. hashCode is cleared so the loop below can rebuild the external list.
            this.getCount = 0;
            this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i1;
            this.activityFlags[i1] = 0;
            this.hashCode = 0;
            // Each index from 1 to 2047 except the local one reads 18 bits. With the local index
            // in that range the snapshot covers 30 + 2046 × 18 = 36858 bits, and the closing
            // alignment rounds this up to 4608 bytes.
            for (int i2 = 1; i2 < 2048; i2++) {
                if (i <= -933320720) {
                    throw new IllegalStateException();
                }
                if (i2 == i1) {
                    if (i <= -933320720) {
                        throw new IllegalStateException();
                    }
                } else {
                    // The 18 bits are 2 bits of plane above 8 bits of region x and 8 bits of
                    // region y. Example: 0x10203 gives plane 1, region x 2 and region y 3, which
                    // pack stores in the packedRegions layout.
                    int bits2 = packetBuffer.readBitsFromStream(18, -725322942);
                    this.packedRegions[i2] = PackedCoord.pack(bits2 >> 16, bits2 >> 8 & 0xff, bits2 & 0xff, -627153305);
                    // The saved animation and face target are reset for each external index. A
                    // player first seen after this snapshot is added with these reset values
                    // rather than leftovers from an earlier session.
                    this.savedAnimations[i2] = 0;
                    this.savedFaceDirs[i2] = -1;
                    this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i2;
                    this.activityFlags[i2] = 0;
                }
            }
            // Bit reading ends on a byte boundary so the packet data that follows can be read
            // bytewise.
            packetBuffer.alignToByteBoundary(857563888);
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ab(" + ')');
        }
    }

    /**
     * Decodes one whole player update: the bit-level passes, then the update blocks, followed by a
     * check that exactly i bytes were consumed. updateCount is cleared first because readPlayers
     * appends to the queue that readUpdateBlocks then drains, and a leftover count would replay
     * blocks from the previous update.
     */
    final void readPlayerUpdate(PacketBuffer packetBuffer, int i, int i1) {
        try {
            // The start position is taken before bit access begins, so the length check covers the
            // aligned bytes of the bit passes as well as every block byte.
            int start = -1594286423 * packetBuffer.position;
            this.updateCount = 0;
            readPlayers(packetBuffer, -1585761604);
            readUpdateBlocks(packetBuffer, 577564304);
            // On a mismatch the exception message is the consumed count, a space, then the
            // expected count; for example "37 40" when 37 bytes were read out of 40.
            if (i != (-1594286423 * packetBuffer.position) - start) {
                if (i1 != -1091919770) {
                    return;
                }
                throw new RuntimeException(((-1594286423 * packetBuffer.position) - start) + " " + i);
            }
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ay(" + ')');
        }
    }

    /**
     * Runs the same steps as readPlayerUpdate without the exception wrapper. If the bytes read
     * differ from i, a RuntimeException is thrown.
     */
    final void decodePlayerUpdate(PacketBuffer packetBuffer, int i) {
        int position = -1594286423 * packetBuffer.position;
        this.updateCount = 0;
        readPlayers(packetBuffer, -1585761604);
        readUpdateBlocks(packetBuffer, 577564304);
        if (i != (-1594286423 * packetBuffer.position) - position) {
            throw new RuntimeException(((-322805885 * packetBuffer.position) - position) + " " + i);
        }
    }

    // reads how many following players are skipped
    int readSkipCount(PacketBuffer packetBuffer, int i) {
        int i2;
        try {
            // Uses the same selector layout as decodeSkipCount: 0 gives a run of 0, 1 reads 5
            // bits, 2 reads 8 bits and 3 reads 11 bits. The largest run, 2047, is enough to cover
            // every other index.
            int i3 = packetBuffer.readBitsFromStream(2, -725322942);
            if (0 == i3) {
                if (i != 1857851351) {
                    throw new IllegalStateException();
                }
                i2 = 0;
            } else if (i3 == 1) {
                if (i != 1857851351) {
                    throw new IllegalStateException();
                }
                i2 = packetBuffer.readBitsFromStream(5, -725322942);
            } else if (i3 == 2) {
                if (i != 1857851351) {
                    throw new IllegalStateException();
                }
                i2 = packetBuffer.readBitsFromStream(8, -725322942);
            } else {
                i2 = packetBuffer.readBitsFromStream(11, -725322942);
            }
            return i2;
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.au(" + ')');
        }
    }

    /**
     * Reads one local player's entry after its presence bit was 1: an update bit, then a 2-bit
     * type. Type 0 keeps the player still or removes it, type 1 steps one tile, type 2 steps two
     * tiles, and type 3 jumps by a short delta or a wrapped full offset and also changes the
     * plane. When the update bit is set, the target is held in stepX and stepY with moving true,
     * and readUpdateBlock applies it later once it knows this cycle's speed.
     */
    void readLocalPlayerMovement(PacketBuffer packetBuffer, int i, int i1) {
        try {
            int i2;
            // The update bit adds this index to updateIndices, so readUpdateBlocks will read a
            // flag block for it. Queue order follows the pass order in readPlayers.
            if (packetBuffer.readBitsFromStream(1, -725322942) == 1) {
                if (i1 >= 1714419712) {
                    throw new IllegalStateException();
                }
                i2 = 1;
            } else {
                i2 = 0;
            }
            int updated = i2;
            if (updated != 0) {
                if (i1 >= 1714419712) {
                    return;
                }
                this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
            }
            // Movement type: 0 stays or is removed, 1 walks one tile, 2 runs two tiles, 3 jumps.
            int type = packetBuffer.readBitsFromStream(2, -725322942);
            Player player = this.scene.players[i];
            if (0 == type) {
                // Type 0 with the update bit means the player stays where it is and only its block
                // follows. moving is cleared so readUpdateBlock does not apply an old step.
                if (updated != 0) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    player.moving = false;
                    return;
                }
                // Type 0 without the update bit removes the player. The local player may never be
                // removed, so that case throws.
                if (client.localPlayerIndex * -337361593 == i) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                // Before the slot is cleared, the plane (held in facing) and the absolute position
                // shifted right by 13 are saved as the coarse region. For example, absolute x 9000
                // gives region x 1. readExternalPlayer later rebuilds the position from this
                // region plus a 13-bit offset.
                this.packedRegions[i] = PackedCoord.pack(-1933717783 * player.facing, this.scene.baseX * 171461951 + player.pathX[0] >> 13,
                        player.pathY[0] + 617581699 * this.scene.baseY >> 13, 719865441);
                // An animId of -1 means no animation is running, so defaultAnim is saved instead.
                if (-1 != player.animId * -1299043627) {
                    this.savedAnimations[i] = player.animId * -1299043627;
                } else {
                    this.savedAnimations[i] = 304279249 * player.defaultAnim;
                }
                this.savedFaceDirs[i] = player.interactingEntity * -634951883;
                // Clearing the slot moves this index to the external list when readPlayers
                // rebuilds the lists at its end.
                this.scene.players[i] = null;
                this.scene.cachedPlayersChanged(i);
                // One more bit says whether a region update for the removed index follows. If it
                // does, readExternalPlayer reads it at once, inside this same pass.
                if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    readExternalPlayer(packetBuffer, i, -1971812715);
                }
                return;
            }
            // Type 1 is a one-tile step from pathX[0] and pathY[0].
            if (1 == type) {
                if (i1 >= 1714419712) {
                    throw new IllegalStateException();
                }
                // The 3-bit direction maps to (dx, dy) as 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3
                // (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1). The same table moves regions
                // in readExternalPlayer type 2.
                int direction = packetBuffer.readBitsFromStream(3, -725322942);
                int i4 = player.pathX[0];
                int i5 = player.pathY[0];
                if (0 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4--;
                    i5--;
                } else if (1 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i5--;
                } else if (direction == 2) {
                    i4++;
                    i5--;
                } else if (3 == direction) {
                    i4--;
                } else if (4 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4++;
                } else if (5 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4--;
                    i5++;
                } else if (6 == direction) {
                    i5++;
                } else if (direction == 7) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    i4++;
                    i5++;
                }
                // This check applies only to the local player and only while scene.isReady() is
                // true. If x or y is below 1536, or at or above 11776, the step becomes a
                // teleportTo and moving is cleared, so no walk is queued and readUpdateBlock will
                // not move the player again this cycle.
                if (i == client.localPlayerIndex * -337361593) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    if (this.scene.isReady((byte) -93)) {
                        if (-2036971109 * player.x < 1536) {
                            player.teleportTo(i4, i5, (byte) 70);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (430937913 * player.y < 1536) {
                            player.teleportTo(i4, i5, (byte) 70);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (-2036971109 * player.x >= 11776) {
                            player.teleportTo(i4, i5, (byte) 70);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (430937913 * player.y >= 11776) {
                            if (i1 >= 1714419712) {
                                return;
                            }
                            player.teleportTo(i4, i5, (byte) 70);
                            player.moving = false;
                            return;
                        }
                    }
                }
                // When an update block is pending, the target is stored in stepX and stepY and
                // moving is set. readUpdateBlock then walks or teleports there with the speed the
                // block sends, or with moveSpeeds[i] if it sends none.
                if (updated != 0) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    player.moving = true;
                    player.stepX = -381115293 * i4;
                    player.stepY = -1670959369 * i5;
                } else {
                    // Without a block the step is walked at once with this index's stored speed.
                    player.moving = false;
                    player.walkTo(this.scene, i4, i5, this.moveSpeeds[i], -1235185625);
                }
                return;
            }
            // Type 2 is a two-tile run.
            if (2 == type) {
                if (i1 >= 1714419712) {
                    return;
                }
                // The 4-bit direction goes round the ring of 16 tiles at distance 2, row by row
                // from (-2,-2) to (+2,+2). Directions 0 to 4 have dy -2, 5 and 6 have dy -1, 7 and
                // 8 have dy 0, 9 and 10 have dy +1, and 11 to 15 have dy +2. Example: 12 gives
                // (-1,+2).
                int direction = packetBuffer.readBitsFromStream(4, -725322942);
                int i4 = player.pathX[0];
                int i5 = player.pathY[0];
                if (0 == direction) {
                    i4 -= 2;
                    i5 -= 2;
                } else if (direction == 1) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4--;
                    i5 -= 2;
                } else if (direction == 2) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    i5 -= 2;
                } else if (direction == 3) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4++;
                    i5 -= 2;
                } else if (4 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4 += 2;
                    i5 -= 2;
                } else if (direction == 5) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4 -= 2;
                    i5--;
                } else if (6 == direction) {
                    i4 += 2;
                    i5--;
                } else if (7 == direction) {
                    i4 -= 2;
                } else if (8 == direction) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    i4 += 2;
                } else if (9 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4 -= 2;
                    i5++;
                } else if (direction == 10) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4 += 2;
                    i5++;
                } else if (11 == direction) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4 -= 2;
                    i5 += 2;
                } else if (direction == 12) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i4--;
                    i5 += 2;
                } else if (direction == 13) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i5 += 2;
                } else if (direction == 14) {
                    i4++;
                    i5 += 2;
                } else if (direction == 15) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    i4 += 2;
                    i5 += 2;
                }
                // The local player gets the same out-of-range teleport rule as for one-tile steps.
                if (client.localPlayerIndex * -337361593 == i) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    if (this.scene.isReady((byte) -53)) {
                        if (i1 >= 1714419712) {
                            return;
                        }
                        if (player.x * -2036971109 < 1536) {
                            player.teleportTo(i4, i5, (byte) 40);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (player.y * 430937913 < 1536) {
                            player.teleportTo(i4, i5, (byte) 40);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (-2036971109 * player.x >= 11776) {
                            player.teleportTo(i4, i5, (byte) 40);
                            player.moving = false;
                            return;
                        }
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (430937913 * player.y >= 11776) {
                            if (i1 >= 1714419712) {
                                throw new IllegalStateException();
                            }
                            player.teleportTo(i4, i5, (byte) 40);
                            player.moving = false;
                            return;
                        }
                    }
                }
                if (updated != 0) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    player.moving = true;
                    player.stepX = i4 * -381115293;
                    player.stepY = i5 * -1670959369;
                } else {
                    player.moving = false;
                    player.walkTo(this.scene, i4, i5, this.moveSpeeds[i], -1447526881);
                }
                return;
            }
            // Type 3: one more bit picks the 12-bit short jump (0) or the 30-bit wrapped jump (1).
            // Both forms also add a plane delta.
            if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                if (i1 >= 1714419712) {
                    throw new IllegalStateException();
                }
                // The 12 bits are a 2-bit plane delta followed by signed 5-bit dx and dy in
                // -16..15. Example: 0b01_11110_00011 gives plane delta 1, dx 30 - 32 = -2 and dy
                // 3.
                int bits = packetBuffer.readBitsFromStream(12, -725322942);
                int planeDelta = bits >> 10;
                int i5 = bits >> 5 & 0x1f;
                if (i5 > 15) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i5 -= 32;
                }
                int i6 = bits & 0x1f;
                if (i6 > 15) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    i6 -= 32;
                }
                int i7 = player.pathX[0] + i5;
                int i8 = player.pathY[0] + i6;
                // The labels route three outcomes. A local player out of range teleports and
                // breaks past l1, skipping the step code. A local player in range, any other
                // player, or a scene that is not ready all fall through to the step-or-walk code
                // below.
                l1: {
                    l2: {
                        if (-337361593 * client.localPlayerIndex == i) {
                            if (i1 >= 1714419712) {
                                return;
                            }
                            if (this.scene.isReady((byte) -91)) {
                                if (-2036971109 * player.x >= 1536) {
                                    if (i1 >= 1714419712) {
                                        return;
                                    }
                                    if (430937913 * player.y >= 1536 && player.x * -2036971109 < 11776) {
                                        if (i1 >= 1714419712) {
                                            return;
                                        }
                                        if (player.y * 430937913 < 11776) {
                                            break l2;
                                        }
                                        if (i1 >= 1714419712) {
                                            return;
                                        }
                                    }
                                }
                                player.teleportTo(i7, i8, (byte) 59);
                                player.moving = false;
                                break l1;
                            }
                        }
                    }
                    if (updated != 0) {
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        player.moving = true;
                        player.stepX = -381115293 * i7;
                        player.stepY = i8 * -1670959369;
                    } else {
                        player.moving = false;
                        player.walkTo(this.scene, i7, i8, this.moveSpeeds[i], 99587681);
                    }
                }
                // The new plane wraps within 0..3; for example plane 3 plus delta 2 gives 1. The
                // plane changes even when the move itself was a teleport.
                player.facing = 646572377 * (byte) (player.facing * -1933717783 + planeDelta & 3);
                // The local player's plane is copied to the scene, with a notification, only while
                // the scene is ready.
                if (i == -337361593 * client.localPlayerIndex) {
                    if (i1 >= 1714419712) {
                        return;
                    }
                    if (this.scene.isReady((byte) -98)) {
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        this.scene.plane = -1034572277 * player.facing;
                        this.scene.worldViewPlaneChanged(-1);
                    }
                }
                return;
            }
            // In the 30-bit form, PackedCoord gives a plane delta and x and y offsets. The offsets
            // are added to the absolute position and masked to 14 bits, so they wrap. Example:
            // base 3200, pathX 10 and dx 16380 give (3210 + 16380) & 0x3fff = 3206; minus 3200
            // that is pathX 6, a move of -4.
            int bits = packetBuffer.readBitsFromStream(30, -725322942);
            int planeDelta = PackedCoord.unpackPlane(bits, -2005642204);
            int dx = PackedCoord.unpackX(bits, (byte) 76);
            int dy = PackedCoord.unpackY(bits, 177332827);
            int i4 = (this.scene.baseX * 171461951 + player.pathX[0] + dx & 0x3fff) - 171461951 * this.scene.baseX;
            int i5 = (player.pathY[0] + 617581699 * this.scene.baseY + dy & 0x3fff) - this.scene.baseY * 617581699;
            l3: {
                l4: {
                    if (i == client.localPlayerIndex * -337361593) {
                        if (i1 >= 1714419712) {
                            throw new IllegalStateException();
                        }
                        if (this.scene.isReady((byte) -100)) {
                            if (i1 >= 1714419712) {
                                throw new IllegalStateException();
                            }
                            if (-2036971109 * player.x >= 1536) {
                                if (i1 >= 1714419712) {
                                    throw new IllegalStateException();
                                }
                                if (player.y * 430937913 >= 1536) {
                                    if (i1 >= 1714419712) {
                                        throw new IllegalStateException();
                                    }
                                    if (player.x * -2036971109 < 11776) {
                                        if (430937913 * player.y < 11776) {
                                            break l4;
                                        }
                                        if (i1 >= 1714419712) {
                                            throw new IllegalStateException();
                                        }
                                    }
                                }
                            }
                            player.teleportTo(i4, i5, (byte) 81);
                            player.moving = false;
                            break l3;
                        }
                    }
                }
                if (updated != 0) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    player.moving = true;
                    player.stepX = -381115293 * i4;
                    player.stepY = i5 * -1670959369;
                } else {
                    player.moving = false;
                    player.walkTo(this.scene, i4, i5, this.moveSpeeds[i], -1370114635);
                }
            }
            // Same wrapped plane change as in the short form.
            player.facing = (byte) (planeDelta + player.facing * -1933717783 & 3) * 646572377;
            if (client.localPlayerIndex * -337361593 == i) {
                if (i1 >= 1714419712) {
                    throw new IllegalStateException();
                }
                if (this.scene.isReady((byte) -125)) {
                    if (i1 >= 1714419712) {
                        throw new IllegalStateException();
                    }
                    this.scene.plane = player.facing * -1034572277;
                    this.scene.worldViewPlaneChanged(-1);
                }
            }
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ax(" + ')');
        }
    }

    /**
     * Reads the entry for an index that is not in the scene, or a region update chained from a
     * removal. Type 0 adds the player and returns true, so readPlayers marks the index skipped.
     * Types 1 to 3 only change its coarse region in packedRegions and return false. Regions follow
     * the layout plane << 28 | x << 14 | y, and x and y are read back with & 0xff.
     */
    boolean readExternalPlayer(PacketBuffer packetBuffer, int i, int i1) {
        try {
            // 2-bit type: 0 add, 1 plane change, 2 one-step region move, 3 arbitrary region delta.
            int type = packetBuffer.readBitsFromStream(2, -725322942);
            if (type == 0) {
                if (i1 >= -1790597531) {
                    throw new IllegalStateException();
                }
                // A set bit means a region update for this index comes first and is read by a
                // nested call. The add below then starts from the updated region.
                if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    readExternalPlayer(packetBuffer, i, -2058253358);
                }
                // 13-bit offsets in 0..8191 inside the region. Each is added to region << 13 to
                // form the absolute coordinate.
                int x = packetBuffer.readBitsFromStream(13, -725322942);
                int y = packetBuffer.readBitsFromStream(13, -725322942);
                int i2;
                // The update bit queues this index, so the update blocks read its appearance and
                // other data after all the passes.
                if (packetBuffer.readBitsFromStream(1, -725322942) == 1) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                int updated = i2;
                if (updated != 0) {
                    this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
                }
                // The slot must be empty; an add over a live player throws.
                if (null != this.scene.players[i]) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                Player player = this.scene.players[i] = new Player();
                this.scene.cachedPlayersChanged(i);
                player.index = -308553137 * i;
                // The cached appearance, the saved animation and the saved face target are
                // restored, so a returning player comes back with the state it had when it left.
                if (this.DecorativeSprite_previousHealthBarColour[i] != null) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -10);
                }
                player.defaultAnim = -1501418959 * this.savedAnimations[i];
                player.interactingEntity = this.savedFaceDirs[i] * 1082848029;
                player.interactingChanged(-1);
                int region = this.packedRegions[i];
                int plane = region >> 28;
                int regionX = region >> 14 & 0xff;
                int regionY = region & 0xff;
                // moveTypes[0] takes the index's stored speed, and facing takes the region's
                // plane, before teleportTo places the player.
                player.moveTypes[0] = this.moveSpeeds[i];
                player.facing = (byte) plane * 646572377;
                // Absolute position is (region << 13) + offset, which is then made scene-relative.
                // Example: region x 1 and offset 808 give 8192 + 808 = 9000, and with baseX 8960
                // the path x is 40.
                player.teleportTo((regionX << 13) + x - this.scene.baseX * 171461951, y + (regionY << 13) - this.scene.baseY * 617581699, (byte) 25);
                player.moving = false;
                return true;
            }
            // Type 1 changes only the plane; the low 28 bits keep region x and y. Example: plane 3
            // plus delta 2 wraps to 1.
            if (type == 1) {
                if (i1 >= -1790597531) {
                    throw new IllegalStateException();
                }
                int planeDelta = packetBuffer.readBitsFromStream(2, -725322942);
                int region = this.packedRegions[i];
                this.packedRegions[i] = (region & 0xfffffff) + (((region >> 28) + planeDelta & 3) << 28);
                return false;
            }
            if (2 == type) {
                if (i1 >= -1790597531) {
                    throw new IllegalStateException();
                }
                // The 5 bits are a 2-bit plane delta above a 3-bit direction that moves the region
                // by one step, using the one-tile walk table. Example: 0b01110 gives plane delta 1
                // and direction 6, which adds 1 to region y.
                int bits = packetBuffer.readBitsFromStream(5, -725322942);
                int planeDelta = bits >> 3;
                int direction = bits & 7;
                int region = this.packedRegions[i];
                int plane = planeDelta + (region >> 28) & 3;
                int regionX = region >> 14 & 0xff;
                int regionY = region & 0xff;
                // Each direction test is a separate if, but direction holds one value, so at most
                // one of them matches.
                if (direction == 0) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX--;
                    regionY--;
                }
                if (direction == 1) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionY--;
                }
                if (direction == 2) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX++;
                    regionY--;
                }
                if (3 == direction) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX--;
                }
                if (4 == direction) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX++;
                }
                if (5 == direction) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX--;
                    regionY++;
                }
                if (6 == direction) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionY++;
                }
                if (7 == direction) {
                    if (i1 >= -1790597531) {
                        throw new IllegalStateException();
                    }
                    regionX++;
                    regionY++;
                }
                this.packedRegions[i] = PackedCoord.pack(plane, regionX, regionY, -497828330);
                return false;
            }
            // Type 3 reads 18 bits: a plane delta and region dx and dy. Each is added with
            // wraparound, the plane within 0..3 and x and y modulo 256. Example: region y 250 plus
            // dy 10 gives (250 + 10) & 0xff = 4.
            int bits = packetBuffer.readBitsFromStream(18, -725322942);
            int planeDelta = bits >> 16;
            int dx = bits >> 8 & 0xff;
            int dy = bits & 0xff;
            int region = this.packedRegions[i];
            // Adding dy to the whole packed region and masking with 0xff keeps just region y + dy,
            // because any carry out of the low byte lands in bits the mask removes. In the same
            // way, region >> 14 still holds the plane bits above x, and & 0xff strips them off.
            this.packedRegions[i] = PackedCoord.pack(planeDelta + (region >> 28) & 3, dx + (region >> 14) & 0xff, region + dy & 0xff, 1072427730);
            return false;
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ao(" + ')');
        }
    }

    /**
     * Reads one flag block for each queued index, in queue order. The first flag byte can be
     * extended: bit 0x10 adds a second byte as bits 8..15, and bit 0x1000 in the result adds a
     * third byte as bits 16..23. Example: 0x14 then 0x10 gives 0x1014, whose 0x1000 bit pulls in a
     * third byte 0x01, for flags 0x11014.
     */
    final void readUpdateBlocks(PacketBuffer packetBuffer, int i) {
        try {
            for (int i1 = 0; i1 < 1250922667 * this.updateCount; i1++) {
                if (i != 577564304) {
                    throw new IllegalStateException();
                }
                int index = this.updateIndices[i1];
                // The slot is non-null here, because indices are queued only for players that are
                // present or have just been added; a removal is never queued.
                Player player = this.scene.players[index];
                int flags = packetBuffer.readUnsignedByteAdd(-287768050);
                if (0 != (flags & 0x10)) {
                    if (i != 577564304) {
                        throw new IllegalStateException();
                    }
                    flags += packetBuffer.readUnsignedByteAdd(-2071290682) << 8;
                }
                if (0 != (flags & 0x1000)) {
                    if (i != 577564304) {
                        throw new IllegalStateException();
                    }
                    flags += packetBuffer.readUnsignedByteAdd(-1797673676) << 16;
                }
                // The decoded flags decide which blocks readUpdateBlock reads next.
                readUpdateBlock(packetBuffer, index, player, flags, (byte) -81);
            }
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.am(" + ')');
        }
    }

    /**
     * Applies one player's update flags. The blocks are read in a fixed order that the sender must
     * match: 0x10000, 0x800, 0x8000, 0x2000, 0x2, 0x400, 0x100, 0x40, 0x4, 0x1, 0x80, 0x200, 0x20,
     * 0x8. Last, the step held by readLocalPlayerMovement is applied. A block's length is known
     * only by reading it, so a wrong order or a skipped block shifts every later read.
     */
    final void readUpdateBlock(PacketBuffer packetBuffer, int i, Player player, int i3, byte b) {
        try {
            // STAND's speed code means there is no override. The final step then uses
            // moveSpeeds[i] unless flag 0x200 replaces speed.
            byte speed = MoveSpeed.STAND.speedCode;
            // Flag 0x10000: a counted list of effects, each made of a byte, a short and an int.
            if (0 != (i3 & 0x10000)) {
                int count = packetBuffer.readUnsignedByteSub(1824302747);
                for (int i4 = 0; i4 < count; i4++) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    int i5 = packetBuffer.readUnsignedByteAdd(-271202426);
                    int readShort = packetBuffer.readUnsignedShort(385644495);
                    int readSignature = packetBuffer.readInt(-854598679);
                    // The int's high 16 bits and low 16 bits are passed to addEffect as separate
                    // arguments.
                    player.addEffect(i5, readShort, readSignature >> 16, readSignature & 0xffff, (byte) -82);
                }
            }
            // Flag 0x800: chat with optional word codes. The high byte of the first short is the
            // text colour. Values 13..20 also mean that many minus 12 extra bytes follow the text,
            // so 15 means 3 extra bytes and 21 means none.
            if ((i3 & 0x800) != 0) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                int readShort = packetBuffer.readUnsignedShortLE(-1619017340);
                int i6 = readShort >> 8;
                int i7;
                if (i6 >= 13) {
                    if (b >= 0) {
                        return;
                    }
                    if (i6 <= 20) {
                        i7 = i6 - 12;
                    } else {
                        i7 = 0;
                    }
                } else {
                    i7 = 0;
                }
                int i8 = i7;
                // The player type is looked up by code among getPlayerTypes(). Its isTradeable,
                // isMembers and rank decide the ignore check, the message type and the name
                // prefix.
                PlayerType playerType = (PlayerType) KeyframeCurve.findByCode(NodeBase.getPlayerTypes((short) 256), packetBuffer.readUnsignedByteNeg((short) 31072), 349687216);
                boolean z;
                if (packetBuffer.readUnsignedByte(-1538423257) == 1) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    z = true;
                } else {
                    z = false;
                }
                // The text length and its start position are kept so the text and any extra bytes
                // can be skipped exactly when they are not shown.
                int length = packetBuffer.readUnsignedByteSub(-137152461);
                int i9 = -1594286423 * packetBuffer.position;
                // Text is shown only for a player that has a name and an appearance, is not
                // ignored, and only while publicChatMode is 0 and the player's chatBlocked is
                // false. Otherwise nothing is read here, and the position jump below skips the
                // data.
                if (player.nameHolder != null) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    if (null != player.appearance) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        int ignored = 0;
                        if (playerType.isTradeable) {
                            if (b >= 0) {
                                return;
                            }
                            // For a tradeable player type whose name passes isIgnored, the text is
                            // not shown, but its bytes are still skipped below.
                            if (KeyComparator.sortKey.isIgnored(player.nameHolder, -1000586795)) {
                                if (b >= 0) {
                                    throw new IllegalStateException();
                                }
                                ignored = 1;
                            }
                        }
                        if (ignored == 0) {
                            if (b >= 0) {
                                return;
                            }
                            // A non-zero publicChatMode suppresses the text for every player type.
                            if (0 == client.publicChatMode * -791341049) {
                                if (b >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (!player.chatBlocked) {
                                    if (b >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    // The text bytes go into the shared scratch buffer. TextCodec
                                    // decodes them, toSentenceCase and sanitize clean them, and
                                    // the trimmed result becomes overheadText.
                                    this.Nameable_lowerCaseName.position = 0;
                                    packetBuffer.readBytes(this.Nameable_lowerCaseName.data, 0, length, 34635777);
                                    this.Nameable_lowerCaseName.position = 0;
                                    String sanitize = FontMetrics.sanitize(TextUtil.toSentenceCase(TextCodec.readString(this.Nameable_lowerCaseName)));
                                    player.overheadText = sanitize.trim();
                                    player.overheadTextChanged(-1);
                                    // The colour is the short's high byte and the effect its low
                                    // byte. textTimer is set to a fixed value for each new
                                    // message.
                                    player.textColor = (-479116793) * (readShort >> 8);
                                    player.textEffect = (-1116611065) * (readShort & 0xff);
                                    player.textTimer = -710707170;
                                    byte[] bArr = null;
                                    // Extra bytes exist only for 1..8, which matches the 13..20
                                    // colour range, and they come directly after the text.
                                    if (i8 > 0) {
                                        if (b >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        if (i8 <= 8) {
                                            if (b >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            bArr = new byte[i8];
                                            for (int i10 = 0; i10 < i8; i10++) {
                                                if (b >= 0) {
                                                    return;
                                                }
                                                bArr[i10] = packetBuffer.readByteAdd(2091727471);
                                            }
                                        }
                                    }
                                    int[] wordIds;
                                    l1: {
                                        // Each extra byte is an index into CharCodes.table. A
                                        // single negative or out-of-range byte makes the whole
                                        // list null rather than keeping part of it.
                                        if (null != bArr) {
                                            if (b >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            if (bArr.length != 0) {
                                                if (b >= 0) {
                                                    throw new IllegalStateException();
                                                }
                                                if (bArr.length <= 8) {
                                                    int[] iArr = new int[bArr.length];
                                                    int i11 = 0;
                                                    while (i11 < bArr.length) {
                                                        if (b >= 0) {
                                                            return;
                                                        }
                                                        if (bArr[i11] >= 0) {
                                                            if (b >= 0) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (bArr[i11] < CharCodes.table.length) {
                                                                iArr[i11] = CharCodes.table[bArr[i11]];
                                                                i11++;
                                                                continue;
                                                            }
                                                            if (b >= 0) {
                                                                throw new IllegalStateException();
                                                            }
                                                        }
                                                        wordIds = null;
                                                        break l1;
                                                    }
                                                    wordIds = iArr;
                                                } else {
                                                    wordIds = null;
                                                }
                                            } else {
                                                wordIds = null;
                                            }
                                        } else {
                                            wordIds = null;
                                        }
                                    }
                                    player.wordIds = wordIds;
                                    player.autoChat = z;
                                    boolean filtered;
                                    // filtered is true only for a player other than
                                    // InputMode.dialog, of a tradeable type, while chatFilterText
                                    // is non-empty and the lower-cased text does not contain it.
                                    // With the filter "sale", "Hello" is filtered but "Cheap sale"
                                    // is not.
                                    if (InputMode.dialog != player) {
                                        if (b >= 0) {
                                            return;
                                        }
                                        if (playerType.isTradeable && !client.chatFilterText.isEmpty()) {
                                            if (b >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            filtered = sanitize.toLowerCase().indexOf(client.chatFilterText) == -1;
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }
                                    player.filtered = filtered;
                                    int i12;
                                    // Message type: 1 for members and 2 otherwise, or 91 and 90
                                    // for the same cases when the autoChat byte was 1.
                                    if (playerType.isMembers) {
                                        i12 = z ? 91 : 1;
                                    } else {
                                        if (z) {
                                            if (b >= 0) {
                                                return;
                                            }
                                            i12 = 90;
                                        } else {
                                            i12 = 2;
                                        }
                                    }
                                    // A rank of -1 means no prefix; any other rank puts its image
                                    // tag before the raw name.
                                    if (-1 != -987210825 * playerType.rank) {
                                        if (b >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptEventManager.sendMessageA(i12, ImageTag.formatImageTag(playerType.rank * -987210825, (byte) -19) + player.nameHolder.getRawName((byte) -38), sanitize);
                                    } else {
                                        ScriptEventManager.sendMessageA(i12, player.nameHolder.getRawName((byte) -77), sanitize);
                                    }
                                }
                            }
                        }
                    }
                }
                // The position is set to text start + length + extra bytes in every case. This
                // skips data that was not read, and leaves the position where reading already
                // ended when the data was read.
                packetBuffer.position = 1214539161 * (length + i9 + i8);
            }
            // Flag 0x8000: forced movement. Four signed bytes give start and end offsets, two
            // shorts give start and end cycles relative to client.cycle, and a final short gives
            // the direction.
            if ((i3 & 0x8000) != 0) {
                if (b >= 0) {
                    return;
                }
                player.forceMoveStartX = packetBuffer.readByteAdd(1500249868) * -1915884157;
                player.forceMoveStartY = packetBuffer.readByteSub(-1710249228) * -1328844891;
                player.forceMoveEndX = packetBuffer.readByteSub(-1710249228) * -1716950907;
                player.forceMoveEndY = packetBuffer.readByteNeg((byte) 1) * -99070727;
                // Cycles arrive relative and become absolute by adding client.cycle; for example
                // 30 at cycle 1000 gives 1030.
                player.forceMoveStartCycle = (packetBuffer.readUnsignedShortAdd((byte) -20) + (client.cycle * 1216057659)) * -121248351;
                player.spotAnimationChanged(-1);
                player.forceMoveEndCycle = (packetBuffer.readUnsignedShortAdd((byte) 57) + (client.cycle * 1216057659)) * -144139613;
                player.forceMoveDirection = packetBuffer.readUnsignedShort(972256245) * 1536181793;
                // The offsets are relative to the pending step when one exists (moving is true)
                // and to the current path tile otherwise. moveState gets a different value in each
                // case, and that value later decides whether flag 0x1 also sets defaultAnim.
                if (player.moving) {
                    player.forceMoveStartX += player.stepX * -49214367;
                    player.forceMoveStartY += player.stepY * -1440955581;
                    player.forceMoveEndX += -912584713 * player.stepX;
                    player.forceMoveEndY += player.stepY * -65914993;
                    player.moveState = 0;
                } else {
                    player.forceMoveStartX += -1915884157 * player.pathX[0];
                    player.forceMoveStartY += -1328844891 * player.pathY[0];
                    player.forceMoveEndX += -1716950907 * player.pathX[0];
                    player.forceMoveEndY += player.pathY[0] * -99070727;
                    player.moveState = 1171653053;
                }
                // interpSteps restarts at 0 whenever a forced movement is set.
                player.interpSteps = 0;
            }
            // Flag 0x2000: a new default speed for this index, looked up by code among the listed
            // MoveSpeed values. It lasts across cycles and across removal and re-add.
            if ((i3 & 0x2000) != 0) {
                this.moveSpeeds[i] = (MoveSpeed) KeyframeCurve.findByCode(new MoveSpeed[]{MoveSpeed.RUN_SLOW, MoveSpeed.SPRINT, MoveSpeed.RUN, MoveSpeed.STAND, MoveSpeed.WALK_SLOW, MoveSpeed.CRAWL, MoveSpeed.WALK, MoveSpeed.JOG, MoveSpeed.MOVE_FAST_FLAG}, packetBuffer.readByteSub(-1710249228), 585481897);
            }
            // Flag 0x2: chat laid out like 0x800, but without word bytes and with the player type
            // read in a different byte form.
            if (0 != (i3 & 2)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                int readShort2 = packetBuffer.readUnsignedShortLE(-2031548792);
                PlayerType playerType2 = (PlayerType) KeyframeCurve.findByCode(NodeBase.getPlayerTypes((short) 256), packetBuffer.readUnsignedByteAdd(-1162359763), 911386562);
                boolean z4;
                if (packetBuffer.readUnsignedByteNeg((short) 19554) == 1) {
                    if (b >= 0) {
                        return;
                    }
                    z4 = true;
                } else {
                    z4 = false;
                }
                int length2 = packetBuffer.readUnsignedByteSub(824242984);
                int i13 = -1594286423 * packetBuffer.position;
                if (null != player.nameHolder) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    if (null != player.appearance) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        int ignored = 0;
                        if (playerType2.isTradeable) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }
                            if (KeyComparator.sortKey.isIgnored(player.nameHolder, -1916076493)) {
                                if (b >= 0) {
                                    return;
                                }
                                ignored = 1;
                            }
                        }
                        if (ignored == 0) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }
                            if (0 == client.publicChatMode * -791341049 && !player.chatBlocked) {
                                if (b >= 0) {
                                    throw new IllegalStateException();
                                }
                                this.Nameable_lowerCaseName.position = 0;
                                packetBuffer.readBytes(this.Nameable_lowerCaseName.data, 0, length2, 65280);
                                this.Nameable_lowerCaseName.position = 0;
                                String sanitize2 = FontMetrics.sanitize(TextUtil.toSentenceCase(TextCodec.readString(this.Nameable_lowerCaseName)));
                                player.overheadText = sanitize2.trim();
                                player.overheadTextChanged(-1);
                                player.textColor = (readShort2 >> 8) * -479116793;
                                player.textEffect = (-1116611065) * (readShort2 & 0xff);
                                player.textTimer = -710707170;
                                // No word bytes exist in this block, so wordIds is always cleared.
                                player.wordIds = null;
                                player.autoChat = z4;
                                boolean filtered;
                                if (InputMode.dialog != player) {
                                    if (b >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (playerType2.isTradeable) {
                                        if (b >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        if (!client.chatFilterText.isEmpty()) {
                                            if (b >= 0) {
                                                throw new IllegalStateException();
                                            }
                                            if (sanitize2.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                                if (b >= 0) {
                                                    return;
                                                }
                                                filtered = true;
                                            } else {
                                                filtered = false;
                                            }
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }
                                } else {
                                    filtered = false;
                                }
                                player.filtered = filtered;
                                int i14;
                                if (playerType2.isMembers) {
                                    if (b >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (z4) {
                                        if (b >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        i14 = 91;
                                    } else {
                                        i14 = 1;
                                    }
                                } else {
                                    if (z4) {
                                        if (b >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        i14 = 90;
                                    } else {
                                        i14 = 2;
                                    }
                                }
                                if (-1 != -987210825 * playerType2.rank) {
                                    if (b >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    ScriptEventManager.sendMessageA(i14, ImageTag.formatImageTag(-987210825 * playerType2.rank, (byte) -9) + player.nameHolder.getRawName((byte) -117), sanitize2);
                                } else {
                                    ScriptEventManager.sendMessageA(i14, player.nameHolder.getRawName((byte) -50), sanitize2);
                                }
                            }
                        }
                    }
                }
                // The skip covers only the text, because this block has no extra bytes.
                packetBuffer.position = 1214539161 * (i13 + length2);
            }
            // Flag 0x400: three strings stored in wearIds[0], wearIds[1] and wearIds[2].
            if (0 != (i3 & 0x400)) {
                if (b >= 0) {
                    return;
                }
                for (int i15 = 0; i15 < 3; i15++) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    player.wearIds[i15] = packetBuffer.readString((byte) 1);
                }
            }
            // Flag 0x100: two shorts made absolute by adding client.cycle, then three signed bytes
            // and one unsigned byte stored as read.
            if (0 != (i3 & 0x100)) {
                if (b >= 0) {
                    return;
                }
                player.pathStartX = (1216057659 * client.cycle + packetBuffer.readUnsignedShort(1070371292)) * -911681105;
                player.pathStartY = (client.cycle * 1216057659 + packetBuffer.readUnsignedShortAdd((byte) -55)) * 1888064219;
                player.hitTypeA = packetBuffer.readByteNeg((byte) 1);
                player.hitTypeB = packetBuffer.readByteNeg((byte) 1);
                player.hitValueA = packetBuffer.readByteAdd(1840651476);
                player.hitFlag = (byte) packetBuffer.readUnsignedByteNeg((short) 715);
            }
            // Flag 0x40: a 24-bit target made of a short for the low 16 bits and a byte for bits
            // 16..23. interactingChanged follows every write.
            if (0 != (i3 & 0x40)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                player.interactingEntity = packetBuffer.readUnsignedShort(-937835511) * 1082848029;
                player.interactingChanged(-1);
                player.interactingEntity += (packetBuffer.readUnsignedByteNeg((short) 19129) << 16) * 1082848029;
                player.interactingChanged(-1);
                // The all-ones 24-bit value 16777215 is not stored as read; a fixed value replaces
                // it.
                if (16777215 == (-634951883) * player.interactingEntity) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    player.interactingEntity = -1082848029;
                    player.interactingChanged(-1);
                }
            }
            // Flag 0x4: appearance bytes copied into a new buffer sized by the length byte.
            if (0 != (i3 & 4)) {
                if (b >= 0) {
                    return;
                }
                int length4 = packetBuffer.readUnsignedByteSub(-496354637);
                byte[] bArr2 = new byte[length4];
                ByteBuffer byteBuffer = new ByteBuffer(bArr2);
                packetBuffer.readBytes(bArr2, 0, length4, 65280);
                // The buffer is cached per index, so a later re-add or snapshot restores this look
                // without a new block.
                this.DecorativeSprite_previousHealthBarColour[i] = byteBuffer;
                player.setAppearance(byteBuffer, (byte) -110);
            }
            // Flag 0x1: a new animId.
            if ((i3 & 1) != 0) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                player.animId = packetBuffer.readUnsignedShort(746290246) * 83607165;
                // The animation also becomes defaultAnim, and refreshDefaults runs, only while
                // moveState reads as 0; a forced movement with no pending step sets a non-zero
                // moveState.
                if (0 == player.moveState * 1409302933) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    player.defaultAnim = player.animId * 120267973;
                    player.refreshDefaults(1494669500);
                }
            }
            // Flag 0x80: a short, where 65535 becomes -1, and a byte, both passed to
            // LoginState.applyUpdate.
            if (0 != (i3 & 0x80)) {
                if (b >= 0) {
                    return;
                }
                int readShort3 = packetBuffer.readUnsignedShortLE(-1688498368);
                if (65535 == readShort3) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    readShort3 = -1;
                }
                LoginState.applyUpdate(player, readShort3, packetBuffer.readUnsignedByteAdd(-1543004151), (byte) -65);
            }
            // Flag 0x200: a speed override for this cycle's step only; the value 127 means
            // teleport.
            if (0 != (i3 & 0x200)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                speed = packetBuffer.readByteNeg((byte) 1);
            }
            // Flag 0x20: two counted lists of hit splats, the first read with an unsigned byte
            // count and the second with a byte-add count.
            if ((i3 & 0x20) != 0) {
                if (b >= 0) {
                    return;
                }
                int readUnsignedByte = packetBuffer.readUnsignedByte(-1538423257);
                if (readUnsignedByte > 0) {
                    for (int i16 = 0; i16 < readUnsignedByte; i16++) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        int i17 = -1;
                        int i18 = -1;
                        int i19 = -1;
                        // The first field picks a form. 32767 means a full entry with the type
                        // followed by three more values. 32766 means type -1 with nothing extra.
                        // Any other value is the type itself followed by one value. Each form ends
                        // with one more smart field.
                        int readShort4 = packetBuffer.readUnsignedSmart((byte) 99);
                        if (32767 == readShort4) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }
                            readShort4 = packetBuffer.readUnsignedSmart((byte) 17);
                            i18 = packetBuffer.readUnsignedSmart((byte) 122);
                            i17 = packetBuffer.readUnsignedSmart((byte) 117);
                            i19 = packetBuffer.readUnsignedSmart((byte) 10);
                        } else if (readShort4 != 32766) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }
                            i18 = packetBuffer.readUnsignedSmart((byte) 57);
                        } else {
                            readShort4 = -1;
                        }
                        int readShort5 = packetBuffer.readUnsignedSmart((byte) 75);
                        player.addHitSplat(readShort4, i18, i17, i19, client.cycle * 1216057659, readShort5, -471879648);
                    }
                }
                // Second list: an id, then a value. A value of 32767 removes the entry with that
                // id. Otherwise two more fields follow, plus a third byte only when the value is
                // above 0; when it is not, the earlier byte is used again.
                int readInt24 = packetBuffer.readUnsignedByteAdd(-1165667662);
                if (readInt24 > 0) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    for (int i20 = 0; i20 < readInt24; i20++) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        int readShort6 = packetBuffer.readUnsignedSmart((byte) 106);
                        int readShort7 = packetBuffer.readUnsignedSmart((byte) 99);
                        if (readShort7 != 32767) {
                            if (b >= 0) {
                                throw new IllegalStateException();
                            }
                            int readShort8 = packetBuffer.readUnsignedSmart((byte) 5);
                            int readSignedShort = packetBuffer.readUnsignedByteNeg((short) 13528);
                            int i21;
                            if (readShort7 > 0) {
                                if (b >= 0) {
                                    throw new IllegalStateException();
                                }
                                i21 = packetBuffer.readUnsignedByteNeg((short) 13451);
                            } else {
                                i21 = readSignedShort;
                            }
                            player.addHitSplatB(readShort6, 1216057659 * client.cycle, readShort7, readShort8, readSignedShort, i21, 1508085053);
                        } else {
                            player.removeHitSplat(readShort6, -519378596);
                        }
                    }
                }
            }
            // Flag 0x8: overhead text sent as a plain string. A leading '~' is stripped and the
            // text is also posted as a message of type 2. Without '~', only InputMode.dialog's own
            // text is posted. charAt(0) needs a non-empty string; an empty one throws
            // StringIndexOutOfBoundsException, which the catch wraps.
            if (0 != (i3 & 8)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                player.overheadText = packetBuffer.readString((byte) 1);
                player.overheadTextChanged(-1);
                if (player.overheadText.charAt(0) == '~') {
                    player.overheadText = player.overheadText.substring(1);
                    player.overheadTextChanged(-1);
                    ScriptEventManager.sendMessageA(2, player.nameHolder.getRawName((byte) -122), player.overheadText);
                } else if (InputMode.dialog == player) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    ScriptEventManager.sendMessageA(2, player.nameHolder.getRawName((byte) -102), player.overheadText);
                }
                // This text resets colour, effect and autoChat to plain and sets textTimer to the
                // same fixed value as chat.
                player.autoChat = false;
                player.textColor = 0;
                player.textEffect = 0;
                player.textTimer = -710707170;
            }
            // Applies the step held by readLocalPlayerMovement. Only players whose movement
            // carried the update bit reach here with moving set.
            if (player.moving) {
                // Speed 127 jumps straight to the step with teleportTo.
                if (speed == 127) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    player.teleportTo(207027531 * player.stepX, player.stepY * -1350307129, (byte) 100);
                } else {
                    MoveSpeed moveSpeed;
                    // Any other override code picks that MoveSpeed for this one step and leaves
                    // moveSpeeds[i] unchanged.
                    if (speed != MoveSpeed.STAND.speedCode) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        moveSpeed = (MoveSpeed) KeyframeCurve.findByCode(new MoveSpeed[]{MoveSpeed.RUN_SLOW, MoveSpeed.SPRINT, MoveSpeed.RUN, MoveSpeed.STAND, MoveSpeed.WALK_SLOW, MoveSpeed.CRAWL, MoveSpeed.WALK, MoveSpeed.JOG, MoveSpeed.MOVE_FAST_FLAG}, speed, 1371474747);
                    } else {
                        moveSpeed = this.moveSpeeds[i];
                    }
                    player.walkTo(this.scene, player.stepX * 207027531, player.stepY * -1350307129, moveSpeed, -1074959469);
                }
            }
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ac(" + ')');
        }
    }

    /**
     * Reads the same block layout in the same order as readUpdateBlock, with the conditions folded
     * into single expressions and without the exception wrapper. Unlike readUpdateBlock it does
     * not call overheadTextChanged, interactingChanged or spotAnimationChanged after writing those
     * fields.
     */
    final void decodeUpdateBlock(PacketBuffer packetBuffer, int i, Player player, int i3) {
        byte speed = MoveSpeed.STAND.speedCode;
        if (0 != (i3 & 0x10000)) {
            int count = packetBuffer.readUnsignedByteSub(1514623148);
            for (int i4 = 0; i4 < count; i4++) {
                int i5 = packetBuffer.readUnsignedByteAdd(-832632078);
                int readShort = packetBuffer.readUnsignedShort(1767574146);
                int readSignature = packetBuffer.readInt(-1070377910);
                player.addEffect(i5, readShort, readSignature >> 16, readSignature & 0xffff, (byte) 91);
            }
        }
        if ((i3 & 0x800) != 0) {
            int readShort = packetBuffer.readUnsignedShortLE(-1916128364);
            int i6 = readShort >> 8;
            // A colour byte of 13..20 gives 1..8 word bytes after the text; for example 20 gives 8
            // and 12 gives none.
            int i8 = i6 >= 13 && i6 <= 20 ? i6 - 12 : 0;
            PlayerType playerType = (PlayerType) KeyframeCurve.findByCode(NodeBase.getPlayerTypes((short) 256), packetBuffer.readUnsignedByteNeg((short) 15549), 1810141673);
            boolean z = packetBuffer.readUnsignedByte(-1538423257) == 1;
            int length = packetBuffer.readUnsignedByteSub(2001876573);
            int i9 = -1594286423 * packetBuffer.position;
            if (player.nameHolder != null && null != player.appearance) {
                boolean z2 = false;
                // The ignore check runs only for tradeable player types.
                if (playerType.isTradeable && KeyComparator.sortKey.isIgnored(player.nameHolder, -1302506603)) {
                    z2 = true;
                }
                if (!z2 && 0 == client.publicChatMode * -791341049 && !player.chatBlocked) {
                    this.Nameable_lowerCaseName.position = 0;
                    packetBuffer.readBytes(this.Nameable_lowerCaseName.data, 0, length, 34635777);
                    this.Nameable_lowerCaseName.position = 0;
                    String sanitize = FontMetrics.sanitize(TextUtil.toSentenceCase(TextCodec.readString(this.Nameable_lowerCaseName)));
                    player.overheadText = sanitize.trim();
                    player.textColor = (-479116793) * (readShort >> 8);
                    player.textEffect = (-1116611065) * (readShort & 0xff);
                    player.textTimer = -710707170;
                    byte[] bArr = null;
                    if (i8 > 0 && i8 <= 8) {
                        bArr = new byte[i8];
                        for (int i10 = 0; i10 < i8; i10++) {
                            bArr[i10] = packetBuffer.readByteAdd(1656846082);
                        }
                    }
                    int[] wordIds;
                    l1: {
                        // The same table mapping as in readUpdateBlock: one bad byte nulls the
                        // list.
                        if (null != bArr && bArr.length != 0 && bArr.length <= 8) {
                            int[] iArr = new int[bArr.length];
                            for (int i11 = 0; i11 < bArr.length; i11++) {
                                if (bArr[i11] < 0 || bArr[i11] >= CharCodes.table.length) {
                                    wordIds = null;
                                    break l1;
                                }
                                iArr[i11] = CharCodes.table[bArr[i11]];
                            }
                            wordIds = iArr;
                        } else {
                            wordIds = null;
                        }
                    }
                    player.wordIds = wordIds;
                    player.autoChat = z;
                    // filtered combines with && the same conditions as in readUpdateBlock.
                    player.filtered = InputMode.dialog != player
                            && (playerType.isTradeable && !client.chatFilterText.isEmpty() && sanitize.toLowerCase().indexOf(client.chatFilterText) == -1);
                    int i12;
                    if (playerType.isMembers) {
                        i12 = z ? 91 : 1;
                    } else {
                        i12 = z ? 90 : 2;
                    }
                    if (-1 != -987210825 * playerType.rank) {
                        ScriptEventManager.sendMessageA(i12, ImageTag.formatImageTag(playerType.rank * -987210825, (byte) -82) + player.nameHolder.getRawName((byte) -42), sanitize);
                    } else {
                        ScriptEventManager.sendMessageA(i12, player.nameHolder.getRawName((byte) -32), sanitize);
                    }
                }
            }
            // The skip is identical to readUpdateBlock: start + length + extra bytes.
            packetBuffer.position = 1214539161 * (length + i9 + i8);
        }
        if ((i3 & 0x8000) != 0) {
            player.forceMoveStartX = packetBuffer.readByteAdd(1516303750) * -1915884157;
            player.forceMoveStartY = packetBuffer.readByteSub(-1710249228) * -1328844891;
            player.forceMoveEndX = packetBuffer.readByteSub(-1710249228) * -1716950907;
            player.forceMoveEndY = packetBuffer.readByteNeg((byte) 1) * -99070727;
            player.forceMoveStartCycle = (packetBuffer.readUnsignedShortAdd((byte) 89) + (client.cycle * 1216057659)) * -121248351;
            player.forceMoveEndCycle = (packetBuffer.readUnsignedShortAdd((byte) 1) + (client.cycle * 1216057659)) * -144139613;
            player.forceMoveDirection = packetBuffer.readUnsignedShort(1212173285) * 1536181793;
            // As before, a pending step rather than the path tile is the base for the offsets
            // while moving is true.
            if (player.moving) {
                player.forceMoveStartX += player.stepX * -49214367;
                player.forceMoveStartY += player.stepY * -1440955581;
                player.forceMoveEndX += -912584713 * player.stepX;
                player.forceMoveEndY += player.stepY * -65914993;
                player.moveState = 0;
            } else {
                player.forceMoveStartX += -1915884157 * player.pathX[0];
                player.forceMoveStartY += -1328844891 * player.pathY[0];
                player.forceMoveEndX += -1716950907 * player.pathX[0];
                player.forceMoveEndY += player.pathY[0] * -99070727;
                player.moveState = 1171653053;
            }
            player.interpSteps = 0;
        }
        if ((i3 & 0x2000) != 0) {
            this.moveSpeeds[i] = (MoveSpeed) KeyframeCurve.findByCode(new MoveSpeed[]{MoveSpeed.RUN_SLOW, MoveSpeed.SPRINT, MoveSpeed.RUN, MoveSpeed.STAND, MoveSpeed.WALK_SLOW, MoveSpeed.CRAWL, MoveSpeed.WALK, MoveSpeed.JOG, MoveSpeed.MOVE_FAST_FLAG}, packetBuffer.readByteSub(-1710249228), 484595226);
        }
        // Flag 0x2 chat without word bytes; wordIds is cleared when the text is shown.
        if (0 != (i3 & 2)) {
            int readShort2 = packetBuffer.readUnsignedShortLE(-1793049493);
            PlayerType playerType2 = (PlayerType) KeyframeCurve.findByCode(NodeBase.getPlayerTypes((short) 256), packetBuffer.readUnsignedByteAdd(-1302065018), 1468010509);
            boolean z4 = packetBuffer.readUnsignedByteNeg((short) 12168) == 1;
            int length2 = packetBuffer.readUnsignedByteSub(1427287774);
            int i13 = -1594286423 * packetBuffer.position;
            if (null != player.nameHolder && null != player.appearance) {
                boolean z5 = false;
                if (playerType2.isTradeable && KeyComparator.sortKey.isIgnored(player.nameHolder, -355879663)) {
                    z5 = true;
                }
                if (!z5 && 0 == client.publicChatMode * -791341049 && !player.chatBlocked) {
                    this.Nameable_lowerCaseName.position = 0;
                    packetBuffer.readBytes(this.Nameable_lowerCaseName.data, 0, length2, 65280);
                    this.Nameable_lowerCaseName.position = 0;
                    String sanitize2 = FontMetrics.sanitize(TextUtil.toSentenceCase(TextCodec.readString(this.Nameable_lowerCaseName)));
                    player.overheadText = sanitize2.trim();
                    player.textColor = (readShort2 >> 8) * -479116793;
                    player.textEffect = (-1116611065) * (readShort2 & 0xff);
                    player.textTimer = -710707170;
                    player.wordIds = null;
                    player.autoChat = z4;
                    player.filtered = InputMode.dialog != player
                            && (playerType2.isTradeable && !client.chatFilterText.isEmpty() && sanitize2.toLowerCase().indexOf(client.chatFilterText) == -1);
                    int i14;
                    if (playerType2.isMembers) {
                        i14 = z4 ? 91 : 1;
                    } else {
                        i14 = z4 ? 90 : 2;
                    }
                    if (-1 != -987210825 * playerType2.rank) {
                        ScriptEventManager.sendMessageA(i14, ImageTag.formatImageTag(-987210825 * playerType2.rank, (byte) -14) + player.nameHolder.getRawName((byte) 4), sanitize2);
                    } else {
                        ScriptEventManager.sendMessageA(i14, player.nameHolder.getRawName((byte) -70), sanitize2);
                    }
                }
            }
            // Only the text is skipped.
            packetBuffer.position = 1214539161 * (i13 + length2);
        }
        if (0 != (i3 & 0x400)) {
            for (int i15 = 0; i15 < 3; i15++) {
                player.wearIds[i15] = packetBuffer.readString((byte) 1);
            }
        }
        if (0 != (i3 & 0x100)) {
            player.pathStartX = (1216057659 * client.cycle + packetBuffer.readUnsignedShort(662521658)) * -911681105;
            player.pathStartY = (client.cycle * 1216057659 + packetBuffer.readUnsignedShortAdd((byte) 34)) * 1888064219;
            player.hitTypeA = packetBuffer.readByteNeg((byte) 1);
            player.hitTypeB = packetBuffer.readByteNeg((byte) 1);
            player.hitValueA = packetBuffer.readByteAdd(1700696504);
            player.hitFlag = (byte) packetBuffer.readUnsignedByteNeg((short) 21886);
        }
        if (0 != (i3 & 0x40)) {
            // The target is built from a low short and a high byte, and 16777215 is replaced.
            player.interactingEntity = packetBuffer.readUnsignedShort(-1260558137) * 1082848029;
            player.interactingEntity += (packetBuffer.readUnsignedByteNeg((short) 402) << 16) * 1082848029;
            if (16777215 == (-634951883) * player.interactingEntity) {
                player.interactingEntity = -1082848029;
            }
        }
        // Appearance is cached per index here too.
        if (0 != (i3 & 4)) {
            int length4 = packetBuffer.readUnsignedByteSub(1679264847);
            byte[] bArr2 = new byte[length4];
            ByteBuffer byteBuffer = new ByteBuffer(bArr2);
            packetBuffer.readBytes(bArr2, 0, length4, 65280);
            this.DecorativeSprite_previousHealthBarColour[i] = byteBuffer;
            player.setAppearance(byteBuffer, (byte) -62);
        }
        // defaultAnim follows animId only while moveState reads as 0.
        if ((i3 & 1) != 0) {
            player.animId = packetBuffer.readUnsignedShort(-729043771) * 83607165;
            if (0 == player.moveState * 1409302933) {
                player.defaultAnim = player.animId * 120267973;
                player.refreshDefaults(352667601);
            }
        }
        if (0 != (i3 & 0x80)) {
            int readShort3 = packetBuffer.readUnsignedShortLE(-1826693932);
            if (65535 == readShort3) {
                readShort3 = -1;
            }
            LoginState.applyUpdate(player, readShort3, packetBuffer.readUnsignedByteAdd(-1641039112), (byte) -56);
        }
        if (0 != (i3 & 0x200)) {
            speed = packetBuffer.readByteNeg((byte) 1);
        }
        // Same two hit-splat lists and forms as readUpdateBlock.
        if ((i3 & 0x20) != 0) {
            int readUnsignedByte = packetBuffer.readUnsignedByte(-1538423257);
            if (readUnsignedByte > 0) {
                for (int i16 = 0; i16 < readUnsignedByte; i16++) {
                    int i17 = -1;
                    int i18 = -1;
                    int i19 = -1;
                    int readShort4 = packetBuffer.readUnsignedSmart((byte) 57);
                    if (32767 == readShort4) {
                        readShort4 = packetBuffer.readUnsignedSmart((byte) 76);
                        i18 = packetBuffer.readUnsignedSmart((byte) 10);
                        i17 = packetBuffer.readUnsignedSmart((byte) 84);
                        i19 = packetBuffer.readUnsignedSmart((byte) 33);
                    } else if (readShort4 != 32766) {
                        i18 = packetBuffer.readUnsignedSmart((byte) 81);
                    } else {
                        readShort4 = -1;
                    }
                    int readShort5 = packetBuffer.readUnsignedSmart((byte) 121);
                    player.addHitSplat(readShort4, i18, i17, i19, client.cycle * 1216057659, readShort5, -471879648);
                }
            }
            int readInt24 = packetBuffer.readUnsignedByteAdd(-194034312);
            if (readInt24 > 0) {
                for (int i20 = 0; i20 < readInt24; i20++) {
                    int readShort6 = packetBuffer.readUnsignedSmart((byte) 68);
                    int readShort7 = packetBuffer.readUnsignedSmart((byte) 99);
                    if (readShort7 != 32767) {
                        int readShort8 = packetBuffer.readUnsignedSmart((byte) 34);
                        int readSignedShort = packetBuffer.readUnsignedByteNeg((short) 23920);
                        int i21 = readShort7 > 0 ? packetBuffer.readUnsignedByteNeg((short) 23004) : readSignedShort;
                        player.addHitSplatB(readShort6, 1216057659 * client.cycle, readShort7, readShort8, readSignedShort, i21, 1508085053);
                    } else {
                        player.removeHitSplat(readShort6, 1207149575);
                    }
                }
            }
        }
        // The '~' prefix handling is the same as in readUpdateBlock, including the need for a
        // non-empty string.
        if (0 != (i3 & 8)) {
            player.overheadText = packetBuffer.readString((byte) 1);
            if (player.overheadText.charAt(0) == '~') {
                player.overheadText = player.overheadText.substring(1);
                ScriptEventManager.sendMessageA(2, player.nameHolder.getRawName((byte) -116), player.overheadText);
            } else if (InputMode.dialog == player) {
                ScriptEventManager.sendMessageA(2, player.nameHolder.getRawName((byte) -29), player.overheadText);
            }
            player.autoChat = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.textTimer = -710707170;
        }
        // The held step is applied as teleport, override speed or stored speed, exactly as in
        // readUpdateBlock.
        if (player.moving) {
            if (speed == 127) {
                player.teleportTo(207027531 * player.stepX, player.stepY * -1350307129, (byte) 80);
            } else {
                MoveSpeed moveSpeed;
                if (speed != MoveSpeed.STAND.speedCode) {
                    moveSpeed = (MoveSpeed) KeyframeCurve.findByCode(new MoveSpeed[]{MoveSpeed.RUN_SLOW, MoveSpeed.SPRINT, MoveSpeed.RUN, MoveSpeed.STAND, MoveSpeed.WALK_SLOW, MoveSpeed.CRAWL, MoveSpeed.WALK, MoveSpeed.JOG, MoveSpeed.MOVE_FAST_FLAG}, speed, 356915793);
                } else {
                    moveSpeed = this.moveSpeeds[i];
                }
                player.walkTo(this.scene, player.stepX * 207027531, player.stepY * -1350307129, moveSpeed, -1997543599);
            }
        }
    }

    /**
     * Snapshot reader with the same bit layout and list rebuild as initializePlayers, but without
     * its exception wrapper and without the cachedPlayersChanged and worldViewPlaneChanged calls.
     */
    final void resetPlayers(PacketBuffer packetBuffer, boolean z) {
        packetBuffer.beginBitAccess(1757544523);
        Player player = new Player();
        // The local index selects the slot, and the region loop skips it.
        int i = -337361593 * client.localPlayerIndex;
        if (z) {
            InputMode.dialog = player;
            Game.scene.players[i] = player;
        } else {
            this.scene.players[i] = player;
        }
        player.index = -308553137 * i;
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        byte plane = (byte) PackedCoord.unpackPlane(bits, -1817649915);
        int x = PackedCoord.unpackX(bits, (byte) 52);
        int y = PackedCoord.unpackY(bits, -429609418);
        player.pathX[0] = x - this.scene.baseX * 171461951;
        player.x = ((player.pathX[0] << 7) + (player.getSizeOffset(-2085844948) << 6)) * 996471955;
        player.pathY[0] = y - 617581699 * this.scene.baseY;
        player.y = ((player.pathY[0] << 7) + (player.getSizeOffset(-2022671384) << 6)) * -451270903;
        if (z) {
            // With z true the scene plane comes from the snapshot; with z false the plane is not
            // set here.
            this.scene.plane = (player.facing = 646572377 * plane) * -1034572277;
        }
        if (null != this.DecorativeSprite_previousHealthBarColour[i]) {
            player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -13);
        }
        // Both lists restart; the local player is the only local entry.
        this.getCount = 0;
        this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i;
        this.activityFlags[i] = 0;
        this.hashCode = 0;
        // 18 bits for each other index in 1..2047: plane, region x and region y.
        for (int i1 = 1; i1 < 2048; i1++) {
            if (i1 != i) {
                int bits2 = packetBuffer.readBitsFromStream(18, -725322942);
                this.packedRegions[i1] = PackedCoord.pack(bits2 >> 16, bits2 >> 8 & 0xff, bits2 & 0xff, -429871159);
                this.savedAnimations[i1] = 0;
                this.savedFaceDirs[i1] = -1;
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i1;
                this.activityFlags[i1] = 0;
            }
        }
        // Alignment hands the stream back to byte reads.
        packetBuffer.alignToByteBoundary(608100666);
    }

    /**
     * Bit-level part of an update. It makes four passes over the lists built last time: local
     * players not skipped last cycle, local players skipped last cycle, external players skipped
     * last cycle, then external players not skipped last cycle. Each pass opens bit access, aligns
     * to a byte at its end, and requires the skip run to be used up. Afterwards the flags age by
     * one cycle and both lists are rebuilt from the scene slots.
     */
    final void readPlayers(PacketBuffer packetBuffer, int i) {
        try {
            // skip holds the rest of a run of untouched players. A run may not cross from one pass
            // into the next; the check after each pass throws if any of it is left.
            int skip = 0;
            packetBuffer.beginBitAccess(489446469);
            // Pass 1: local players whose bit 0 is clear, meaning they were not skipped last
            // cycle.
            for (int i5 = 0; i5 < this.getCount * 63121795; i5++) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                int i7 = this.localIndices[i5];
                // Players with bit 0 set wait for pass 2.
                if (0 == (this.activityFlags[i7] & 1)) {
                    if (i != -1585761604) {
                        throw new IllegalStateException();
                    }
                    // Inside a run the player is passed over, and bit 1 marks it as skipped this
                    // cycle. After the flags age, that puts it into the skipped-last-cycle pass of
                    // the next update.
                    if (skip > 0) {
                        if (i != -1585761604) {
                            return;
                        }
                        skip--;
                        this.activityFlags[i7] |= 2;
                    } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                        if (i != -1585761604) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(packetBuffer, 1857851351);
                        this.activityFlags[i7] |= 2;
                    } else {
                        // A 1 bit means this player has data: a step, a removal, or a stay with an
                        // update block.
                        readLocalPlayerMovement(packetBuffer, i7, -423910997);
                    }
                }
            }
            // The stream is aligned before the run check, so each pass starts on a byte.
            packetBuffer.alignToByteBoundary(404580691);
            if (0 != skip) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Pass 2: local players skipped last cycle.
            packetBuffer.beginBitAccess(1336974637);
            for (int i8 = 0; i8 < 63121795 * this.getCount; i8++) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                int i9 = this.localIndices[i8];
                if (0 != (this.activityFlags[i9] & 1)) {
                    if (i != -1585761604) {
                        return;
                    }
                    if (skip > 0) {
                        if (i != -1585761604) {
                            throw new IllegalStateException();
                        }
                        skip--;
                        this.activityFlags[i9] |= 2;
                    } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                        if (i != -1585761604) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(packetBuffer, 1857851351);
                        this.activityFlags[i9] |= 2;
                    } else {
                        readLocalPlayerMovement(packetBuffer, i9, -828932297);
                    }
                }
            }
            packetBuffer.alignToByteBoundary(911287131);
            if (skip != 0) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Pass 3: external indices skipped last cycle, read through readExternalPlayer.
            packetBuffer.beginBitAccess(-874527094);
            for (int i10 = 0; i10 < -166651229 * this.hashCode; i10++) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                int i11 = this.externalIndices[i10];
                if ((this.activityFlags[i11] & 1) != 0) {
                    if (i != -1585761604) {
                        throw new IllegalStateException();
                    }
                    if (skip > 0) {
                        skip--;
                        this.activityFlags[i11] |= 2;
                    } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                        if (i != -1585761604) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(packetBuffer, 1857851351);
                        this.activityFlags[i11] |= 2;
                    } else if (readExternalPlayer(packetBuffer, i11, -1795048412)) {
                        this.activityFlags[i11] |= 2;
                    }
                }
            }
            packetBuffer.alignToByteBoundary(1787737429);
            if (skip != 0) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Pass 4: external indices not skipped last cycle.
            packetBuffer.beginBitAccess(-1240900269);
            for (int i12 = 0; i12 < this.hashCode * -166651229; i12++) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                int i13 = this.externalIndices[i12];
                if (0 == (this.activityFlags[i13] & 1)) {
                    if (i != -1585761604) {
                        throw new IllegalStateException();
                    }
                    if (skip > 0) {
                        skip--;
                        this.activityFlags[i13] |= 2;
                    } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                        if (i != -1585761604) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(packetBuffer, 1857851351);
                        this.activityFlags[i13] |= 2;
                    } else if (readExternalPlayer(packetBuffer, i13, -1937794852)) {
                        this.activityFlags[i13] |= 2;
                    }
                }
            }
            packetBuffer.alignToByteBoundary(852180176);
            if (skip != 0) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Rebuild. For indices 1..2047 the flags shift right, so this cycle's skip bit becomes
            // the previous-cycle bit and the old one is dropped; for example 0b10 becomes 0b01,
            // and 0b01 becomes 0.
            this.getCount = 0;
            this.hashCode = 0;
            for (int i14 = 1; i14 < 2048; i14++) {
                if (i != -1585761604) {
                    throw new IllegalStateException();
                }
                this.activityFlags[i14] >>= 1;
                // A filled slot puts the index on the local list and an empty one on the external
                // list, so removals and adds from this update take effect here.
                if (this.scene.players[i14] != null) {
                    if (i != -1585761604) {
                        return;
                    }
                    this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i14;
                } else {
                    this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i14;
                }
            }
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.an(" + ')');
        }
    }

    /**
     * Another snapshot reader with the same layout as resetPlayers: the 30-bit local position,
     * then an 18-bit region for every other index in 1..2047.
     */
    final void seedPlayers(PacketBuffer packetBuffer, boolean z) {
        packetBuffer.beginBitAccess(-2112882567);
        Player player = new Player();
        int i = -337361593 * client.localPlayerIndex;
        if (z) {
            InputMode.dialog = player;
            Game.scene.players[i] = player;
        } else {
            this.scene.players[i] = player;
        }
        player.index = 1068871071 * i;
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        byte plane = (byte) PackedCoord.unpackPlane(bits, -961737375);
        int x = PackedCoord.unpackX(bits, (byte) 14);
        int y = PackedCoord.unpackY(bits, -80987690);
        player.pathX[0] = x - this.scene.baseX * 171461951;
        player.x = ((player.pathX[0] << 7) + (player.getSizeOffset(-2042959524) << 6)) * 996471955;
        player.pathY[0] = y - 617581699 * this.scene.baseY;
        player.y = ((player.pathY[0] << 7) + (player.getSizeOffset(-2024811183) << 6)) * -451270903;
        // Only the z path writes the scene plane.
        if (z) {
            this.scene.plane = (player.facing = 646572377 * plane) * -1034572277;
        }
        if (null != this.DecorativeSprite_previousHealthBarColour[i]) {
            player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -28);
        }
        this.getCount = 0;
        this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i;
        this.activityFlags[i] = 0;
        this.hashCode = 0;
        // Regions, saved animations, face targets and flags are reset for each external index.
        for (int i1 = 1; i1 < 2048; i1++) {
            if (i1 != i) {
                int bits2 = packetBuffer.readBitsFromStream(18, -725322942);
                this.packedRegions[i1] = PackedCoord.pack(bits2 >> 16, bits2 >> 8 & 0xff, bits2 & 0xff, 686439572);
                this.savedAnimations[i1] = 0;
                this.savedFaceDirs[i1] = -1;
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i1;
                this.activityFlags[i1] = 0;
            }
        }
        packetBuffer.alignToByteBoundary(260942641);
    }

    /**
     * Compact twin of readLocalPlayerMovement, with the same bit layout and the same outcome for
     * each type. It has no exception wrapper and sends no cachedPlayersChanged or
     * worldViewPlaneChanged when it clears a slot or changes the local plane. Its chained region
     * update still goes through readExternalPlayer.
     */
    void decodeLocalPlayerMovement(PacketBuffer packetBuffer, int i) {
        int updated = packetBuffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0;
        // The update bit queues the index before the type is read, as in readLocalPlayerMovement.
        if (updated != 0) {
            this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
        }
        int type = packetBuffer.readBitsFromStream(2, -725322942);
        Player player = this.scene.players[i];
        // Type 0: stay if an update block follows, otherwise remove, and removing the local player
        // throws.
        if (0 == type) {
            if (updated != 0) {
                player.moving = false;
                return;
            }
            if (client.localPlayerIndex * -337361593 == i) {
                throw new RuntimeException();
            }
            // Removal saves the same region, animation and face target as readLocalPlayerMovement,
            // so readExternalPlayer can re-add the index later.
            this.packedRegions[i] = PackedCoord.pack(-1933717783 * player.facing, this.scene.baseX * 171461951 + player.pathX[0] >> 13,
                    player.pathY[0] + 617581699 * this.scene.baseY >> 13, -445833033);
            if (-1 != player.animId * -1299043627) {
                this.savedAnimations[i] = player.animId * -1299043627;
            } else {
                this.savedAnimations[i] = 304279249 * player.defaultAnim;
            }
            this.savedFaceDirs[i] = player.interactingEntity * -634951883;
            this.scene.players[i] = null;
            if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                readExternalPlayer(packetBuffer, i, -1809521433);
            }
            return;
        }
        // Type 1: one tile, with the same 8-direction table.
        if (1 == type) {
            int direction = packetBuffer.readBitsFromStream(3, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2--;
                i3--;
            } else if (1 == direction) {
                i3--;
            } else if (direction == 2) {
                i2++;
                i3--;
            } else if (3 == direction) {
                i2--;
            } else if (4 == direction) {
                i2++;
            } else if (5 == direction) {
                i2--;
                i3++;
            } else if (6 == direction) {
                i3++;
            } else if (direction == 7) {
                i2++;
                i3++;
            }
            // One combined test chooses teleportTo over walking: it must be the local player, the
            // scene must be ready, and x or y must lie outside 1536..11775.
            if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -96) && (-2036971109 * player.x < 1536
                    || 430937913 * player.y < 1536 || -2036971109 * player.x >= 11776 || 430937913 * player.y >= 11776)) {
                player.teleportTo(i2, i3, (byte) 85);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -381115293 * i2;
                player.stepY = -1670959369 * i3;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -2076021748);
            }
            return;
        }
        // Type 2: two tiles, with the same 16-direction ring.
        if (2 == type) {
            int direction = packetBuffer.readBitsFromStream(4, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2 -= 2;
                i3 -= 2;
            } else if (direction == 1) {
                i2--;
                i3 -= 2;
            } else if (direction == 2) {
                i3 -= 2;
            } else if (direction == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == direction) {
                i2 += 2;
                i3 -= 2;
            } else if (direction == 5) {
                i2 -= 2;
                i3--;
            } else if (6 == direction) {
                i2 += 2;
                i3--;
            } else if (7 == direction) {
                i2 -= 2;
            } else if (8 == direction) {
                i2 += 2;
            } else if (9 == direction) {
                i2 -= 2;
                i3++;
            } else if (direction == 10) {
                i2 += 2;
                i3++;
            } else if (11 == direction) {
                i2 -= 2;
                i3 += 2;
            } else if (direction == 12) {
                i2--;
                i3 += 2;
            } else if (direction == 13) {
                i3 += 2;
            } else if (direction == 14) {
                i2++;
                i3 += 2;
            } else if (direction == 15) {
                i2 += 2;
                i3 += 2;
            }
            // Same teleport condition as for one-tile steps.
            if (client.localPlayerIndex * -337361593 == i && (this.scene.isReady((byte) -40) && (player.x * -2036971109 < 1536
                    || player.y * 430937913 < 1536 || -2036971109 * player.x >= 11776 || 430937913 * player.y >= 11776))) {
                player.teleportTo(i2, i3, (byte) 64);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = i2 * -381115293;
                player.stepY = i3 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -1859309370);
            }
            return;
        }
        // Short jump: 2-bit plane delta and signed 5-bit dx and dy.
        if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
            int bits = packetBuffer.readBitsFromStream(12, -725322942);
            int planeDelta = bits >> 10;
            int i3 = bits >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = bits & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = player.pathX[0] + i3;
            int i6 = player.pathY[0] + i4;
            // The same teleport rule applies to the jump target.
            if (-337361593 * client.localPlayerIndex == i && this.scene.isReady((byte) -29) && (-2036971109 * player.x < 1536
                    || 430937913 * player.y < 1536 || (player.x * -2036971109 >= 11776 || player.y * 430937913 >= 11776))) {
                player.teleportTo(i5, i6, (byte) 54);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -381115293 * i5;
                player.stepY = i6 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i5, i6, this.moveSpeeds[i], -621688664);
            }
            // The plane wraps within 0..3, and the local player's scene plane follows it while the
            // scene is ready.
            player.facing = 646572377 * (byte) (player.facing * -1933717783 + planeDelta & 3);
            if (i == -337361593 * client.localPlayerIndex && this.scene.isReady((byte) -95)) {
                this.scene.plane = -1034572277 * player.facing;
            }
            return;
        }
        // Long jump: 30-bit offsets that wrap within 14-bit absolute coordinates.
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        int planeDelta = PackedCoord.unpackPlane(bits, -1650981933);
        int dx = PackedCoord.unpackX(bits, (byte) 27);
        int dy = PackedCoord.unpackY(bits, -1764239821);
        // Example: base 3200, path 10 and offset 16380 wrap to path 6.
        int i2 = (this.scene.baseX * 171461951 + player.pathX[0] + dx & 0x3fff) - 171461951 * this.scene.baseX;
        int i3 = (player.pathY[0] + 617581699 * this.scene.baseY + dy & 0x3fff) - this.scene.baseY * 617581699;
        if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -43) && (-2036971109 * player.x < 1536
                || player.y * 430937913 < 1536 || player.x * -2036971109 >= 11776 || 430937913 * player.y >= 11776)) {
            player.teleportTo(i2, i3, (byte) 117);
            player.moving = false;
        } else if (updated != 0) {
            player.moving = true;
            player.stepX = -381115293 * i2;
            player.stepY = i3 * -1670959369;
        } else {
            player.moving = false;
            player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -1478999769);
        }
        // The plane delta wraps in the same way as in the short jump.
        player.facing = (byte) (planeDelta + player.facing * -1933717783 & 3) * 646572377;
        if (client.localPlayerIndex * -337361593 == i && this.scene.isReady((byte) -33)) {
            this.scene.plane = player.facing * -1034572277;
        }
    }

    /**
     * Another copy of the update entry point. It saves the start position, clears the queue, runs
     * the passes and blocks, and throws a RuntimeException unless exactly i bytes were consumed.
     */
    final void parsePlayerUpdate(PacketBuffer packetBuffer, int i) {
        int position = -1594286423 * packetBuffer.position;
        this.updateCount = 0;
        readPlayers(packetBuffer, -1585761604);
        readUpdateBlocks(packetBuffer, 577564304);
        if (i != (-1594286423 * packetBuffer.position) - position) {
            throw new RuntimeException(((-730498551 * packetBuffer.position) - position) + " " + i);
        }
    }

    /**
     * Same entry sequence again: the queue is cleared before readPlayers, and the consumed length
     * must equal i.
     */
    final void processPlayerUpdate(PacketBuffer packetBuffer, int i) {
        int position = -1594286423 * packetBuffer.position;
        this.updateCount = 0;
        readPlayers(packetBuffer, -1585761604);
        readUpdateBlocks(packetBuffer, 577564304);
        if (i != (-1594286423 * packetBuffer.position) - position) {
            throw new RuntimeException(((-1594286423 * packetBuffer.position) - position) + " " + i);
        }
    }

    /**
     * Same entry sequence; the thrown message gives the consumed and expected counts.
     */
    final void handlePlayerUpdate(PacketBuffer packetBuffer, int i) {
        int position = -1594286423 * packetBuffer.position;
        this.updateCount = 0;
        readPlayers(packetBuffer, -1585761604);
        readUpdateBlocks(packetBuffer, 577564304);
        if (i != (-1594286423 * packetBuffer.position) - position) {
            throw new RuntimeException(((-1594286423 * packetBuffer.position) - position) + " " + i);
        }
    }

    /**
     * Same four passes and rebuild as readPlayers without the wrapper. It hands entries to
     * readLocalPlayerMovement and readExternalPlayer, so what happens to each entry is defined
     * there.
     */
    final void decodePlayers(PacketBuffer packetBuffer) {
        int skip = 0;
        packetBuffer.beginBitAccess(975256502);
        for (int i1 = 0; i1 < this.getCount * 63121795; i1++) {
            int i2 = this.localIndices[i1];
            if (0 == (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else {
                    readLocalPlayerMovement(packetBuffer, i2, 1184870874);
                }
            }
        }
        packetBuffer.alignToByteBoundary(1386093966);
        // A run left over at the end of a pass throws, as in readPlayers.
        if (0 != skip) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(467054667);
        for (int i1 = 0; i1 < 63121795 * this.getCount; i1++) {
            int i2 = this.localIndices[i1];
            if (0 != (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else {
                    readLocalPlayerMovement(packetBuffer, i2, 1499620734);
                }
            }
        }
        packetBuffer.alignToByteBoundary(1075803768);
        if (skip != 0) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(304529805);
        // External passes: bit 0 set first, then clear.
        for (int i1 = 0; i1 < -166651229 * this.hashCode; i1++) {
            int i2 = this.externalIndices[i1];
            if ((this.activityFlags[i2] & 1) != 0) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else if (readExternalPlayer(packetBuffer, i2, -2001612078)) {
                    this.activityFlags[i2] |= 2;
                }
            }
        }
        packetBuffer.alignToByteBoundary(261048306);
        if (skip != 0) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(756190906);
        for (int i1 = 0; i1 < this.hashCode * -166651229; i1++) {
            int i2 = this.externalIndices[i1];
            if (0 == (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else if (readExternalPlayer(packetBuffer, i2, -2128722093)) {
                    this.activityFlags[i2] |= 2;
                }
            }
        }
        packetBuffer.alignToByteBoundary(443568399);
        if (skip != 0) {
            throw new RuntimeException();
        }
        this.getCount = 0;
        this.hashCode = 0;
        // Flags age and the lists are rebuilt from scene slots 1..2047.
        for (int i1 = 1; i1 < 2048; i1++) {
            this.activityFlags[i1] >>= 1;
            if (this.scene.players[i1] != null) {
                this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i1;
            } else {
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i1;
            }
        }
    }

    /**
     * Another twin of the per-player movement reader, with the same field order: update bit, 2-bit
     * type, then that type's direction, jump or removal fields.
     */
    void parseLocalPlayerMovement(PacketBuffer packetBuffer, int i) {
        int updated = packetBuffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0;
        if (updated != 0) {
            this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
        }
        int type = packetBuffer.readBitsFromStream(2, -725322942);
        Player player = this.scene.players[i];
        if (0 == type) {
            if (updated != 0) {
                player.moving = false;
                return;
            }
            // The local player cannot be removed.
            if (client.localPlayerIndex * -337361593 == i) {
                throw new RuntimeException();
            }
            // Removal saves the coarse region, animation and face target before the slot is
            // cleared.
            this.packedRegions[i] = PackedCoord.pack(1478682379 * player.facing, this.scene.baseX * 944678939 + player.pathX[0] >> 13,
                    player.pathY[0] + 617581699 * this.scene.baseY >> 13, -32283274);
            if (-1 != player.animId * -992546726) {
                this.savedAnimations[i] = player.animId * -984654805;
            } else {
                this.savedAnimations[i] = 304279249 * player.defaultAnim;
            }
            this.savedFaceDirs[i] = player.interactingEntity * -634951883;
            this.scene.players[i] = null;
            if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                readExternalPlayer(packetBuffer, i, -1898433815);
            }
            return;
        }
        if (1 == type) {
            int direction = packetBuffer.readBitsFromStream(3, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2--;
                i3--;
            } else if (1 == direction) {
                i3--;
            } else if (direction == 2) {
                i2++;
                i3--;
            } else if (3 == direction) {
                i2--;
            } else if (4 == direction) {
                i2++;
            } else if (5 == direction) {
                i2--;
                i3++;
            } else if (6 == direction) {
                i3++;
            } else if (direction == 7) {
                i2++;
                i3++;
            }
            if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -14) && (-2036971109 * player.x < 1536
                    || 430937913 * player.y < 1536
                    || (-2036971109 * player.x >= 11776 || 430937913 * player.y >= 11776))) {
                player.teleportTo(i2, i3, (byte) 116);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -381115293 * i2;
                player.stepY = -175228235 * i3;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -122850026);
            }
            return;
        }
        if (2 == type) {
            int direction = packetBuffer.readBitsFromStream(4, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2 -= 2;
                i3 -= 2;
            } else if (direction == 1) {
                i2--;
                i3 -= 2;
            } else if (direction == 2) {
                i3 -= 2;
            } else if (direction == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == direction) {
                i2 += 2;
                i3 -= 2;
            } else if (direction == 5) {
                i2 -= 2;
                i3--;
            } else if (6 == direction) {
                i2 += 2;
                i3--;
            } else if (7 == direction) {
                i2 -= 2;
            } else if (8 == direction) {
                i2 += 2;
            } else if (9 == direction) {
                i2 -= 2;
                i3++;
            } else if (direction == 10) {
                i2 += 2;
                i3++;
            } else if (11 == direction) {
                i2 -= 2;
                i3 += 2;
            } else if (direction == 12) {
                i2--;
                i3 += 2;
            } else if (direction == 13) {
                i3 += 2;
            } else if (direction == 14) {
                i2++;
                i3 += 2;
            } else if (direction == 15) {
                i2 += 2;
                i3 += 2;
            }
            if (client.localPlayerIndex * -337361593 == i && this.scene.isReady((byte) -104) && (player.x * -2036971109 < 1536
                    || player.y * 430937913 < -489409735 || -2036971109 * player.x >= -1405950294
                    || 190585397 * player.y >= 11776)) {
                player.teleportTo(i2, i3, (byte) 71);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = i2 * -381115293;
                player.stepY = i3 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -1455248413);
            }
            return;
        }
        if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
            int bits = packetBuffer.readBitsFromStream(12, -725322942);
            int planeDelta = bits >> 10;
            int i3 = bits >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = bits & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = player.pathX[0] + i3;
            int i6 = player.pathY[0] + i4;
            if (-337361593 * client.localPlayerIndex == i && this.scene.isReady((byte) -10) && (-1917319591 * player.x < 1536
                    || -692549018 * player.y < 818248742 || player.x * -2036971109 >= 11776
                    || player.y * 430937913 >= 14090126)) {
                player.teleportTo(i5, i6, (byte) 126);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -580758547 * i5;
                player.stepY = i6 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i5, i6, this.moveSpeeds[i], -1170437755);
            }
            player.facing = 646572377 * (byte) (player.facing * -1933717783 + planeDelta & 3);
            if (i == -337361593 * client.localPlayerIndex && this.scene.isReady((byte) -116)) {
                this.scene.plane = -1034572277 * player.facing;
            }
            return;
        }
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        int planeDelta = PackedCoord.unpackPlane(bits, -984936167);
        int dx = PackedCoord.unpackX(bits, (byte) 4);
        int dy = PackedCoord.unpackY(bits, -156558750);
        int i2 = (this.scene.baseX * 171461951 + player.pathX[0] + dx & 0x3fff) - 171461951 * this.scene.baseX;
        int i3 = (player.pathY[0] + 1767903055 * this.scene.baseY + dy & 0x3fff) - this.scene.baseY * 617581699;
        if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -110) && (-2036971109 * player.x < 1536
                || player.y * 430937913 < 1536 || (player.x * -554708374 >= 35353875 || 430937913 * player.y >= 11776))) {
            player.teleportTo(i2, i3, (byte) 92);
            player.moving = false;
        } else if (updated != 0) {
            player.moving = true;
            player.stepX = -384417693 * i2;
            player.stepY = i3 * 636039252;
        } else {
            player.moving = false;
            player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -1757985151);
        }
        player.facing = (byte) (planeDelta + player.facing * -1933717783 & 3) * 837752970;
        if (client.localPlayerIndex * -337361593 == i && this.scene.isReady((byte) -105)) {
            this.scene.plane = player.facing * -1034572277;
        }
    }

    /**
     * Another copy of the four-pass reader with the same pass order, run rules and rebuild as
     * readPlayers.
     */
    final void parsePlayers(PacketBuffer packetBuffer) {
        int skip = 0;
        packetBuffer.beginBitAccess(1681415085);
        for (int i1 = 0; i1 < this.getCount * 63121795; i1++) {
            int i2 = this.localIndices[i1];
            if (0 == (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else {
                    readLocalPlayerMovement(packetBuffer, i2, -271846532);
                }
            }
        }
        packetBuffer.alignToByteBoundary(872501259);
        if (0 != skip) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(806489581);
        for (int i1 = 0; i1 < 63121795 * this.getCount; i1++) {
            int i2 = this.localIndices[i1];
            if (0 != (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else {
                    readLocalPlayerMovement(packetBuffer, i2, -1530773551);
                }
            }
        }
        packetBuffer.alignToByteBoundary(540632931);
        if (skip != 0) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(1852004168);
        for (int i1 = 0; i1 < -166651229 * this.hashCode; i1++) {
            int i2 = this.externalIndices[i1];
            if ((this.activityFlags[i2] & 1) != 0) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else if (readExternalPlayer(packetBuffer, i2, -1862436758)) {
                    this.activityFlags[i2] |= 2;
                }
            }
        }
        packetBuffer.alignToByteBoundary(709056816);
        if (skip != 0) {
            throw new RuntimeException();
        }
        packetBuffer.beginBitAccess(-1672836875);
        for (int i1 = 0; i1 < this.hashCode * -166651229; i1++) {
            int i2 = this.externalIndices[i1];
            if (0 == (this.activityFlags[i2] & 1)) {
                if (skip > 0) {
                    skip--;
                    this.activityFlags[i2] |= 2;
                } else if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
                    skip = readSkipCount(packetBuffer, 1857851351);
                    this.activityFlags[i2] |= 2;
                } else if (readExternalPlayer(packetBuffer, i2, -2014887628)) {
                    this.activityFlags[i2] |= 2;
                }
            }
        }
        packetBuffer.alignToByteBoundary(473388259);
        if (skip != 0) {
            throw new RuntimeException();
        }
        this.getCount = 0;
        this.hashCode = 0;
        // The rebuild ages the flags and splits indices by whether their slot is filled.
        for (int i1 = 1; i1 < 2048; i1++) {
            this.activityFlags[i1] >>= 1;
            if (this.scene.players[i1] != null) {
                this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i1;
            } else {
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i1;
            }
        }
    }

    /**
     * Allocates every per-index table with 2048 entries, one for each possible player index, and
     * binds the scene whose slots the lists mirror. Both counts start at zero, so both lists are
     * empty until a snapshot or readPlayers fills them.
     */
    PlayerList(Scene scene) {
        this.moveSpeeds = new MoveSpeed[2048];
        this.DecorativeSprite_previousHealthBarColour = new ByteBuffer[2048];
        this.getCount = 0;
        this.localIndices = new int[2048];
        this.hashCode = 0;
        this.externalIndices = new int[2048];
        this.packedRegions = new int[2048];
        this.savedAnimations = new int[2048];
        this.savedFaceDirs = new int[2048];
        this.updateCount = 0;
        this.updateIndices = new int[2048];
        // One scratch buffer of 5000 bytes, shared by all chat blocks.
        this.Nameable_lowerCaseName = new ByteBuffer(new byte[5000]);
        this.scene = scene;
    }

    /**
     * Another snapshot reader: the local player goes into the chosen scene, then every other index
     * in 1..2047 gets an 18-bit region and is placed on the external list.
     */
    final void loadPlayers(PacketBuffer packetBuffer, boolean z) {
        packetBuffer.beginBitAccess(-604031000);
        Player player = new Player();
        int i = -337361593 * client.localPlayerIndex;
        if (z) {
            InputMode.dialog = player;
            Game.scene.players[i] = player;
        } else {
            this.scene.players[i] = player;
        }
        player.index = -308553137 * i;
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        byte plane = (byte) PackedCoord.unpackPlane(bits, -1136113926);
        int x = PackedCoord.unpackX(bits, (byte) 35);
        int y = PackedCoord.unpackY(bits, 333080509);
        player.pathX[0] = x - this.scene.baseX * 171461951;
        player.x = ((player.pathX[0] << 7) + (player.getSizeOffset(-2048017093) << 6)) * 996471955;
        player.pathY[0] = y - 617581699 * this.scene.baseY;
        player.y = ((player.pathY[0] << 7) + (player.getSizeOffset(-2106362853) << 6)) * -451270903;
        if (z) {
            this.scene.plane = (player.facing = 646572377 * plane) * -1034572277;
        }
        // A cached appearance for the local index is applied before any update block arrives.
        if (null != this.DecorativeSprite_previousHealthBarColour[i]) {
            player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -14);
        }
        this.getCount = 0;
        this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i;
        this.activityFlags[i] = 0;
        this.hashCode = 0;
        // 18 bits per index: 2-bit plane, 8-bit region x, 8-bit region y.
        for (int i2 = 1; i2 < 2048; i2++) {
            if (i2 != i) {
                int bits2 = packetBuffer.readBitsFromStream(18, -725322942);
                this.packedRegions[i2] = PackedCoord.pack(bits2 >> 16, bits2 >> 8 & 0xff, bits2 & 0xff, 872630164);
                this.savedAnimations[i2] = 0;
                this.savedFaceDirs[i2] = -1;
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i2;
                this.activityFlags[i2] = 0;
            }
        }
        packetBuffer.alignToByteBoundary(734497785);
    }

    /**
     * Another compact twin of readLocalPlayerMovement, with the same bit layout and outcomes and
     * no change notifications.
     */
    void processLocalPlayerMovement(PacketBuffer packetBuffer, int i) {
        int updated = packetBuffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0;
        if (updated != 0) {
            this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
        }
        int type = packetBuffer.readBitsFromStream(2, -725322942);
        Player player = this.scene.players[i];
        if (0 == type) {
            if (updated != 0) {
                player.moving = false;
                return;
            }
            // Type 0 without the update bit removes the player, which is not allowed for the local
            // player.
            if (client.localPlayerIndex * -337361593 == i) {
                throw new RuntimeException();
            }
            this.packedRegions[i] = PackedCoord.pack(-1933717783 * player.facing, this.scene.baseX * 171461951 + player.pathX[0] >> 13,
                    player.pathY[0] + 617581699 * this.scene.baseY >> 13, -1074540265);
            if (-1 != player.animId * -1299043627) {
                this.savedAnimations[i] = player.animId * -1299043627;
            } else {
                this.savedAnimations[i] = 304279249 * player.defaultAnim;
            }
            this.savedFaceDirs[i] = player.interactingEntity * -634951883;
            // Once the slot is cleared, the index moves to the external list at the next rebuild.
            this.scene.players[i] = null;
            if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                readExternalPlayer(packetBuffer, i, -1973684639);
            }
            return;
        }
        if (1 == type) {
            int direction = packetBuffer.readBitsFromStream(3, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2--;
                i3--;
            } else if (1 == direction) {
                i3--;
            } else if (direction == 2) {
                i2++;
                i3--;
            } else if (3 == direction) {
                i2--;
            } else if (4 == direction) {
                i2++;
            } else if (5 == direction) {
                i2--;
                i3++;
            } else if (6 == direction) {
                i3++;
            } else if (direction == 7) {
                i2++;
                i3++;
            }
            // The local player teleports instead of walking when x or y lies outside 1536..11775
            // in a ready scene.
            if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -71) && (-2036971109 * player.x < 1536
                    || 430937913 * player.y < 1536 || (-2036971109 * player.x >= 11776 || 430937913 * player.y >= 11776))) {
                player.teleportTo(i2, i3, (byte) 62);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -381115293 * i2;
                player.stepY = -1670959369 * i3;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -802108533);
            }
            return;
        }
        if (2 == type) {
            int direction = packetBuffer.readBitsFromStream(4, -725322942);
            int i2 = player.pathX[0];
            int i3 = player.pathY[0];
            if (0 == direction) {
                i2 -= 2;
                i3 -= 2;
            } else if (direction == 1) {
                i2--;
                i3 -= 2;
            } else if (direction == 2) {
                i3 -= 2;
            } else if (direction == 3) {
                i2++;
                i3 -= 2;
            } else if (4 == direction) {
                i2 += 2;
                i3 -= 2;
            } else if (direction == 5) {
                i2 -= 2;
                i3--;
            } else if (6 == direction) {
                i2 += 2;
                i3--;
            } else if (7 == direction) {
                i2 -= 2;
            } else if (8 == direction) {
                i2 += 2;
            } else if (9 == direction) {
                i2 -= 2;
                i3++;
            } else if (direction == 10) {
                i2 += 2;
                i3++;
            } else if (11 == direction) {
                i2 -= 2;
                i3 += 2;
            } else if (direction == 12) {
                i2--;
                i3 += 2;
            } else if (direction == 13) {
                i3 += 2;
            } else if (direction == 14) {
                i2++;
                i3 += 2;
            } else if (direction == 15) {
                i2 += 2;
                i3 += 2;
            }
            if (client.localPlayerIndex * -337361593 == i && this.scene.isReady((byte) -23) && (player.x * -2036971109 < 1536
                    || player.y * 430937913 < 1536 || -2036971109 * player.x >= 11776 || 430937913 * player.y >= 11776)) {
                player.teleportTo(i2, i3, (byte) 58);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = i2 * -381115293;
                player.stepY = i3 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -979311185);
            }
            return;
        }
        if (packetBuffer.readBitsFromStream(1, -725322942) == 0) {
            int bits = packetBuffer.readBitsFromStream(12, -725322942);
            int planeDelta = bits >> 10;
            int i3 = bits >> 5 & 0x1f;
            if (i3 > 15) {
                i3 -= 32;
            }
            int i4 = bits & 0x1f;
            if (i4 > 15) {
                i4 -= 32;
            }
            int i5 = player.pathX[0] + i3;
            int i6 = player.pathY[0] + i4;
            // Same teleport rule for the short jump.
            if (-337361593 * client.localPlayerIndex == i && this.scene.isReady((byte) -116) && (-2036971109 * player.x < 1536
                    || 430937913 * player.y < 1536 || player.x * -2036971109 >= 11776 || player.y * 430937913 >= 11776)) {
                player.teleportTo(i5, i6, (byte) 24);
                player.moving = false;
            } else if (updated != 0) {
                player.moving = true;
                player.stepX = -381115293 * i5;
                player.stepY = i6 * -1670959369;
            } else {
                player.moving = false;
                player.walkTo(this.scene, i5, i6, this.moveSpeeds[i], -1184753544);
            }
            player.facing = 646572377 * (byte) (player.facing * -1933717783 + planeDelta & 3);
            if (i == -337361593 * client.localPlayerIndex && this.scene.isReady((byte) -4)) {
                this.scene.plane = -1034572277 * player.facing;
            }
            return;
        }
        // Long jump, with offsets wrapped to 14-bit absolute coordinates.
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        int planeDelta = PackedCoord.unpackPlane(bits, -895346562);
        int dx = PackedCoord.unpackX(bits, (byte) 14);
        int dy = PackedCoord.unpackY(bits, -1679409003);
        int i2 = (this.scene.baseX * 171461951 + player.pathX[0] + dx & 0x3fff) - 171461951 * this.scene.baseX;
        int i3 = (player.pathY[0] + 617581699 * this.scene.baseY + dy & 0x3fff) - this.scene.baseY * 617581699;
        if (i == client.localPlayerIndex * -337361593 && this.scene.isReady((byte) -35) && (-2036971109 * player.x < 1536
                || (player.y * 430937913 < 1536 || player.x * -2036971109 >= 11776) || 430937913 * player.y >= 11776)) {
            player.teleportTo(i2, i3, (byte) 127);
            player.moving = false;
        } else if (updated != 0) {
            player.moving = true;
            player.stepX = -381115293 * i2;
            player.stepY = i3 * -1670959369;
        } else {
            player.moving = false;
            player.walkTo(this.scene, i2, i3, this.moveSpeeds[i], -980060570);
        }
        player.facing = (byte) (planeDelta + player.facing * -1933717783 & 3) * 646572377;
        if (client.localPlayerIndex * -337361593 == i && this.scene.isReady((byte) -82)) {
            this.scene.plane = player.facing * -1034572277;
        }
    }

    /**
     * Twin of readExternalPlayer, with the same bit layout and return values. It calls neither
     * cachedPlayersChanged nor interactingChanged after an add, and its chained region update goes
     * through readExternalPlayer.
     */
    boolean decodeExternalPlayer(PacketBuffer packetBuffer, int i) {
        int type = packetBuffer.readBitsFromStream(2, -725322942);
        if (type == 0) {
            // A region update may come before the add.
            if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                readExternalPlayer(packetBuffer, i, -1860968481);
            }
            int x = packetBuffer.readBitsFromStream(13, -725322942);
            int y = packetBuffer.readBitsFromStream(13, -725322942);
            if ((packetBuffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0) != 0) {
                this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
            }
            // The add throws if the slot is already filled.
            if (null != this.scene.players[i]) {
                throw new RuntimeException();
            }
            Player player = this.scene.players[i] = new Player();
            player.index = -308553137 * i;
            if (this.DecorativeSprite_previousHealthBarColour[i] != null) {
                player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -6);
            }
            player.defaultAnim = -1501418959 * this.savedAnimations[i];
            player.interactingEntity = this.savedFaceDirs[i] * 1082848029;
            int region = this.packedRegions[i];
            int plane = region >> 28;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            player.moveTypes[0] = this.moveSpeeds[i];
            player.facing = (byte) plane * 646572377;
            // Absolute position is (region << 13) + the 13-bit offset, then made relative to the
            // scene base.
            player.teleportTo((regionX << 13) + x - this.scene.baseX * 171461951, y + (regionY << 13) - this.scene.baseY * 617581699, (byte) 27);
            player.moving = false;
            return true;
        }
        if (type == 1) {
            int planeDelta = packetBuffer.readBitsFromStream(2, -725322942);
            int region = this.packedRegions[i];
            // The plane changes modulo 4 while region x and y stay.
            this.packedRegions[i] = (region & 0xfffffff) + (((region >> 28) + planeDelta & 3) << 28);
            return false;
        }
        if (2 == type) {
            int bits = packetBuffer.readBitsFromStream(5, -725322942);
            int planeDelta = bits >> 3;
            int direction = bits & 7;
            int region = this.packedRegions[i];
            int plane = planeDelta + (region >> 28) & 3;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            if (direction == 0) {
                regionX--;
                regionY--;
            }
            if (direction == 1) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (3 == direction) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (5 == direction) {
                regionX--;
                regionY++;
            }
            if (6 == direction) {
                regionY++;
            }
            if (7 == direction) {
                regionX++;
                regionY++;
            }
            this.packedRegions[i] = PackedCoord.pack(plane, regionX, regionY, -184232789);
            return false;
        }
        // Arbitrary region delta, wrapped modulo 256 for x and y and modulo 4 for the plane.
        int bits = packetBuffer.readBitsFromStream(18, -725322942);
        int planeDelta = bits >> 16;
        int dx = bits >> 8 & 0xff;
        int dy = bits & 0xff;
        int region = this.packedRegions[i];
        this.packedRegions[i] = PackedCoord.pack(planeDelta + (region >> 28) & 3, dx + (region >> 14) & 0xff, region + dy & 0xff, 988675431);
        return false;
    }

    /**
     * Another twin of readExternalPlayer: type 0 adds and returns true, and types 1 to 3 change
     * the region and return false.
     */
    boolean parseExternalPlayer(PacketBuffer packetBuffer, int i) {
        int type = packetBuffer.readBitsFromStream(2, -725322942);
        if (type == 0) {
            if (packetBuffer.readBitsFromStream(1, -725322942) != 0) {
                readExternalPlayer(packetBuffer, i, -2039814561);
            }
            int x = packetBuffer.readBitsFromStream(13, -725322942);
            int y = packetBuffer.readBitsFromStream(13, -725322942);
            if ((packetBuffer.readBitsFromStream(1, -725322942) == 1 ? 1 : 0) != 0) {
                this.updateIndices[(this.updateCount -= 465573373) * 1250922667 - 1] = i;
            }
            // An add over a live slot throws.
            if (null != this.scene.players[i]) {
                throw new RuntimeException();
            }
            Player player = this.scene.players[i] = new Player();
            player.index = -308553137 * i;
            if (this.DecorativeSprite_previousHealthBarColour[i] != null) {
                player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -84);
            }
            player.defaultAnim = -1501418959 * this.savedAnimations[i];
            player.interactingEntity = this.savedFaceDirs[i] * 1082848029;
            int region = this.packedRegions[i];
            int plane = region >> 28;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            player.moveTypes[0] = this.moveSpeeds[i];
            player.facing = (byte) plane * 646572377;
            // The player is placed at region << 13 plus the offset, relative to the scene base.
            player.teleportTo((regionX << 13) + x - this.scene.baseX * 171461951, y + (regionY << 13) - this.scene.baseY * 617581699, (byte) 40);
            player.moving = false;
            return true;
        }
        if (type == 1) {
            int planeDelta = packetBuffer.readBitsFromStream(2, -725322942);
            int region = this.packedRegions[i];
            this.packedRegions[i] = (region & 0xfffffff) + (((region >> 28) + planeDelta & 3) << 28);
            return false;
        }
        if (2 == type) {
            int bits = packetBuffer.readBitsFromStream(5, -725322942);
            int planeDelta = bits >> 3;
            int direction = bits & 7;
            int region = this.packedRegions[i];
            int plane = planeDelta + (region >> 28) & 3;
            int regionX = region >> 14 & 0xff;
            int regionY = region & 0xff;
            if (direction == 0) {
                regionX--;
                regionY--;
            }
            if (direction == 1) {
                regionY--;
            }
            if (direction == 2) {
                regionX++;
                regionY--;
            }
            if (3 == direction) {
                regionX--;
            }
            if (4 == direction) {
                regionX++;
            }
            if (5 == direction) {
                regionX--;
                regionY++;
            }
            if (6 == direction) {
                regionY++;
            }
            if (7 == direction) {
                regionX++;
                regionY++;
            }
            this.packedRegions[i] = PackedCoord.pack(plane, regionX, regionY, 1849382177);
            return false;
        }
        int bits = packetBuffer.readBitsFromStream(18, -725322942);
        int planeDelta = bits >> 16;
        int dx = bits >> 8 & 0xff;
        int dy = bits & 0xff;
        int region = this.packedRegions[i];
        this.packedRegions[i] = PackedCoord.pack(planeDelta + (region >> 28) & 3, dx + (region >> 14) & 0xff, region + dy & 0xff, 1301640602);
        return false;
    }

    /**
     * Another snapshot reader with the same 30-bit local position and 18-bit regions, rebuilding
     * both lists.
     */
    final void setupPlayers(PacketBuffer packetBuffer, boolean z) {
        packetBuffer.beginBitAccess(-1967051783);
        Player player = new Player();
        int i = -337361593 * client.localPlayerIndex;
        if (z) {
            InputMode.dialog = player;
            Game.scene.players[i] = player;
        } else {
            this.scene.players[i] = player;
        }
        player.index = -308553137 * i;
        int bits = packetBuffer.readBitsFromStream(30, -725322942);
        byte plane = (byte) PackedCoord.unpackPlane(bits, -1011293670);
        int x = PackedCoord.unpackX(bits, (byte) 6);
        int y = PackedCoord.unpackY(bits, 327492638);
        player.pathX[0] = x - this.scene.baseX * 171461951;
        player.x = ((player.pathX[0] << 7) + (player.getSizeOffset(-2076688433) << 6)) * 996471955;
        player.pathY[0] = y - 617581699 * this.scene.baseY;
        player.y = ((player.pathY[0] << 7) + (player.getSizeOffset(-2112267662) << 6)) * -451270903;
        if (z) {
            this.scene.plane = (player.facing = 646572377 * plane) * -1034572277;
        }
        // The cached appearance for the local index is applied if present.
        if (null != this.DecorativeSprite_previousHealthBarColour[i]) {
            player.setAppearance(this.DecorativeSprite_previousHealthBarColour[i], (byte) -104);
        }
        this.getCount = 0;
        this.localIndices[(this.getCount += 681848107) * 63121795 - 1] = i;
        this.activityFlags[i] = 0;
        this.hashCode = 0;
        // Each other index gets a region, its saved values reset, and a place on the external
        // list.
        for (int i1 = 1; i1 < 2048; i1++) {
            if (i1 != i) {
                int bits2 = packetBuffer.readBitsFromStream(18, -725322942);
                this.packedRegions[i1] = PackedCoord.pack(bits2 >> 16, bits2 >> 8 & 0xff, bits2 & 0xff, -322980826);
                this.savedAnimations[i1] = 0;
                this.savedFaceDirs[i1] = -1;
                this.externalIndices[(this.hashCode += 901605643) * -166651229 - 1] = i1;
                this.activityFlags[i1] = 0;
            }
        }
        packetBuffer.alignToByteBoundary(1908420981);
    }

    /**
     * Twin of readUpdateBlocks with the same extension of the flag bytes; each block is still read
     * by readUpdateBlock.
     */
    final void decodeUpdateBlocks(PacketBuffer packetBuffer) {
        for (int i = 0; i < 1250922667 * this.updateCount; i++) {
            int index = this.updateIndices[i];
            Player player = this.scene.players[index];
            // The first byte's 0x10 bit adds a second byte, and the 0x1000 bit adds a third.
            int flags = packetBuffer.readUnsignedByteAdd(236008197);
            if (0 != (flags & 0x10)) {
                flags += packetBuffer.readUnsignedByteAdd(260692706) << 8;
            }
            if (0 != (flags & 0x1000)) {
                flags += packetBuffer.readUnsignedByteAdd(-288480282) << 16;
            }
            readUpdateBlock(packetBuffer, index, player, flags, (byte) -92);
        }
    }

    /**
     * Another twin of readUpdateBlocks: queue order, the flag-byte extension, then readUpdateBlock
     * for each index.
     */
    final void parseUpdateBlocks(PacketBuffer packetBuffer) {
        for (int i = 0; i < 1250922667 * this.updateCount; i++) {
            int index = this.updateIndices[i];
            Player player = this.scene.players[index];
            int flags = packetBuffer.readUnsignedByteAdd(-945558035);
            if (0 != (flags & 0x10)) {
                flags += packetBuffer.readUnsignedByteAdd(-1432615062) << 8;
            }
            if (0 != (flags & 0x1000)) {
                flags += packetBuffer.readUnsignedByteAdd(-772624329) << 16;
            }
            readUpdateBlock(packetBuffer, index, player, flags, (byte) -84);
        }
    }

    /**
     * Same as readUpdateBlocks: one extended flag value for each queued index, read in queue
     * order.
     */
    final void processUpdateBlocks(PacketBuffer packetBuffer) {
        for (int i = 0; i < 1250922667 * this.updateCount; i++) {
            int index = this.updateIndices[i];
            Player player = this.scene.players[index];
            int flags = packetBuffer.readUnsignedByteAdd(-1758938013);
            if (0 != (flags & 0x10)) {
                flags += packetBuffer.readUnsignedByteAdd(216084715) << 8;
            }
            if (0 != (flags & 0x1000)) {
                flags += packetBuffer.readUnsignedByteAdd(-1717142592) << 16;
            }
            readUpdateBlock(packetBuffer, index, player, flags, (byte) -108);
        }
    }

    // Empties the player look caches: built models and kits.
    static void resetPlayerCache(byte guard) {
        PlayerAppearance.modelCache.clear();
        KitDefinition.cache.clear();
    }

    // 16384 angle units make a full turn
    public static float angleToRadians(int i, short s) {
        try {
            // Only the low 14 bits count, so angles wrap. 4096 gives 0.25 × 2π ≈ 1.571, 20480
            // gives the same, and -4096 becomes 12288, which is ≈ 4.712.
            return (float) ((i & 0x3fff) / 16384.0F * 6.283185307179586);
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ab(" + ')');
        }
    }

    /**
     * Runs one processing step of SharedService.instance. Any RuntimeException is wrapped with a
     * tag string before it propagates.
     */
    public static void processShared(byte b) {
        try {
            SharedService.instance.process();
        } catch (RuntimeException exp) {
            throw AnimatedGraphicsObject.wrapException(exp, "eo.ae(" + ')');
        }
    }

    /**
     * Number of players on the local list, as left by the last readPlayers or snapshot.
     */
    @Override
    public int getCount() {
        return this.getCount * 63121795;
    }

    /**
     * Returns the internal array itself, so callers see later rebuilds and any write they make
     * changes the list readPlayers walks. Only the first getCount() entries are current.
     */
    @Override
    public int[] getIndices() {
        return this.localIndices;
    }
}
