/*
 * A SceneTask whose two task methods do nothing; the constructor only forwards value to SceneTask.
 */
package unnamed;

public class EmptyTask extends SceneTask {

	public EmptyTask(int value) {
		super(value);
	}

	@Override
	void runTask(ByteBuffer buffer, int value) {
	}

	@Override
	void runTaskRange(ByteBuffer buffer, int start, int end) {
		try {
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sy.ab(" + ')');
		}
	}
}
