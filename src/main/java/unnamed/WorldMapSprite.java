/*
 * Wraps a 64 by 64 pixel block stored row by row in one int array. Null data gives an all-zero
 * block; other data is decoded by ImageLoader, and that image's array is used directly. Every
 * accessor reads index x + y*64. pushRecentEntry keeps a four-entry recent list in CacheFile and
 * re-sorts LocationSpawner.entries by it.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class WorldMapSprite implements RSWorldMapSprite {
    public static final int TILE_LIMIT = 85;
    final int[] pixels;
    /**
     * 64 × 64, the size that every x + y*64 index assumes.
     */
    static final int PIXEL_COUNT = 4096;

    WorldMapSprite() {
        this.pixels = new int[PIXEL_COUNT];
    }

    static WorldMapSprite decodeSprite(byte[] data) {
        return null == data ? new WorldMapSprite() :
                new WorldMapSprite(ImageLoader.decodeImage(data).pixels);
    }

    /**
     * No bounds check on x: x 64 with y 0 reads the first pixel of row 1. An index beyond the
     * array throws and is rewrapped.
     */
    final int getPixel(int x, int y, int unused) {
        try {
            return this.pixels[x + y * 64];
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ly.ay(" + ')');
        }
    }

    static WorldMapSprite decodeSpriteCopy(byte[] data) {
        return null == data ? new WorldMapSprite() :
                new WorldMapSprite(ImageLoader.decodeImage(data).pixels);
    }

    static WorldMapSprite decodeSpriteAlt(byte[] data) {
        return null == data ? new WorldMapSprite() :
                new WorldMapSprite(ImageLoader.decodeImage(data).pixels);
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to it show through.
     */
    WorldMapSprite(int[] pixels) {
        this.pixels = pixels;
    }

    final int pixelAt(int x, int y) {
        return this.pixels[x + y * 64];
    }

    final int pixelAtAlt(int x, int y) {
        return this.pixels[x + y * 64];
    }

    final int pixelAtWrapped(int x, int y) {
        return this.pixels[x + y * 64];
    }

    final int pixelAtPlain(int x, int y) {
        return this.pixels[x + y * 64];
    }

    // Moves the entry to the front of the four recent entries, then re-sorts the table.
    static void pushRecentEntry(int id, int value, byte guard) {
        try {
            int[] ids = new int[4];
            int[] values = new int[4];
            ids[0] = id;
            values[0] = value;
            int j = 1;

            for (int i = 0; i < 4 && j < 4; ++i) {
                if (guard > 2) {
                    if (CacheFile.sortKeys[i] != id) {
                        if (guard <= 2) {
                            throw new IllegalStateException();
                        }

                        ids[j] = CacheFile.sortKeys[i];
                        values[j] = CacheFile.sortValues[i];
                        ++j;
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

            // The new key and value arrays replace the old ones, and then the whole entries array,
            // index 0 to length-1, is sorted using them.
            CacheFile.sortKeys = ids;
            CacheFile.sortValues = values;
            CacheDownloader.sortResources(LocationSpawner.entries, 0, LocationSpawner.entries.length - 1, CacheFile.sortKeys, CacheFile.sortValues, 1133629323);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "ly.ay(" + ')');
        }
    }
}
