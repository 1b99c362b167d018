/*
 * Holds one decoded world map area as per-tile arrays and fills them from a binary buffer. A load
 * method asks an Archive for the file and passes the bytes to the subclass's decodeHeader. Only
 * after that does it set loaded and ready, which isReady and isLoaded test together, so a missing
 * file is retried on the next call. The tile readers take one flag byte per tile and write into
 * heights, overlays, overlayShapes, overlayRotations and locations, which must be allocated before
 * any tile is read. reset and resetData null those arrays and clear both flags. clearCache is a
 * static helper that releases the sound streams held by ClientConstants.active.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class WorldMapData2 implements RSAbstractWorldMapData {



    /**
     * Set together with ready after decodeHeader returns normally; isReady, isLoaded and
     * isFullyLoaded report the area present only when both are true.
     */
    boolean loaded;



    int originY;



    /**
     * The load methods pass archiveId and fileKey to Archive.readFile each multiplied by a
     * constant, so the raw field value is not the one the archive receives.
     */
    int archiveId = 1738622705;



    /**
     * Indexed [layer][x][y]; the tile readers here write only layer 0, one unsigned short per tile
     * narrowed to short, so a stored value above 32767 reads back negative.
     */
    short[][][] heights;

    boolean ready;

    int flags = 0;

    int fileKey = -244254371;

    static final int REGION_SIZE = 24;



    int level;



    /**
     * Indexed [layer][x][y]; the readers never write a zero id, so a cell still holding 0 has no
     * overlay recorded on that layer.
     */
    short[][][] overlays;

    /**
     * Holds the high six bits of a tile's shape byte (value >> 2), while overlayRotations holds
     * the low two bits; for example byte 13 gives shape 3 and rotation 1.
     */
    byte[][][] overlayShapes;

    byte[][][] overlayRotations;

    /**
     * Indexed [layer][x][y]; each cell is an array of decorations sized by the count read for that
     * layer, and it is written only when that count is nonzero.
     */
    WorldMapDecoration[][][][] locations;

    int originX;

    /**
     * Every accessor returns it multiplied by a constant (getWidth, getWidthChecked), so read it
     * through them rather than directly.
     */
    int width;

    /**
     * getHeight, getMaxHeight, getChunkHeight and getTileHeight all return this field times the
     * same constant, so they always agree.
     */
    int height;

    /**
     * Does nothing once loaded. If readFile returns null, both flags stay false and a later call
     * tries again. decodeHeader runs before the flags are set, so if it throws the area is still
     * reported as not loaded.
     */
    void loadFromArchive(Archive archive) {
        if (isReady((byte) 115)) {
            return;
        }
        byte[] data = archive.readFile(this.fileKey * -1906254581, this.archiveId * -512944657, -195314750);
        if (null != data) {
            decodeHeader(new ByteBuffer(data), -2033952891);
            this.loaded = true;
            this.ready = true;
        }
    }

    /**
     * Returns true only when loaded and ready are both set. For a loaded area, a check of 64 or
     * less throws IllegalStateException instead, so callers pass larger values. Any
     * RuntimeException is rethrown through AnimatedGraphicsObject.wrapException.
     */
    boolean isReady(byte check) {
        try {
            if (this.loaded) {
                if (check <= 64) {
                    throw new IllegalStateException();
                }
                if (this.ready) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.at(" + ')');
        }
    }

    /**
     * Takes the same steps as loadFromArchive. The difference is that, once file bytes are found,
     * any check other than -47126832 throws, and failures are rethrown through wrapException.
     */
    void ensureLoaded(Archive archive, int check) {
        try {
            if (isReady((byte) 90)) {
                return;
            }
            byte[] data = archive.readFile(this.fileKey * -1906254581, this.archiveId * -512944657, 2088018121);
            if (null != data) {
                if (check != -47126832) {
                    throw new IllegalStateException();
                }
                decodeHeader(new ByteBuffer(data), -2033952891);
                this.loaded = true;
                this.ready = true;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.az(" + ')');
        }
    }

    /**
     * Reads the tile's flag byte and dispatches on it. 0 is an empty tile that consumes no further
     * bytes. An odd value goes to the short form in readTileOverlay, and an even nonzero value to
     * readTileFull. For example, 3 takes the short form with an overlay present, while 30 takes
     * the full form.
     */
    void readTile(int x, int y, ByteBuffer buffer) {
        int tileFlags = buffer.readUnsignedByte(-1365648590);
        if (tileFlags == 0) {
            return;
        }
        if ((tileFlags & 1) != 0) {
            readTileOverlay(x, y, buffer, tileFlags, -653252845);
        } else {
            readTileFull(x, y, buffer, tileFlags, 1574659147);
        }
    }

    /**
     * Same dispatch as readTile, with errors wrapped; a check of 50 throws on the odd-flag branch.
     */
    void readTileChecked(int x, int y, ByteBuffer buffer, byte check) {
        try {
            int tileFlags = buffer.readUnsignedByte(74926478);
            if (tileFlags == 0) {
                return;
            }
            if ((tileFlags & 1) != 0) {
                if (check == 50) {
                    throw new IllegalStateException();
                }
                readTileOverlay(x, y, buffer, tileFlags, 362773391);
            } else {
                readTileFull(x, y, buffer, tileFlags, -448005744);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bz(" + ')');
        }
    }

    /**
     * Short tile form: when flag value 2 is set, an overlay id short comes before the height
     * short, and both are written to layer 0 only. A check of 1848409331 throws when an overlay is
     * present.
     */
    void readTileOverlay(int x, int y, ByteBuffer buffer, int tileFlags, int check) {
        try {
            boolean hasOverlay = 0 != (tileFlags & 2);
            if (hasOverlay) {
                if (check == 1848409331) {
                    throw new IllegalStateException();
                }
                this.overlays[0][x][y] = (short) buffer.readUnsignedShort(-1892775444);
            }
            this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1850358443);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bj(" + ')');
        }
    }

    /**
     * Drops every tile array and clears both flags, so the next load call reads the archive again.
     * Any tile reader called before the arrays are allocated again throws NullPointerException.
     */
    void resetData(byte check) {
        try {
            this.heights = (short[][][]) null;
            this.overlays = (short[][][]) null;
            this.overlayShapes = (byte[][][]) null;
            this.overlayRotations = (byte[][][]) null;
            this.locations = (WorldMapDecoration[][][][]) null;
            this.loaded = false;
            this.ready = false;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bg(" + ')');
        }
    }

    /**
     * Subclass hook given the whole file; the load methods mark the area loaded only if it returns
     * normally.
     */
    abstract void decodeHeader(ByteBuffer buffer, int check);

    /**
     * Full tile form, read in a fixed order. First comes the height short. If flag 2 is set, an
     * overlay count byte follows, then per overlay an id short plus a shape byte for nonzero ids.
     * If flag 4 is set, for each of layerCount layers there is a count byte, then per decoration
     * an int id and a data byte. Only a check of 482457956 throws here.
     */
    void readTileFull(int x, int y, ByteBuffer buffer, int tileFlags, int check) {
        try {
            // Flag bits 3 and 4 hold the layer count minus one: flags 30 give (30 & 24) >> 3 = 3,
            // so 4 layers, which is also the largest possible count.
            int layerCount = ((tileFlags & 24) >> 3) + 1;
            boolean hasOverlays = 0 != (tileFlags & 2);
            if (hasOverlays && check == 482457956) {
                throw new IllegalStateException();
            }
            boolean hasDecorations = 0 != (tileFlags & 4);
            if (hasDecorations && check == 482457956) {
                throw new IllegalStateException();
            }
            this.heights[0][x][y] = (short) buffer.readUnsignedShort(-2143910777);
            if (hasOverlays) {
                if (check == 482457956) {
                    throw new IllegalStateException();
                }
                // The overlay count comes from the stream, not from layerCount, so it can differ
                // from the number of decoration layers and must stay within the overlay arrays'
                // first dimension.
                int overlayCount = buffer.readUnsignedByte(195418470);
                for (int layer = 0; layer < overlayCount; ++layer) {
                    if (check == 482457956) {
                        throw new IllegalStateException();
                    }
                    int overlayId = buffer.readUnsignedShort(-1981225148);
                    // A zero id is followed by no shape byte and leaves the cell's overlay, shape
                    // and rotation unwritten.
                    if (0 != overlayId) {
                        if (check == 482457956) {
                            throw new IllegalStateException();
                        }
                        this.overlays[layer][x][y] = (short) overlayId;
                        int shapeData = buffer.readUnsignedByte(-1839972010);
                        this.overlayShapes[layer][x][y] = (byte) (shapeData >> 2);
                        this.overlayRotations[layer][x][y] = (byte) (shapeData & 3);
                    }
                }
            }
            if (hasDecorations) {
                if (check == 482457956) {
                    throw new IllegalStateException();
                }
                for (int layer = 0; layer < layerCount; ++layer) {
                    if (check == 482457956) {
                        throw new IllegalStateException();
                    }
                    int decorationCount = buffer.readUnsignedByte(-394150118);
                    // A zero count leaves locations[layer][x][y] unwritten and reads nothing more
                    // for that layer.
                    if (0 == decorationCount) {
                        if (check == 482457956) {
                            throw new IllegalStateException();
                        }
                    } else {
                        WorldMapDecoration[] decorations = this.locations[layer][x][y] =
                                new WorldMapDecoration[decorationCount];
                        for (int index = 0; index < decorations.length; ++index) {
                            if (check == 482457956) {
                                throw new IllegalStateException();
                            }
                            int objectId = buffer.readInt(-1439972268);
                            int decorationData = buffer.readUnsignedByte(-1872413812);
                            // The data byte is split like an overlay shape byte: the value >> 2
                            // goes in as the second argument and the low two bits as the third;
                            // data 13 gives 3 and 1.
                            decorations[index] = new WorldMapDecoration(objectId, decorationData >> 2, decorationData & 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bc(" + ')');
        }
    }

    /**
     * Returns the same value as getHeight; check is ignored.
     */
    int getMaxHeight(byte check) {
        try {
            return this.height * -1450012245;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bm(" + ')');
        }
    }

    /**
     * Same reads and writes as readTileOverlay, without a check argument or exception wrapping.
     */
    void readTileHeights(int x, int y, ByteBuffer buffer, int tileFlags) {
        boolean hasOverlay = 0 != (tileFlags & 2);
        if (hasOverlay) {
            this.overlays[0][x][y] = (short) buffer.readUnsignedShort(-2086924656);
        }
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1869669165);
    }

    /**
     * Identical to readTileHeights.
     */
    void readTileHeightsAlt(int x, int y, ByteBuffer buffer, int tileFlags) {
        boolean hasOverlay = 0 != (tileFlags & 2);
        if (hasOverlay) {
            this.overlays[0][x][y] = (short) buffer.readUnsignedShort(-2004765856);
        }
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1655596669);
    }

    /**
     * Abstract section decoders; nothing in this class calls them, so their order is up to the
     * subclass.
     */
    abstract void decodeLocations(ByteBuffer buffer);

    abstract void decodeLayers(ByteBuffer buffer);

    /**
     * Same byte layout as readTileFull, without a check argument or exception wrapping.
     */
    void readTileLayers(int x, int y, ByteBuffer buffer, int tileFlags) {
        int layerCount = ((tileFlags & 24) >> 3) + 1;
        boolean hasOverlays = 0 != (tileFlags & 2);
        boolean hasDecorations = 0 != (tileFlags & 4);
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1462840791);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-8289957);
            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-1832584110);
                if (0 != overlayId) {
                    this.overlays[layer][x][y] = (short) overlayId;
                    int shapeData = buffer.readUnsignedByte(387483178);
                    this.overlayShapes[layer][x][y] = (byte) (shapeData >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeData & 3);
                }
            }
        }
        if (hasDecorations) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-1776009787);
                if (0 != decorationCount) {
                    WorldMapDecoration[] decorations = this.locations[layer][x][y] = new WorldMapDecoration[decorationCount];
                    for (int index = 0; index < decorations.length; ++index) {
                        int objectId = buffer.readInt(-503084376);
                        int decorationData = buffer.readUnsignedByte(-591585460);
                        decorations[index] = new WorldMapDecoration(objectId, decorationData >> 2, decorationData & 3);
                    }
                }
            }
        }
    }

    /**
     * Same test as isReady without its check argument; isLoaded gives the same answer.
     */
    boolean isFullyLoaded() {
        return this.loaded && this.ready;
    }

    int getHeight() {
        return this.height * -1450012245;
    }

    abstract void decodeNames(ByteBuffer buffer);

    /**
     * Same steps as loadFromArchive.
     */
    void loadIfAbsent(Archive archive) {
        if (isReady((byte) 103)) {
            return;
        }
        byte[] data = archive.readFile(this.fileKey * -1906254581, this.archiveId * -512944657, 809791156);
        if (null != data) {
            decodeHeader(new ByteBuffer(data), -2033952891);
            this.loaded = true;
            this.ready = true;
        }
    }

    /**
     * Same effect as resetData, without exception wrapping.
     */
    void reset() {
        this.heights = (short[][][]) null;
        this.overlays = (short[][][]) null;
        this.overlayShapes = (byte[][][]) null;
        this.overlayRotations = (byte[][][]) null;
        this.locations = (WorldMapDecoration[][][][]) null;
        this.loaded = false;
        this.ready = false;
    }

    /**
     * Returns the same value as getWidth; check is ignored.
     */
    int getWidthChecked(int check) {
        try {
            return this.width * 1390819561;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.bo(" + ')');
        }
    }

    /**
     * Same dispatch as readTile.
     */
    void readTileSimple(int x, int y, ByteBuffer buffer) {
        int tileFlags = buffer.readUnsignedByte(-1676306070);
        if (tileFlags == 0) {
            return;
        }
        if ((tileFlags & 1) != 0) {
            readTileOverlay(x, y, buffer, tileFlags, 1457601561);
        } else {
            readTileFull(x, y, buffer, tileFlags, 1358925571);
        }
    }

    /**
     * Identical to readTileHeights.
     */
    void readTileOverlayFlags(int x, int y, ByteBuffer buffer, int tileFlags) {
        boolean hasOverlay = 0 != (tileFlags & 2);
        if (hasOverlay) {
            this.overlays[0][x][y] = (short) buffer.readUnsignedShort(-1634649825);
        }
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1962857992);
    }

    /**
     * Identical to readTileHeights.
     */
    void readTileOverlayShape(int x, int y, ByteBuffer buffer, int tileFlags) {
        boolean hasOverlay = 0 != (tileFlags & 2);
        if (hasOverlay) {
            this.overlays[0][x][y] = (short) buffer.readUnsignedShort(-2128438236);
        }
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1594703067);
    }

    /**
     * Identical to readTileLayers.
     */
    void readTileAllLayers(int x, int y, ByteBuffer buffer, int tileFlags) {
        int layerCount = ((tileFlags & 24) >> 3) + 1;
        boolean hasOverlays = 0 != (tileFlags & 2);
        boolean hasDecorations = 0 != (tileFlags & 4);
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1743475061);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-2043485109);
            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-1726106508);
                if (0 != overlayId) {
                    this.overlays[layer][x][y] = (short) overlayId;
                    int shapeData = buffer.readUnsignedByte(390552941);
                    this.overlayShapes[layer][x][y] = (byte) (shapeData >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeData & 3);
                }
            }
        }
        if (hasDecorations) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-2050428010);
                if (0 != decorationCount) {
                    WorldMapDecoration[] decorations = this.locations[layer][x][y] = new WorldMapDecoration[decorationCount];
                    for (int index = 0; index < decorations.length; ++index) {
                        int objectId = buffer.readInt(1251414348);
                        int decorationData = buffer.readUnsignedByte(193421389);
                        decorations[index] = new WorldMapDecoration(objectId, decorationData >> 2, decorationData & 3);
                    }
                }
            }
        }
    }

    /**
     * Both flags start false, so the first load call always goes to the archive.
     */
    WorldMapData2() {
        new LinkedList<>();
        this.loaded = false;
        this.ready = false;
    }

    /**
     * Identical to readTileLayers.
     */
    void readTileAllLayersAlt(int x, int y, ByteBuffer buffer, int tileFlags) {
        int layerCount = ((tileFlags & 24) >> 3) + 1;
        boolean hasOverlays = 0 != (tileFlags & 2);
        boolean hasDecorations = 0 != (tileFlags & 4);
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1794478983);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-771468317);
            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-1824760897);
                if (0 != overlayId) {
                    this.overlays[layer][x][y] = (short) overlayId;
                    int shapeData = buffer.readUnsignedByte(-69590831);
                    this.overlayShapes[layer][x][y] = (byte) (shapeData >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeData & 3);
                }
            }
        }
        if (hasDecorations) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-1910819450);
                if (0 != decorationCount) {
                    WorldMapDecoration[] decorations = this.locations[layer][x][y] = new WorldMapDecoration[decorationCount];
                    for (int index = 0; index < decorations.length; ++index) {
                        int objectId = buffer.readInt(791193785);
                        int decorationData = buffer.readUnsignedByte(-1525108161);
                        decorations[index] = new WorldMapDecoration(objectId, decorationData >> 2, decorationData & 3);
                    }
                }
            }
        }
    }

    /**
     * Same steps as loadFromArchive.
     */
    void loadOnce(Archive archive) {
        if (isReady((byte) 81)) {
            return;
        }
        byte[] data = archive.readFile(this.fileKey * -1906254581, this.archiveId * -512944657, 326407365);

        if (null != data) {
            decodeHeader(new ByteBuffer(data), -2033952891);
            this.loaded = true;
            this.ready = true;
        }
    }

    abstract void decodeLabels(ByteBuffer buffer);

    /**
     * Identical to readTileLayers.
     */
    void readTileBlock(int x, int y, ByteBuffer buffer, int tileFlags) {
        int layerCount = ((tileFlags & 24) >> 3) + 1;
        boolean hasOverlays = 0 != (tileFlags & 2);
        boolean hasDecorations = 0 != (tileFlags & 4);
        this.heights[0][x][y] = (short) buffer.readUnsignedShort(-1957464747);
        if (hasOverlays) {
            int overlayCount = buffer.readUnsignedByte(-266372217);
            for (int layer = 0; layer < overlayCount; ++layer) {
                int overlayId = buffer.readUnsignedShort(-1463200982);
                if (0 != overlayId) {
                    this.overlays[layer][x][y] = (short) overlayId;
                    int shapeData = buffer.readUnsignedByte(-2042447607);
                    this.overlayShapes[layer][x][y] = (byte) (shapeData >> 2);
                    this.overlayRotations[layer][x][y] = (byte) (shapeData & 3);
                }
            }
        }
        if (hasDecorations) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int decorationCount = buffer.readUnsignedByte(-426531206);
                if (0 != decorationCount) {
                    WorldMapDecoration[] decorations = this.locations[layer][x][y] = new WorldMapDecoration[decorationCount];
                    for (int index = 0; index < decorations.length; ++index) {
                        int objectId = buffer.readInt(-817014703);
                        int decorationData = buffer.readUnsignedByte(-136465005);
                        decorations[index] = new WorldMapDecoration(objectId, decorationData >> 2, decorationData & 3);
                    }
                }
            }
        }
    }

    int getWidth() {
        return this.width * 1390819561;
    }

    int getChunkHeight() {
        return this.height * -1450012245;
    }

    boolean isLoaded() {
        return this.loaded && this.ready;
    }

    int getTileHeight() {
        return this.height * -1450012245;
    }

    /**
     * Walks ClientConstants.active with its cursor. For each entry it removes the sound and
     * randomSound streams from ResourcePools.scriptPool and nulls the fields, then it empties the
     * list. Callers must pass a check below -964233961, or the first entry throws; an empty list
     * is cleared without testing check.
     */
    static void clearCache(int check) {
        try {
            for (ClientConstants effect = (ClientConstants) ClientConstants.active
                     .peekHeadCursor();
                 null != effect; effect = (ClientConstants) ClientConstants.active.takeNextCursorNode()) {
                if (check >= -964233961) {
                    throw new IllegalStateException();
                }
                if (effect.sound != null) {
                    if (check >= -964233961) {
                        return;
                    }
                    ResourcePools.scriptPool.removeStream(effect.sound);
                    effect.sound = null;
                }
                if (null != effect.randomSound) {
                    if (check >= -964233961) {
                        throw new IllegalStateException();
                    }
                    ResourcePools.scriptPool.removeStream(effect.randomSound);
                    effect.randomSound = null;
                }
            }
            ClientConstants.active.clear();
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "li.ab(" + ')');
        }
    }
}
