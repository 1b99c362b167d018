/*
 * Decodes a packed, palette-indexed sprite format into static tables and turns those tables into
 * sprite objects. decodeSpriteData reads the frame count, header and per-frame tables from the end
 * of the byte array, the palette just before them, and the pixel indices from the start. It stores
 * all of it in static fields of this class and several others. The loaders check the load, copy
 * the tables into ChunkPoint objects (palette entries resolved per pixel) or Frame2 objects
 * (indices and palette kept), and then null every table. A build therefore needs a fresh decode
 * before it, and two decodes without a build in between overwrite each other.
 */
package unnamed;

public class SpriteArchive {
    /**
     * Second per-frame table; despite the name, it is used as each frame's offsetY.
     */
    public static int[] widths;
    /**
     * Frame count n from the last two bytes, kept multiplied by 835928275. Every read multiplies
     * it by -8972453, or once by -71779624, which is eight times that.
     */
    static int frameCount;
    /**
     * Second header value, handed to every frame as maxHeight.
     */
    public static int groupId;
    /**
     * Third per-frame table; it holds each frame's width and serves as the row length when the
     * pixel indices are laid out.
     */
    public static int[] heights;
    /**
     * One index array per frame, width times height bytes in row-major order, filled by the pixel
     * pass of the decode.
     */
    public static byte[][] pixelIndices;

