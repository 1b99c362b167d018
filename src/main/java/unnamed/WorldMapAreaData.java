/*
 * Holds one world-map area read from a ByteBuffer: two strings, a PackedCoord origin, a members
 * flag, layer, scale, revision, chunk bounds and a LinkedList of sections. Each of the four load
 * methods reads the header fields in one fixed order, builds the sections through readSection's
 * type-byte dispatch, then hands this area to every section through updateSections. The lookup
 * methods test the chunk bounds where they apply and then scan sections in list order, stopping at
 * the first match. Stored ints are multiplied by a constant on write and by another on read, and a
 * static decodeByType routes script opcodes by numeric range.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapAreaData implements RSWorldMapArea {

    /**
     * First string of the record, returned by getName.
     */
    String name;

    /**
     * Second string of the record, returned by getInternalName and getNameKey.
     */
    String internalName;

    /**
     * Built from one packed int in the record and also handed out as an RSCoord by getRSOrigin, so
     * PackedCoord must implement RSCoord; it is null until a load method runs.
     */
    PackedCoord origin;

    /**
     * True only when the members byte is exactly 1; 0 and 2 to 255 both give false.
     */
    boolean members;

    /**
     * Compared against x / 64 in containsSurface, so the bounds are in 64-tile chunk units; the
     * load methods here leave all four bounds at their constructor values.
     */
    int lowX;

    int lowY;

    int highX;

    int highY;

    /**
     * One unsigned byte from the record times a constant; read back through getLayer and its
     * variants.
     */
    int layer;

    /**
     * Raw LinkedList of WorldMapSectionApi; null until a load method runs, so any lookup called
     * before loading fails with a NullPointerException on sections.iterator().
     */
    LinkedList sections;

    /**
     * Taken from the loader's int argument times a constant, not from the buffer, so the caller
     * decides the id.
     */
    int id;

    int revision;

    int scale;

    /**
     * Gives every scalar a starting value but leaves sections and the strings null, so a load
     * method must run before any lookup.
     */
    public WorldMapAreaData() {
        origin = null;
        lowX = 1905701615;
        highX = 0;
        lowY = 2075339873;
        highY = 0;
        members = false;
        id = -489284637;
        revision = 1893807843;
        layer = 1988283517;
        scale = -654311424;
    }

    /**
     * Passes this area to clampToBounds on each section in list order, after all sections are in
     * the list; if unused is 891952842 and the list is not empty it throws IllegalStateException
     * before any section is touched.
     */
    void updateSections(int unused) {
        try {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                if (unused == 891952842) {
                    throw new IllegalStateException();
                }
                WorldMapSectionApi section = ((WorldMapSectionApi) iterator.next());
                section.clampToBounds(this, 1421552299);
            }
        } catch (RuntimeException exception) {
            // The StringBuilder only builds a fixed tag; whatever wrapException returns is thrown,
            // so callers see that result rather than the original exception.
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.am(").append(')').toString());
        }
    }

    // The leading type byte selects which section class is read.
    WorldMapSectionApi readSection(ByteBuffer buffer, int unused) {
        try {
            // One unsigned byte, so the code is in 0 to 255 and the buffer moves forward by one
            // byte.
            int sectionType = buffer.readUnsignedByte(-1625758315);
            // Looks the byte up among all WorldMapSectionType values by its code.
            WorldMapSectionType sectionTypeEnum = ((WorldMapSectionType) KeyframeCurve.findByCode(WorldMapSectionType.allValues((byte) 73), sectionType, 1482648011));
            Object section = null;
            // The enum index times a constant picks the class; only results 0 to 3 create a
            // section, and any other result throws IllegalStateException, which the catch wraps.
            switch (sectionTypeEnum.index * -389505791) {
                case 0:
                    section = new WorldMapRegion2();
                    break;
                case 1:
                    section = new WorldMapSection();
                    break;
                case 2:
                    section = new WorldMapSectionData();
                    break;
                case 3:
                    section = new WorldMapSection2();
                    break;
                default:
                    throw new IllegalStateException("");
            }
            ((WorldMapSectionApi) section).readConfig(buffer, -597206269);
            return (((WorldMapSectionApi) section));
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ay(").append(')').toString());
        }
    }

    /**
     * Same byte layout and dispatch as readSection but with no try block, so an unknown type's
     * IllegalStateException reaches the caller unwrapped.
     */
    WorldMapSectionApi readSectionAlt(ByteBuffer buffer) {
        int sectionType = buffer.readUnsignedByte(312875457);
        WorldMapSectionType sectionTypeEnum = ((WorldMapSectionType) KeyframeCurve.findByCode(WorldMapSectionType.allValues((byte) -38), sectionType, 1617202032));
        Object section = null;
        switch (sectionTypeEnum.index * -389505791) {
            case 0:
                section = new WorldMapRegion2();
                break;
            case 1:
                section = new WorldMapSection();
                break;
            case 2:
                section = new WorldMapSectionData();
                break;
            case 3:
                section = new WorldMapSection2();
                break;
            default:
                throw new IllegalStateException("");
        }
        ((WorldMapSectionApi) section).readConfig(buffer, -597206269);
        return (((WorldMapSectionApi) section));
    }

    /**
     * Same as readSectionAlt except the enum index is multiplied by a different constant, so the
     * same type byte can fall into a different case here.
     */
    WorldMapSectionApi readSectionB(ByteBuffer buffer) {
        int sectionType = buffer.readUnsignedByte(-1215114087);
        WorldMapSectionType sectionTypeEnum = ((WorldMapSectionType) KeyframeCurve.findByCode(WorldMapSectionType.allValues((byte) -73), sectionType, 544782781));
        Object section = null;
        switch (sectionTypeEnum.index * -1464918277) {
            case 0:
                section = new WorldMapRegion2();
                break;
            case 1:
                section = new WorldMapSection();
                break;
            case 2:
                section = new WorldMapSectionData();
                break;
            case 3:
                section = new WorldMapSection2();
                break;
            default:
                throw new IllegalStateException("");
        }
        ((WorldMapSectionApi) section).readConfig(buffer, -597206269);
        return (((WorldMapSectionApi) section));
    }

    /**
     * Reads in this order: name, internal name, origin int, revision int, scale int, one skipped
     * byte, members byte, layer byte, section count byte, then that many sections; the order must
     * match the data or every later field shifts.
     */
    public void readFromBuffer(ByteBuffer buffer, int unused) {
        // The id comes from the argument, so two areas read from the same bytes get different ids
        // if callers pass different values.
        id = unused * -1294958013;
        name = buffer.readString((byte) 1);
        internalName = buffer.readString((byte) 1);
        origin = new PackedCoord(buffer.readInt(-129868894));
        revision = buffer.readInt(-1926632287) * -1893807843;
        scale = buffer.readInt(-2076813321) * -441358967;
        // The byte is read only to move past it; dropping this call would make members read the
        // wrong byte and shift everything after it.
        buffer.readUnsignedByte(-807347143);
        members = (buffer.readUnsignedByte(-1653494274) == 1);
        layer = buffer.readUnsignedByte(-2139292998) * 470157456;
        // An unsigned byte, so an area holds 0 to 255 sections; with 0 the list stays empty and
        // every section lookup returns null or false.
        int sectionCount = buffer.readUnsignedByte(-167753437);
        // A new list replaces the old one, so loading twice into the same object keeps only the
        // second record's sections.
        sections = new LinkedList<>();
        for (int i = 0; i < sectionCount; ++i) {
            sections.add((readSection(buffer, 386840224)));
        }
        // Runs only after the whole list is built, so each clampToBounds call sees a fully loaded
        // area.
        updateSections(721883799);
    }

    /**
     * Same layout as readFromBuffer; id, scale and layer use different multipliers, so the stored
     * values differ for the same input.
     */
    public void readFromBufferAlt(ByteBuffer buffer, int unused) {
        id = unused * -1284807286;
        name = buffer.readString((byte) 1);
        internalName = buffer.readString((byte) 1);
        origin = new PackedCoord(buffer.readInt(-1543600129));
        revision = buffer.readInt(-895476640) * -1893807843;
        scale = buffer.readInt(-2083161085) * -1044999497;
        buffer.readUnsignedByte(-1497636585);
        members = (buffer.readUnsignedByte(273650162) == 1);
        layer = buffer.readUnsignedByte(-511040353) * -851881146;
        int sectionCount = buffer.readUnsignedByte(-1274628968);
        sections = new LinkedList<>();
        for (int i = 0; i < sectionCount; ++i) {
            sections.add((readSection(buffer, -740611067)));
        }
        updateSections(-67255282);
    }

    /**
     * Same layout again with its own multipliers for id, revision, scale and layer.
     */
    public void readFromBufferB(ByteBuffer buffer, int unused) {
        id = unused * 1031699491;
        name = buffer.readString((byte) 1);
        internalName = buffer.readString((byte) 1);
        origin = new PackedCoord(buffer.readInt(-1197562202));
        revision = buffer.readInt(-1984046516) * 813881058;
        scale = buffer.readInt(-2115571634) * 1161355497;
        buffer.readUnsignedByte(155864322);
        members = (buffer.readUnsignedByte(-132672950) == 1);
        layer = buffer.readUnsignedByte(-216354778) * 683399176;
        int count = buffer.readUnsignedByte(-708918054);
        sections = new LinkedList<>();
        for (int i = 0; i < count; ++i) {
            sections.add(readSection(buffer, -1936876790));
        }
        updateSections(-634528462);
    }

    /**
     * Same layout as readFromBuffer inside a try block; unused2 must be 1775049323 whenever the
     * members byte is 1 or the count is above 0, or IllegalStateException is thrown.
     */
    public void load(ByteBuffer buffer, int unused, int unused2) {
        try {
            id = unused * 489284637;
            name = buffer.readString((byte) 1);
            internalName = buffer.readString((byte) 1);
            origin = new PackedCoord(buffer.readInt(-167373245));
            revision = buffer.readInt(-452657450) * -1893807843;
            scale = buffer.readInt(-583701254) * -803749337;
            buffer.readUnsignedByte(359372441);
            boolean isMembers;
            // When the check below throws, name, internalName, origin, revision and scale are
            // already set and the buffer is already past the members byte, so a failed load leaves
            // the object half filled.
            if (buffer.readUnsignedByte(-12751612) == 1) {
                if (unused2 != 1775049323) {
                    throw new IllegalStateException();
                }
                isMembers = true;
            } else {
                isMembers = false;
            }
            members = isMembers;
            layer = buffer.readUnsignedByte(-418066086) * -1988283517;
            int sectionCount = buffer.readUnsignedByte(-1899656738);
            sections = new LinkedList<>();
            for (int i = 0; i < sectionCount; ++i) {
                // Checked before each section read, so with a wrong unused2 the first section is
                // never read and the list stays empty.
                if (unused2 != 1775049323) {
                    throw new IllegalStateException();
                }
                sections.add((readSection(buffer, -1441072758)));
            }
            updateSections(-720812085);
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ab(").append(')').toString());
        }
    }

    /**
     * Returns the field; the byte argument is not read.
     */
    public String getName(byte unused) {
        try {
            return name;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ad(").append(')').toString());
        }
    }

    public boolean isMembers(int unused) {
        try {
            return members;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ae(").append(')').toString());
        }
    }

    public PackedCoord copyOrigin(int unused) {
        try {
            // A new PackedCoord is built from origin on every call.
            return new PackedCoord(origin);
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ap(").append(')').toString());
        }
    }

    /**
     * Reads origin.posX, not a plane field, times a constant.
     */
    public int getOriginPlaneChecked(int unused) {
        try {
            return -1908230263 * origin.posX;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ag(").append(')').toString());
        }
    }

    /**
     * Reads origin.plane times a constant; getOriginIdB uses the same constant.
     */
    public int getOriginId(byte unused) {
        try {
            return origin.plane * -557937039;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.av(").append(')').toString());
        }
    }

    /**
     * Reads origin.posY times a constant; getOriginX and getOriginXB give the same result.
     */
    public int getOriginXChecked(int unused) {
        try {
            return -1467490479 * origin.posY;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ar(").append(')').toString());
        }
    }

    /**
     * Int multiplication wraps, so the result is the low 32 bits of the product; with highY at its
     * constructor value of 0 this returns 0.
     */
    public int getHighYD(int unused) {
        try {
            return -1714400259 * highY;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ah(").append(')').toString());
        }
    }

    /**
     * Uses the same multiplier as containsSurface and containsPointChecked for the lower y bound.
     */
    public int getLowY(int unused) {
        try {
            return 391088223 * lowY;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.aa(").append(')').toString());
        }
    }

    /**
     * With highX at its constructor value of 0 this returns 0, so containsSurface then accepts
     * only chunkX at or below 0.
     */
    public int getMaxX(int unused) {
        try {
            return 631093119 * highX;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.af(").append(')').toString());
        }
    }

    /**
     * Same multiplier that containsSurface applies to lowX and that getRegionLowX reaches through
     * this method.
     */
    public int getLowX(int unused) {
        try {
            return lowX * 1887650801;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.aw(").append(')').toString());
        }
    }

    public String getInternalName(byte unused) {
        try {
            return internalName;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.aq(").append(')').toString());
        }
    }

    /**
     * Same constant as getLayer, getLayerC, getLayerE and getLayerF.
     */
    public int getLayerValue(byte unused) {
        try {
            return -1137577173 * layer;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.as(").append(')').toString());
        }
    }

    /**
     * Same constant as getIdScaled, getIdAlt and getIdC.
     */
    public int getId(byte unused) {
        try {
            return id * 533462581;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ac(").append(')').toString());
        }
    }

    // Checks the 64-tile chunk bounds first, then asks each section.
    public boolean containsSurface(int x, int y, int unused) {
        try {
            // Integer division truncates toward zero, so x = 130 gives chunk 2 and any x from -63
            // to 63 gives chunk 0.
            int chunkX = x / 64;
            int chunkY = y / 64;
            if (chunkX >= 1887650801 * lowX) {
                // The check throws only when unused is -948329961 or lower;
                // surfaceContainsPosition passes 1694122801, which never trips it.
                if (unused <= -948329961) {
                    throw new IllegalStateException();
                }
                if (chunkX <= 631093119 * highX) {
                    if (chunkY >= 391088223 * lowY) {
                        if (unused <= -948329961) {
                            throw new IllegalStateException();
                        }
                        if (chunkY <= -1714400259 * highY) {
                            // The bounds are tested before any section is asked, so a point
                            // outside them returns false without calling inChunk.
                            Iterator iterator = this.sections.iterator();
                            WorldMapSectionApi section;
                            while (iterator.hasNext()) {
                                if (unused <= -948329961) {
                                    throw new IllegalStateException();
                                }
                                section = (WorldMapSectionApi) iterator.next();
                                // The first section whose inChunk is true ends the scan; the
                                // boolean result does not depend on list order, only the number of
                                // calls does.
                                if (section.inChunk(x, y, (byte) 116)) {
                                    if (unused <= -948329961) {
                                        throw new IllegalStateException();
                                    }
                                    return true;
                                }
                            }
                            // Inside the chunk bounds but claimed by no section, including an
                            // empty list, gives false.
                            return false;
                        }
                        if (unused <= -948329961) {
                            throw new IllegalStateException();
                        }
                    }
                    // Reached when chunkX is in range but chunkY is outside the lower or upper y
                    // bound.
                    return false;
                }
                if (unused <= -948329961) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.au(").append(')').toString());
        }
        // Reached when chunkX is below lowX or above highX, after the if block falls through.
        return false;
    }

    /**
     * Unlike containsSurface it skips the chunk-bounds test and asks each section's containsTile
     * directly; the first match supplies the result of its getTileOffsetChecked, and null means no
     * section holds the tile.
     */
    public int[] getSectionTiles(int x, int y, int plane, byte unused) {
        try {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                // Any negative byte throws once the list has at least one section; an empty list
                // returns null without the check.
                if (unused <= -1) {
                    throw new IllegalStateException();
                }
                WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
                if (section.containsTile(x, y, plane, 1107005253)) {
                    if (unused <= -1) {
                        throw new IllegalStateException();
                    }
                    return section.getTileOffsetChecked(x, y, plane, (byte) 63);
                }
            }
            return null;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ax(").append(')').toString());
        }
    }

    /**
     * Finds the first section whose inChunk is true for (x, y) and returns that section's
     * getTileInSection result, or null if none matches.
     */
    public PackedCoord getSectionAt(int x, int y, int unused) {
        try {
            LinkedList sectionList = sections;
            Iterator iterator = sectionList.iterator();
            while (true) {
                WorldMapSectionApi section;
                do {
                    if (!(iterator.hasNext())) {
                        return null;
                    }
                    section = ((WorldMapSectionApi) iterator.next());
                } while (!(section.inChunk(x, y, (byte) 34)));
                // Runs only after a match and throws unless unused is below -1655598023; coord
                // passes -1854041934, which is below it.
                if (unused >= -1655598023) {
                    throw new IllegalStateException();
                }
                return section.getTileInSection(x, y, -554690101);
            }
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.ao(").append(')').toString());
        }
    }

    /**
     * Same pass as updateSections without the argument check or the exception wrapping.
     */
    void refreshSections() {
        LinkedList sectionsList = sections;
        Iterator iterator = sectionsList.iterator();
        while (iterator.hasNext()) {
            WorldMapSectionApi section = ((WorldMapSectionApi) iterator.next());
            section.clampToBounds(this, 966241153);
        }
    }

    /**
     * Same first-match search as getSectionAt, with no argument check and no wrapping; null when
     * no section's inChunk is true.
     */
    public PackedCoord findSection(int x, int y) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.inChunk(x, y, (byte) 70)));
            return section.getTileInSection(x, y, 1327127310);
        }
    }

    /**
     * Same first-match search as findSection with different constant arguments to the section
     * calls.
     */
    public PackedCoord getSectionOriginAt(int x, int y) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.inChunk(x, y, (byte) 88)));
            return section.getTileInSection(x, y, 141606809);
        }
    }

    /**
     * Same first-match search as findSection with its own constant arguments.
     */
    public PackedCoord findSectionB(int x, int y) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.inChunk(x, y, (byte) 122)));
            return section.getTileInSection(x, y, -1241532951);
        }
    }

    /**
     * Same first-match search as findSection with its own constant arguments.
     */
    public PackedCoord findSectionAlt(int x, int y) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.inChunk(x, y, (byte) 36)));
            return section.getTileInSection(x, y, -488824915);
        }
    }

    /**
     * True as soon as any section's containsTile accepts (x, y, plane); no chunk-bounds test comes
     * first.
     */
    public boolean hasSection(int x, int y, int plane) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (iterator.hasNext()) {
            WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
            if (section.containsTile(x, y, plane, 1915839458)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same shape as containsSurface without the argument checks: the point must pass all four
     * bound tests, each scaled by this method's own constants, before any section is asked.
     */
    public boolean containsPoint(int x, int y) {
        // x uses the 64-tile chunk size, while y below is divided by a different constant.
        int chunkX = x / 64;
        int chunkY = y / -792789703;
        if ((((chunkX >= lowX * 213438963) && (chunkX <= 999246748 * highX)) && ((chunkY >= lowY * 237271036) && (chunkY <= highY * -162596803)))) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
                if (section.inChunk(x, y, (byte) 28)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Its bound multipliers match getLowX, getMaxX, getLowY(int) and getHighYD, the same ones
     * containsSurface uses; only the y divisor differs.
     */
    public boolean containsPointChecked(int x, int y) {
        int chunkX = x / 64;
        int chunkY = y / -954786576;
        if ((((chunkX >= 1887650801 * lowX) && (chunkX <= 631093119 * highX)) && ((chunkY >= 391088223 * lowY) && (chunkY <= -1714400259 * highY)))) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
                if (section.inChunk(x, y, (byte) 14)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Both coordinates are divided by their own constants here, and two of the four bounds use
     * multipliers that differ from containsSurface.
     */
    public boolean containsPointB(int x, int y) {
        int chunkX = x / 1947687209;
        int chunkY = y / -753115083;
        if ((((chunkX >= lowX * 1477645025) && (chunkX <= 631093119 * highX)) && ((chunkY >= 391088223 * lowY) && (chunkY <= highY * 835099202)))) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
                if (section.inChunk(x, y, (byte) 93)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Same constant as getId, so getIdScaled, getIdAlt and getIdC all return the same value.
     */
    public int getIdScaled() {
        return 533462581 * id;
    }

    public int getIdAlt() {
        return 533462581 * id;
    }

    public int getIdC() {
        return 533462581 * id;
    }

    /**
     * Returns internalName, the second string of the record, not name.
     */
    public String getNameKey() {
        return this.internalName;
    }

    public int getOriginIdB() {
        return origin.plane * -557937039;
    }

    /**
     * Reads origin.plane like getOriginIdB but with a different multiplier.
     */
    public int getOriginIdC() {
        return -1873486947 * origin.plane;
    }

    /**
     * Same test as hasSection, but with at least one section present it throws
     * IllegalStateException unless unused is above 1514340922, and any RuntimeException is
     * wrapped.
     */
    public boolean hasTileAt(int x, int y, int plane, int unused) {
        try {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                if (unused <= 1514340922) {
                    throw new IllegalStateException();
                }
                WorldMapSectionApi section = (WorldMapSectionApi) iterator.next();
                if (section.containsTile(x, y, plane, 1269295682)) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.an(").append(')').toString());
        }
    }

    /**
     * Same first-match lookup as getSectionTiles without the argument check or wrapping; null when
     * no section's containsTile accepts the tile.
     */
    public int[] getTilesAt(int x, int y, int plane) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.containsTile(x, y, plane, 774714348)));
            return section.getTileOffsetChecked(x, y, plane, (byte) 104);
        }
    }

    /**
     * Same lookup as getTilesAt with other constant arguments to the section calls.
     */
    public int[] getTilesAtAlt(int x, int y, int plane) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.containsTile(x, y, plane, 1484441577)));
            return section.getTileOffsetChecked(x, y, plane, (byte) 50);
        }
    }

    /**
     * Same lookup as getTilesAt with other constant arguments.
     */
    public int[] getTilesAtB(int x, int y, int plane) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.containsTile(x, y, plane, 1406018348)));
            return section.getTileOffsetChecked(x, y, plane, (byte) -122);
        }
    }

    /**
     * Same lookup as getTilesAt with other constant arguments.
     */
    public int[] getTilesB(int x, int y, int plane) {
        LinkedList localSections = sections;
        Iterator iterator = localSections.iterator();
        while (true) {
            WorldMapSectionApi section;
            do {
                if (!(iterator.hasNext())) {
                    return null;
                }
                section = ((WorldMapSectionApi) iterator.next());
            } while (!(section.containsTile(x, y, plane, 622807089)));
            return section.getTileOffsetChecked(x, y, plane, (byte) 44);
        }
    }

    /**
     * Despite the name it reads origin.posX, like getOriginPlaneChecked, with the same multiplier.
     */
    public int getOriginPlane() {
        return -1908230263 * this.origin.posX;
    }

    public int getOriginPlaneB() {
        return origin.posX * -1908230263;
    }

    /**
     * Reads origin.posY with the same multiplier as getOriginXChecked.
     */
    public int getOriginX() {
        return -1467490479 * origin.posY;
    }

    public int getOriginXB() {
        return -1467490479 * origin.posY;
    }

    /**
     * Same result as getLowX(int) without the wrapping.
     */
    public int getLowX() {
        return 1887650801 * this.lowX;
    }

    public int getHighX() {
        return 631093119 * this.highX;
    }

    /**
     * Uses a different multiplier from getLowYValue, which matches getLowY(int).
     */
    public int getLowY() {
        return 300204289 * this.lowY;
    }

    public int getLowYValue() {
        return 391088223 * this.lowY;
    }

    public int getLowYAlt() {
        return 1052523478 * this.lowY;
    }

    /**
     * Same multiplier as getHighYD; getHighYC uses another one.
     */
    public int getHighY() {
        return -1714400259 * this.highY;
    }

    public int getHighYC() {
        return this.highY * -1525138277;
    }

    /**
     * Same as copyOrigin without the wrapping; a new PackedCoord is built on each call.
     */
    public PackedCoord copyOriginAlt() {
        return new PackedCoord(origin);
    }

    /**
     * getLayer, getLayerC, getLayerE and getLayerF share one multiplier; getLayerB and getLayerD
     * use others.
     */
    public int getLayer() {
        return -1137577173 * this.layer;
    }

    public int getLayerB() {
        return -335361162 * layer;
    }

    public int getLayerC() {
        return -1137577173 * layer;
    }

    public int getLayerD() {
        return 1940085078 * layer;
    }

    public int getLayerE() {
        return layer * -1137577173;
    }

    public int getLayerF() {
        return -1137577173 * layer;
    }

    /**
     * The scale field times a constant; getBlockA, getBlockB and getBlockC each use a different
     * constant on the same field.
     */
    int getScale(int unused) {
        try {
            return 615222679 * scale;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.aj(").append(')').toString());
        }
    }

    int getBlockA() {
        return 1565874868 * scale;
    }

    int getBlockB() {
        return scale * 1864466815;
    }

    int getBlockC() {
        return scale * -1243940513;
    }

    /**
     * Same multiplier as getRevisionB and getRevisionC; getRevisionA uses another.
     */
    int getRevisionD(int unused) {
        try {
            return revision * -556777163;
        } catch (RuntimeException exception) {
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.al(").append(')').toString());
        }
    }

    int getRevisionA() {
        return 1776987322 * revision;
    }

    int getRevisionB() {
        return -556777163 * revision;
    }

    int getRevisionC() {
        return -556777163 * revision;
    }

    /**
     * Converts the stored origin into a WorldPoint using its getX, getY and getPlane; before a
     * load method runs the origin is null and this returns null.
     */
    public WorldPoint getOrigin() {
        RSCoord origin = getRSOrigin();
        if (origin == null) {
            return null;
        }
        return new WorldPoint(origin.getX(), origin.getY(), origin.getPlane());
    }

    /**
     * Returns the origin field itself, so repeated calls give the same object, unlike copyOrigin.
     */
    public RSCoord getRSOrigin() {
        return origin;
    }

    /**
     * Passes an argument that clears every check in containsSurface, so only the bounds and the
     * sections decide the answer.
     */
    public boolean surfaceContainsPosition(int x, int y) {
        return this.containsSurface(x, y, 1694122801);
    }

    /**
     * Delegates to getSectionAt with -1854041934, which is below its threshold of -1655598023, so
     * a matching section's result is returned instead of an exception.
     */
    @Override
    public RSCoord coord(int x, int y) {
        return getSectionAt(x, y, -1854041934);
    }

    /**
     * Gives lowX times the same multiplier containsSurface uses, so the value is in 64-tile chunk
     * units.
     */
    @Override
    public int getRegionLowX() {
        return getLowX(-1751791089);
    }

    /**
     * Gives lowY through getLowY(int), the multiplier containsSurface uses for the lower y bound.
     */
    @Override
    public int getRegionLowY() {
        return getLowY(1249606254);
    }

    // Dispatches a script opcode to the handler for its numeric range.
    static int decodeByType(int opcode, ScriptContext scriptContext, boolean requirePlayerFocus, byte unused) {
        // The ranges are tested from low to high, so each branch takes opcodes from the previous
        // bound up to its own bound, exclusive; opcode 1250 fails the 1000, 1100 and 1200 tests
        // and goes to TextUtils.runClientOp, and any negative opcode goes to the first branch.
        try {
            if (opcode < 1000) {
                // Most branches throw IllegalStateException when unused is 6; the ranges 1100 to
                // 1199, 2100 to 2399, 3700 to 3899, 4200 to 4299, 5700 to 6299, 6900 to 6999 and
                // 8100 upward skip that check.
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptHandler.executeScriptOp(opcode, scriptContext, requirePlayerFocus, (byte) 17);
            } else if (opcode < 1100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                // ChatMessage2.handleWidgetScript also takes 2000 to 2099, so the handler gets
                // opcodes from two separate ranges.
                return ChatMessage2.handleWidgetScript(opcode, scriptContext, requirePlayerFocus, (byte) -109);
            } else if (opcode < 1200) {
                // ScriptOpsA.runOp also takes 2100 to 2199, so both ranges reach it.
                return ScriptOpsA.runOp(opcode, scriptContext, requirePlayerFocus, -1128519427);
            } else if (opcode < 1300) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return TextUtils.runClientOp(opcode, scriptContext, requirePlayerFocus, (byte) -55);
            } else if (opcode < 1400) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                // ScriptOpcodes.executeOpcode also takes 2300 to 2399 with the same last argument.
                return ScriptOpcodes.executeOpcode(opcode, scriptContext, requirePlayerFocus, 144041670);
            } else if (opcode < 1500) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return Archive.runArchiveOp(opcode, scriptContext, requirePlayerFocus, -1209237187);
            } else if (opcode < 1600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return RouteStrategy.handleIntScriptOp(opcode, scriptContext, requirePlayerFocus, -2014912548);
            } else if (opcode < 1700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptOpsB.runOp(opcode, scriptContext, requirePlayerFocus, 1575687965);
            } else if (opcode < 1800) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ImageLoader.executeInterfaceOp(opcode, scriptContext, requirePlayerFocus, -653880728);
            } else if (opcode < 1900) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ChatMessage2.handleScriptOp(opcode, scriptContext, requirePlayerFocus, 1924693737);
            } else if (opcode < 2000) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                // ScriptOpsC.runOp also takes 2900 to 2999.
                return ScriptOpsC.runOp(opcode, scriptContext, requirePlayerFocus, 296306602);
            } else if (opcode < 2100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ChatMessage2.handleWidgetScript(opcode, scriptContext, requirePlayerFocus, (byte) -40);
            } else if (opcode < 2200) {
                return ScriptOpsA.runOp(opcode, scriptContext, requirePlayerFocus, -1369012873);
            } else if (opcode < 2300) {
                return TextUtils.runClientOp(opcode, scriptContext, requirePlayerFocus, (byte) -104);
            } else if (opcode < 2400) {
                return ScriptOpcodes.executeOpcode(opcode, scriptContext, requirePlayerFocus, 144041670);
            } else if (opcode < 2500) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return Archive.runArchiveOp(opcode, scriptContext, requirePlayerFocus, -608285759);
            } else if (opcode < 2600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ClientScriptHandler.runScriptOp(opcode, scriptContext, requirePlayerFocus, 1808581418);
            } else if (opcode < 2700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return BitUtils.runBitOp(opcode, scriptContext, requirePlayerFocus, 1448380178);
            } else if (opcode < 2800) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return SoundMixer.handleSoundOpcode(opcode, scriptContext, requirePlayerFocus, (short) -25365);
            } else if (opcode < 2900) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ArchiveKeys.runKeyOp(opcode, scriptContext, requirePlayerFocus, (byte) 113);
            } else if (opcode < 3000) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptOpsC.runOp(opcode, scriptContext, requirePlayerFocus, 482386893);
            } else if (opcode < 3200) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return UserComparator3.executeScriptOp(opcode, scriptContext, requirePlayerFocus, 1226068793);
            } else if (opcode < 3300) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptOptionHandler.executeOption(opcode, scriptContext, requirePlayerFocus, -1608806013);
            } else if (opcode < 3400) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptOpsD.runGroupOp(opcode, scriptContext, requirePlayerFocus, -2025749553);
            } else if (opcode < 3500) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return IntCodec.runIntOp(opcode, scriptContext, requirePlayerFocus, 410078605);
            } else if (opcode < 3600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return StackOpHandler.runBooleanOp(opcode, scriptContext, requirePlayerFocus, -442569072);
            } else if (opcode < 3700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return LazyRef.runScriptOp(opcode, scriptContext, requirePlayerFocus, -1901155042);
            } else if (opcode < 3800) {
                return LineStyle.getDefaultMode(opcode, scriptContext, requirePlayerFocus, 687112930);
            } else if (opcode < 3900) {
                return InvDefinition.executeScriptOp(opcode, scriptContext, requirePlayerFocus, (byte) -103);
            } else if (opcode < 4000) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ActionHelper.runActionOp(opcode, scriptContext, requirePlayerFocus, -1249126435);
            } else if (opcode < 4100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return HttpMethod.executeMathOp(opcode, scriptContext, requirePlayerFocus, (byte) -70);
            } else if (opcode < 4200) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptOpsD.runGroupOpAlt(opcode, scriptContext, requirePlayerFocus, 1745377270);
            } else if (opcode < 4300) {
                return WorldMapSectionType.runWorldMapOp(opcode, scriptContext, requirePlayerFocus, -1630573985);
            } else if (opcode < 5100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return Definitions.runDefinitionOp(opcode, scriptContext, requirePlayerFocus, -1116181826);
            } else if (opcode < 5400) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptVarEvaluator.runVarOp(opcode, scriptContext, requirePlayerFocus, -2147483648);
            } else if (opcode < 5600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return ScriptVarEvaluator.runVarOp(opcode, scriptContext, requirePlayerFocus, -691885667);
            } else if (opcode < 5700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return CompoundKey.applyCode(opcode, scriptContext, requirePlayerFocus, 2020304012);
            } else if (opcode < 6300) {
                return MouseInput.runMouseOp(opcode, scriptContext, requirePlayerFocus, 109132841);
            } else if (opcode < 6600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return SpotAnimation.runScriptOp(opcode, scriptContext, requirePlayerFocus, (byte) 0);
            } else if (opcode < 6700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return WorldMapEvent.executeOp(opcode, scriptContext, requirePlayerFocus, 292778865);
            } else if (opcode < 6800) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return HintState.runHintOp(opcode, scriptContext, requirePlayerFocus, 825294897);
            } else if (opcode < 6900) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return Session.runSessionOp(opcode, scriptContext, requirePlayerFocus, -1356856669);
            } else if (opcode < 7000) {
                return WorldMapRenderer.getFlags(opcode, scriptContext, requirePlayerFocus, (byte) -72);
            } else if (opcode < 7100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return SceneCleanup.runCleanupOp(opcode, scriptContext, requirePlayerFocus, -853024556);
            } else if (opcode < 7200) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return Palette.handleOpcode(opcode, scriptContext, requirePlayerFocus, (byte) 1);
            } else if (opcode < 7500) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return OptionListBuilder.runListOp(opcode, scriptContext, requirePlayerFocus, -654229557);
            } else if (opcode < 7600) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return WidgetBounds.runBoundsOp(opcode, scriptContext, requirePlayerFocus, 1215876664);
            } else if (opcode < 7700) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return TextureManager.getTextureMode(opcode, scriptContext, requirePlayerFocus, (byte) -40);
            } else if (opcode < 8100) {
                if (unused == 6) {
                    throw new IllegalStateException();
                }
                return WorldMapLabel.executeOpcode(opcode, scriptContext, requirePlayerFocus, 1163149745);
            } else {
                // Opcodes 8100 and above reach no handler and return 2.
                return 2;
            }
        } catch (RuntimeException exception) {
            // The tag here is the same one containsSurface uses.
            throw AnimatedGraphicsObject.wrapException(exception, new StringBuilder().append("ku.au(").append(')').toString());
        }
    }
}
