package unnamed;

/**
 * The texture source the 3D raster draws from: texel arrays, average colours and flags by id.
 */
public interface RasterTarget {
	/**
	 * Every query is keyed by texture id; calls about one texture must all use the same id.
	 */
	int[] loadPixels(int id, int guard);

	int getTextureWidth(int id, int guard);

	boolean isOpaque(int id, int guard);

	boolean isLoaded(int id, int guard);

	int getTextureFrames(int id);

	int getTextureHeight(int id);

	int[] fetchPixels(int id);

	int[] fetchPixelsSized(int id);

	int getTextureDepth(int id);

	boolean isPoolFull(int id);

	boolean hasAlpha(int id);

	int getTextureId(int id);

	boolean isSlotFull(int id);

	int[] fetchPixelsCached(int id);

	boolean isTranslucent(int id);
}
