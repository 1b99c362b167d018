package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scene graph: for every tile of every plane, its floor (a flat paint or a shaped ModelData),
 * walls, wall decoration, ground decoration, game object and item pile, plus the entities added
 * for one frame. draw puts it all into the 3D raster from the camera, farthest tiles first.
 * Positions are in world units (128 a tile); tags identify what sits on a tile.
 */
public class AnimationController {
	/** When set, textured faces draw flat in the texture's average colour. */
	static boolean skipPicking;
	/** Whether the pointer is over the 3D view, so this frame's draw picks under it. */
	static boolean enabled;
	static final int DRAW_RADIUS = 25;
	int levels;
	int sizeX;
	int sizeY;
	public int[][][] heights;
	int drawCycle;
	boolean pickEnabled;
	/** Viewport-relative points (x, y pairs) that picking tests each triangle against. */
	int[] pickBuffer = new int[2];
	int pickBufferSize;
	int hoverId = -1;
	int hoverType = -1;
	FaceAttributes[][][] paints;
	int[][][] minimapColors;
	ModelData[][][] shapes;
	int[][][] tileLevels;
	boolean[][][] bridged;
	WallEntity[][][] walls;
	int[][][] wallHeights;
	int[][][] wallFlags;
	DecorEntity[][][] decors;
	int[][][] decorHeights;
	int[][][] decorFlags;
	int[][][] decorOffsetX;
	int[][][] decorOffsetY;
	FloorEntity[][][] floors;
	int[][][] floorHeights;
	int[][][] floorFlags;
	GroundEntity[][][] objects;
	int[][][] objectHeights;
	int[][][] objectFlags;
	int[][][] objectOrientations;
	int[][][] objectCenterX;
	int[][][] objectCenterY;
	AnimableBase[][][][] piles;
	int[][][] pileHeights;
	long[][][] pileTags;
	final List<long[]> entityPlaces = new ArrayList<>();
	final List<AnimableBase> entities = new ArrayList<>();
	final List<int[]> occluders = new ArrayList<>();
	/** The world entities' scenes for one frame, each with its origin in this scene's units: drawn over this scene's tiles, under its entities. */
	final List<AnimationController> scenes = new ArrayList<>();
	final List<int[]> sceneOrigins = new ArrayList<>();
	int lightX = -50;
	int lightY = -10;
	int lightZ = -50;
	int[] viewportZooms;
	int minZoomDistance;
	int maxZoomDistance;
	int viewWidth;
	int viewHeight;
	/** The camera of the last draw, for projecting points onto the screen after it. */
	Matrix4 camera;

	public AnimationController(int levels, int sizeX, int sizeY, int[][][] heights) {
		this.levels = levels;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.heights = heights;
		this.reset((byte) 0);
	}

	/** Empties every tile. */
	public void reset(byte guard) {
		this.paints = new FaceAttributes[this.levels][this.sizeX][this.sizeY];
		this.shapes = new ModelData[this.levels][this.sizeX][this.sizeY];
		this.tileLevels = new int[this.levels][this.sizeX][this.sizeY];
		this.bridged = new boolean[this.levels][this.sizeX][this.sizeY];
		this.walls = new WallEntity[this.levels][this.sizeX][this.sizeY];
		this.wallHeights = new int[this.levels][this.sizeX][this.sizeY];
		this.wallFlags = new int[this.levels][this.sizeX][this.sizeY];
		this.decors = new DecorEntity[this.levels][this.sizeX][this.sizeY];
		this.decorHeights = new int[this.levels][this.sizeX][this.sizeY];
		this.decorFlags = new int[this.levels][this.sizeX][this.sizeY];
		this.decorOffsetX = new int[this.levels][this.sizeX][this.sizeY];
		this.decorOffsetY = new int[this.levels][this.sizeX][this.sizeY];
		this.floors = new FloorEntity[this.levels][this.sizeX][this.sizeY];
		this.floorHeights = new int[this.levels][this.sizeX][this.sizeY];
		this.floorFlags = new int[this.levels][this.sizeX][this.sizeY];
		this.objects = new GroundEntity[this.levels][this.sizeX][this.sizeY];
		this.objectHeights = new int[this.levels][this.sizeX][this.sizeY];
		this.objectFlags = new int[this.levels][this.sizeX][this.sizeY];
		this.objectOrientations = new int[this.levels][this.sizeX][this.sizeY];
		this.objectCenterX = new int[this.levels][this.sizeX][this.sizeY];
		this.objectCenterY = new int[this.levels][this.sizeX][this.sizeY];
		this.piles = new AnimableBase[this.levels][this.sizeX][this.sizeY][];
		this.pileHeights = new int[this.levels][this.sizeX][this.sizeY];
		this.pileTags = new long[this.levels][this.sizeX][this.sizeY];
		this.entityPlaces.clear();
		this.entities.clear();
		this.occluders.clear();
	}

