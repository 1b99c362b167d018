package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PathFinderTest
{
	/** Reached when the footprint's low corner stands on the destination set by RankComparator.setWorldInfo. */
	static class ExactTile extends AbstractRouteStrategy
	{
		protected boolean tryStepDiagonal(int size, int x, int y, CollisionMap map, int guard)
		{
			return x == routeY * 915322283 && y == routeX * -1996518243;
		}

		protected boolean tryStepStraight(int x, int y, int dir, CollisionMap map)
		{
			return false;
		}

		protected boolean tryStepLeft(int x, int y, int dir, CollisionMap map)
		{
			return false;
		}

		protected boolean tryStepRight(int x, int y, int dir, CollisionMap map)
		{
			return false;
		}
	}

	PathFinder finder;
	CollisionMap map;
	int[] outX = new int[25];
	int[] outY = new int[25];

	@BeforeEach
	void scene()
	{
		Game.scene = new Scene(0, 104, 104, 25, ToggleMode.ENABLED);
		finder = new PathFinder();
		finder.initSearchers(0);
		map = Game.scene.collisionMaps[0];
		// As the map loader does for every loaded tile: clear the not-loaded bit.
		for (int[] column : map.flags)
		{
			for (int y = 0; y < column.length; ++y)
			{
				column[y] &= ~0x40000000;
			}
		}
		client.clock = new ExactTile();
	}

	int find(int size, int destX, int destY, boolean approximate)
	{
		return finder.findPath(50, 50, size, RankComparator.setWorldInfo(destX, destY, (byte) 0), map, approximate, outX, outY);
	}

	/** Number of single steps along the route's turning points, starting from (50, 50). */
	int steps(int count)
	{
		int total = 0;
		int x = 50;
		int y = 50;
		for (int i = 0; i < count; ++i)
		{
			total += Math.max(Math.abs(outX[i] - x), Math.abs(outY[i] - y));
			x = outX[i];
			y = outY[i];
		}
		return total;
	}

	@Test
	void routeGoesAroundAWall()
	{
		for (int y = 45; y <= 55; ++y)
		{
			map.addWall(53, y, 0, 0, false, 0);
		}

		int count = find(1, 56, 50, false);

		assertTrue(count > 1);
		assertEquals(56, outX[count - 1]);
		assertEquals(50, outY[count - 1]);
		assertEquals(13, steps(count));
	}

	@Test
	void sizeTwoNeedsATwoTileGap()
	{
		for (int y = 30; y <= 70; ++y)
		{
			if (y != 50 && y != 60 && y != 61)
			{
				map.markBlocked(53, y);
			}
		}

		int count = find(2, 56, 50, false);

		assertEquals(56, outX[count - 1]);
		assertEquals(50, outY[count - 1]);
		assertEquals(21, steps(count));
	}

	@Test
	void targetInsideAWallHasNoRoute()
	{
		map.markBlocked(56, 50);
		outX[0] = -7;

		assertEquals(-1, find(1, 56, 50, false));
		assertEquals(-7, outX[0]);
	}

	@Test
	void approximateRouteEndsOnTheNearestReachableTile()
	{
		map.addBlockRect(56, 49, 3, 3, false);

		int count = find(1, 57, 50, true);

		assertEquals(1, count);
		assertEquals(55, outX[0]);
		assertEquals(50, outY[0]);
	}
}
