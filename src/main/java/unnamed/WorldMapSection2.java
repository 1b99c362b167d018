/*
 * Describes a rectangular block of map tiles copied from a source place to a destination place,
 * read from a buffer by one of three identical readers. The source spans planes originX to
 * originX+sizeX-1, region sectorX/sectorY, and 8-tile chunks minSubX..subWidthX and
 * minSubY..maxSubY. The destination is region regionX/regionY with chunks startSubX..endSubX and
 * startSubY..endSubY. containsTile and containsTileBounded test source tiles, and getTileOffset*
 * shift them to destination positions. inChunk, isMainChunk and isNearChunk test destination
 * tiles, and getTileForChunk and getTileInSection shift them back. The clamp methods widen an
 * area's bounds to include the destination region.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSection2 implements WorldMapSectionApi, RSWorldMapSection0 {
    int maxSubY;
    int sizeX;
    int sectorX;
    int regionY;
    int regionX;
    int endSubY;
    int minSubX;
    int minSubY;
    int subWidthX;
    int sectorY;
    int startSubX;
    int startSubY;
    int endSubX;
    int originX;
    static int cachedIndex;

    /**
     * Callers pass guard above 65280. At or below it, the first bound that needs widening either
     * throws or returns, leaving the later bounds unadjusted.
     */
    @Override
    public void clampToBounds(WorldMapAreaData area, int guard) {
        try {
            if (1887650801 * area.lowX > this.regionX * -2136261203) {
                if (guard <= 65280) {
                    throw new IllegalStateException();
                }

                area.lowX = this.regionX * -824106627;
            }

            if (631093119 * area.highX < this.regionX * -2136261203) {
                if (guard <= 65280) {
                    return;
                }

                area.highX = this.regionX * -1093467949;
            }

            if (area.lowY * 391088223 > this.regionY * -192131773) {
                if (guard <= 65280) {
                    throw new IllegalStateException();
                }

                area.lowY = -2101987939 * this.regionY;
            }

            if (area.highY * -1714400259 < -192131773 * this.regionY) {
                if (guard <= 65280) {
                    return;
                }

                area.highY = 1521142335 * this.regionY;
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.ab(" + ')');
        }
    }

    @Override
    public boolean isNearChunk(int x, int y) {
        // Tests the destination block in tiles: region*64 plus chunk*8, with +7 making the end
        // chunk inclusive. Region 50 with chunks 2..3 covers x 3216..3231.
        return x >= (-2136261203 * this.regionX << 6) + (this.startSubX * 1158608889 << 3)
                && x <= 7 + ((this.regionX * -2136261203 << 6) + (-882481913 * this.endSubX << 3))
                && (y >= (this.regionY * -192131773 << 6) + (this.startSubY * 1127882075 << 3)
                && y <= (-192131773 * this.regionY << 6) + (-440899155 * this.endSubY << 3) + 7);
    }

    @Override
    public boolean containsTile(int plane, int x, int y, int guard) {
        try {
            // The plane must lie in the half-open range starting at originX and spanning sizeX
            // planes; sizeX 0 matches no plane.
            if (plane >= this.originX * -1796215389) {
                // Callers pass guard above 514691137; getTileOffsetChecked passes 2041555739. A
                // lower guard throws as soon as a bound check passes.
                if (guard <= 514691137) {
                    throw new IllegalStateException();
                }

                if (plane < this.sizeX * -288122705 + this.originX * -1796215389) {
                    // The source x range runs from sector*64 + minSubX*8 to sector*64 +
                    // subWidthX*8 + 7, inclusive at both ends.
                    if (x >= (767041357 * this.minSubX << 3) + (476713003 * this.sectorX << 6)) {
                        if (guard <= 514691137) {
                            throw new IllegalStateException();
                        }

                        if (x <= 7 + ((476713003 * this.sectorX << 6) + (this.subWidthX * -620977797 << 3))) {
                            if (guard <= 514691137) {
                                throw new IllegalStateException();
                            }

                            if (y >= (1374436349 * this.minSubY << 3) + (this.sectorY * -365977569 << 6)) {
                                if (guard <= 514691137) {
                                    throw new IllegalStateException();
                                }

                                if (y <= (1116515397 * this.maxSubY << 3) + (this.sectorY * -365977569 << 6) + 7) {
                                    if (guard <= 514691137) {
                                        throw new IllegalStateException();
                                    }

                                    return true;
                                }
                            }
                        }
                    }

                    return false;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.ay(" + ')');
        }
    }

    @Override
    public boolean inChunk(int x, int y, byte guard) {
        try {
            // Same inclusive destination test as isNearChunk. Callers pass guard above 3; both
            // internal callers pass 99 or 117.
            if (x >= (-2136261203 * this.regionX << 6) + (this.startSubX * 1158608889 << 3)) {
                if (guard <= 3) {
                    throw new IllegalStateException();
                }

                if (x <= 7 + ((this.regionX * -2136261203 << 6) + (-882481913 * this.endSubX << 3))) {
                    if (guard <= 3) {
                        throw new IllegalStateException();
                    }

                    if (y >= (this.regionY * -192131773 << 6) + (this.startSubY * 1127882075 << 3)
                            && y <= (-192131773 * this.regionY << 6) + (-440899155 * this.endSubY << 3) + 7) {
                        if (guard <= 3) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.an(" + ')');
        }
    }

    @Override
    public int[] getTileOffsetChecked(int plane, int x, int y, byte guard) {
        try {
            // Any tile outside the source range gives null, not an empty array, so callers must
            // null-check.
            if (!this.containsTile(plane, x, y, 2041555739)) {
                if (guard == 12) {
                    throw new IllegalStateException();
                }

                return null;
            }

            int[] offset = new int[2];
            // Shifts x by the difference between the destination origin (regionX, startSubX) and
            // the source origin (sectorX, minSubX), so source-relative offsets are kept.
            offset[0] = x + (718236480 * this.regionX - this.sectorX * 444861120) + (this.startSubX * 678936520 - this.minSubX * 1841363560);
            offset[1] = 433122008 * this.startSubY - this.minSubY * -1889411096 + (this.regionY * 588468416 - this.sectorY * -1947727936 + y);
            return offset;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.au(" + ')');
        }
    }

    @Override
    public PackedCoord getTileInSection(int x, int y, int guard) {
        try {
            if (!this.inChunk(x, y, (byte) 117)) {
                if (guard <= -1731714830) {
                    throw new IllegalStateException();
                }

                return null;
            }

            // Applies the shift of getTileOffset in reverse, from destination back to source. The
            // PackedCoord always takes its plane from originX, the first plane of the range.
            int tileX = 1841363560 * this.minSubX - 678936520 * this.startSubX + (x + (this.sectorX * 444861120 - 718236480 * this.regionX));
            int tileY = y + (-1947727936 * this.sectorY - this.regionY * 588468416) + (this.minSubY * -1889411096 - 433122008 * this.startSubY);
            return new PackedCoord(-1796215389 * this.originX, tileX, tileY);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.ax(" + ')');
        }
    }

    @Override
    public void readConfig(ByteBuffer buffer, int guard) {
        try {
            // The 18-byte layout is read in this fixed order: source plane start and count, source
            // x region and chunk range, source y region and chunk range, then the destination x
            // and y region and chunk range. Each region is an unsigned short; every other field is
            // an unsigned byte.
            this.originX = buffer.readUnsignedByte(-191933344) * -1411076597;
            this.sizeX = buffer.readUnsignedByte(182848554) * -381764017;
            this.sectorX = buffer.readUnsignedShort(-2067311287) * 1500917379;
            this.minSubX = buffer.readUnsignedByte(-1165893702) * -306040443;
            this.subWidthX = buffer.readUnsignedByte(-515398324) * 1469322675;
            this.sectorY = buffer.readUnsignedShort(-1827191844) * 676846559;
            this.minSubY = buffer.readUnsignedByte(-505272064) * -1891370667;
            this.maxSubY = buffer.readUnsignedByte(-919206496) * 84248205;
            this.regionX = buffer.readUnsignedShort(-1599818946) * 708259365;
            this.startSubX = buffer.readUnsignedByte(168822215) * -1326704055;
            this.endSubX = buffer.readUnsignedByte(-1264697028) * -740689737;
            this.regionY = buffer.readUnsignedShort(-1792310673) * -815290517;
            this.startSubY = buffer.readUnsignedByte(-838408630) * 1188088531;
            this.endSubY = buffer.readUnsignedByte(-1726010622) * 956752421;
            // finishLoad has an empty body, so nothing is derived after reading.
            this.finishLoad((byte) -99);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.ao(" + ')');
        }
    }

    void onInit() {
    }

    @Override
    public void clampToMin(WorldMapAreaData area) {
        // Widens the area so lowX ≤ regionX ≤ highX and lowY ≤ regionY ≤ highY. The comparison
        // uses region units, not tiles. For example, lowX 60 with regionX 50 becomes 50; bounds
        // already covering the region are left alone.
        if (1887650801 * area.lowX > this.regionX * -2136261203) {
            area.lowX = this.regionX * -824106627;
        }

        if (631093119 * area.highX < this.regionX * -2136261203) {
            area.highX = this.regionX * -1093467949;
        }

        if (area.lowY * 391088223 > this.regionY * -192131773) {
            area.lowY = -2101987939 * this.regionY;
        }

        if (area.highY * -1714400259 < -192131773 * this.regionY) {
            area.highY = 1521142335 * this.regionY;
        }

    }

    // Replaces each "%1".."%5" with the widget's value, or "*" for values of 999999999 and above.
    static String expandPlaceholders(String text, Widget2 widget, int guard) {
        try {
            if (text.indexOf("%") != -1) {
                if (guard != -1065325825) {
                    throw new IllegalStateException();
                }

                // Each index is replaced until none of its markers remain, so repeated markers all
                // get the same value. "%10" is read as "%1" followed by "0".
                for (int index = 1; index <= 5; ++index) {
                    while (true) {
                        int position = text.indexOf("%" + index);
                        if (position == -1) {
                            if (guard != -1065325825) {
                                throw new IllegalStateException();
                            }

                            break;
                        }

                        String prefix = text.substring(0, position);
                        // Placeholder n reads widget value n-1, so "%1" through "%5" map to values
                        // 0..4.
                        int value = ScriptVarEvaluator.getWidgetValue(widget, index - 1, -1951021794);
                        String replacement;
                        if (value < 999999999) {
                            replacement = Integer.toString(value);
                        } else {
                            replacement = "*";
                        }

                        text = prefix + replacement + text.substring(position + 2);
                    }
                }
            }

            return text;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.my(" + ')');
        }
    }

    void finishLoad(byte guard) {
        try {
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "lv.am(" + ')');
        }
    }

    @Override
    public boolean containsTileBounded(int plane, int x, int y) {
        // Same source test as containsTile, without the guard.
        if (plane >= this.originX * -1796215389 && plane < this.sizeX * -288122705 + this.originX * -1796215389) {
            return x >= (767041357 * this.minSubX << 3) + (476713003 * this.sectorX << 6)
                    && x <= 7 + ((476713003 * this.sectorX << 6) + (this.subWidthX * -620977797 << 3))
                    && (y >= (1374436349 * this.minSubY << 3) + (this.sectorY * -365977569 << 6)
                    && y <= (1116515397 * this.maxSubY << 3) + (this.sectorY * -365977569 << 6) + 7);
        }

        return false;
    }

    @Override
    public boolean isMainChunk(int x, int y) {
        return x >= (-2136261203 * this.regionX << 6) + (this.startSubX * 1158608889 << 3)
                && x <= 7 + ((this.regionX * -2136261203 << 6) + (-882481913 * this.endSubX << 3))
                && y >= (this.regionY * -192131773 << 6) + (this.startSubY * 1127882075 << 3)
                && y <= (-192131773 * this.regionY << 6) + (-440899155 * this.endSubY << 3) + 7;
    }

    WorldMapSection2() {
    }

    @Override
    public void clampToMax(WorldMapAreaData area) {
        if (1887650801 * area.lowX > this.regionX * -2136261203) {
            area.lowX = this.regionX * -824106627;
        }

        if (631093119 * area.highX < this.regionX * -2136261203) {
            area.highX = this.regionX * -1093467949;
        }

        if (area.lowY * 391088223 > this.regionY * -192131773) {
            area.lowY = -2101987939 * this.regionY;
        }

        if (area.highY * -1714400259 < -192131773 * this.regionY) {
            area.highY = 1521142335 * this.regionY;
        }

    }

    @Override
    public int[] getTileOffset(int plane, int x, int y) {
        if (!this.containsTile(plane, x, y, 2132573687)) {
            return null;
        } else {
            int[] offset = new int[2];
            offset[0] = x + (718236480 * this.regionX - this.sectorX * 444861120) + (this.startSubX * 678936520 - this.minSubX * 1841363560);
            offset[1] = 433122008 * this.startSubY - this.minSubY * -1889411096 + (this.regionY * 588468416 - this.sectorY * -1947727936 + y);
            return offset;
        }
    }

    @Override
    public PackedCoord getTileForChunk(int x, int y) {
        if (!this.inChunk(x, y, (byte) 99)) {
            return null;
        } else {
            int tileX = 1841363560 * this.minSubX - 678936520 * this.startSubX + (x + (this.sectorX * 444861120 - 718236480 * this.regionX));
            int tileY = y + (-1947727936 * this.sectorY - this.regionY * 588468416) + (this.minSubY * -1889411096 - 433122008 * this.startSubY);
            return new PackedCoord(-1796215389 * this.originX, tileX, tileY);
        }
    }

    @Override
    public void readConfigV1(ByteBuffer buffer) {
        // Reads the same layout and field order as readConfig; the order must match the data
        // exactly.
        this.originX = buffer.readUnsignedByte(-1157808498) * -1411076597;
        this.sizeX = buffer.readUnsignedByte(-691114131) * -381764017;
        this.sectorX = buffer.readUnsignedShort(-1710024473) * 1500917379;
        this.minSubX = buffer.readUnsignedByte(217317380) * -306040443;
        this.subWidthX = buffer.readUnsignedByte(76775755) * 1469322675;
        this.sectorY = buffer.readUnsignedShort(-1444374496) * 676846559;
        this.minSubY = buffer.readUnsignedByte(-748659556) * -1891370667;
        this.maxSubY = buffer.readUnsignedByte(-164728722) * 84248205;
        this.regionX = buffer.readUnsignedShort(-1982365908) * 708259365;
        this.startSubX = buffer.readUnsignedByte(-1404368408) * -1326704055;
        this.endSubX = buffer.readUnsignedByte(389891646) * -740689737;
        this.regionY = buffer.readUnsignedShort(-1590494905) * -815290517;
        this.startSubY = buffer.readUnsignedByte(-979342584) * 1188088531;
        this.endSubY = buffer.readUnsignedByte(-39173661) * 956752421;
        this.finishLoad((byte) -101);
    }

    @Override
    public void readConfigV2(ByteBuffer buffer) {
        this.originX = buffer.readUnsignedByte(-1464838986) * -1411076597;
        this.sizeX = buffer.readUnsignedByte(152796224) * -381764017;
        this.sectorX = buffer.readUnsignedShort(-1462797719) * 1500917379;
        this.minSubX = buffer.readUnsignedByte(-1054009888) * -306040443;
        this.subWidthX = buffer.readUnsignedByte(-1793600038) * 1469322675;
        this.sectorY = buffer.readUnsignedShort(-2072733453) * 676846559;
        this.minSubY = buffer.readUnsignedByte(-1060636287) * -1891370667;
        this.maxSubY = buffer.readUnsignedByte(-1361157082) * 84248205;
        this.regionX = buffer.readUnsignedShort(-1806283344) * 708259365;
        this.startSubX = buffer.readUnsignedByte(-219240800) * -1326704055;
        this.endSubX = buffer.readUnsignedByte(-1576481786) * -740689737;
        this.regionY = buffer.readUnsignedShort(-2088802934) * -815290517;
        this.startSubY = buffer.readUnsignedByte(-399485687) * 1188088531;
        this.endSubY = buffer.readUnsignedByte(-432504230) * 956752421;
        this.finishLoad((byte) -29);
    }

    void onEnter() {
    }

    void onExit() {
    }

    @Override
    public int[] getTileOffsetMid(int plane, int x, int y) {
        if (!this.containsTile(plane, x, y, 1327783579)) {
            return null;
        } else {
            int[] offset = new int[2];
            offset[0] = x + (718236480 * this.regionX - this.sectorX * 444861120) + (this.startSubX * 678936520 - this.minSubX * 1841363560);
            offset[1] = 433122008 * this.startSubY - this.minSubY * -1889411096 + (this.regionY * 588468416 - this.sectorY * -1947727936 + y);
            return offset;
        }
    }

    void onUpdate() {
    }

    @Override
    public int[] getTileOffsetFull(int plane, int x, int z) {
        if (!this.containsTile(plane, x, z, 527736913)) {
            return null;
        } else {
            int[] offset = new int[2];
            offset[0] = x + (718236480 * this.regionX - this.sectorX * 444861120) + (this.startSubX * 678936520 - this.minSubX * 1841363560);
            offset[1] = 433122008 * this.startSubY - this.minSubY * -1889411096 + (this.regionY * 588468416 - this.sectorY * -1947727936 + z);
            return offset;
        }
    }
}
