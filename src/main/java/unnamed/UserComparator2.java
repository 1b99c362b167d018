/*
 * Orders Friend entries by whether they are on client.currentWorld. When not reversed, a friend on
 * the current world sorts after one elsewhere, and when reversed it sorts before. Pairs that tie
 * on this test go to compareChained. compare, compareDefault, compareReversed and compareByName
 * all route to compareTiles. Unrelated static helpers set up the buffer pool size tables, load and
 * cache an NPCComposition by id, reset selected ArchiveEntry objects for LazyRef.populateWidgets,
 * and read client.lowDetail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import net.runelite.rs.api.RSUserComparator8;

public class UserComparator2 extends ChainedComparator implements RSUserComparator8 {
	static final int MAX_SIZE = 24;
	/**
	 * Flips only the current-world rule. Whatever compareChained returns is passed through
	 * unchanged.
	 */
	final boolean reversed;

	static final int MAX_LENGTH = 32;

	public int compareDefault(Object a, Object b) {
		return this.compareTiles((Friend) a, (Friend) b, 1552594134);
	}

	static final boolean isLowDetail(int guard) {
		try {
			return client.lowDetail;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.lo(" + ')');
		}
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			return this.compareTiles((Friend) a, (Friend) b, -1084832970);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.compare(" + ')');
		}
	}

	public int compareReversed(Object a, Object b) {
		return this.compareTiles((Friend) a, (Friend) b, 1868901762);
	}

	public int compareByName(Object a, Object b) {
		return this.compareTiles((Friend) a, (Friend) b, -638563270);
	}

	public static final int SORT_MODE = 4;

	/**
	 * When both arrays are given, counts needs at least sizes.length entries. Each size gets its
	 * own pool with counts[index] slots and is appended to bufferSizes, which is not cleared first
	 * and is sorted afterwards. A guard of 2 returns after WorldIds.sizes and the arrays are set
	 * but before any pool is filled.
	 */
	public static void setSortedIds(int[] sizes, int[] counts, byte guard) {
		try {
			if(sizes != null && null != counts) {
				WorldIds.sizes = sizes;
				BufferPool.poolCounts = new int[sizes.length];
				MoveSpeed.pools = new byte[sizes.length][][];

				for(int index = 0; index < WorldIds.sizes.length; ++index) {
					if(guard == 2) {
						return;
					}

					MoveSpeed.pools[index] = new byte[counts[index]][];
					BufferPool.bufferSizes.add(Integer.valueOf(sizes[index]));
				}

				Collections.sort(BufferPool.bufferSizes);
			} else {
				// This branch is taken when either array is null. It throws only when counts alone
				// is null and guard is 2.
				if(sizes != null && guard == 2) {
					throw new IllegalStateException();
				}

				// fall back to the default pool sizes
				WorldIds.sizes = null;
				BufferPool.poolCounts = null;
				MoveSpeed.pools = (byte[][][]) null;
				BufferPool.bufferSizes.clear();
				// The defaults are added already in ascending order, matching the sorted list the
				// other branch produces.
				BufferPool.bufferSizes.add(Integer.valueOf(100));
				BufferPool.bufferSizes.add(Integer.valueOf(5000));
				BufferPool.bufferSizes.add(Integer.valueOf(10000));
				BufferPool.bufferSizes.add(Integer.valueOf(30000));
			}

		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.ab(" + ')');
		}
	}

	/**
	 * Same rule as compareTiles without the guard checks. For example, with a on the current
	 * world, b elsewhere and reversed false, it returns 1.
	 */
	int compareByPlane(Friend first, Friend second) {
		if(first.world * -822428629 == 1046092007 * client.currentWorld) {
			if(client.currentWorld * 1046092007 != -822428629 * second.world) {
				return this.reversed?-1:1;
			}
		} else if(client.currentWorld * 1046092007 == second.world * -822428629) {
			return this.reversed?1:-1;
		}

		return this.compareChained(first, second, (byte) 16);
	}

	/**
	 * On a cache miss, file 9/id is read from the archive. The data is decoded only when it is
	 * non-null, but postDecode runs and the result is cached either way, so an id with no data
	 * still yields a cached default definition and is not read again. A guard of -506884275
	 * throws.
	 */
	public static NPCComposition loadDefinition(int id, int guard) {
		try {
			NPCComposition definition = (NPCComposition) NPCComposition.cache.get(id);
			if(null != definition) {
				if(guard == -506884275) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				byte[] data = NPCComposition.archive.getFile(9, id, 1625701911);
				definition = new NPCComposition();
				definition.id = id * 378394529;
				if(data != null) {
					if(guard == -506884275) {
						throw new IllegalStateException();
					}

					definition.decode(new ByteBuffer(data), 2029658134);
				}

				definition.postDecode((byte) 73);
				NPCComposition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.ab(" + ')');
		}
	}

	/**
	 * A guard of 16 or less returns before any entry is touched. Otherwise, each selected entry
	 * has its four flags cleared, is bound to archive and offset, and has its volume zeroed. The
	 * list then goes to populateWidgets with SelectionManager's base and spacing values.
	 * selectedEntries itself is not emptied here, and the enclosing loop runs only once.
	 */
	public static void sortEntries(Archive archive, int offset, byte guard) {
		try {
			if(SelectionManager.selectedEntries.isEmpty()) {
				if(guard <= 16) {
					return;
				}

			} else {
				ArrayList entries = new ArrayList();
				Iterator iterator = SelectionManager.selectedEntries.iterator();

				while(true) {
					while(iterator.hasNext()) {
						if(guard <= 16) {
							return;
						}

						ArchiveEntry entry = (ArchiveEntry) iterator.next();
						entry.muted = false;
						entry.paused = false;
						entry.ready = false;
						entry.dirty = false;
						entry.archive = archive;
						entry.offset = 204581351 * offset;
						entry.volume = 0.0F;
						entries.add(entry);
					}

					LazyRef.populateWidgets(entries, -95479787 * SelectionManager.baseY, 56397263 * SelectionManager.spacingB, SelectionManager.baseX * 550690283, SelectionManager.spacingA * -1567107183, false, (byte) 0);
					break;
				}

			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.ac(" + ')');
		}
	}

	public UserComparator2(boolean a) {
		this.reversed = a;
	}

	/**
	 * With a on the current world and b elsewhere, this returns 1, or -1 when reversed. The
	 * opposite case returns -1, or 1 when reversed. A guard of -1373355821 throws
	 * IllegalStateException on either path.
	 */
	int compareTiles(Friend a, Friend b, int guard) {
		try {
			if(a.world * -822428629 == 1046092007 * client.currentWorld) {
				if(guard == -1373355821) {
					throw new IllegalStateException();
				}

				if(client.currentWorld * 1046092007 != -822428629 * b.world) {
					if(guard == -1373355821) {
						throw new IllegalStateException();
					}

					byte result;
					if(this.reversed) {
						if(guard == -1373355821) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 1;
					}

					return result;
				}
			} else if(client.currentWorld * 1046092007 == b.world * -822428629) {
				if(guard == -1373355821) {
					throw new IllegalStateException();
				}

				byte result;
				if(this.reversed) {
					if(guard == -1373355821) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = -1;
				}

				return result;
			}

			return this.compareChained(a, b, (byte) 19);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ej.ab(" + ')');
		}
	}
}
