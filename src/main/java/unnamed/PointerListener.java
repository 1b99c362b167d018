package unnamed;

/**
 * Listener callbacks; SelectionManager calls onPointEvent with each cleared entry's group and
 * sub-index.
 */
public interface PointerListener {
	
	public abstract void onPointDown(int x, int y);

	public abstract void onPointUp(int x, int y);
	
	public abstract void onPointMove(int x, int y);
	
	public abstract void onPointEvent(int x, int y, int p2);
	
}
