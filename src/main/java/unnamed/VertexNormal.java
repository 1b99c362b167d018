package unnamed;

import net.runelite.rs.api.RSVertexNormal;

/**
 * Holds a vertex normal's x, y and z components and a weight. The copy constructor duplicates
 * another instance, and each getter returns its stored value multiplied by a constant.
 */
public class VertexNormal implements RSVertexNormal {

	int weight;
	int x;
	int z;
	int y;
	static ChunkPoint[] vertexCache;

	VertexNormal(VertexNormal other) {
		this.x = other.x * 1;
		this.y = other.y * 1;
		this.z = other.z * 1;
		this.weight = other.weight * 1;
	}

	@Override
	public int getX() {
		return x * -1360818691;
	}

	@Override
	public int getY() {
		return y * 480284201;
	}

	@Override
	public int getZ() {
		return z * -1452093495;
	}

	VertexNormal() {
	}

}