	boolean inside(int plane, int x, int y) {
		return plane >= 0 && plane < this.levels && x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY;
	}

	/**
	 * Sets a tile's floor. Shape 0 is the plain underlay painted from the four corner colours (or
	 * the texture); any other shape builds a ModelData with the overlay. Corners go south-west,
	 * south-east, north-east, north-west.
	 */
	public void addTile(int plane, int x, int y, int shape, int orientation, int textureId, int heightSW, int heightSE, int heightNE, int heightNW, int underSW, int underSE, int underNE, int underNW, int overSW, int overSE, int overNE, int overNW, int underlayRgb, int overlayRgb) {
		if (!this.inside(plane, x, y)) {
			return;
		}
		if (shape == 0) {
			FaceAttributes paint = new FaceAttributes();
			paint.colorA = underSW * 2106411297;
			paint.colorB = underSE * -1716367261;
			paint.colorC = underNE * -98761733;
			paint.colorD = underNW * 1114982541;
			paint.textureId = textureId * 1284722233;
			paint.hasTexCoords = false;
			this.paints[plane][x][y] = paint;
			this.shapes[plane][x][y] = null;
			this.setMinimapColor(plane, x, y, underlayRgb);
		} else {
			this.shapes[plane][x][y] = new ModelData(shape, orientation, textureId, x, y, heightSW, heightSE, heightNE, heightNW, underSW, underSE, underNE, underNW, overSW, overSE, overNE, overNW, underlayRgb, overlayRgb);
			this.paints[plane][x][y] = null;
		}
	}

	void setMinimapColor(int plane, int x, int y, int rgb) {
		if (this.minimapColors == null) {
			this.minimapColors = new int[this.levels][this.sizeX][this.sizeY];
		}
		this.minimapColors[plane][x][y] = rgb;
	}

	public void setTileLevel(int plane, int x, int y, int level) {
		if (this.inside(plane, x, y)) {
			this.tileLevels[plane][x][y] = level;
		}
	}

	public void setLightDirection(int x, int y, int z) {
		this.lightX = x;
		this.lightY = y;
		this.lightZ = z;
	}

	/** The tile's planes move down one: plane 1 is drawn as the ground of plane 0 (a bridge). */
	public void applyBridge(int x, int y) {
		if (!this.inside(0, x, y)) {
			return;
		}
		for (int plane = 0; plane < this.levels - 1; ++plane) {
			this.paints[plane][x][y] = this.paints[plane + 1][x][y];
			this.shapes[plane][x][y] = this.shapes[plane + 1][x][y];
			this.walls[plane][x][y] = this.walls[plane + 1][x][y];
			this.decors[plane][x][y] = this.decors[plane + 1][x][y];
			this.floors[plane][x][y] = this.floors[plane + 1][x][y];
			this.objects[plane][x][y] = this.objects[plane + 1][x][y];
			this.wallHeights[plane][x][y] = this.wallHeights[plane + 1][x][y];
			this.wallFlags[plane][x][y] = this.wallFlags[plane + 1][x][y];
			this.decorHeights[plane][x][y] = this.decorHeights[plane + 1][x][y];
			this.decorFlags[plane][x][y] = this.decorFlags[plane + 1][x][y];
			this.decorOffsetX[plane][x][y] = this.decorOffsetX[plane + 1][x][y];
			this.decorOffsetY[plane][x][y] = this.decorOffsetY[plane + 1][x][y];
			this.floorHeights[plane][x][y] = this.floorHeights[plane + 1][x][y];
			this.floorFlags[plane][x][y] = this.floorFlags[plane + 1][x][y];
			this.objectHeights[plane][x][y] = this.objectHeights[plane + 1][x][y];
			this.objectFlags[plane][x][y] = this.objectFlags[plane + 1][x][y];
			this.objectOrientations[plane][x][y] = this.objectOrientations[plane + 1][x][y];
			this.objectCenterX[plane][x][y] = this.objectCenterX[plane + 1][x][y];
			this.objectCenterY[plane][x][y] = this.objectCenterY[plane + 1][x][y];
			this.piles[plane][x][y] = this.piles[plane + 1][x][y];
			this.pileHeights[plane][x][y] = this.pileHeights[plane + 1][x][y];
			this.pileTags[plane][x][y] = this.pileTags[plane + 1][x][y];
			this.tileLevels[plane][x][y] = this.tileLevels[plane + 1][x][y];
			if (this.minimapColors != null) {
				this.minimapColors[plane][x][y] = this.minimapColors[plane + 1][x][y];
			}
			this.bridged[plane][x][y] = true;
		}
		int top = this.levels - 1;
		this.paints[top][x][y] = null;
		this.shapes[top][x][y] = null;
		this.walls[top][x][y] = null;
		this.decors[top][x][y] = null;
		this.floors[top][x][y] = null;
		this.objects[top][x][y] = null;
		this.piles[top][x][y] = null;
	}

