package unnamed;

/**
 * Model overrides the server sends for one NPC: model ids, recolours, retextures, and whether
 * they replace the definition's models. id is a fresh number per override.
 */
public class ArrayUtil {
	public final long id;
	public final int[] modelIds;
	public final short[] colors;
	public final short[] textures;
	public final boolean replace;

	public ArrayUtil(long id, int[] modelIds, short[] colors, short[] textures, boolean replace) {
		this.id = id;
		this.modelIds = modelIds;
		this.colors = colors;
		this.textures = textures;
		this.replace = replace;
	}
}
