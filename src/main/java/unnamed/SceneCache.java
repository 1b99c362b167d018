package unnamed;

public class SceneCache {
	/** Empties the top-level scene and its scene graph, as ClientUtil.resetSession does on logout. */
	static void clear(int guard) {
		// Acts on Game.scene only, graph first and then the scene's own tables.
		Game.scene.graph.reset((byte) 0);
		Game.scene.clear(2000431305);
	}
}
