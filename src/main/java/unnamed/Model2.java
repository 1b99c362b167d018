package unnamed;

import net.runelite.rs.api.RSModel;

/**
 * A lit model ready to draw: vertices, triangles with an HSL colour per corner (faceColors3 -1
 * draws the face flat in faceColors1), texture and alpha per face. Angles are in 2048ths of a
 * turn; the model's y axis points down.
 */
public class Model2 extends AnimableBase implements RSModel {
	/**
	 * Scratch shared by every Model2. Each draw overwrites it, so one model's projection must be
	 * drawn before the next model is projected. ensureScratch grows it and never shrinks it.
	 */
	static int[] screenX = new int[0];
	static int[] screenY = new int[0];
	static int[] viewX = new int[0];
	static int[] viewY = new int[0];
	static int[] viewZ = new int[0];
	/**
	 * Receives the x, y and z that transformPointInto writes for one vertex.
	 */
	static float[] scratch = new float[3];
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;
	int[] faceTextures;
	byte[] faceAlphas;
	int[] vertexLabels;
	/** Distance from the origin down to the top of the model, stored multiplied (read * -1850611625). */
	public int height;
	int radius;
	int bottomY;

	Model2() {
	}

	/** A copy whose vertices may be moved; the faces and, when shareAlphas, the alphas are shared. */
	public Model2 copy(boolean shareAlphas) {
		Model2 model = new Model2();
		model.vertexCount = this.vertexCount;
		model.verticesX = this.verticesX.clone();
		model.verticesY = this.verticesY.clone();
		model.verticesZ = this.verticesZ.clone();
		model.faceCount = this.faceCount;
		model.indices1 = this.indices1;
		model.indices2 = this.indices2;
		model.indices3 = this.indices3;
		model.faceColors1 = this.faceColors1;
		model.faceColors2 = this.faceColors2;
		model.faceColors3 = this.faceColors3;
		model.faceTextures = this.faceTextures;
		// Unless shareAlphas, the copy gets its own alphas, so changing its transparency leaves
		// the original alone. A null array stays null.
		model.faceAlphas = shareAlphas || this.faceAlphas == null ? this.faceAlphas : this.faceAlphas.clone();
		model.vertexLabels = this.vertexLabels;
		model.height = this.height;
		model.radius = this.radius;
		model.bottomY = this.bottomY;
		return model;
	}

