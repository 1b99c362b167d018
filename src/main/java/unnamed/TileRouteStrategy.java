package unnamed;

/**
 * The route strategy of a walk to one tile (RankComparator.setRouteDestination fills it in): the route ends
 * where the walker's low corner stands on the destination tile.
 */
public class TileRouteStrategy extends AbstractRouteStrategy {

	protected boolean tryStepDiagonal(int size, int x, int y, CollisionMap map, int guard) {
		return x == this.routeX * 915322283 && y == this.routeY * -1996518243;
	}

	protected boolean tryStepStraight(int x, int y, int dir, CollisionMap map) {
		return false;
	}

	protected boolean tryStepLeft(int x, int y, int dir, CollisionMap map) {
		return false;
	}

	protected boolean tryStepRight(int x, int y, int dir, CollisionMap map) {
		return false;
	}
}
