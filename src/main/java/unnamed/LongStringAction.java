/*
 * Holds an optional 64-bit key and a label that may be null for a SyncRecord owned by a
 * ComponentTree. It reads both from a ByteBuffer and hands them to an ActionTarget through
 * setEntry. The read overrides share one layout: a marker byte, then a long read only when the
 * marker is not 255, then an optional string. The write overrides differ only in the int they pass
 * to setEntry. The class also carries three static helpers: one sends a clan member action packet,
 * one counts the significant bits of an int, and one adds scene NPCs to the scene graph.
 */
package unnamed;

public class LongStringAction extends SyncRecord {
            static final int FLAG_ON = 1;
            final ComponentTree owner;
            /**
             * Starts at a fixed value and keeps it whenever a read finds the 255 marker; it is
             * stored scaled and scaled again on write.
             */
            long seed = 1508857866417158049L;
            String label;
    /**
     * label starts null and stays null until a read method runs.
     */
    LongStringAction(ComponentTree owner) {
        this.label = null;
        this.owner = owner;
    }

            @Override
    void writeAsSimple(ActionTarget target) {
        // All four write overrides pass the same key and label; only the int argument to setEntry
        // changes.
        target.setEntry(this.seed * -5093457467157408865L, this.label, -372723235);
    }