	/** Scales each axis by value / 128. */
	public void scale(int x, int y, int z) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			// 128 keeps a size and 64 halves it. Integer division truncates toward zero, so -3 *
			// 64 / 128 gives -1.
			this.verticesX[vertex] = this.verticesX[vertex] * x / 128;
			this.verticesY[vertex] = this.verticesY[vertex] * y / 128;
			this.verticesZ[vertex] = this.verticesZ[vertex] * z / 128;
		}
		this.calculateBounds();
	}

	/** Turns the model a quarter turn about its vertical axis. */
	public void rotateQuarter() {
		// x takes z and z takes -x, so (1, 0, 0) goes to (0, 0, -1). y and x² + z² do not change,
		// so the bounds stay valid without recalculating.
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int x = this.verticesX[vertex];
			this.verticesX[vertex] = this.verticesZ[vertex];
			this.verticesZ[vertex] = -x;
		}
	}

	/**
	 * top is the highest point above the origin (y negative is up) and bottomY the lowest below
	 * it. radius is the horizontal reach rounded up. Since all three start at 0, the origin always
	 * counts. For example, vertices at y -200 and 30 with (x, z) = (3, 4) give top 200, bottom 30
	 * and radius 5. x² + z² must fit in an int.
	 */
	public void calculateBounds() {
		int top = 0;
		int bottom = 0;
		int reach = 0;
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int y = this.verticesY[vertex];
			if (-y > top) {
				top = -y;
			}
			if (y > bottom) {
				bottom = y;
			}
			int flat = this.verticesX[vertex] * this.verticesX[vertex] + this.verticesZ[vertex] * this.verticesZ[vertex];
			if (flat > reach) {
				reach = flat;
			}
		}
		// Kept in the multiplied form that the field's comment describes.
		this.height = top * 1280410471;
		this.bottomY = bottom;
		this.radius = (int) Math.ceil(Math.sqrt((double) reach));
	}

	public void resetLighting() {
		this.calculateBounds();
	}

	public void setupModel(int unused, int yaw, int roll, int pitch, int x, int y, int z) {
		this.draw(unused, yaw, roll, pitch, x, y, z);
	}

	/** Turns the model by yaw, roll and pitch, moves it by (x, y, z) from the eye and draws it in perspective. */
	public void draw(int unused, int yaw, int roll, int pitch, int x, int y, int z) {
		this.transform(yaw, roll, pitch, x, y, z);
		this.project(0);
		this.drawFaces();
	}

	/** As draw, but every vertex is scaled as if it lay zoom away from the eye. */
	public void drawOrthographic(int unused, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		this.transform(yaw, roll, pitch, x, y, z);
		this.project(zoom);
		this.drawFaces();
	}

	/** Draws the model in the scene: turned by orientation and placed at world point (x, y, z). */
	@Override
	void draw(int orientation, Matrix4 terrain, int x, int y, int z, long tag) {
		this.ensureScratch();
		// Masking with 2047 wraps any angle, including negative ones, onto the 2048-entry tables.
		// For example, -1 becomes 2047.
		int sin = Viewport.sinTable[orientation & 2047];
		int cos = Viewport.cosTable[orientation & 2047];
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int vx = this.verticesX[vertex];
			int vz = this.verticesZ[vertex];
			// Table values carry 16 fraction bits, so >> 16 brings the product back to model
			// units.
			int turnedX = vz * sin + vx * cos >> 16;
			int turnedZ = vz * cos - vx * sin >> 16;
			// The matrix takes the turned and placed world point into view space.
			terrain.transformPointInto((float) (turnedX + x), (float) (this.verticesY[vertex] + y), (float) (turnedZ + z), scratch, 1412467339);
			viewX[vertex] = (int) scratch[0];
			viewY[vertex] = (int) scratch[1];
			viewZ[vertex] = (int) scratch[2];
		}
		this.project(0);
		// While the pointer is over the 3D view, an entity whose faces lie under it is picked by its tag.
		if (HitState.active && tag != -1L && this.underPointer()) {
			NodeBase.recordSeed(tag);
		}
		this.drawFaces();
	}

	/** Whether a projected face of the model covers the pointer's viewport point (HitState). */
	boolean underPointer() {
		int[] pointer = {HitState.x * -196970013, HitState.y * -1395437043};
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			// A face is only tested when all three corners were projected.
			if (screenX[a] != Integer.MIN_VALUE && screenX[b] != Integer.MIN_VALUE && screenX[c] != Integer.MIN_VALUE
					&& AnimationController.pickTriangle(pointer, 1, screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c])) {
				return true;
			}
		}
		return false;
	}

	void ensureScratch() {
		// Sized by the largest model drawn so far, so the arrays can be longer than vertexCount.
		if (viewX.length < this.vertexCount) {
			viewX = new int[this.vertexCount];
			viewY = new int[this.vertexCount];
			viewZ = new int[this.vertexCount];
			screenX = new int[this.vertexCount];
			screenY = new int[this.vertexCount];
		}
	}

	/**
	 * Turns by yaw in the x-z plane, then roll in the x-y plane, then pitch in the y-z plane.
	 * Swapping these steps changes the result.
	 */
	void transform(int yaw, int roll, int pitch, int x, int y, int z) {
		this.ensureScratch();
		int sinYaw = Viewport.sinTable[yaw & 2047];
		int cosYaw = Viewport.cosTable[yaw & 2047];
		int sinRoll = Viewport.sinTable[roll & 2047];
		int cosRoll = Viewport.cosTable[roll & 2047];
		int sinPitch = Viewport.sinTable[pitch & 2047];
		int cosPitch = Viewport.cosTable[pitch & 2047];
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int vx = this.verticesX[vertex];
			int vy = this.verticesY[vertex];
			int vz = this.verticesZ[vertex];
			int turned = vz * sinYaw + vx * cosYaw >> 16;
			vz = vz * cosYaw - vx * sinYaw >> 16;
			vx = turned;
			turned = vy * sinRoll + vx * cosRoll >> 16;
			vy = vy * cosRoll - vx * sinRoll >> 16;
			vx = turned;
			turned = vy * cosPitch - vz * sinPitch >> 16;
			vz = vy * sinPitch + vz * cosPitch >> 16;
			vy = turned;
			viewX[vertex] = vx + x;
			viewY[vertex] = vy + y;
			viewZ[vertex] = vz + z;
		}
	}

	/** Screen points of the view-space vertices; fixedDepth above 0 replaces every depth. */
	void project(int fixedDepth) {
		int scale = Viewport.getScale();
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			// When fixedDepth is above 0, every vertex is divided by the same depth, so nothing
			// shrinks with distance.
			int depth = fixedDepth > 0 ? fixedDepth : viewZ[vertex];
			// A vertex nearer than 50 is not projected. Only screenX is marked with
			// Integer.MIN_VALUE and screenY keeps a stale value, so readers test screenX.
			if (depth < 50) {
				screenX[vertex] = Integer.MIN_VALUE;
				continue;
			}
			// For example, viewX 100, scale 512 and depth 1024 place the point 50 pixels right of
			// centre.
			screenX[vertex] = Viewport.getCenterX() + viewX[vertex] * scale / depth;
			screenY[vertex] = Viewport.getCenterY() + viewY[vertex] * scale / depth;
		}
	}

	/** Draws the front faces farthest first; a face with a corner too near the eye is left out. */
	void drawFaces() {
		Integer[] order = new Integer[this.faceCount];
		int count = 0;
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.indices1[face];
			int b = this.indices2[face];
			int c = this.indices3[face];
			if (screenX[a] == Integer.MIN_VALUE || screenX[b] == Integer.MIN_VALUE || screenX[c] == Integer.MIN_VALUE) {
				continue;
			}
			// A non-positive cross product of the screen edges means the face is back-facing or
			// has zero area, so it is not drawn.
			if ((screenX[b] - screenX[a]) * (screenY[c] - screenY[a]) - (screenY[b] - screenY[a]) * (screenX[c] - screenX[a]) <= 0) {
				continue;
			}
			order[count++] = face;
		}
		// Sorted by the depth sum, three times the mean, largest first so nearer faces paint over
		// farther ones. This sort keeps faces with equal depth in index order.
		java.util.Arrays.sort(order, 0, count, (left, right) -> Integer.compare(this.faceDepth(right), this.faceDepth(left)));
		for (int index = 0; index < count; ++index) {
			this.drawFace(order[index]);
		}
	}

	int faceDepth(int face) {
		return viewZ[this.indices1[face]] + viewZ[this.indices2[face]] + viewZ[this.indices3[face]];
	}

	void drawFace(int face) {
		int a = this.indices1[face];
		int b = this.indices2[face];
		int c = this.indices3[face];
		int color = this.faceColors1[face];
		// A face with colour 12345678 is never drawn.
		if (color == 12345678) {
			return;
		}
		// Alpha is set per face and put back to 0 below, so the next triangle drawn does not
		// inherit it. Without alphas the face uses 0.
		Viewport.state.alpha = this.faceAlphas == null ? 0 : this.faceAlphas[face] & 255;
		Viewport.setTriangle(screenX[a], screenX[b], screenX[c]);
		// A null texture array, or -1 for the face, means the triangle is drawn untextured.
		int texture = this.faceTextures == null ? -1 : this.faceTextures[face];
		if (texture != -1) {
			Viewport.drawTexturedTriangle(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], (float) viewZ[a], (float) viewZ[b], (float) viewZ[c], color, this.faceColors2[face], this.faceColors3[face], viewX[a], viewX[b], viewX[c], viewY[a], viewY[b], viewY[c], viewZ[a], viewZ[b], viewZ[c], texture);
		} else {
			Viewport.drawTriangle(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], (float) viewZ[a], (float) viewZ[b], (float) viewZ[c], color, this.faceColors2[face], this.faceColors3[face]);
		}
		Viewport.state.alpha = 0;
	}
}
