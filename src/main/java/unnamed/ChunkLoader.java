/*
 * Keeps a table of ignore entries, at most 400, keyed by name and filled from a byte buffer.
 * loadChunks and readChunks run the same record loop: each record either removes a name through
 * KeyComparator.sortKey or renames, merges or adds an entry in the table inherited from NodeTable.
 * The factory overrides make every node and node array the table builds an IgnoreEntry, which the
 * casts in the loops rely on. The loginType given to the constructor is passed to every Username
 * built while reading.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class ChunkLoader extends NodeTable implements RSIgnoreList {


	public static final int MAX_SIZE = 100;
	/**
	 * Capacity handed to NodeTable and the cap on inserts: 100 * 4 = 400 entries.
	 */
	static final int TABLE_SIZE = MAX_SIZE*4;
	static final int SHIFT_BITS = 4;
	static final int FLAG_DEFAULT = 1;
	static final int LIMIT = 500;
	final LoginType loginType;

	/**
	 * Reads records until the buffer position reaches end; with a guard of 21551255 the first pass
	 * returns at once, so nothing is read or changed.
	 */
	public void loadChunks(ByteBuffer buffer, int end, int guard) {
		try {
			while (true) {
				if (buffer.position * -1594286423 < end) {
					if (guard == 21551255) {
						return;
					}
				} else {
					return;
				}
				int code = buffer.readUnsignedByte(-1769571142);

				if (4 == code) {
					if (guard == 21551255) {
						throw new IllegalStateException();
					}
					Username name = new Username(buffer.readString((byte) 1), loginType);
					if (!name.hasName((byte) -42)) {
						if (guard == 21551255) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					} // if

					KeyComparator.sortKey.removeIgnore(name.getRawName((byte) -2), false, (byte) -100);
					continue;
				} // if
				int flag;

				if (0 != (code & FLAG_DEFAULT)) {
					if (guard == 21551255) {
						return;
					}

					flag = 1;
				} else {
					flag = 0;
				}

				int hasSecond = flag;
				Username name = new Username(buffer.readString((byte) 1), loginType);
				Username name2 = new Username(buffer.readString((byte) 1), loginType);
				buffer.readString((byte) 1);
				if (!name.hasName((byte) -89)) {
					throw new IllegalStateException();
				}

				IgnoreEntry key = (IgnoreEntry) findInPrimary(name, -1632473110);
				if (hasSecond != 0) {
					if (guard == 21551255) {
						throw new IllegalStateException();
					}
					IgnoreEntry key2 = (IgnoreEntry) findInPrimary(name2, -193660134);
					if (key2 != null) {
						if (guard == 21551255) {
							throw new IllegalStateException();
						}
						if (key2 != key) {
							if (guard == 21551255) {
								throw new IllegalStateException();
							} // if

							if (key != null) {
								removeNode(key2, (byte) 63);
							} else {
								key = key2;
							} // else
						} // if
					} // if
				} // if

				if (null != key) {
					if (guard == 21551255) {
						throw new IllegalStateException();
					}
					rebindNode(key, name, name2, -296596763);
				} // if
				else if (occupiedCount((byte) -10) < TABLE_SIZE) {
					if (guard == 21551255) {
						throw new IllegalStateException();
					}
					int occupied = occupiedCount((byte) -75);	//Occupied keys
					((IgnoreEntry) this.insertNode(name, name2, 2118894438))
							.value = occupied * -732839107;
				} // else if
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped with a tag naming this method.
			throw AnimatedGraphicsObject.wrapException(e, "rp.an(" + ')');
		}
	}





	/**
	 * Every factory below returns IgnoreEntry objects or arrays, which keeps the IgnoreEntry casts
	 * in the read loops valid.
	 */
	@Override
	FriendSortable newNodeAt(int index) {
		try {
			return new IgnoreEntry();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "rp.ab(" + ')');
		}
	}

	@Override
	FriendSortable[] createNodeArray(int size, byte mode) {
		try {
			return new IgnoreEntry[size];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "rp.ay(" + ')');
		}
	}

	@Override
	FriendSortable[] createNodeArrayFrom(int size) {
		return new IgnoreEntry[size];
	}

	@Override
	FriendSortable[] createNodeArrayFor(int size) {
		return new IgnoreEntry[size];
	}

	@Override
	FriendSortable newEmptyNode() {
		return new IgnoreEntry();
	}

	@Override
	FriendSortable newDefaultNode() {
		return new IgnoreEntry();
	}

	@Override
	FriendSortable newNode() {
		return new IgnoreEntry();
	}

	@Override
	FriendSortable[] createNodeArrayOf(int size) {
		return new IgnoreEntry[size];
	}

	public ChunkLoader(LoginType loginType) {
		super(TABLE_SIZE);
		this.loginType = loginType;
	} // ChunkLoader


	/**
	 * Same loop as loadChunks without the guard: a record is one code byte, then either one name
	 * (code 4) or three strings.
	 */
	public void readChunks(ByteBuffer buffer, int end) {
		while (buffer.position * -1594286423 < end) {
			int code = buffer.readUnsignedByte(-102777546);


			// Code 4 removes the name from the list behind KeyComparator.sortKey and reads nothing
			// more for that record; a name for which hasName is false throws
			// IllegalStateException, leaving the rest of the buffer unread.
			if (4 == code) {
				Username name = new Username(buffer.readString((byte) 1), loginType);
				if (!name.hasName((byte) -25)) {
					throw new IllegalStateException();
				} // if

				KeyComparator.sortKey.removeIgnore(name.getRawName((byte) -1), false, (byte) -98);
				continue;
			} // if

			// Bit 0 of the code asks for a lookup by the second name as well: code 5 gives 1, code
			// 2 gives 0.
			int hasSecond = 0 != (code & FLAG_DEFAULT) ? 1 : 0;
			Username name = new Username(buffer.readString((byte) 1), loginType);
			Username name2 = new Username(buffer.readString((byte) 1), loginType);
			// The third string is read only to move past it; its value is dropped.
			buffer.readString((byte) 1);
			if (!name.hasName((byte) -25)) {
				throw new IllegalStateException();
			}


			IgnoreEntry key = (IgnoreEntry) findInPrimary(name, -1319113861);
			if (hasSecond != 0) {
				// If the second name finds a different entry, that entry is removed when the first
				// name already has one, so the two names do not leave two entries; otherwise it is
				// reused.
				IgnoreEntry key2 = (IgnoreEntry) findInPrimary(name2, -544672852);
				if (key2 != null) {
					if (key2 != key) {
						if (null != key) {
							removeNode(key2, (byte) 115);
						} else {
							key = key2;
						} // else
					}
				} // if
			}

			// An existing entry is re-keyed to both names; otherwise a new one is added only while
			// fewer than 400 are occupied, and on a full table the record is skipped after its
			// strings are consumed.
			if (null != key) {
				this.rebindNode(key, name, name2, -951747469);
			}
			else if (occupiedCount((byte) 55) < TABLE_SIZE) {
				// The count is taken before insertion, so an entry added to an empty table stores
				// 0 and later ones store their prior count times a fixed factor.
				int occupied = occupiedCount((byte) 27);	//Occupied keys
				((IgnoreEntry) this.insertNode(name, name2, 1488806653))
						.value = occupied * -732839107;
			} // else if
		} // while
	} // readChunks
} // ChunkLoader
