package unnamed;

/**
 * The drawable model of one shaped (overlay) tile: its corner vertices in world space, its
 * triangles with an HSL colour per corner, and the texture per triangle. The static arrays are the
 * per-vertex scratch the projection fills before the triangles are drawn.
 */
public final class ModelData {
	static int[] screenX = new int[6];
	static int[] screenY = new int[6];
	static float[] depthScale = new float[6];
	static int[] projX = new int[6];
	static int[] projY = new int[6];
	static int[] projZ = new int[6];
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] vertexIndexA;
	int[] vertexIndexB;
	int[] vertexIndexC;
	int[] faceColors;
	int[] faceAlphas;
	int[] faceShades;
	int[] faceTextures;
	int[] projected;
	boolean textured;
	int shape;
	int orientation;
	int underlayRgb;
	int overlayRgb;

	/**
	 * A plain design of this tree: shape 1 covers the whole tile with the overlay; shape 2 covers
	 * the half on one side of the diagonal (orientation turns it by quarter turns), the other half
	 * keeping the underlay. Corner heights and colours go south-west, south-east, north-east,
	 * north-west. A texture spans the whole tile (corners 0, 1 and 3 give its origin and edges).
	 */
	ModelData(int shape, int orientation, int textureId, int tileX, int tileY, int heightSW, int heightSE, int heightNE, int heightNW, int underSW, int underSE, int underNE, int underNW, int overSW, int overSE, int overNE, int overNW, int underlayRgb, int overlayRgb) {
		this.shape = shape;
		this.orientation = orientation;
		this.underlayRgb = underlayRgb;
		this.overlayRgb = overlayRgb;
		// One tile spans 128 units. For example, tileX 3 covers x 384 to 512.
		int x = tileX * 128;
		int y = tileY * 128;
		this.vertexX = new int[]{x, x + 128, x + 128, x};
		this.vertexY = new int[]{heightSW, heightSE, heightNE, heightNW};
		this.vertexZ = new int[]{y, y, y + 128, y + 128};
		// One slot per corner vertex.
		this.projected = new int[4];
		int[] under = {underSW, underSE, underNE, underNW};
		int[] over = {overSW, overSE, overNE, overNW};
		// The orientation picks the corner to start from. For example, orientation 1 gives a = 1,
		// b = 2, c = 3, d = 0, so the triangles are (1, 2, 3) and (1, 3, 0).
		int first = orientation & 3;
		int a = first;
		int b = first + 1 & 3;
		int c = first + 2 & 3;
		int d = first + 3 & 3;
		// Two triangles, a-b-c and a-c-d, split the tile along the a-c diagonal.
		this.vertexIndexA = new int[]{a, a};
		this.vertexIndexB = new int[]{b, c};
		this.vertexIndexC = new int[]{c, d};
		boolean half = shape == 2;
		// The three arrays hold each triangle's corner colours for corners A, B and C. For shape 2
		// the second triangle takes the underlay colours.
		this.faceColors = new int[]{over[a], half ? under[a] : over[a]};
		this.faceAlphas = new int[]{over[b], half ? under[c] : over[c]};
		this.faceShades = new int[]{over[c], half ? under[d] : over[d]};
		this.faceTextures = new int[]{textureId, half ? -1 : textureId};
		this.textured = textureId != -1;
		// With no texture there is no texture array, and textured is false.
		if (textureId == -1) {
			this.faceTextures = null;
		}
	}
}