    /**
     * Every member is static, and any attempt to construct the class throws Error.
     */
    SpriteArchive() throws Throwable {
        throw new Error();
    }
    /**
     * Returns null when Base64.tryLoadInto reports failure. Otherwise it expects the static tables
     * to be filled and builds one ChunkPoint per decoded frame with resolved pixel values.
     */
    public static ChunkPoint[] loadSpriteFramesScaled(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, -568144412)) {
            return null;
        }
        ChunkPoint[] sprites = new ChunkPoint[-8972453 * frameCount];
        for (int i = 0; i < frameCount * -8972453; i++) {
            ChunkPoint sprite = sprites[i] = new ChunkPoint();
            // Every frame gets the same header maximum width and height; only offsets, size and
            // pixels differ per frame.
            sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
            sprite.maxHeight = groupId * 1869816041;
            // The four per-frame tables are read in file order as offsetX, offsetY, width and
            // height, which is why the array names do not match the fields they feed.
            sprite.offsetX = AccountAppealLogin.RESULT_CODES[i];
            sprite.offsetY = SpriteArchive.widths[i];
            sprite.width = SpriteArchive.heights[i];
            sprite.height = ClientConstants3.palette[i];
            // The pixel count is width times height; for example, width 4 and height 3 give 12
            // entries.
            int size = sprite.height * sprite.width;
            byte[] indices = SpriteArchive.pixelIndices[i];
            sprite.pixels = new int[size];
            for (int j = 0; j < size; j++) {
                // The index byte is masked to 0..255 and looked up in the palette. Index 0 yields
                // 0, and an index at or past the palette length throws
                // ArrayIndexOutOfBoundsException.
                sprite.pixels[j] = AbstractRouteStrategy.routeScratch[indices[j] & 255];
            }
        }
        // Dropping all six tables means any later build without a new decode throws
        // NullPointerException.
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprites;
    }
    /**
     * Yields null when tryLoadInto fails, else whatever SoundLoaderThreadFactory.loadSampleTable
     * returns. This method neither reads nor clears the tables itself.
     */
    public static ChunkPoint loadEmptySprite(Archive archive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, -2064016759) ? SoundLoaderThreadFactory.loadSampleTable(1223202256) : null;
    }
    /**
     * Same as loadEmptySprite apart from the int passed to tryLoadInto.
     */
    public static ChunkPoint loadEmptySpriteB(Archive archive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, 1669392125) ? SoundLoaderThreadFactory.loadSampleTable(1223202256) : null;
    }
    /**
     * Same as loadEmptySprite apart from the int passed to tryLoadInto.
     */
    public static ChunkPoint loadEmptySpriteAlt(Archive archive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, 168986041) ? SoundLoaderThreadFactory.loadSampleTable(1223202256) : null;
    }
    /**
     * Same steps as loadSpriteFramesScaled, differing only in the int passed to tryLoadInto.
     */
    public static ChunkPoint[] loadSpriteFrames(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, 1184148936)) {
            return null;
        }
        ChunkPoint[] sprites = new ChunkPoint[-8972453 * frameCount];
        for (int i = 0; i < frameCount * -8972453; i++) {
            ChunkPoint sprite = sprites[i] = new ChunkPoint();
            sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
            sprite.maxHeight = groupId * 1869816041;
            sprite.offsetX = AccountAppealLogin.RESULT_CODES[i];
            sprite.offsetY = SpriteArchive.widths[i];
            sprite.width = SpriteArchive.heights[i];
            sprite.height = ClientConstants3.palette[i];
            int size = sprite.height * sprite.width;
            byte[] indices = SpriteArchive.pixelIndices[i];
            sprite.pixels = new int[size];
            for (int j = 0; j < size; j++) {
                sprite.pixels[j] = AbstractRouteStrategy.routeScratch[indices[j] & 255];
            }
        }
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprites;
    }
    /**
     * Same steps as loadSpriteFramesScaled, differing only in the int passed to tryLoadInto.
     */
    public static ChunkPoint[] loadSpriteFramesC(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, 347217994)) {
            return null;
        }
        ChunkPoint[] sprites = new ChunkPoint[-8972453 * frameCount];
        for (int i = 0; i < frameCount * -8972453; i++) {
            ChunkPoint sprite = sprites[i] = new ChunkPoint();
            sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
            sprite.maxHeight = groupId * 1869816041;
            sprite.offsetX = AccountAppealLogin.RESULT_CODES[i];
            sprite.offsetY = SpriteArchive.widths[i];
            sprite.width = SpriteArchive.heights[i];
            sprite.height = ClientConstants3.palette[i];
            int size = sprite.height * sprite.width;
            byte[] indices = SpriteArchive.pixelIndices[i];
            sprite.pixels = new int[size];
            for (int j = 0; j < size; j++) {
                sprite.pixels[j] = AbstractRouteStrategy.routeScratch[indices[j] & 255];
            }
        }
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprites;
    }
    /**
     * Same steps as loadSpriteFramesScaled, differing only in the int passed to tryLoadInto.
     */
    public static ChunkPoint[] loadSpriteFramesAlt(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, -4862641)) {
            return null;
        }
        ChunkPoint[] sprites = new ChunkPoint[-8972453 * frameCount];
        for (int i = 0; i < frameCount * -8972453; i++) {
            ChunkPoint sprite = sprites[i] = new ChunkPoint();
            sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
            sprite.maxHeight = groupId * 1869816041;
            sprite.offsetX = AccountAppealLogin.RESULT_CODES[i];
            sprite.offsetY = SpriteArchive.widths[i];
            sprite.width = SpriteArchive.heights[i];
            sprite.height = ClientConstants3.palette[i];
            int size = sprite.height * sprite.width;
            byte[] indices = SpriteArchive.pixelIndices[i];
            sprite.pixels = new int[size];
            for (int j = 0; j < size; j++) {
                sprite.pixels[j] = AbstractRouteStrategy.routeScratch[indices[j] & 255];
            }
        }
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprites;
    }
    /**
     * Same steps as loadSpriteFramesScaled, differing only in the int passed to tryLoadInto.
     */
    public static ChunkPoint[] loadSpriteFramesB(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, -1319082708)) {
            return null;
        }
        ChunkPoint[] sprites = new ChunkPoint[-8972453 * frameCount];
        for (int i = 0; i < frameCount * -8972453; i++) {
            ChunkPoint sprite = sprites[i] = new ChunkPoint();
            sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
            sprite.maxHeight = groupId * 1869816041;
            sprite.offsetX = AccountAppealLogin.RESULT_CODES[i];
            sprite.offsetY = SpriteArchive.widths[i];
            sprite.width = SpriteArchive.heights[i];
            sprite.height = ClientConstants3.palette[i];
            int size = sprite.height * sprite.width;
            byte[] indices = SpriteArchive.pixelIndices[i];
            sprite.pixels = new int[size];
            for (int j = 0; j < size; j++) {
                sprite.pixels[j] = AbstractRouteStrategy.routeScratch[indices[j] & 255];
            }
        }
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprites;
    }
    /**
     * Resolves group and file names to ids and hands them to PlayerTimer.loadSpriteFrames. It
     * returns null when the archive reports no such file.
     */
    public static ChunkPoint[] loadSpritesByName(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, 483294179))
            return null;
        // The id lookups run only after containsFile succeeds, so they never see names the archive
        // rejected.
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return PlayerTimer.loadSpriteFrames(archive, group, file, -301873225);
    }
    /**
     * Same as loadSpritesByName except for the ints passed to containsFile and
     * PlayerTimer.loadSpriteFrames.
     */
    public static ChunkPoint[] loadSpritesByNameAlt(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, -1060991534))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return PlayerTimer.loadSpriteFrames(archive, group, file, -462916306);
    }
    /**
     * Same as loadSpritesByName except for the ints passed to containsFile and
     * PlayerTimer.loadSpriteFrames.
     */
    public static ChunkPoint[] loadSpritesByNameB(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, 1254295924))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return PlayerTimer.loadSpriteFrames(archive, group, file, -759478681);
    }
    /**
     * Same as loadSpritesByName except for the ints passed to containsFile and
     * PlayerTimer.loadSpriteFrames.
     */
    public static ChunkPoint[] loadSpritesByNameC(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, -1428415780))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return PlayerTimer.loadSpriteFrames(archive, group, file, -321286785);
    }
    /**
     * Fetches the file and decodes it into the static tables. False means the archive returned no
     * bytes, and the tables keep whatever they held before.
     */
    static boolean extractAndCheck(Archive fs, int groupId, int fileId) {
        byte[] data = fs.getFile(groupId, fileId, 392016539);
        if (data == null) {
            return false;
        }
        decodeSpriteData(data);
        return true;
    }
    /**
     * Same as extractAndCheck apart from the int passed to getFile.
     */
    static boolean extractAndCheckAlt(Archive fs, int groupId, int fileId) {
        byte[] data = fs.getFile(groupId, fileId, 835117901);
        if (data == null) {
            return false;
        }
        decodeSpriteData(data);
        return true;
    }
    /**
     * Same as extractAndCheck apart from the int passed to getFile.
     */
    static boolean extractAndCheckB(Archive fs, int groupId, int fileId) {
        byte[] data = fs.getFile(groupId, fileId, -548618893);
        if (data == null) {
            return false;
        }
        decodeSpriteData(data);
        return true;
    }
    /**
     * Same as extractAndCheck apart from the int passed to getFile.
     */
    static boolean extractAndCheckC(Archive fs, int groupId, int fileId) {
        byte[] data = fs.getFile(groupId, fileId, -2091259068);
        if (data == null) {
            return false;
        }
        decodeSpriteData(data);
        return true;
    }
    /**
     * Name-based front end for loadSpriteInfos; a missing file gives null before any lookup or
     * load.
     */
    public static Frame2[] loadSpriteInfosByName(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, -718919510))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return loadSpriteInfos(archive, group, file);
    }
    /**
     * Same as loadSpriteInfosByName apart from the int passed to containsFile.
     */
    public static Frame2[] loadSpriteInfosByNameAlt(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, -1126352679))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        return loadSpriteInfos(archive, group, file);
    }
    /**
     * Builds a single Frame2 from frame 0 only; any further decoded frames are discarded when the
     * tables are cleared. Empty data with no frames would throw on the index 0 reads.
     */
    public static Frame2 loadSpriteInfoByName(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, -114557958))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        if (!Base64.tryLoadInto(archive, group, file, -1100544752)) {
            return null;
        }
        Frame2 frame = new Frame2();
        frame.maxWidth = FrameCounter.maxWidth * -1366375317;
        frame.maxHeight = groupId * 1869816041;
        frame.offsetX = AccountAppealLogin.RESULT_CODES[0];
        frame.offsetY = SpriteArchive.widths[0];
        frame.width = SpriteArchive.heights[0];
        frame.height = ClientConstants3.palette[0];
        // The Frame2 keeps the palette and index arrays themselves, not resolved pixel values, so
        // no per-pixel loop is needed.
        frame.palette = AbstractRouteStrategy.routeScratch;
        frame.pixels = SpriteArchive.pixelIndices[0];
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return frame;
    }
    /**
     * Same as loadSpriteInfoByName apart from the ints passed to containsFile and tryLoadInto.
     */
    public static Frame2 loadSpriteInfoByNameAlt(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, 1360157347))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        if (!Base64.tryLoadInto(archive, group, file, 1366126312)) {
            return null;
        }
        Frame2 frame = new Frame2();
        frame.maxWidth = FrameCounter.maxWidth * -1366375317;
        frame.maxHeight = groupId * 1869816041;
        frame.offsetX = AccountAppealLogin.RESULT_CODES[0];
        frame.offsetY = SpriteArchive.widths[0];
        frame.width = SpriteArchive.heights[0];
        frame.height = ClientConstants3.palette[0];
        frame.palette = AbstractRouteStrategy.routeScratch;
        frame.pixels = SpriteArchive.pixelIndices[0];
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return frame;
    }
    /**
     * Same as loadSpriteInfoByName apart from the ints passed to containsFile and tryLoadInto.
     */
    public static Frame2 loadSpriteInfoByNameB(Archive archive, String groupName, String fileName) {
        if (!archive.containsFile(groupName, fileName, 90716773))
            return null;
        int group = archive.getGroupId(groupName, (byte) 0);
        int file = archive.getFileId(group, fileName, 289172096);
        if (!Base64.tryLoadInto(archive, group, file, -1057244164)) {
            return null;
        }
        Frame2 frame = new Frame2();
        frame.maxWidth = FrameCounter.maxWidth * -1366375317;
        frame.maxHeight = groupId * 1869816041;
        frame.offsetX = AccountAppealLogin.RESULT_CODES[0];
        frame.offsetY = SpriteArchive.widths[0];
        frame.width = SpriteArchive.heights[0];
        frame.height = ClientConstants3.palette[0];
        frame.palette = AbstractRouteStrategy.routeScratch;
        frame.pixels = SpriteArchive.pixelIndices[0];
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return frame;
    }
    /**
     * Like loadSpriteFramesScaled, but it keeps indices. Every Frame2 from one call references the
     * same palette array, plus its own index array taken from pixelIndices.
     */
    public static Frame2[] loadSpriteInfos(Archive archive, int group, int file) {
        if (!Base64.tryLoadInto(archive, group, file, 1672402242)) {
            return null;
        }
        Frame2[] frames = new Frame2[-8972453 * frameCount];
        for (int i = 0; i < -8972453 * frameCount; i++) {
            Frame2 frame = frames[i] = new Frame2();
            frame.maxWidth = -1366375317 * FrameCounter.maxWidth;
            frame.maxHeight = groupId * 1869816041;
            frame.offsetX = AccountAppealLogin.RESULT_CODES[i];
            frame.offsetY = SpriteArchive.widths[i];
            frame.width = SpriteArchive.heights[i];
            frame.height = ClientConstants3.palette[i];
            frame.palette = AbstractRouteStrategy.routeScratch;
            frame.pixels = SpriteArchive.pixelIndices[i];
        }
        // Only the static references are dropped; the returned frames still hold the palette and
        // index arrays.
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return frames;
    }
    /**
     * Byte layout, working back from the end: two bytes hold the frame count n. Before them sit
     * four tables of n unsigned shorts (offsetX, offsetY, width, height). Before those come
     * maxWidth, maxHeight and one byte holding the palette size minus one. Before that is the
     * palette as 3-byte entries. Pixel indices start at offset 0.
     */
    public static void decodeSpriteData(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        // the sprite table is stored at the end of the data, the pixel indices at the start
        buffer.position = (data.length - 2) * 1214539161;

        frameCount = buffer.readUnsignedShort(-1413731662) * 835928275;
        // Each table is sized n. offsetX goes to AccountAppealLogin.RESULT_CODES, offsetY to
        // widths, width to heights and height to ClientConstants3.palette.
        AccountAppealLogin.RESULT_CODES = new int[-8972453 * frameCount];
        SpriteArchive.widths = new int[-8972453 * frameCount];
        SpriteArchive.heights = new int[-8972453 * frameCount];
        ClientConstants3.palette = new int[-8972453 * frameCount];
        SpriteArchive.pixelIndices = new byte[-8972453 * frameCount][];
        // The header starts 7 + 8n bytes from the end: 5 header bytes, 8n table bytes and the
        // 2-byte count. For n = 3 and a 200-byte array, that is offset 169.
        buffer.position = (data.length - 7 - 8 * frameCount * -8972453) * 1214539161;
        FrameCounter.maxWidth = buffer.readUnsignedShort(-1668911809) * -649213885;
        groupId = buffer.readUnsignedShort(-1873850925) * 821802841;
        // Stored as size minus one, so paletteSize runs from 1 to 256, counting the entry at index
        // 0 that is not stored.
        int paletteSize = (buffer.readUnsignedByte(-2137902839) & 255) + 1;
        for (int i = 0; i < frameCount * -8972453; i++) {
            AccountAppealLogin.RESULT_CODES[i] = buffer.readUnsignedShort(-1823882056);
        }
        for (int i = 0; i < -8972453 * frameCount; i++) {
            SpriteArchive.widths[i] = buffer.readUnsignedShort(-1489447288);
        }
        for (int i = 0; i < frameCount * -8972453; i++) {
            SpriteArchive.heights[i] = buffer.readUnsignedShort(-1629967790);
        }
        for (int i = 0; i < frameCount * -8972453; i++) {
            ClientConstants3.palette[i] = buffer.readUnsignedShort(-2061304567);
        }
        // The paletteSize - 1 entries of 3 bytes sit right before the header. Continuing the
        // example with paletteSize 5, the palette starts at 169 - 12 = 157.
        buffer.position = (data.length - 7 - 8 * frameCount * -8972453 - 3 * (paletteSize - 1)) * 1214539161;
        AbstractRouteStrategy.routeScratch = new int[paletteSize];
        // Entry 0 is never read and stays 0. A stored value of 0 is replaced by 1, so a 0 in this
        // palette comes only from index 0.
        for (int i = 1; i < paletteSize; i++) {
            AbstractRouteStrategy.routeScratch[i] = buffer.readMedium(-735549375);
            if (0 == AbstractRouteStrategy.routeScratch[i]) {
                AbstractRouteStrategy.routeScratch[i] = 1;
            }
        }
        // Pixel data is read from the start, frame after frame, and each frame begins with a
        // one-byte encoding flag.
        buffer.position = 0;
        for (int i = 0; i < frameCount * -8972453; i++) {
            // heights and ClientConstants3.palette hold width and height here, matching the table
            // order above.
            int width = SpriteArchive.heights[i];
            int height = ClientConstants3.palette[i];
            int size = height * width;
            byte[] pixels = new byte[size];
            SpriteArchive.pixelIndices[i] = pixels;
            // 0 means row-major bytes. A value other than 0 or 1 reads no pixel bytes and leaves
            // that frame's indices all 0.
            int encoding = buffer.readUnsignedByte(133102088);
            if (encoding == 0) {
                for (int j = 0; j < size; j++) {
                    pixels[j] = buffer.readByte(1533733888);
                }
            } else if (1 == encoding) {
                // stored column by column
                for (int x = 0; x < width; x++)
                    for (int y = 0; y < height; y++) {
                        // For width 2 and height 3, the six bytes fill indices 0, 2, 4 and then 1,
                        // 3, 5.
                        pixels[x + width * y] = buffer.readByte(1825845699);
                    }
            }
        }
    }
    /**
     * Performs the same decode as decodeSpriteData into the same static tables.
     */
    public static void decodeSpriteDataAlt(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.position = (data.length - 2) * 1214539161;

        frameCount = buffer.readUnsignedShort(-1981329312) * 835928275;
        AccountAppealLogin.RESULT_CODES = new int[-8972453 * frameCount];
        SpriteArchive.widths = new int[-8972453 * frameCount];
        SpriteArchive.heights = new int[-8972453 * frameCount];
        ClientConstants3.palette = new int[-8972453 * frameCount];
        SpriteArchive.pixelIndices = new byte[-8972453 * frameCount][];
        buffer.position = (data.length - 7 - 8 * frameCount * -8972453) * 1214539161;
        FrameCounter.maxWidth = buffer.readUnsignedShort(-1414047465) * -649213885;
        groupId = buffer.readUnsignedShort(-1979522769) * 821802841;
        int paletteSize = (buffer.readUnsignedByte(-1386889283) & 255) + 1;
        for (int i = 0; i < -8972453 * frameCount; i++) {
            AccountAppealLogin.RESULT_CODES[i] = buffer.readUnsignedShort(-1986993402);
        }
        for (int i = 0; i < -8972453 * frameCount; i++) {
            SpriteArchive.widths[i] = buffer.readUnsignedShort(-1985903427);
        }
        for (int i = 0; i < frameCount * -8972453; i++) {
            SpriteArchive.heights[i] = buffer.readUnsignedShort(-1553384397);
        }
        for (int i = 0; i < frameCount * -8972453; i++) {
            ClientConstants3.palette[i] = buffer.readUnsignedShort(-1953287360);
        }
        // -71779624 * frameCount equals 8 * n in int arithmetic, so this palette offset matches
        // the one in decodeSpriteData.
        buffer.position = (data.length - 7 - -71779624 * frameCount - 3 * (paletteSize - 1)) * 1214539161;
        AbstractRouteStrategy.routeScratch = new int[paletteSize];
        for (int i = 1; i < paletteSize; i++) {
            AbstractRouteStrategy.routeScratch[i] = buffer.readMedium(-262676894);
            if (0 == AbstractRouteStrategy.routeScratch[i]) {
                AbstractRouteStrategy.routeScratch[i] = 1;
            }
        }
        buffer.position = 0;
        for (int i = 0; i < frameCount * -8972453; i++) {
            int width = SpriteArchive.heights[i];
            int height = ClientConstants3.palette[i];
            int size = height * width;
            byte[] pixels = new byte[size];
            SpriteArchive.pixelIndices[i] = pixels;
            int encoding = buffer.readUnsignedByte(-99860671);
            if (encoding == 0) {
                for (int j = 0; j < size; j++) {
                    pixels[j] = buffer.readByte(1589801614);
                }
            } else if (1 == encoding) {
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        pixels[x + width * y] = buffer.readByte(1743594758);
                    }
                }
            }
        }
    }
    /**
     * Builds a ChunkPoint from frame 0 of the decoded tables and clears them. It needs a prior
     * decode with at least one frame, or it throws.
     */
    static ChunkPoint buildSpriteFromStaticsB() {
        ChunkPoint sprite = new ChunkPoint();
        sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
        sprite.maxHeight = 1869816041 * groupId;
        sprite.offsetX = AccountAppealLogin.RESULT_CODES[0];
        sprite.offsetY = SpriteArchive.widths[0];
        sprite.width = SpriteArchive.heights[0];
        sprite.height = ClientConstants3.palette[0];
        int size = sprite.height * sprite.width;
        byte[] indices = SpriteArchive.pixelIndices[0];
        sprite.pixels = new int[size];
        for (int i = 0; i < size; i++) {
            sprite.pixels[i] = AbstractRouteStrategy.routeScratch[indices[i] & 255];
        }

        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprite;
    }
    /**
     * Same as buildSpriteFromStaticsB.
     */
    static ChunkPoint buildSpriteFromStaticsAlt() {
        ChunkPoint sprite = new ChunkPoint();
        sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
        sprite.maxHeight = 1869816041 * groupId;
        sprite.offsetX = AccountAppealLogin.RESULT_CODES[0];
        sprite.offsetY = SpriteArchive.widths[0];
        sprite.width = SpriteArchive.heights[0];
        sprite.height = ClientConstants3.palette[0];
        int size = sprite.height * sprite.width;
        byte[] indices = SpriteArchive.pixelIndices[0];
        sprite.pixels = new int[size];
        for (int i = 0; i < size; i++) {
            sprite.pixels[i] = AbstractRouteStrategy.routeScratch[indices[i] & 255];
        }

        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprite;
    }
    /**
     * Same as buildSpriteFromStaticsB.
     */
    static ChunkPoint buildSpriteFromStatics() {
        ChunkPoint sprite = new ChunkPoint();
        sprite.maxWidth = FrameCounter.maxWidth * -1366375317;
        sprite.maxHeight = 1869816041 * groupId;
        sprite.offsetX = AccountAppealLogin.RESULT_CODES[0];
        sprite.offsetY = SpriteArchive.widths[0];
        sprite.width = SpriteArchive.heights[0];
        sprite.height = ClientConstants3.palette[0];
        int size = sprite.height * sprite.width;
        byte[] indices = SpriteArchive.pixelIndices[0];
        sprite.pixels = new int[size];
        for (int i = 0; i < size; i++) {
            sprite.pixels[i] = AbstractRouteStrategy.routeScratch[indices[i] & 255];
        }

        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return sprite;
    }
    /**
     * Checks the load through archive but takes the bytes for createModel from dataArchive at the
     * same group and file. If dataArchive has no bytes, the result is null and the tables are left
     * filled.
     */
    public static ClippedFont loadModelFromArchive(Archive archive, Archive dataArchive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, 1934825093) ? createModel(dataArchive.getFile(group, file, 1224013402)) : null;
    }
    /**
     * Same as loadModelFromArchive apart from the ints passed to tryLoadInto and getFile.
     */
    public static ClippedFont loadModelFromArchiveB(Archive archive, Archive dataArchive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, -6642388) ? createModel(dataArchive.getFile(group, file, -1533416792)) : null;
    }
    /**
     * Same as loadModelFromArchive apart from the ints passed to tryLoadInto and getFile.
     */
    public static ClippedFont loadModelFromArchiveC(Archive archive, Archive dataArchive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, -1697110988) ? createModel(dataArchive.getFile(group, file, 1662791500)) : null;
    }
    /**
     * Same as loadModelFromArchive apart from the ints passed to tryLoadInto and getFile.
     */
    public static ClippedFont loadModelFromArchiveAlt(Archive archive, Archive dataArchive, int group, int file) {
        return Base64.tryLoadInto(archive, group, file, 1693426864) ? createModel(dataArchive.getFile(group, file, 497328016)) : null;
    }
    /**
     * Hands data and all six decoded tables to the ClippedFont constructor, then drops the static
     * references. Null data returns null and leaves the tables untouched.
     */
    static ClippedFont createModel(byte[] data) {
        if (data == null) {
            return null;
        }
        ClippedFont scene = new ClippedFont(data, AccountAppealLogin.RESULT_CODES, SpriteArchive.widths, SpriteArchive.heights, ClientConstants3.palette, AbstractRouteStrategy.routeScratch, SpriteArchive.pixelIndices);
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return scene;
    }
    /**
     * Same as createModel: null data returns null, and otherwise the tables are passed on and
     * cleared.
     */
    static ClippedFont createModelAlt(byte[] data) {
        if (data == null) {
            return null;
        }
        ClippedFont scene = new ClippedFont(data, AccountAppealLogin.RESULT_CODES, SpriteArchive.widths, SpriteArchive.heights, ClientConstants3.palette, AbstractRouteStrategy.routeScratch, SpriteArchive.pixelIndices);
        AccountAppealLogin.RESULT_CODES = null;
        SpriteArchive.widths = null;
        SpriteArchive.heights = null;
        ClientConstants3.palette = null;
        AbstractRouteStrategy.routeScratch = null;
        SpriteArchive.pixelIndices = null;
        return scene;
    }
}
