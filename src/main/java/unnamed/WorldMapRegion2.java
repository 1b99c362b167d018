/*
 * Maps tiles between two 8 by 8 tile chunks: one tested by containsTile, over a range of planes,
 * and one tested by inChunk. readConfig fills the ten fields from a buffer and must run before any
 * test or translation. getTileInSection and getTileForChunk move a coordinate from the inChunk
 * chunk into the containsTile chunk and pack it with baseX, while the getTileOffset methods go the
 * other way and return a two-element pair. The clamp methods grow a WorldMapAreaData's bounds to
 * cover this section's region, and several methods repeat others without the proxyCheck argument.
 */
package unnamed;

public class WorldMapRegion2 implements WorldMapSectionApi {

    /**
     * True when x is a plane in [baseX, baseX + sizeX) and y and z each fall in the 8-tile span
     * starting at (region << 6) + (chunk << 3), using offsetY and offsetZ for y and maxPlane and
     * extentX for z; region 50 with chunk 3 gives 3224 to 3231.
     */
    @Override
    public boolean containsTile(int x, int y, int z, int proxyCheck) {
        try {
            if (x >= 1807886027 * this.baseX) {
                // A proxyCheck of 514691137 or less throws at each check once x passes the lower
                // plane bound; the catch rethrows it wrapped.
                if (proxyCheck <= 514691137) {
                    throw new IllegalStateException();
                }

                if (x < 1807886027 * this.baseX + -139626667 * this.sizeX) {
                    if (y >= (1784105949 * this.offsetY << 6) + (this.offsetZ * 127204673 << 3)
                            && y <= (1784105949 * this.offsetY << 6) + (127204673 * this.offsetZ << 3) + 7) {
                        if (proxyCheck <= 514691137) {
                            throw new IllegalStateException();
                        }

                        if (z >= (156373999 * this.maxPlane << 6) + (this.extentX * 1953108731 << 3)) {
                            if (proxyCheck <= 514691137) {
                                throw new IllegalStateException();
                            }

                            if (z <= 7 + ((156373999 * this.maxPlane << 6) + (1953108731 * this.extentX << 3))) {
                                if (proxyCheck <= 514691137) {
                                    throw new IllegalStateException();
                                }

                                return true;
                            }
                        }
                    }

                    // Reached when x is in range but y or z is not.
                    return false;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.ay(" + ')');
        }
    }

    @Override
    public PackedCoord getTileInSection(int chunkX, int chunkY, int sectionProxyCheck) {
        try {
            if (!this.inChunk(chunkX, chunkY, (byte)15)) {
                if (sectionProxyCheck <= -1731714830) {
                    throw new IllegalStateException();
                }

                return null;
            }

            // With int wrap-around these products equal the shifted origins, so tileX is chunkX
            // minus (offsetX << 6) + (extentY << 3) plus (offsetY << 6) + (offsetZ << 3); a chunkX
            // 5 tiles into the source chunk lands 5 tiles into the target.
            int tileX = 1017637384 * this.offsetZ - 513132376 * this.extentY + (chunkX + (-1781336256 * this.offsetY - -1037370944 * this.offsetX));
            // tileY likewise drops inChunk's y origin, built from baseY and extentZ, and adds
            // containsTile's z origin, built from maxPlane and extentX.
            int tileY = chunkY + (1418001344 * this.maxPlane - this.baseY * -782640192) + (this.extentX * -1554999336 - this.extentZ * -425249448);
            return new PackedCoord(this.baseX * 1807886027, tileX, tileY);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.ax(" + ')');
        }
    }

    /**
     * Called last by each readConfig variant, after all ten fields are set.
     */
    void postLoad(int proxyCheck) {
        try {
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.am(" + ')');
        }
    }

    @Override
    public void clampToBounds(WorldMapAreaData bounds, int proxyCheck) {
        try {
            if (bounds.lowX * 1887650801 > -1693930521 * this.offsetX) {
                // A proxyCheck of 65280 or less throws, but only when an x bound needs changing.
                if (proxyCheck <= 65280) {
                    throw new IllegalStateException();
                }

                bounds.lowX = 185001303 * this.offsetX;
            }

            if (631093119 * bounds.highX < this.offsetX * -1693930521) {
                if (proxyCheck <= 65280) {
                    throw new IllegalStateException();
                }

                bounds.highX = this.offsetX * -314409063;
            }

            if (bounds.lowY * 391088223 > 390424431 * this.baseY) {
                bounds.lowY = 424655601 * this.baseY;
            }

            if (bounds.highY * -1714400259 < this.baseY * 390424431) {
                bounds.highY = 13510363 * this.baseY;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.ab(" + ')');
        }
    }

    @Override
    public int[] getTileOffsetMid(int x, int y, int z) {
        if (!this.containsTile(x, y, z, 1188040215)) {
            return null;
        }

        int[] offsets = new int[2];
        // offsets[0] is y minus containsTile's y origin plus inChunk's x origin, so y 3226 in a
        // chunk starting at 3224 lands 2 tiles past that origin.
        offsets[0] = this.extentY * 513132376 - this.offsetZ * 1017637384 + (y + (-1037370944 * this.offsetX - -1781336256 * this.offsetY));
        offsets[1] = z + (this.baseY * -782640192 - 1418001344 * this.maxPlane) + (-425249448 * this.extentZ - -1554999336 * this.extentX);
        return offsets;
    }

    @Override
    public boolean inChunk(int x, int y, byte proxyCheck) {
        try {
            if (x >= (this.offsetX * -1693930521 << 6) + (this.extentY * 1137883371 << 3)) {
                // A proxyCheck of 3 or less throws once x passes its lower bound.
                if (proxyCheck <= 3) {
                    throw new IllegalStateException();
                }

                if (x <= 7 + ((-1693930521 * this.offsetX << 6) + (1137883371 * this.extentY << 3))) {
                    if (proxyCheck <= 3) {
                        throw new IllegalStateException();
                    }

                    if (y >= (483714731 * this.extentZ << 3) + (390424431 * this.baseY << 6)) {
                        if (proxyCheck <= 3) {
                            throw new IllegalStateException();
                        }

                        if (y <= 7 + ((390424431 * this.baseY << 6) + (483714731 * this.extentZ << 3))) {
                            if (proxyCheck <= 3) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.an(" + ')');
        }
    }

    @Override
    public void readConfig(ByteBuffer buffer, int proxyCheck) {
        try {
            this.baseX = buffer.readUnsignedByte(-267249565) * 1989775075;
            this.sizeX = buffer.readUnsignedByte(-692602729) * -1459958275;
            this.offsetY = buffer.readUnsignedShort(-1767040352) * -757570443;
            this.offsetZ = buffer.readUnsignedByte(-1706800093) * -625044799;
            this.maxPlane = buffer.readUnsignedShort(-1437874158) * -1271694577;
            this.extentX = buffer.readUnsignedByte(-626619358) * 117778483;
            this.offsetX = buffer.readUnsignedShort(-2141831364) * -1177602089;
            this.extentY = buffer.readUnsignedByte(-1578480013) * 824061891;
            this.baseY = buffer.readUnsignedShort(-2073511562) * -118237297;
            this.extentZ = buffer.readUnsignedByte(-1881801698) * 1211360259;
            // postLoad runs only after every field has been set.
            this.postLoad(804841346);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.ao(" + ')');
        }
    }

    static final int SHIFT_BITS = 9;
    public static final int PADDING = 12;
    public static final int MAX_FLAG_A = 49;
    public static final int MAX_FLAG_B = 68;

    @Override
    public void clampToMin(WorldMapAreaData bounds) {
        if (bounds.lowX * 1887650801 > -1693930521 * this.offsetX) {
            bounds.lowX = 185001303 * this.offsetX;
        }

        if (631093119 * bounds.highX < this.offsetX * -1693930521) {
            bounds.highX = this.offsetX * -314409063;
        }

        if (bounds.lowY * 391088223 > 390424431 * this.baseY) {
            bounds.lowY = 424655601 * this.baseY;
        }

        if (bounds.highY * -1714400259 < this.baseY * 390424431) {
            bounds.highY = 13510363 * this.baseY;
        }
    }

    @Override
    public void clampToMax(WorldMapAreaData bounds) {
        if (bounds.lowX * 1887650801 > -1693930521 * this.offsetX) {
            bounds.lowX = 185001303 * this.offsetX;
        }

        if (631093119 * bounds.highX < this.offsetX * -1693930521) {
            bounds.highX = this.offsetX * -314409063;
        }

        if (bounds.lowY * 391088223 > 390424431 * this.baseY) {
            bounds.lowY = 424655601 * this.baseY;
        }

        if (bounds.highY * -1714400259 < this.baseY * 390424431) {
            bounds.highY = 13510363 * this.baseY;
        }
    }

    @Override
    public boolean containsTileBounded(int x, int y, int z) {
        if (x >= 1807886027 * this.baseX && x < 1807886027 * this.baseX + -139626667 * this.sizeX) {
            return y >= (1784105949 * this.offsetY << 6) + (this.offsetZ * 127204673 << 3)
                    && y <= (1784105949 * this.offsetY << 6) + (127204673 * this.offsetZ << 3) + 7
                    && z >= (156373999 * this.maxPlane << 6) + (this.extentX * 1953108731 << 3)
                    && z <= 7 + ((156373999 * this.maxPlane << 6) + (1953108731 * this.extentX << 3));
        }

        return false;
    }

    @Override
    public boolean isNearChunk(int x, int y) {
        if (x >= (-1693930521 * this.offsetX << 6) + (1137883371 * this.extentY << 3) && x <= 7 + ((-1693930521 * this.offsetX << 6) + (1137883371 * this.extentY << 3))) {
            return y >= (483714731 * this.extentZ << 3) + (390424431 * this.baseY << 6) && y <= 7 + ((390424431 * this.baseY << 6) + (483714731 * this.extentZ << 3));
        } else {
            return false;
        }
    }

    @Override
    public int[] getTileOffset(int x, int y, int z) {
        if (!this.containsTile(x, y, z, 891172465)) {
            return null;
        }

        int[] offsets = new int[2];
        offsets[0] = this.extentY * 513132376 - this.offsetZ * 1017637384 + (y + (-1037370944 * this.offsetX - -1781336256 * this.offsetY));
        offsets[1] = z + (this.baseY * -782640192 - 1418001344 * this.maxPlane) + (-425249448 * this.extentZ - -1554999336 * this.extentX);
        return offsets;
    }

    void noOp() {
    }

    /**
     * Number of planes covered from baseX on; containsTile accepts x in [baseX, baseX + sizeX).
     */
    int sizeX;
    /**
     * Region x of the inChunk chunk, and the x value the clamp methods make the bounds cover.
     */
    int offsetX;
    /**
     * Region of the containsTile chunk along containsTile's y argument.
     */
    int offsetY;
    /**
     * Chunk inside offsetY's region along y, counted in steps of 8 tiles.
     */
    int offsetZ;
    /**
     * Chunk inside maxPlane's region along containsTile's z argument.
     */
    int extentX;
    /**
     * Chunk inside offsetX's region for inChunk's x argument.
     */
    int extentY;
    /**
     * Chunk inside baseY's region for inChunk's y argument.
     */
    int extentZ;
    /**
     * Region of the containsTile chunk along its z argument.
     */
    int maxPlane;
    /**
     * First plane of the containsTile range, and the plane value placed in returned PackedCoords.
     */
    int baseX;
    /**
     * Region y of the inChunk chunk, and the y value the clamp methods make the bounds cover.
     */
    int baseY;

    @Override
    public int[] getTileOffsetFull(int x, int y, int z) {
        if (!this.containsTile(x, y, z, 1996287940)) {
            return null;
        }

        int[] offsets = new int[2];
        offsets[0] = this.extentY * 513132376 - this.offsetZ * 1017637384 + (y + (-1037370944 * this.offsetX - -1781336256 * this.offsetY));
        offsets[1] = z + (this.baseY * -782640192 - 1418001344 * this.maxPlane) + (-425249448 * this.extentZ - -1554999336 * this.extentX);
        return offsets;
    }

    @Override
    public int[] getTileOffsetChecked(int x, int y, int z, byte proxyCheck) {
        try {
            if (!this.containsTile(x, y, z, 1746566443)) {
                if (proxyCheck == 12) {
                    throw new IllegalStateException();
                }

                return null;
            }

            int[] offsets = new int[2];
            offsets[0] = this.extentY * 513132376 - this.offsetZ * 1017637384 + (y + (-1037370944 * this.offsetX - -1781336256 * this.offsetY));
            offsets[1] = z + (this.baseY * -782640192 - 1418001344 * this.maxPlane) + (-425249448 * this.extentZ - -1554999336 * this.extentX);
            return offsets;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.au(" + ')');
        }
    }

    @Override
    public PackedCoord getTileForChunk(int x, int y) {
        if (!this.inChunk(x, y, (byte)45)) {
            return null;
        }

        int tileX = 1017637384 * this.offsetZ - 513132376 * this.extentY + (x + (-1781336256 * this.offsetY - -1037370944 * this.offsetX));
        int tileY = y + (1418001344 * this.maxPlane - this.baseY * -782640192) + (this.extentX * -1554999336 - this.extentZ * -425249448);
        return new PackedCoord(this.baseX * 1807886027, tileX, tileY);
    }

    @Override
    public void readConfigV1(ByteBuffer buffer) {
        this.baseX = buffer.readUnsignedByte(106092948) * 1989775075;
        this.sizeX = buffer.readUnsignedByte(-773983854) * -1459958275;
        this.offsetY = buffer.readUnsignedShort(-1829061074) * -757570443;
        this.offsetZ = buffer.readUnsignedByte(-1504690189) * -625044799;
        this.maxPlane = buffer.readUnsignedShort(-2138728335) * -1271694577;
        this.extentX = buffer.readUnsignedByte(185696881) * 117778483;
        this.offsetX = buffer.readUnsignedShort(-1442098914) * -1177602089;
        this.extentY = buffer.readUnsignedByte(-704256137) * 824061891;
        this.baseY = buffer.readUnsignedShort(-1622389235) * -118237297;
        this.extentZ = buffer.readUnsignedByte(179186391) * 1211360259;
        this.postLoad(1014743703);
    }

    @Override
    public void readConfigV2(ByteBuffer buffer) {
        this.baseX = buffer.readUnsignedByte(-596911584) * 1989775075;
        this.sizeX = buffer.readUnsignedByte(-2083884281) * -1459958275;
        this.offsetY = buffer.readUnsignedShort(-1792245120) * -757570443;
        this.offsetZ = buffer.readUnsignedByte(-1766222520) * -625044799;
        this.maxPlane = buffer.readUnsignedShort(-1625505942) * -1271694577;
        this.extentX = buffer.readUnsignedByte(-683419301) * 117778483;
        this.offsetX = buffer.readUnsignedShort(-1694495409) * -1177602089;
        this.extentY = buffer.readUnsignedByte(-769564261) * 824061891;
        this.baseY = buffer.readUnsignedShort(-2110483515) * -118237297;
        this.extentZ = buffer.readUnsignedByte(-258186114) * 1211360259;
        this.postLoad(1813355631);
    }

    @Override
    public boolean isMainChunk(int x, int y) {
        return x >= (this.offsetX * -1693930521 << 6) + (this.extentY * 1137883371 << 3)
                && x <= 7 + ((-1693930521 * this.offsetX << 6) + (1137883371 * this.extentY << 3))
                && (y >= (483714731 * this.extentZ << 3) + (390424431 * this.baseY << 6)
                && y <= 7 + ((390424431 * this.baseY << 6) + (483714731 * this.extentZ << 3)));
    }

    void doNothing() {
    }

    /**
     * Returns Tween.highBits of the entry at index in HitState.keys; an index out of range throws
     * a RuntimeException, which is rethrown wrapped.
     */
    public static int decodeValue(int index, byte proxyCheck) {
        try {
            return Tween.highBits(HitState.keys[index]);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ln.ao(" + ')');
        }
    }

    WorldMapRegion2() {
    }
}
