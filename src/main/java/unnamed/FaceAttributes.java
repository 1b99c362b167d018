/*
 * Holds four colour ints, a texture id and a texture-coordinate flag.
 */
package unnamed;

public final class FaceAttributes {
	int colorA;
	int colorB;
	int colorC;
	int colorD;
	int textureId;
	boolean hasTexCoords;
}
