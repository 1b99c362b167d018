/*
 * Loads one world map area from two buffers and keeps three collections: WorldMapData entries,
 * WorldMapIcon2 entries and a list of labelled map icons. Each read method first lets the
 * inherited load parse the header buffer, then reads the data buffer in a fixed order: a short
 * count of WorldMapData records, a short count of WorldMapIcon2 records, then the icon section
 * handled by readMapIcons. initRegions and initLinks then prune entries whose region falls outside
 * the area bounds, so a read method must have filled the collections first. Two static helpers
 * update a ground item's quantity and format signed integers.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapArea extends WorldMapAreaData implements RSWorldMapAreaData {
    /**
     * Holds WorldMapData entries read from the data buffer; each read method builds it anew and
     * initRegions later prunes it.
     */
    HashSet primaryRegions;
    /**
     * Holds WorldMapIcon2 entries; replaced on every read and pruned by initRegions with the same
     * bounds test as the regions.
     */
    HashSet secondaryRegions;
    /**
     * Map icons in buffer order; readMapIcons and readIconsOnly each replace it with a new
     * LinkedList, and initLinks removes those outside the area.
     */
    List mapLinks;
    /**
     * Tiles per region side; initLinks turns tile positions into region coordinates with a right
     * shift by 6, which is division by this value for non-negative positions.
     */
    public static final int REGION_SIZE = 64;
    public static final String DATE_FORMAT_HINT = "DD/MM/YYYY and is after 01/01/1900";

    /**
     * Finds the first ground item on the tile at plane, x, y whose id matches the low 15 bits of
     * itemId and whose quantity equals oldQuantity, stores the new quantity and notifies the node,
     * then asks for the tile to be redrawn.
     */
    static void setEntryQuantity(int plane, int x, int y, int itemId, int oldQuantity, int newQuantity, byte proxyCheck) {
        try {
            // A null deque means the tile holds no item list; then nothing changes and no redraw
            // is requested.
            NodeLinkedDeque nodes = Game.scene.groundItems[plane][x][y];
            if (nodes != null) {
                // A proxyCheck of 54 or more makes the method throw here and at each later check;
                // the catch rethrows it wrapped with the method tag.
                if (proxyCheck >= 54) {
                    throw new IllegalStateException();
                }

                for(ActorNode node = (ActorNode)nodes.peekHeadCursor(); null != node; node = (ActorNode)nodes.takeNextCursorNode()) {
                    if (proxyCheck >= 54) {
                        throw new IllegalStateException();
                    }

                    // Only the low 15 bits of itemId take part, so for example 32773 and 5 match
                    // the same item.
                    if ((32767 & itemId) == -1712066043 * node.id) {
                        if (proxyCheck >= 54) {
                            throw new IllegalStateException();
                        }

                        // Requiring the old quantity tells apart two stacks of the same item on
                        // one tile; only the stack holding oldQuantity changes.
                        if (oldQuantity == 2041724187 * node.quantity) {
                            if (proxyCheck >= 54) {
                                throw new IllegalStateException();
                            }

                            // newQuantity is turned into the field's stored form; quantityChanged
                            // receives it multiplied by the same factor the comparison above reads
                            // the field with.
                            newQuantity = -1247095533 * newQuantity;
                            node.quantityChanged(2041724187 * newQuantity);
                            node.quantity = newQuantity;
                            // Stops at the first match, so at most one node changes even when
                            // several share the id and quantity.
                            break;
                        }
                    }
                }

                // Runs whether or not a node matched, as long as the tile had a deque.
                HitSplatDefinition.renderHitSplat(plane, x, y, -1026853586);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ll.kp(" + ')');
        }
    }

    /**
     * Every record comes through one cursor on the data buffer, so the region section, the
     * WorldMapIcon2 section and the icon section must stay in this order.
     */
    void readSectionsAndIcons(ByteBuffer header, ByteBuffer data, int id, boolean showHidden) {
        this.load(header, id, 1775049323);
        int count = data.readUnsignedShort(-2019933958);
        // The count only sizes the set; records that fail to read leave it smaller.
        this.primaryRegions = new HashSet(count);

        for(int i = 0; i < count; ++i) {
            WorldMapData region = new WorldMapData();

            // A record whose read throws IllegalStateException is left out and reading goes on;
            // the loop still runs count times.
            try {
                region.readHeader(data, -1121098607);
            } catch (IllegalStateException e) {
                continue;
            }

            this.primaryRegions.add(region);
        }

        // The WorldMapIcon2 count follows straight after the last region record.
        int iconCount = data.readUnsignedShort(-1887952932);
        this.secondaryRegions = new HashSet(iconCount);

        for(int j = 0; j < iconCount; ++j) {
            WorldMapIcon2 icon = new WorldMapIcon2();

            try {
                icon.read(data, (byte)2);
            } catch (IllegalStateException e) {
                continue;
            }

            this.secondaryRegions.add(icon);
        }

        // Passes a proxyCheck above 241, so readMapIcons does not throw.
        this.readMapIcons(data, showHidden, (short)24774);
    }

    /**
     * Replaces mapLinks with the icons in the buffer: a short count, then per icon an int value,
     * an int packed coordinate and a byte flag where 1 marks it hidden; each icon gets a label
     * from WorldMapLabel.forElement.
     */
    void readMapIcons(ByteBuffer buffer, boolean showHidden, short proxyCheck) {
        try {
            this.mapLinks = new LinkedList();
            int count = buffer.readUnsignedShort(-1971252095);

            for(int index = 0; index < count; ++index) {
                // A proxyCheck of 241 or less throws on the first icon, so with a count of 0 it
                // never fires.
                if (proxyCheck <= 241) {
                    throw new IllegalStateException();
                }

                int iconValue = buffer.readInt(-353035323);
                PackedCoord coord = new PackedCoord(buffer.readInt(-1527329685));
                // All three fields are read before the hidden test, so a skipped icon still moves
                // the buffer past its whole record.
                boolean hidden = buffer.readUnsignedByte(-981635033) == 1;
                // With showHidden set every icon is kept; otherwise a flag of 1 skips it.
                if (!showHidden) {
                    if (proxyCheck <= 241) {
                        throw new IllegalStateException();
                    }

                    if (hidden) {
                        continue;
                    }

                    if (proxyCheck <= 241) {
                        throw new IllegalStateException();
                    }
                }

                this.mapLinks.add(new WorldMapIcon(null, coord, iconValue, WorldMapLabel.forElement(iconValue, coord)));
            }

        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ll.cs(" + ')');
        }
    }

    /**
     * Same layout as readSectionsAndIcons, but any RuntimeException escaping the reads is rethrown
     * wrapped with the method tag; record-level IllegalStateExceptions are still swallowed inside
     * the loops.
     */
    void readSectionsAndIconsChecked(ByteBuffer header, ByteBuffer data, int id, boolean showHidden, byte proxyCheck) {
        try {
            this.load(header, id, 1775049323);
            int count = data.readUnsignedShort(-1765800275);
            this.primaryRegions = new HashSet(count);

            for(int i = 0; i < count; ++i) {
                // A proxyCheck of 0 throws on the first region record, so it has no effect when
                // the count is 0.
                if (proxyCheck == 0) {
                    throw new IllegalStateException();
                }

                WorldMapData region = new WorldMapData();

                try {
                    region.readHeader(data, -1827475756);
                } catch (IllegalStateException e) {
                    continue;
                }

                this.primaryRegions.add(region);
            }

            int iconCount = data.readUnsignedShort(-1489713774);
            this.secondaryRegions = new HashSet(iconCount);

            for(int j = 0; j < iconCount; ++j) {
                WorldMapIcon2 icon = new WorldMapIcon2();

                try {
                    icon.read(data, (byte)2);
                } catch (IllegalStateException e) {
                    continue;
                }

                this.secondaryRegions.add(icon);
            }

            this.readMapIcons(data, showHidden, (short)18463);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ll.cc(" + ')');
        }
    }

    WorldMapArea() {
    }

    /**
     * Drops every region and WorldMapIcon2 entry whose width and height, taken as region
     * coordinates, lie outside the area; both sets must have been filled by a read method, as a
     * null set would throw NullPointerException.
     */
    void initRegions(int guard) {
        Iterator iterator = this.primaryRegions.iterator();
        while (iterator.hasNext()) {
            WorldMapData region = (WorldMapData) iterator.next();
            if (!this.containsRegion(1390819561 * region.width, -1450012245 * region.height)) {
                // Iterator.remove is needed because removing from the set directly while iterating
                // would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
        iterator = this.secondaryRegions.iterator();
        while (iterator.hasNext()) {
            WorldMapIcon2 chunk = (WorldMapIcon2) iterator.next();
            if (!this.containsRegion(1390819561 * chunk.width, -1450012245 * chunk.height)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes icons whose tile position, shifted right by 6 into a region coordinate, falls
     * outside the area; for example a tile x of 3200 gives region 50.
     */
    void initLinks(byte guard) {
        Iterator iterator = this.mapLinks.iterator();
        while (iterator.hasNext()) {
            WorldMapIcon icon = (WorldMapIcon) iterator.next();
            if (!this.containsRegion(icon.location.posX * -1908230263 >> 6, icon.location.posY * -1467490479 >> 6)) {
                iterator.remove();
            }
        }
    }

    /**
     * True when the region coordinate lies within the bounds from WorldMapAreaData, both ends
     * inclusive: a region equal to getMaxX still counts.
     */
    boolean containsRegion(int regionX, int regionY) {
        return regionX >= this.getLowX(0) && regionX <= this.getMaxX(0) && regionY >= this.getLowY(0) && regionY <= this.getHighYD(0);
    }

    /**
     * Same layout and result as readSectionsAndIcons; only the integer arguments passed to the
     * reader calls differ.
     */
    void readSectionsAndIconsAlt(ByteBuffer header, ByteBuffer data, int id, boolean showHidden) {
        this.load(header, id, 1775049323);
        int count = data.readUnsignedShort(-1492483229);
        this.primaryRegions = new HashSet(count);

        for(int i = 0; i < count; ++i) {
            WorldMapData region = new WorldMapData();

            try {
                region.readHeader(data, 1369412491);
            } catch (IllegalStateException e) {
                continue;
            }

            this.primaryRegions.add(region);
        }

        int iconCount = data.readUnsignedShort(-1893417141);
        this.secondaryRegions = new HashSet(iconCount);

        for(int j = 0; j < iconCount; ++j) {
            WorldMapIcon2 icon = new WorldMapIcon2();

            try {
                icon.read(data, (byte)2);
            } catch (IllegalStateException e) {
                continue;
            }

            this.secondaryRegions.add(icon);
        }

        this.readMapIcons(data, showHidden, (short)17122);
    }

    /**
     * Same layout and result as readSectionsAndIcons; only the integer arguments passed to the
     * reader calls differ.
     */
    void readSectionsAndIconsB(ByteBuffer header, ByteBuffer data, int id, boolean showHidden) {
        this.load(header, id, 1775049323);
        int count = data.readUnsignedShort(-1767388206);
        this.primaryRegions = new HashSet(count);

        for(int i = 0; i < count; ++i) {
            WorldMapData region = new WorldMapData();

            try {
                region.readHeader(data, 1753712566);
            } catch (IllegalStateException e) {
                continue;
            }

            this.primaryRegions.add(region);
        }

        int iconCount = data.readUnsignedShort(-1975867302);
        this.secondaryRegions = new HashSet(iconCount);

        for(int j = 0; j < iconCount; ++j) {
            WorldMapIcon2 icon = new WorldMapIcon2();

            try {
                icon.read(data, (byte)2);
            } catch (IllegalStateException e) {
                continue;
            }

            this.secondaryRegions.add(icon);
        }

        this.readMapIcons(data, showHidden, (short)20084);
    }

    /**
     * Reads the same icon record layout as readMapIcons but attaches no label, passing null in its
     * place.
     */
    void readIconsOnly(ByteBuffer buffer, boolean showHidden) {
        this.mapLinks = new LinkedList();
        int count = buffer.readUnsignedShort(-1629383036);

        for(int index = 0; index < count; ++index) {
            int iconValue = buffer.readInt(1799731092);
            PackedCoord coord = new PackedCoord(buffer.readInt(-1535004448));
            boolean hidden = buffer.readUnsignedByte(-1730394177) == 1;
            // Keeps an icon when hidden ones are wanted or when its flag byte is not 1.
            if (showHidden || !hidden) {
                this.mapLinks.add(new WorldMapIcon(null, coord, iconValue, null));
            }
        }

    }

    /**
     * Same layout and result as readSectionsAndIcons; only the integer arguments passed to the
     * reader calls differ.
     */
    void readSectionsAndIconsC(ByteBuffer header, ByteBuffer data, int id, boolean showHidden) {
        this.load(header, id, 1775049323);
        int count = data.readUnsignedShort(-1565847987);
        this.primaryRegions = new HashSet(count);

        for(int i = 0; i < count; ++i) {
            WorldMapData region = new WorldMapData();

            try {
                region.readHeader(data, -896064803);
            } catch (IllegalStateException e) {
                continue;
            }

            this.primaryRegions.add(region);
        }

        int iconCount = data.readUnsignedShort(-1505541912);
        this.secondaryRegions = new HashSet(iconCount);

        for(int j = 0; j < iconCount; ++j) {
            WorldMapIcon2 icon = new WorldMapIcon2();

            try {
                icon.read(data, (byte)2);
            } catch (IllegalStateException e) {
                continue;
            }

            this.secondaryRegions.add(icon);
        }

        this.readMapIcons(data, showHidden, (short)19329);
    }

    /**
     * Formats value in base 10 and, when withSign is set and value is non-negative, puts a '+' in
     * front; negatives and withSign false fall through to Integer.toString.
     */
    public static String formatIntWithSign(int value, boolean withSign, int proxyCheck) {
        try {
            if (withSign) {
                // With withSign set, a proxyCheck of 586072619 or less throws, and the catch
                // rethrows it wrapped.
                if (proxyCheck <= 586072619) {
                    throw new IllegalStateException();
                }

                if (value >= 0) {
                    int remaining = value;
                    if (withSign) {
                        if (proxyCheck <= 586072619) {
                            throw new IllegalStateException();
                        }

                        if (remaining >= 0) {
                            // Length starts at 2 for the sign and one digit and gains one per
                            // extra digit: 305 gives 30, then 3, then 0, so length ends at 4; 0
                            // keeps length 2 and yields "+0".
                            int length = 2;

                            for(int digits = remaining / 10; digits != 0; ++length) {
                                if (proxyCheck <= 586072619) {
                                    throw new IllegalStateException();
                                }

                                digits /= 10;
                            }

                            char[] chars = new char[length];
                            chars[0] = '+';

                            // Digits are written right to left after the leading '+'
                            for(int pos = length - 1; pos > 0; --pos) {
                                if (proxyCheck <= 586072619) {
                                    throw new IllegalStateException();
                                }

                                // Each pass takes the lowest digit as the old value minus ten
                                // times its quotient; for 305 the passes write '5', '0', '3' into
                                // positions 3, 2, 1, giving "+305".
                                int previous = remaining;
                                remaining /= 10;
                                int digit = previous - remaining * 10;
                                if (digit >= 10) {
                                    if (proxyCheck <= 586072619) {
                                        throw new IllegalStateException();
                                    }

                                    chars[pos] = (char)(digit + 87);
                                } else {
                                    // 48 is the code of '0', so digit 7 becomes '7'.
                                    chars[pos] = (char)(48 + digit);
                                }
                            }

                            return new String(chars);
                        }

                        if (proxyCheck <= 586072619) {
                            throw new IllegalStateException();
                        }
                    }

                    return Integer.toString(remaining, 10);
                }

                if (proxyCheck <= 586072619) {
                    throw new IllegalStateException();
                }
            }

            // Negative values keep their own '-' sign here, so -12 gives "-12".
            return Integer.toString(value);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ll.ao(" + ')');
        }
    }
}