	/** An occluder (a wall or floor that hides what lies behind it); type 1 and 2 walls, 4 floors. */
	public void addFace(int plane, int type, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
		this.occluders.add(new int[]{plane, type, minX, maxX, minZ, maxZ, minY, maxY});
	}

	/** Wall tag: (tag read * -5494974717742791213L); flags keep shape and rotation (shape | rotation << 6). */
	public void addWall(int plane, int x, int y, int height, AnimableBase primary, AnimableBase secondary, int orientation, int orientation2, long tag, int flags) {
		if (!this.inside(plane, x, y) || primary == null && secondary == null) {
			return;
		}
		WallEntity wall = new WallEntity();
		wall.tag = tag * 2360858164559698523L;
		wall.primary = primary;
		wall.secondary = secondary;
		this.walls[plane][x][y] = wall;
		this.wallHeights[plane][x][y] = height;
		this.wallFlags[plane][x][y] = flags;
	}

	public void addWallDecoration(int plane, int x, int y, int height, AnimableBase primary, AnimableBase secondary, int orientation, int orientation2, int offsetX, int offsetY, long tag, int flags) {
		if (!this.inside(plane, x, y) || primary == null) {
			return;
		}
		DecorEntity decor = new DecorEntity();
		decor.tag = tag * -2984718121121191291L;
		decor.primary = primary;
		decor.secondary = secondary;
		this.decors[plane][x][y] = decor;
		this.decorHeights[plane][x][y] = height;
		this.decorFlags[plane][x][y] = flags;
		this.decorOffsetX[plane][x][y] = offsetX;
		this.decorOffsetY[plane][x][y] = offsetY;
	}

	public void addGroundDecoration(int plane, int x, int y, int height, AnimableBase renderable, long tag, int flags) {
		if (!this.inside(plane, x, y) || renderable == null) {
			return;
		}
		FloorEntity floor = new FloorEntity();
		floor.tag = tag * 728808932164188321L;
		floor.primary = renderable;
		this.floors[plane][x][y] = floor;
		this.floorHeights[plane][x][y] = height;
		this.floorFlags[plane][x][y] = flags;
	}

