package unnamed;

/**
 * A scene object that plays its animation: the model of the object definition is rebuilt for the
 * frame the sequence has reached since the object was placed. previous is the renderable it took
 * the place of.
 */
public class DynamicObject extends AnimableBase {
	Scene scene;
	int objectId;
	int shape;
	int rotation;
	int level;
	int x;
	int y;
	SectionEntry sequence;
	int frame;
	int lastCycle;
	AnimableBase previous;

	DynamicObject(Scene scene, int objectId, int shape, int rotation, int level, int x, int y, int animationId, boolean randomFrame, AnimableBase previous) {
		this.scene = scene;
		this.objectId = objectId;
		this.shape = shape;
		this.rotation = rotation;
		this.level = level;
		this.x = x;
		this.y = y;
		this.previous = previous;
		// The animation clock starts at placement, so the first advance counts from here.
		this.lastCycle = client.cycle * 1216057659;
		if (animationId != -1) {
			this.sequence = FrameSet2.loadSequenceDefinition(animationId, (byte) -69);
			// A random start frame is picked only when there is more than one frame to choose
			// from.
			if (randomFrame && this.sequence.frames.length > 1) {
				this.frame = (int) (Math.random() * (double) this.sequence.frames.length);
			}
		}
	}

	/** Moves on by the frames whose durations have run out since the last draw, wrapping round. */
	void advance() {
		int cycle = client.cycle * 1216057659;
		int elapsed = cycle - this.lastCycle;
		// Catch-up is capped at 100 cycles, so a long gap between draws skips at most that much
		// animation.
		if (elapsed > 100) {
			elapsed = 100;
		}
		// The comparison is strict: a frame whose duration equals the elapsed time stays current.
		while (elapsed > this.sequence.frameDurations[this.frame]) {
			elapsed -= this.sequence.frameDurations[this.frame];
			this.frame = (this.frame + 1) % this.sequence.frames.length;
		}
		// The leftover is kept so partial progress carries into the next call. With durations
		// {5,5} and elapsed 12, the frame steps twice, 2 is left over and lastCycle becomes cycle
		// - 2.
		this.lastCycle = cycle - elapsed;
	}

	@Override
	protected Model2 getModel(int guard) {
		ObjectDefinition definition = WorldListLoader.loadObjectDefinition(this.objectId, 0);
		if (definition == null) {
			return null;
		}
		int sizeX;
		int sizeY;
		// An odd rotation is a quarter or three-quarter turn, so the footprint's sides swap.
		if ((this.rotation & 1) == 1) {
			sizeX = definition.sizeY * 1669790819;
			sizeY = definition.sizeX * -1605216273;
		} else {
			sizeX = definition.sizeX * -1605216273;
			sizeY = definition.sizeY * 1669790819;
		}
		int[][] heights = this.scene.tileHeights[this.level];
		// west/east and south/north are the tile corners around the footprint's centre. Size 1
		// gives x and x+1; size 2 gives x+1 twice.
		int west = this.x + (sizeX >> 1);
		int east = this.x + (sizeX + 1 >> 1);
		int south = this.y + (sizeY >> 1);
		int north = this.y + (sizeY + 1 >> 1);
		// The model's height is the average of the four corner heights.
		int height = heights[west][south] + heights[east][south] + heights[west][north] + heights[east][north] >> 2;
		// The centre is in 128ths of a tile. Example: x 10 and sizeX 2 give 1280 + 128 = 1408.
		Model2 model = definition.getModel(this.shape, this.rotation, heights, (this.x << 7) + (sizeX << 6), height, (this.y << 7) + (sizeY << 6), 1889550891);
		// Without a sequence the static model is returned and the frame clock never moves.
		if (model == null || this.sequence == null) {
			return model;
		}
		// The animation advances only when a model is actually built.
		this.advance();
		return this.sequence.applyFrame(model, this.frame, -1481738060);
	}
}
