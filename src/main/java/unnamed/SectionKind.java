package unnamed;

/**
 * The camera's yaw (0 to 2047), kept multiplied.
 */
public class SectionKind {
	/**
	 * Only the multiplied form is stored here, never the plain yaw.
	 */
	static int cameraYaw;

	SectionKind() {
	}
}