	/** A game object covering sizeX * sizeY tiles from (x, y); it is drawn once, from its centre. */
	public boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, AnimableBase renderable, int orientation, long tag, int flags) {
		if (renderable == null) {
			return true;
		}
		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				if (!this.inside(plane, x + dx, y + dy)) {
					return false;
				}
			}
		}
		GroundEntity object = new GroundEntity();
		object.tag = tag * -8833009561863709635L;
		object.primary = renderable;
		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				this.objects[plane][x + dx][y + dy] = object;
				this.objectHeights[plane][x + dx][y + dy] = height;
				this.objectFlags[plane][x + dx][y + dy] = flags;
				this.objectOrientations[plane][x + dx][y + dy] = orientation;
				this.objectCenterX[plane][x + dx][y + dy] = (x << 7) + (sizeX << 6);
				this.objectCenterY[plane][x + dx][y + dy] = (y << 7) + (sizeY << 6);
			}
		}
		return true;
	}

	/** An entity for this frame only (drawn by the next draw, dropped by finishFrame). */
	public boolean addEntity(int plane, int x, int y, int height, int size, AnimableBase renderable, int orientation, long tag, boolean moving) {
		if (renderable == null) {
			return true;
		}
		this.entityPlaces.add(new long[]{plane, x, y, height, size, orientation, tag});
		this.entities.add(renderable);
		return true;
	}

	public void setPile(int plane, int x, int y, int height, AnimableBase first, long tag, AnimableBase second, AnimableBase third) {
		if (this.inside(plane, x, y)) {
			this.piles[plane][x][y] = new AnimableBase[]{first, second, third};
			this.pileHeights[plane][x][y] = height;
			this.pileTags[plane][x][y] = tag;
		}
	}

	public void clearPile(int plane, int x, int y) {
		if (this.inside(plane, x, y)) {
			this.piles[plane][x][y] = null;
		}
	}

	public void removeWall(int plane, int x, int y) {
		if (this.inside(plane, x, y)) {
			this.walls[plane][x][y] = null;
		}
	}

	public void removeWallDecoration(int plane, int x, int y) {
		if (this.inside(plane, x, y)) {
			this.decors[plane][x][y] = null;
		}
	}

	public void removeGroundDecoration(int plane, int x, int y) {
		if (this.inside(plane, x, y)) {
			this.floors[plane][x][y] = null;
		}
	}

	/** Takes the game object on this tile off every tile it covers. */
	public void removeObject(int plane, int x, int y) {
		if (!this.inside(plane, x, y) || this.objects[plane][x][y] == null) {
			return;
		}
		GroundEntity object = this.objects[plane][x][y];
		for (int tileX = 0; tileX < this.sizeX; ++tileX) {
			for (int tileY = 0; tileY < this.sizeY; ++tileY) {
				if (this.objects[plane][tileX][tileY] == object) {
					this.objects[plane][tileX][tileY] = null;
				}
			}
		}
	}

	public WallEntity getWall(int plane, int x, int y) {
		return this.inside(plane, x, y) ? this.walls[plane][x][y] : null;
	}

	public DecorEntity getDecor(int plane, int x, int y) {
		return this.inside(plane, x, y) ? this.decors[plane][x][y] : null;
	}

	public GroundEntity getGround(int plane, int x, int y) {
		return this.inside(plane, x, y) ? this.objects[plane][x][y] : null;
	}

	public FloorEntity getFloor(int plane, int x, int y) {
		return this.inside(plane, x, y) ? this.floors[plane][x][y] : null;
	}

	public long getWallTag(int plane, int x, int y) {
		WallEntity wall = this.getWall(plane, x, y);
		return wall == null ? 0L : wall.tag * -5494974717742791213L;
	}

	public long getWallDecorationTag(int plane, int x, int y) {
		DecorEntity decor = this.getDecor(plane, x, y);
		return decor == null ? 0L : decor.tag * 1381089231700164173L;
	}

	public long getObjectTag(int plane, int x, int y) {
		GroundEntity object = this.getGround(plane, x, y);
		return object == null ? 0L : object.tag * 8385204499142695701L;
	}

	public long getGroundDecorationTag(int plane, int x, int y) {
		FloorEntity floor = this.getFloor(plane, x, y);
		return floor == null ? 0L : floor.tag * 1898908440981449569L;
	}

	public long resolveStateA(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	public long resolveStateB(int plane, int x, int y) {
		return this.getWallDecorationTag(plane, x, y);
	}

	public long resolveStateC(int plane, int x, int y) {
		return this.getObjectTag(plane, x, y);
	}

	public long resolveStateD(int plane, int x, int y) {
		return this.getGroundDecorationTag(plane, x, y);
	}

	/** The flags stored with whichever thing on the tile has this tag, or -1. */
	public int getObjectFlags(int plane, int x, int y, long tag) {
		if (!this.inside(plane, x, y)) {
			return -1;
		}
		if (this.getWallTag(plane, x, y) == tag) {
			return this.wallFlags[plane][x][y];
		}
		if (this.getWallDecorationTag(plane, x, y) == tag) {
			return this.decorFlags[plane][x][y];
		}
		if (this.getObjectTag(plane, x, y) == tag) {
			return this.objectFlags[plane][x][y];
		}
		if (this.getGroundDecorationTag(plane, x, y) == tag) {
			return this.floorFlags[plane][x][y];
		}
		return -1;
	}

	public int extractBits(int plane, int x, int y, long tag) {
		return this.getObjectFlags(plane, x, y, tag);
	}

	/** 0 wall, 1 wall decoration, 2 game object, 3 ground decoration: where a thing with this tag sits, or -1. */
	public int findIndex(int plane, int x, int y, long tag) {
		if (this.getWallTag(plane, x, y) == tag) {
			return 0;
		}
		if (this.getWallDecorationTag(plane, x, y) == tag) {
			return 1;
		}
		if (this.getObjectTag(plane, x, y) == tag) {
			return 2;
		}
		if (this.getGroundDecorationTag(plane, x, y) == tag) {
			return 3;
		}
		return -1;
	}

	/** Zoom per camera pitch step, and the view the scene is drawn into. */
	public void setViewportZoom(int[] zooms, int minDistance, int maxDistance, int width, int height) {
		this.viewportZooms = zooms;
		this.minZoomDistance = minDistance;
		this.maxZoomDistance = maxDistance;
		this.viewWidth = width;
		this.viewHeight = height;
	}

	/** The texture's hue and saturation with the lightness of colour scaled by the texture's. */
	static int modulate(int texture, int color) {
		int lightness = (color & 127) * (texture & 127) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (texture & 0xff80) + lightness;
	}

	/** Whether one of the first size points of the buffer lies in the triangle. */
	static boolean pickTriangle(int[] points, int size, int y1, int y2, int y3, int x1, int x2, int x3) {
		for (int index = 0; index < size; ++index) {
			int x = points[index * 2];
			int y = points[index * 2 + 1];
			long w1 = (long) (x2 - x) * (y3 - y) - (long) (x3 - x) * (y2 - y);
			long w2 = (long) (x3 - x) * (y1 - y) - (long) (x1 - x) * (y3 - y);
			long w3 = (long) (x1 - x) * (y2 - y) - (long) (x2 - x) * (y1 - y);
			if (w1 >= 0 && w2 >= 0 && w3 >= 0 || w1 <= 0 && w2 <= 0 && w3 <= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the tile's minimap colours as a 4 by 4 block at offset in rows of width pixels:
	 * the underlay colour, and for a shaped tile the overlay over the shaped part.
	 */
	public void drawMinimapTile(int[] pixels, int offset, int width, int plane, int x, int y) {
		if (!this.inside(plane, x, y)) {
			return;
		}
		ModelData shape = this.shapes[plane][x][y];
		if (shape == null) {
			if (this.paints[plane][x][y] == null || this.minimapColors == null) {
				return;
			}
			int rgb = this.minimapColors[plane][x][y];
			if (rgb == 0) {
				return;
			}
			for (int row = 0; row < 4; ++row) {
				Arrays.fill(pixels, offset + row * width, offset + row * width + 4, rgb);
			}
			return;
		}
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				boolean over = shape.shape != 2 || this.overHalf(shape.orientation & 3, column, 3 - row);
				int rgb = over ? shape.overlayRgb : shape.underlayRgb;
				if (rgb != 0) {
					pixels[offset + column + row * width] = rgb;
				}
			}
		}
	}

	/** For a half (shape 2) tile: whether the minimap cell (column, row from the south) lies on the overlay side. */
	boolean overHalf(int orientation, int column, int row) {
		switch (orientation) {
			case 0:
				return column >= row;
			case 1:
				return column + row <= 3;
			case 2:
				return column <= row;
			default:
				return column + row >= 3;
		}
	}

	/**
	 * Draws the tiles within DRAW_RADIUS of (tileX, tileY), planes bottom up and each plane's
	 * tiles farthest first, from the camera at (cameraX, cameraY, cameraZ) turned by yaw and
	 * tilted by pitch. Tiles whose level is above maxLevel are left out (roofs over the player).
	 */
	public void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int maxLevel, int tileX, int tileY, boolean override) {
		Matrix4 camera = new Matrix4();
		float sinYaw = (float) Viewport.sinTable[yaw & 2047] / 65536.0F;
		float cosYaw = (float) Viewport.cosTable[yaw & 2047] / 65536.0F;
		float sinPitch = (float) Viewport.sinTable[pitch & 2047] / 65536.0F;
		float cosPitch = (float) Viewport.cosTable[pitch & 2047] / 65536.0F;
		float[] e = camera.elements;
		e[0] = cosYaw;
		e[4] = 0.0F;
		e[8] = sinYaw;
		e[1] = sinPitch * sinYaw;
		e[5] = cosPitch;
		e[9] = -sinPitch * cosYaw;
		e[2] = -cosPitch * sinYaw;
		e[6] = sinPitch;
		e[10] = cosPitch * cosYaw;
		e[3] = 0.0F;
		e[7] = 0.0F;
		e[11] = 0.0F;
		e[15] = 1.0F;
		e[12] = -(e[0] * cameraX + e[4] * cameraY + e[8] * cameraZ);
		e[13] = -(e[1] * cameraX + e[5] * cameraY + e[9] * cameraZ);
		e[14] = -(e[2] * cameraX + e[6] * cameraY + e[10] * cameraZ);
		this.camera = camera;
		TileRenderer renderer = new TileRenderer(camera);
		this.pickEnabled = enabled;
		this.hoverId = -1;
		this.hoverType = -1;
		int minX = Math.max(0, tileX - DRAW_RADIUS);
		int maxX = Math.min(this.sizeX - 1, tileX + DRAW_RADIUS);
		int minY = Math.max(0, tileY - DRAW_RADIUS);
		int maxY = Math.min(this.sizeY - 1, tileY + DRAW_RADIUS);
		List<int[]> order = new ArrayList<>();
		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				int dx = (x << 7) + 64 - cameraX;
				int dz = (y << 7) + 64 - cameraZ;
				order.add(new int[]{x, y, dx * dx + dz * dz});
			}
		}
		order.sort((left, right) -> Integer.compare(right[2], left[2]));
		for (int plane = 0; plane < this.levels; ++plane) {
			for (int[] tile : order) {
				int x = tile[0];
				int y = tile[1];
				if (this.tileLevels[plane][x][y] > maxLevel) {
					continue;
				}
				this.drawTile(renderer, plane, x, y);
			}
		}
		for (int index = 0; index < this.scenes.size(); ++index) {
			int[] origin = this.sceneOrigins.get(index);
			this.scenes.get(index).draw(cameraX - origin[0], cameraY, cameraZ - origin[1], pitch, yaw, maxLevel, tileX - (origin[0] >> 7), tileY - (origin[1] >> 7), override);
		}
		for (int index = 0; index < this.entities.size(); ++index) {
			long[] place = this.entityPlaces.get(index);
			int plane = (int) place[0];
			int x = (int) place[1];
			int y = (int) place[2];
			if (plane <= maxLevel) {
				renderer.drawRenderable(this.entities.get(index), (int) place[5], x, (int) place[3], y, place[6]);
			}
		}
	}

	void drawTile(TileRenderer renderer, int plane, int x, int y) {
		FaceAttributes paint = this.paints[plane][x][y];
		if (paint != null) {
			renderer.drawFace(this, paint, this.bridged[plane][x][y] ? plane + 1 : plane, x, y, 0);
		}
		ModelData shape = this.shapes[plane][x][y];
		if (shape != null) {
			renderer.drawModel(this, shape, x, y);
		}
		int centerX = (x << 7) + 64;
		int centerY = (y << 7) + 64;
		FloorEntity floor = this.floors[plane][x][y];
		if (floor != null) {
			renderer.drawRenderable(floor.primary, 0, centerX, this.floorHeights[plane][x][y], centerY, floor.tag * 1898908440981449569L);
		}
		AnimableBase[] pile = this.piles[plane][x][y];
		if (pile != null) {
			for (AnimableBase item : pile) {
				if (item != null) {
					renderer.drawItem(item, 0, centerX, this.pileHeights[plane][x][y], centerY, this.pileTags[plane][x][y]);
				}
			}
		}
		WallEntity wall = this.walls[plane][x][y];
		if (wall != null) {
			long tag = wall.tag * -5494974717742791213L;
			if (wall.primary != null) {
				renderer.drawRenderable(wall.primary, 0, centerX, this.wallHeights[plane][x][y], centerY, tag);
			}
			if (wall.secondary != null) {
				renderer.drawRenderable(wall.secondary, 0, centerX, this.wallHeights[plane][x][y], centerY, tag);
			}
		}
		DecorEntity decor = this.decors[plane][x][y];
		if (decor != null) {
			long tag = decor.tag * 1381089231700164173L;
			int decorX = centerX + this.decorOffsetX[plane][x][y];
			int decorY = centerY + this.decorOffsetY[plane][x][y];
			renderer.drawRenderable(decor.primary, 0, decorX, this.decorHeights[plane][x][y], decorY, tag);
			if (decor.secondary != null) {
				renderer.drawRenderable(decor.secondary, 0, decorX, this.decorHeights[plane][x][y], decorY, tag);
			}
		}
		GroundEntity object = this.objects[plane][x][y];
		if (object != null && object.primary != null && this.objectCenterX[plane][x][y] >> 7 == x && this.objectCenterY[plane][x][y] >> 7 == y) {
			renderer.drawObject(object.primary, this.objectOrientations[plane][x][y], this.objectCenterX[plane][x][y], this.objectHeights[plane][x][y], this.objectCenterY[plane][x][y], object.tag * 8385204499142695701L);
		}
	}

	/**
	 * Adds the menu entries for an NPC on the hovered tile: "use" of the selected item, the
	 * selected spell when it may target NPCs (target bit 2), otherwise the definition's actions
	 * (slot 4 first) and Examine. The NPC's slot is the entry's identifier.
	 */
	static void copy$addNpcToMenu(Npc npc, int index, int x, int y, int instance, int guard) {
		NPCComposition definition = npc.definition;
		if (definition == null) {
			return;
		}
		String target = Matrix4.colorTag(16776960, 0) + definition.name;
		if (!ParticleUpdater.chatDisabled && 1 == 427506737 * client.chatMode) {
			ArrayUtil.addMenuEntry(ActionTypes.CHAT_ACTION, client.chatPrefix + " " + Prefs.targetSeparator + " " + target, 7, index, x, y, -1, false, instance, (byte) 0);
			return;
		}
		if (client.isTargeting) {
			if ((AxComparator.sortCounter * 336241031 & 2) == 2) {
				ArrayUtil.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + Prefs.targetSeparator + " " + target, 8, index, x, y, -1, false, instance, (byte) 0);
			}
			return;
		}
		String[] actions = definition.actions;
		for (int slot = 4; actions != null && slot >= 0; --slot) {
			if (actions[slot] != null) {
				ArrayUtil.addMenuEntry(actions[slot], target, 9 + slot, index, x, y, -1, false, instance, (byte) 0);
			}
		}
		ArrayUtil.addMenuEntry(ActionTypes.DEFAULT_ACTION, target, 1003, index, x, y, -1, false, instance, (byte) 0);
	}

	/**
	 * The 2D part of an actor's drawing, after the scene: its overhead text becomes a label
	 * (client.label*) centred over its head, for PlayerTimer.drawOverheadLabels to lay out and
	 * draw. A player's text keeps its colour and effect; an NPC's is plain. Nothing is queued for
	 * an actor behind the camera or once the label table is full.
	 */
	static void copy$drawActor2d(Scene scene, Actor actor, int index, int x, int y, int width, int height, int guard) {
		Matrix4 camera = scene.graph.camera;
		String text = actor == null ? null : actor.overheadText;
		ClippedFont font = MapLabelSize.labelFont;
		int count = client.labelCount * 1551911937;
		if (actor != null && camera != null) {
			drawBarsAndSplats(scene, actor, x, y, camera);
		}
		if (text == null || camera == null || font == null || count >= client.labelX.length) {
			return;
		}
		int actorX = actor.x * -2036971109;
		int actorY = actor.y * 430937913;
		Model2 model = actor.getModel(-1547633874);
		int top = model == null ? 0 : model.height * -1850611625;
		int z = SyncState.sampleHeight(scene, actorX, actorY, -208768165 * scene.plane, 1284755731) - top - 16;
		float[] point = new float[3];
		camera.transformPointInto(actorX, z, actorY, point, 1682609269);
		int depth = (int) point[2];
		if (depth < 50) {
			return;
		}
		client.labelX[count] = Viewport.getCenterX() + (int) point[0] * Viewport.getScale() / depth;
		client.labelY[count] = Viewport.getCenterY() + (int) point[1] * Viewport.getScale() / depth;
		client.labelHalfWidth[count] = font.measureLabel(text) / 2;
		client.labelHeight[count] = font.ascent;
		client.labelStrings[count] = text;
		client.labelType[count] = actor instanceof Player ? ((Player) actor).textColor * 793807799 : 0;
		client.labelStyle[count] = actor instanceof Player ? ((Player) actor).textEffect * 1337012151 : 0;
		client.labelProgress[count] = 150;
		client.labelGlyphs[count] = null;
		client.labelCount += -99634175;
	}

	/**
	 * Over an actor's head (the viewport at x, y): its health bars, each its definition's back
	 * sprite with the front sprite over the part its ratio of 255 (a 30-wide green and red box
	 * without them), moving from start to end over the update's duration and shown until the
	 * definition's duration after that; below them its hit splats, slots 0-3 in the middle, above,
	 * left and right, each shown for its definition's duration from its cycle: the icon, left,
	 * middle (under the text) and right sprites, and the definition's text in its font and colour.
	 */
	static void drawBarsAndSplats(Scene scene, Actor actor, int x, int y, Matrix4 camera) {
		int actorX = actor.x * -2036971109;
		int actorY = actor.y * 430937913;
		Model2 model = actor.getModel(-1547633874);
		int top = model == null ? 0 : model.height * -1850611625;
		float[] point = new float[3];
		camera.transformPointInto(actorX, SyncState.sampleHeight(scene, actorX, actorY, -208768165 * scene.plane, 1284755731) - top - 16, actorY, point, 1682609269);
		int depth = (int) point[2];
		if (depth < 50) {
			return;
		}
		int headX = x + Viewport.getCenterX() + (int) point[0] * Viewport.getScale() / depth;
		int headY = y + Viewport.getCenterY() + (int) point[1] * Viewport.getScale() / depth;
		int cycle = client.cycle * 1216057659;
		int barY = headY - 8;
		for (HealthBar2 bar = (HealthBar2) actor.healthBars.firstNode(); bar != null; bar = (HealthBar2) actor.healthBars.pollFirst()) {
			HealthBar update = bar.pollUpdate(cycle, 0);
			if (update == null) {
				continue;
			}
			int start = update.healthRatio * -2085578993;
			int end = update.health * 1298372681;
			int duration = update.healthMax * -1615322527;
			int elapsed = cycle - update.cycle * 1198672751;
			int ratio = duration > 0 && elapsed < duration ? start + (end - start) * elapsed / duration : end;
			ChunkPoint back = bar.definition.getSprite(bar.definition.backSprite);
			ChunkPoint front = bar.definition.getSprite(bar.definition.frontSprite);
			int width = back == null || front == null ? 30 : back.width;
			int green = Math.max(0, Math.min(width, ratio * width / 255));
			if (back == null || front == null) {
				CameraOffsets.fillRect(headX - 15, barY, green, 5, 0x00ff00);
				CameraOffsets.fillRect(headX - 15 + green, barY, 30 - green, 5, 0xff0000);
				barY -= 7;
				continue;
			}
			back.draw(headX - width / 2, barY);
			int[] clip = new int[4];
			CameraOffsets.saveClip(clip);
			CameraOffsets.restrictClip(headX - width / 2, barY, headX - width / 2 + green, barY + front.height);
			front.draw(headX - width / 2, barY);
			CameraOffsets.setClip(clip);
			barY -= back.height + 2;
		}
		ClippedFont font = InterpolatedValue.defaultFont;
		int[][] offsets = {{0, 0}, {0, -16}, {-18, -8}, {18, -8}};
		for (int slot = 0; slot < actor.hitSplatCycles.length && font != null; ++slot) {
			int start = actor.hitSplatCycles[slot];
			HitSplatDefinition definition = start == 0 || actor.hitSplatTypes[slot] < 0 ? null : Palette.loadItemDefinition(actor.hitSplatTypes[slot], 0);
			if (definition != null && definition.subIds != null) {
				definition = definition.getNextDefinition((byte) 0);
			}
			if (definition == null || cycle < start || cycle >= start + definition.durationTicks * 329926987) {
				continue;
			}
			ClippedFont splatFont = definition.getModel(1362058470);
			if (splatFont == null) {
				splatFont = font;
			}
			String text = definition.formatTextIndexed(actor.hitSplatValues[slot], 0);
			int textWidth = splatFont.stringWidth(text);
			int splatX = headX + offsets[slot][0] + definition.offsetX * 1107141803;
			int splatY = headY + 12 + offsets[slot][1] + definition.offsetY * -1913003207;
			ChunkPoint icon = definition.getSprite2(1303115700);
			ChunkPoint left = definition.getSprite1((byte) -1);
			ChunkPoint middle = definition.getSprite4((byte) 0);
			ChunkPoint right = definition.getSprite3(-1656932432);
			int drawX = splatX - textWidth / 2 - (left == null ? 0 : left.width) - (icon == null ? 0 : icon.width);
			for (ChunkPoint sprite : new ChunkPoint[] {icon, left}) {
				if (sprite != null) {
					sprite.draw(drawX, splatY - sprite.height / 2);
					drawX += sprite.width;
				}
			}
			for (int column = 0; middle != null && column < textWidth; column += middle.width) {
				middle.draw(drawX + column, splatY - middle.height / 2);
			}
			if (right != null) {
				right.draw(drawX + textWidth, splatY - right.height / 2);
			}
			splatFont.drawLabelPlain(text, splatX, splatY + 4, definition.textColor * 863940283, 0);
		}
	}

	/** Drops this frame's entities. */
	public void finishFrame() {
		this.entityPlaces.clear();
		this.entities.clear();
		this.scenes.clear();
		this.sceneOrigins.clear();
	}
}
