/*
 * Holds recolor and retexture arrays copied from the CompositionData that the constructor looks up
 * by its mode argument, and returns them through the RSPlayerCompositionColorTextureOverride
 * getters. Either array stays null when the definition lacks that data. The class also carries two
 * static helpers that work on shared state: fillTileEdges edits level-0 heights around a Scene
 * rectangle, and hasQueuedEntries reports whether SelectionManager has pending work.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerCompositionOverride implements RSPlayerCompositionColorTextureOverride
{
	public static final int MODE_RECOLOR = 1;
	public static final int MODE_RETEXTURE = 2;
	static final int FLAG_ACTIVE = 1;
	public static final int MAX_COLORS = 260;

	public short[] recolorTo;
	public short[] retextureTo;

	public PlayerCompositionOverride(int mode)
	{
		CompositionData compositionData = CompositionData.forId(mode, (byte)-122);
		if (compositionData.hasRecolors((byte)1))
		{
			// Copying into a new array gives this object its own data, so writes to recolorTo
			// leave compositionData.recolors unchanged.
			recolorTo = new short[compositionData.recolors.length];
			System.arraycopy(compositionData.recolors, 0, recolorTo, 0, recolorTo.length);
		}

		if (compositionData.hasRetextures(705260141))
		{
			retextureTo = new short[compositionData.retextures.length];
			System.arraycopy(compositionData.retextures, 0, retextureTo, 0, retextureTo.length);
		}
	}

	/**
	 * Walks the inclusive rectangle x..x+width by y..y+depth and skips tiles that are negative or
	 * at or past the last index of the height grid. Each remaining tile gets 127 in
	 * HeapQueue.buffers[0], and edge tiles copy the height of their outside neighbour: left from
	 * x-1, right from x+1, bottom from y-1, top from y+1. Example: x=2, width=3 covers tiles 2..5;
	 * tile 2 takes tile 1's height and tile 5 takes tile 6's if 5 < maxX. At a corner the later
	 * copy wins. A guard of 3 or more breaks out before any change.
	 */
	static final void fillTileEdges(Scene scene, int x, int y, int width, int depth, byte guard) {
		try {
			int[][][] tileHeights = scene.tileHeights;
			int maxX = scene.sizeX * 1169251995 - 1;
			int maxY = scene.sizeY * 1481398255 - 1;

			for(int tileY = y; tileY <= depth + y; ++tileY) {
				if(guard >= 3) {
					break;
				}

				for(int tileX = x; tileX <= x + width; ++tileX) {
					if(guard >= 3) {
						throw new IllegalStateException();
					}

					if(tileX >= 0) {
						if(guard >= 3) {
							throw new IllegalStateException();
						}

						if(tileX < tileHeights[0].length - 1) {
							if(guard >= 3) {
								throw new IllegalStateException();
							}

							if(tileY >= 0) {
								if(guard >= 3) {
									throw new IllegalStateException();
								}

								if(tileY < tileHeights[0][0].length - 1) {
									if(guard >= 3) {
										throw new IllegalStateException();
									}

									HeapQueue.buffers[0][tileX][tileY] = 127;
									if(tileX == x) {
										if(guard >= 3) {
											throw new IllegalStateException();
										}

										if(tileX > 0) {
											tileHeights[0][tileX][tileY] = tileHeights[0][tileX - 1][tileY];
										}
									}

									if(tileX == x + width) {
										if(guard >= 3) {
											throw new IllegalStateException();
										}

										if(tileX < maxX) {
											if(guard >= 3) {
												throw new IllegalStateException();
											}

											tileHeights[0][tileX][tileY] = tileHeights[0][tileX + 1][tileY];
										}
									}

									if(tileY == y) {
										if(guard >= 3) {
											throw new IllegalStateException();
										}

										if(tileY > 0) {
											if(guard >= 3) {
												throw new IllegalStateException();
											}

											tileHeights[0][tileX][tileY] = tileHeights[0][tileX][tileY - 1];
										}
									}

									if(tileY == y + depth && tileY < maxY) {
										if(guard >= 3) {
											throw new IllegalStateException();
										}

										tileHeights[0][tileX][tileY] = tileHeights[0][tileX][tileY + 1];
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped together with a method tag string.
			throw AnimatedGraphicsObject.wrapException(e, "id.an(" + ')');
		}
	}

	/**
	 * True when SelectionManager.actions is non-empty. Otherwise, if the first activeEntries
	 * element is non-null, the result is that entry's effect.isActive, or false when it has no
	 * effect. Both lists empty, or a null first entry, gives false. Guard 1 throws a wrapped
	 * IllegalStateException on every path except those last two.
	 */
	public static boolean hasQueuedEntries(byte guard) {
		try {
			if(!SelectionManager.actions.isEmpty()) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				return true;
			} else if(!SelectionManager.activeEntries.isEmpty() && SelectionManager.activeEntries.get(0) != null) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				if(((ArchiveEntry)SelectionManager.activeEntries.get(0)).effect != null) {
					return ((ArchiveEntry)SelectionManager.activeEntries.get(0)).effect.isActive(364199980);
				}

				if(guard == 1) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "id.ax(" + ')');
		}
	}

	@Override
	public short[] getPlayerCompositionRecolorTo()
	{
		return recolorTo;
	}

	@Override
	public short[] getPlayerCompositionRetextureTo()
	{
		return retextureTo;
	}
}
