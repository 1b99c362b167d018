/*
 * Holds one world view: per-level tile heights, settings, collision maps and ground items, the
 * scene graph, and slot tables for players, NPCs and pathing entities. The constructor sizes
 * everything from its arguments. clear empties the tables and drops the ground items while keeping
 * the tile arrays. sceneId, sizeX and sizeY are kept multiplied by constants.
 */
package unnamed;

import net.runelite.api.WorldView;

public class Scene implements WorldView {
	/** A cache archive closed with the others on shutdown. */
	static Archive sceneHandle;
	public int sceneId;
	public int baseX;
	public int baseY;
	public int sizeX;
	public int sizeY;
	public int plane;
	public int[][][] tileHeights;
	public byte[][][] tileSettings;
	public int[][] tileCycles;
	public CollisionMap[] collisionMaps;
	public AnimationController graph;
	public NodeLinkedDeque spawns;
	public NodeLinkedDeque[][][] groundItems;
	public NodeDeque projectiles;
	public NodeDeque graphicsObjects;
	public Player[] players;
	public PlayerList playerList;
	public Npc[] npcs;
	public int npcCount;
	public int[] npcIndices;
	public PathingEntity[] entities;
	public int entityCount;
	public int[] entityIndices;
	ToggleMode mode;
	/** Carries this view's plane to whoever links to it (PathingEntity.syncWorldView). */
	public IntegerNode2 linked = new IntegerNode2(0);

	/** Scenes keep no caches shared between them, so releasing the caches has nothing to do here. */
	static void reset(int guard) {
	}

	public Scene(int sceneId, int sizeX, int sizeY, int drawDistance, ToggleMode mode) {
		// Only these fields hold the multiplied values; every array below is sized with the raw
		// arguments.
		this.sceneId = sceneId * 905434595;
		this.sizeX = sizeX * 1543526291;
		this.sizeY = sizeY * 117815055;
		this.baseX = 0;
		this.baseY = 0;
		this.plane = 0;
		this.mode = mode;
		// Heights have one extra point per axis because they sit on tile corners, so a 104 by 104
		// scene has 105 by 105 heights on each level.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.tileCycles = new int[sizeX][sizeY];
		this.collisionMaps = new CollisionMap[4];
		for (int level = 0; level < 4; ++level) {
			this.collisionMaps[level] = new CollisionMap(sizeX, sizeY);
		}
		// The graph is given this scene's height array, not a copy made here.
		this.graph = new AnimationController(4, sizeX, sizeY, this.tileHeights);
		this.spawns = new NodeLinkedDeque();
		this.groundItems = new NodeLinkedDeque[4][sizeX][sizeY];
		this.projectiles = new NodeDeque();
		this.graphicsObjects = new NodeDeque();
		// There are 2048 player slots and 65536 NPC slots, and each index array matches its
		// table's size.
		this.players = new Player[2048];
		this.playerList = new PlayerList(this);
		this.npcs = new Npc[65536];
		this.npcCount = 0;
		this.npcIndices = new int[65536];
		this.entities = new PathingEntity[2048];
		this.entityCount = 0;
		this.entityIndices = new int[2048];
	}

	public boolean isReady(byte guard) {
		// sceneId is multiplied by a second constant and the result is compared with -1.
		return this.sceneId * 1918244811 == -1;
	}

	public void cachedNPCsChanged(int index) {
	}

	public void cachedPlayersChanged(int index) {
	}

	public void worldViewPlaneChanged(int guard) {
	}

	/**
	 * clear leaves heights, settings and tile cycles as they are. Counts go to zero, and every
	 * ground-item deque becomes null, so a tile must get a new deque before items are added.
	 */
	public void clear(int guard) {
		for (int level = 0; level < 4; ++level) {
			this.collisionMaps[level].resetBorders(-1917506780);
		}
		for (int index = 0; index < this.players.length; ++index) {
			this.players[index] = null;
		}
		for (int index = 0; index < this.npcs.length; ++index) {
			this.npcs[index] = null;
		}
		this.npcCount = 0;
		for (int index = 0; index < this.entities.length; ++index) {
			this.entities[index] = null;
		}
		this.entityCount = 0;
		for (int level = 0; level < 4; ++level) {
			for (int x = 0; x < this.groundItems[level].length; ++x) {
				for (int y = 0; y < this.groundItems[level][x].length; ++y) {
					this.groundItems[level][x][y] = null;
				}
			}
		}
		// These are new deques, not emptied ones, so any code still holding the old deques keeps
		// their nodes.
		this.spawns = new NodeLinkedDeque();
		this.projectiles = new NodeDeque();
		this.graphicsObjects = new NodeDeque();
	}
}