            @Override
    void readWithFlag(ByteBuffer buffer, int dummy) {
        try {
            // 255 leaves seed unchanged. Any other value shifts position by a fixed amount and
            // then reads the long, and on that path a dummy of 922253597 throws
            // IllegalStateException. The label is read in either case.
            if(buffer.readUnsignedByte(-1626521447) != 255) {
                if(dummy == 922253597) {
                    throw new IllegalStateException();
                }

                buffer.position -= 1214539161;
                this.seed = buffer.readLong((byte) 64) * -1508857866417158049L;
            }

            this.label = buffer.readOptionalString((byte) 0);
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, "gr.ab(" + ')');
        }
    }

            @Override
    void readBasic(ByteBuffer buffer) {
        // Same layout as readWithFlag, without the dummy check or exception wrapping.
        if(buffer.readUnsignedByte(-772777585) != 255) {
            buffer.position -= 1214539161;
            this.seed = buffer.readLong((byte) 123) * -1508857866417158049L;
        }

        this.label = buffer.readOptionalString((byte) 0);
    }

            @Override
    void writeWithFlag(ActionTarget target, int dummy) {
        try {
            target.setEntry(this.seed * -5093457467157408865L, this.label, 1096750462);
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, "gr.ay(" + ')');
        }
    }

            @Override
    void writeCompact(ActionTarget target) {
        target.setEntry(this.seed * -5093457467157408865L, this.label, 1562350972);
    }

            @Override
    void writeAsBlock(ActionTarget target) {
        target.setEntry(this.seed * -5093457467157408865L, this.label, 1722060314);
    }

            @Override
    void readExtended(ByteBuffer buffer) {
        // Same layout again; only the byte argument to readLong differs.
        if(buffer.readUnsignedByte(124908346) != 255) {
            buffer.position -= 1214539161;
            this.seed = buffer.readLong((byte) 51) * -1508857866417158049L;
        }

        this.label = buffer.readOptionalString((byte) 0);
    }

    /**
     * Sends a CLAN_MEMBER_ACTION packet for the member at memberIndex in the clan channel at
     * channelIndex. It sends only when that channel exists, the index lies in 0 to memberCount - 1
     * and the member's rank is -1; every other case returns without sending. Callers pass a dummy
     * below 19135808, otherwise the null-channel and non-negative-index paths throw
     * IllegalStateException.
     */
    static final void sendInteraction(int channelIndex, int memberIndex, int dummy) {
        try {
            if(null == client.clanChannels[channelIndex]) {
                if(dummy >= 19135808) {
                    throw new IllegalStateException();
                }

                return;
            }

            if(memberIndex >= 0) {
                if(dummy >= 19135808) {
                    throw new IllegalStateException();
                }

                if(memberIndex < client.clanChannels[channelIndex].memberCount(1426732461)) {
                    ClanChannelMember member = (ClanChannelMember)client.clanChannels[channelIndex].members.get(memberIndex);
                    if(member.rank != -1) {
                        return;
                    }

                    OutgoingPacket packet = LabelComponent.createFrame(PacketType.CLAN_MEMBER_ACTION, client.packetWriter.cipher, (byte) 7);
                    // After the frame come a byte of 3 plus the raw username's encoded length, the
                    // channel index byte, the member index as a short, and the raw username
                    // string, in that order.
                    packet.buffer.writeByte(3 + StringCodec.encodedLength(member.username.getRawName((byte) -98), 100516481), (byte) 84);
                    packet.buffer.writeByte(channelIndex, (byte) 85);
                    packet.buffer.writeShort(memberIndex, 2059231589);
                    packet.buffer.writeString(member.username.getRawName((byte) -38), -1745734708);
                    client.packetWriter.addPacket(packet, 1799872872);
                    return;
                }

                if(dummy >= 19135808) {
                    return;
                }
            }

            return;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, "gr.od(" + ')');
        }
    }

    // Number of bits needed to represent the value (32 for negative values).
    public static int highestBit(int value, byte dummy) {
        try {
            // Narrows the value by windows of 16, 8, 4, 2 and then 1 bit, adding each shift to
            // bits, so value ends at 0 or 1 and is added back. For 5, the first three checks fail,
            // >= 4 gives value 1 and bits 2, and >= 1 gives value 0 and bits 3, so the result is
            // 3. For 65536 the result is 17, and for 0 it is 0. A negative value is shifted
            // unsigned first and yields 32. A dummy of 16 throws IllegalStateException for any
            // nonzero value.
            int bits = 0;
            if(value < 0) {
                bits += 16;
                value >>>= 16;
            } else if(value >= 65536) {
                if(dummy == 16) {
                    throw new IllegalStateException();
                }

                value >>>= 16;
                bits += 16;
            }

            if(value >= 256) {
                if(dummy == 16) {
                    throw new IllegalStateException();
                }

                value >>>= 8;
                bits += 8;
            }

            if(value >= 16) {
                if(dummy == 16) {
                    throw new IllegalStateException();
                }

                value >>>= 4;
                bits += 4;
            }

            if(value >= 4) {
                if(dummy == 16) {
                    throw new IllegalStateException();
                }

                value >>>= 2;
                bits += 2;
            }

            if(value >= 1) {
                if(dummy == 16) {
                    throw new IllegalStateException();
                }

                value >>>= 1;
                ++bits;
            }

            return value + bits;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, "gr.ao(" + ')');
        }
    }

    // Adds the scene's NPCs of the given draw priority to the scene graph; a centred 1x1 NPC is added once per tile per cycle.
    static final void refreshTiles(Scene scene, boolean drawFirst, int dummy) {
        try {
            for(int index = 0; index < -1220558653 * scene.npcCount; ++index) {
                // A dummy at or below -1843190806 makes the method return before handling any NPC.
                if(dummy <= -1843190806) {
                    return;
                }

                // Only the first npcCount slots of npcIndices are visited. Null or inactive NPCs,
                // NPCs whose drawFirst differs from the requested pass and NPCs whose definition
                // is not visible are skipped.
                Npc npc = scene.npcs[scene.npcIndices[index]];
                if(null != npc && npc.isActive(1650306662)) {
                    if(dummy <= -1843190806) {
                        throw new IllegalStateException();
                    }

                    if(drawFirst == npc.definition.drawFirst) {
                        if(dummy <= -1843190806) {
                            throw new IllegalStateException();
                        }

                        if(npc.definition.isVisible(-287136868)) {
                            if(dummy <= -1843190806) {
                                throw new IllegalStateException();
                            }

                            // Coordinates use 128 units per tile, so >> 7 gives the tile: x 960 is
                            // tile 7. The tile has to fall inside sizeX by sizeY before tileCycles
                            // is indexed.
                            int tileX = -2036971109 * npc.x >> 7;
                            int tileY = npc.y * 430937913 >> 7;
                            if(tileX >= 0) {
                                if(dummy <= -1843190806) {
                                    throw new IllegalStateException();
                                }

                                if(tileX < 1169251995 * scene.sizeX && tileY >= 0) {
                                    if(dummy <= -1843190806) {
                                        throw new IllegalStateException();
                                    }

                                    if(tileY < scene.sizeY * 1481398255) {
                                        if(dummy <= -1843190806) {
                                            throw new IllegalStateException();
                                        }

                                        if(1 == npc.size * -1083666291) {
                                            if(dummy <= -1843190806) {
                                                throw new IllegalStateException();
                                            }

                                            // Only a size-1 NPC standing exactly at a tile centre
                                            // (low seven bits equal to 64) takes part in the
                                            // once-per-cycle check. The first such NPC stamps the
                                            // tile with the current tileCycle, and later ones on
                                            // the same tile are skipped. Larger or off-centre NPCs
                                            // are added without this check.
                                            if(64 == (npc.x * -2036971109 & 127)) {
                                                if(dummy <= -1843190806) {
                                                    return;
                                                }

                                                if(64 == (npc.y * 430937913 & 127)) {
                                                    if(-1130258367 * client.tileCycle == scene.tileCycles[tileX][tileY]) {
                                                        continue;
                                                    }

                                                    scene.tileCycles[tileX][tileY] = -1130258367 * client.tileCycle;
                                                }
                                            }
                                        }

                                        // The tag packs the NPC's slot index, the scene id and
                                        // whether the definition is non-interactive.
                                        long tag = LabelComponent.packFlags(0, 0, 1, !npc.definition.interactive, scene.npcIndices[index], scene.sceneId * 1918244811, -778039075);
                                        // Records the client cycle at which the NPC was last
                                        // handed to the graph.
                                        npc.lastDrawCycle = 1246268383 * client.cycle;
                                        // Ground height is sampled at the NPC position shifted by
                                        // a size-derived offset minus 64. That same offset, plus
                                        // 60 minus 64, is the next argument.
                                        scene.graph.addEntity(-208768165 * scene.plane, -2036971109 * npc.x, npc.y * 430937913, SyncState.sampleHeight(scene, npc.x * -2036971109 + (npc.size * -635165888 - 64), 430937913 * npc.y + (npc.size * -635165888 - 64), -208768165 * scene.plane, 1284755731), 60 + (-635165888 * npc.size - 64), npc, npc.orientation * -22187659, tag, npc.moving);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, "gr.jl(" + ')');
        }
    }
}
