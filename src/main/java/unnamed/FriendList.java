/*
 * Keeps the friends table, capped at 400 entries, and merges friend records read from a ByteBuffer
 * into it. Merging renames, adds and updates entries, and queues a login or logout record whenever
 * a known friend's world changes. applyFriendUpdates and the three read methods share one record
 * format and one set of merge rules, and each ends with a single sortNodes call per batch. Lookups
 * then report whether a name is present or on a world. It also parses a table of class member
 * lookups from the same buffer type into a ReflectionCheck and queues it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

public class FriendList extends NodeTable implements RSFriendsList
{
	// Constants
	final LoginType buffer;
	public static final int MAX_PENDING = 200;
	static final int MAX_FRIENDS = 400;

	// State
	int serial = -284420889;

	// Queue
	public NodeQueue pendingLogins = new NodeQueue();

	/**
	 * Reads records until the buffer position, read back through its multiplier, reaches
	 * packetSize, so packetSize is an end offset in the buffer, not a record count. Each record is
	 * a rename byte (1 means the second name is the previous name), the name, the previous name,
	 * an unsigned short world, a rank byte and a flag byte. When world is positive, a string, a
	 * byte and an int follow and are skipped, and one more skipped string always ends the record;
	 * these skipped reads keep the stream aligned for the next record.
	 */
	public void applyFriendUpdates(ByteBuffer stream, int packetSize, int flags)
	{
		try {
			while (stream.position * -1594286423 < packetSize) {
				int flag;
				if (1 == (stream).readUnsignedByte(-25745001)) {
					if (flags == 331745613) {
						return;
					}
					flag = 1;
				} else {
					flag = 0;
				}
				Username name = new Username((stream).readString((byte) 1), this.buffer);
				Username oldName = new Username((stream).readString((byte) 1), this.buffer);
				int world = (stream).readUnsignedShort(-2068920815);
				int rank = (stream).readUnsignedByte(-1996371711);
				int flags2 = (stream).readUnsignedByte(-274063330);
				// Bit 2 of the flag byte marks a member, and bit 1 sets highPriority.
				boolean member = 0 != (flags2 & 2);
				if ((flags2 & 1) != 0) {
					if (flags == 331745613) {
						throw new IllegalStateException();
					}
				}
				boolean highPriority = (flags2 & 1) != 0;
				if (world > 0) {
					if (flags == 331745613) {
						throw new IllegalStateException();
					}
					(stream).readString((byte) 1);
					(stream).readUnsignedByte(-1969937995);
					(stream).readInt(-883357801);
				}
				(stream).readString((byte) 1);
				// A name without text rejects the whole batch: the IllegalStateException is
				// wrapped and rethrown, and sortNodes is not reached.
				if (null != name) {
					FriendEntry node;
					if (name.hasName((byte) -48)) {
						node = (FriendEntry) findInPrimary(name, -714957468);
						if (flag != 0) {
							if (flags == 331745613) {
								throw new IllegalStateException();
							}
							// On a rename, an entry still filed under the previous name is either
							// dropped, when the new name already has its own entry, or adopted as
							// this friend's entry so rebindNode can file it under the new name.
							FriendEntry oldNode = (FriendEntry) findInPrimary(oldName, 930459411);
							if (oldNode != null) {
								if (flags == 331745613) {
									throw new IllegalStateException();
								}
								if (node != oldNode) {
									if (flags == 331745613) {
										throw new IllegalStateException();
									}
									if (node != null) {
										if (flags == 331745613) {
											throw new IllegalStateException();
										}
										removeNode(oldNode, (byte) 96);
									} else {
										node = oldNode;
									}
								}
							}
						}
						if (null != node) {
							if (flags == 331745613) {
								throw new IllegalStateException();
							}
							// rebindNode is called with both names for every existing entry,
							// renamed or not.
							rebindNode(node, name, oldName, 1315438768);
							// A world change on an existing entry is queued as a login or logout
							// record, unless it cancels one still waiting. For example, a pending
							// logout (world 0) followed by a login on world 302 detaches the
							// logout and queues nothing.
							if (node.world * -822428629 != world) {
								if (flags == 331745613) {
									throw new IllegalStateException();
								}
								boolean add = true;
								for (FriendLoginRecord pending = (FriendLoginRecord) this.pendingLogins.getHead(); null != pending; pending = (FriendLoginRecord) this.pendingLogins.nextCursor()) {
									if (flags == 331745613) {
										return;
									}
									if (pending.username.equals(name)) {
										if ((world != 0)) {
											if (flags == 331745613) {
												return;
											}
											if (pending.world == 0) {
												if (flags == 331745613) {
													throw new IllegalStateException();
												}
												pending.detach();
												add = false;
												continue;
											}
										}
										if ((world == 0)) {
											if (flags == 331745613) {
												throw new IllegalStateException();
											}
											if (0 != pending.world) {
												if (flags == 331745613) {
													throw new IllegalStateException();
												}
												pending.detach();
												add = false;
											}
										}
									}
								}
								if (add) {
									FriendLoginRecord l = new FriendLoginRecord(name, world);
									this.pendingLogins.append(l);
								}
							}
						} else {
							// A name not yet in the table is added only while fewer than 400
							// entries are occupied; at the cap the record is skipped after its
							// bytes were already read. New entries queue no login record.
							if (occupiedCount((byte) -82) >= 400) {
								continue;
							}
							node = (FriendEntry) insertNode(name, oldName, 1537125873);

						}
						if (node.world * -822428629 != world) {
							// Each world change stamps lastWorld with a value taken from the
							// serial counter, which moves by a fixed step on every change. The one
							// case of a -1 world going to 0 stores the stamp negated.
							node.lastWorld = ((serial -= 284420889) * -837697833 - 1) * -605268887;
							if (-1 == -822428629 * (node.world)) {
								if (0 == world) {
									if (flags == 331745613) {
										return;
									}
									node.lastWorld = -(1 * node.lastWorld);
								}
							}
							// Written after the comparison and the -1 test, because both of them
							// read the old world.
							node.world = world * -1675877757;
						}
						// Rank and the two flags are overwritten on every record, even when the
						// world is unchanged.
						node.rank = 1898195087 * rank;
						node.member = member;
						node.highPriority = highPriority;
					} else
					{
						if (flags == 331745613) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}

				} else
				{
					throw new IllegalStateException();
				}
			}
			// Sorted once per batch, after all records are merged.
			this.sortNodes((byte) 0);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ry.ad(" + ')');
		}
	}

	/**
	 * Every factory override returns a FriendEntry or a FriendEntry array, which the casts in the
	 * read methods rely on.
	 */
	@Override
	FriendSortable newNodeAt(int i)
	{
		try {
			return new FriendEntry();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ry.ab(" + ')');
		}
	}

	@Override
	FriendSortable[] createNodeArray(int i, byte b)
	{
		try {
			return new FriendEntry[i];
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ry.ay(" + ')');
		}
	}

	/**
	 * Looks the name up with findNode and returns false when it is absent or, with checkWorld set,
	 * when its world reads back as 0; a -1 world still counts as present.
	 */
	public boolean containsFriend(Username name, boolean checkWorld, int flags)
	{
		try {
			FriendEntry f = (FriendEntry) findNode(name, (byte) 77);
			if (f == null) {
				if (flags != 798866162) {
					throw new IllegalStateException();
				}
				return false;
			}
			if ((checkWorld)) {
				if (flags != 798866162) {
					throw new IllegalStateException();
				}
				if (-822428629 * f.world == 0) {
					if (flags != 798866162) {
						throw new IllegalStateException();
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ry.an(" + ')');
		}
	}

	/**
	 * Uses the same record format and merge rules as applyFriendUpdates, without the flags
	 * argument; l is the end offset in the buffer.
	 */
	public void readFriendsFull(ByteBuffer n, int l)
	{
		while (n.position * -1594286423 < l) {
			int i = (n.readUnsignedByte(-1167933142) == 1) ? 1 : 0;
			Username id = new Username(n.readString((byte) 1), this.buffer);
			Username oldId = new Username(n.readString((byte) 1), this.buffer);
			int id2 = n.readUnsignedShort(-1996119907);
			int rank = n.readUnsignedByte(-1418738485);
			int flags = n.readUnsignedByte(24709173);
			boolean isMember = 0 != (flags & 2);
			boolean isAppearOffline = (flags & 1) != 0;
			if (id2 > 0) {
				n.readString((byte) 1);
				n.readUnsignedByte(-669184779);
				n.readInt(-1087253693);
			}
			n.readString((byte) 1);
			if (null != id && id.hasName((byte) -100)) {
				FriendEntry na = (FriendEntry) this.findInPrimary(id, 520419901);
				if (i != 0) {
					FriendEntry nb = (FriendEntry) this.findInPrimary(oldId, -1525209409);
					if (null != nb && na != nb) {
						if (null != na)
							this.removeNode(nb, (byte) 102);
						else
							na = nb;
					}
				}
				if (null != na) {
					this.rebindNode(na, id, oldId, -1709100995);
					if (-822428629 * na.world != id2) {
						boolean apply = true;
						// Scans the whole queue, so every waiting record for this name that
						// opposes the new world is detached, not just the first.
						for (FriendLoginRecord pl = (FriendLoginRecord) this.pendingLogins.getHead(); null != pl; pl = (FriendLoginRecord) this.pendingLogins.nextCursor()) {
							if (pl.username.equals(id)) {
								if (0 != id2 && 0 == pl.world) {
									pl.detach();
									apply = false;
								} else if (0 == id2 && 0 != pl.world) {
									pl.detach();
									apply = false;
								}
							}
						}
						if (apply) {
							FriendLoginRecord p2 = new FriendLoginRecord(id, id2);
							this.pendingLogins.append(p2);
						}
					}
				} else {
					if (this.occupiedCount((byte) 37) >= 400) {
						continue;
					}
					na = (FriendEntry) this.insertNode(id, oldId, 1659777214);
				}
				if (-822428629 * na.world != id2) {
					// lastWorld is stamped before world is overwritten, because the -1 test on the
					// next line needs the old world.
					na.lastWorld = ((serial -= 284420889) * -837697833 - 1) * -605268887;
					if (-1 == -822428629 * na.world && 0 == id2)
						na.lastWorld = -(1 * na.lastWorld);
					na.world = id2 * -1675877757;
				}
				na.rank = rank * 1898195087;
				na.member = isMember;
				na.highPriority = isAppearOffline;
			} else
				throw new IllegalStateException();
		}
		this.sortNodes((byte) 0);
	}

	/**
	 * Same test as containsFriend without its flags check: with flags true, a world reading 0
	 * makes the friend count as offline.
	 */
	public boolean isFriendOnline(Username id, boolean flags)
	{
		FriendEntry f = (FriendEntry) findNode(id, (byte) 62);
		if (f == null) {
			return false;
		} else if (flags && -822428629 * f.world == 0) {
			return false;
		}
		return true;
	}

	@Override FriendSortable newEmptyNode()
	{
		return new FriendEntry();
	}

	@Override FriendSortable newDefaultNode()
	{
		return new FriendEntry();
	}

	@Override FriendSortable[] createNodeArrayOf(int n)
	{
		return new FriendEntry[n];
	}

	@Override FriendSortable newNode()
	{
		return new FriendEntry();
	}

	@Override FriendSortable[] createNodeArrayFrom(int n)
	{
		return new FriendEntry[n];
	}

	/**
	 * Capacity 400 matches the occupiedCount cap in the read methods, and iso is handed to every
	 * Username built from the buffer.
	 */
	public FriendList(LoginType iso)
	{
		super(400);
		this.buffer = iso;
	}

	/**
	 * Identical to isFriendOnline.
	 */
	public boolean isFriendVisible(Username id, boolean flags)
	{
		FriendEntry f = (FriendEntry) findNode(id, (byte) 80);
		if (f == null) {
			return false;
		} else if (flags && -822428629 * f.world == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same record format and merge rules as readFriendsFull.
	 */
	public void readFriendsDelta(ByteBuffer n, int l)
	{
		while (n.position * -1594286423 < l) {
			int i = (n.readUnsignedByte(310734196) == 1) ? 1 : 0;
			Username id = new Username(n.readString((byte) 1), this.buffer);
			Username oldId = new Username(n.readString((byte) 1), this.buffer);
			int id2 = n.readUnsignedShort(-1879803821);
			int rank = n.readUnsignedByte(269068715);
			int flags = n.readUnsignedByte(-1683026794);
			boolean isMember = 0 != (flags & 2);
			boolean isAppearOffline = (flags & 1) != 0;
			if (id2 > 0) {
				n.readString((byte) 1);
				n.readUnsignedByte(-2129665879);
				n.readInt(-994718548);
			}
			n.readString((byte) 1);
			if (null != id && id.hasName((byte) -112)) {
				FriendEntry na = (FriendEntry) this.findInPrimary(id, 346810410);
				if (i != 0) {
					FriendEntry nb = (FriendEntry) this.findInPrimary(oldId, 295053620);
					if (null != nb && na != nb) {
						if (null != na) {
							this.removeNode(nb, (byte) 49);
						} else
							na = nb;
					}
				}
				if (null != na) {
					this.rebindNode(na, id, oldId, 602571340);
					if (-822428629 * na.world != id2) {
						boolean apply = true;
						for (FriendLoginRecord pl = (FriendLoginRecord) this.pendingLogins.getHead(); null != pl; pl = (FriendLoginRecord) this.pendingLogins.nextCursor()) {
							if (pl.username.equals(id)) {
								if (0 != id2 && 0 == pl.world) {
									pl.detach();
									apply = false;
								} else if (0 == id2 && 0 != pl.world) {
									pl.detach();
									apply = false;
								}
							}
						}
						if (apply) {
							FriendLoginRecord p2 = new FriendLoginRecord(id, id2);
							this.pendingLogins.append(p2);
						}
					}
				} else {
					if (this.occupiedCount((byte) 19) >= 400) {
						continue;
					}
					na = (FriendEntry) this.insertNode(id, oldId, 982806501);
				}
				if (-822428629 * na.world != id2) {
					na.lastWorld = ((serial -= 284420889) * -837697833 - 1) * -605268887;
					if (-1 == -822428629 * na.world && 0 == id2)
						na.lastWorld = -(1 * na.lastWorld);
					na.world = id2 * -1675877757;
				}
				na.rank = rank * 1898195087;
				na.member = isMember;
				na.highPriority = isAppearOffline;
			} else
				throw new IllegalStateException();
		}
		this.sortNodes((byte) 0);
	}

	/**
	 * Reads an entry count and an int identifier, then allocates one slot per entry in each
	 * parallel array. Each entry is resolved to a declared field (types 0 to 2, where type 1 also
	 * carries an int) or to a declared method (types 3 and 4). The filled ReflectionCheck is then
	 * added to MemberCache.memberSlot.
	 */
	public static void readReflectionTable(ByteBuffer n, int v, int key)
	{
		try {
			ReflectionCheck check = new ReflectionCheck();
			// counter and index are kept in scaled form; the array sizes and the loop bound read
			// counter back through 15477595.
			check.counter = 1928334547 * n.readUnsignedByte(-1103609525);
			check.index = -337082799 * n.readInt(-1349554040);
			check.intArgsB = new int[check.counter * 15477595];
			check.fieldOffsets = new int[15477595 * check.counter];
			check.fields = new Field[15477595 * check.counter];
			check.intArgsA = new int[check.counter * 15477595];
			check.methods = new Method[check.counter * 15477595];
			check.args = new byte[check.counter * 15477595][][];
			for (int i = 0; i < check.counter * 15477595; i++) {
				if (key >= -886299132) {
					throw new IllegalStateException();
				}
				// Failures are caught per entry, so one bad lookup does not stop the rest. The
				// failure code lands in fieldOffsets[i]: -1 class not found, -2 rejected class, -3
				// null pointer, -4 any other exception, -5 any other throwable.
				try {
					int type = n.readUnsignedByte(44090835);
					// Types 0 to 2 resolve a field, 3 and 4 a method
					if (type == 0 || type == 1 || type == 2) {
						if (key >= -886299132) {
							throw new IllegalStateException();
						}
						String className = n.readString((byte) 1);
						String fieldName = n.readString((byte) 1);
						int intValue = 0;
						if (type == 1) {
							if (key >= -886299132) {
								return;
							}
							intValue = n.readInt(-1167378443);
						}
						check.intArgsB[i] = type;
						check.intArgsA[i] = intValue;
						// A class with no class loader, such as a bootstrap class, is refused with
						// SecurityException, which becomes code -2.
						if (WorldMapSectionType.classForName(className, -658337953).getClassLoader() == null) {
							if (key >= -886299132) {
								throw new IllegalStateException();
							}
							throw new SecurityException();
						}
						check.fields[i] = WorldMapSectionType.classForName(className, -658337953).getDeclaredField(fieldName);
					} else if (3 == type || type == 4) {
						if (key >= -886299132) {
							throw new IllegalStateException();
						}
						String className = n.readString((byte) 1);
						String methodName = n.readString((byte) 1);
						int paramCount = n.readUnsignedByte(-559429374);
						String[] paramTypeNames = new String[paramCount];
						for (int j = 0; j < paramCount; j++) {
							if (key >= -886299132) {
								throw new IllegalStateException();
							}
							paramTypeNames[j] = n.readString((byte) 1);
						}
						String returnTypeName = n.readString((byte) 1);
						byte[][] argBytes = new byte[paramCount][];
						// Type 3 also carries one length-prefixed byte array per parameter; type 4
						// keeps an argBytes array of null slots of the same size.
						if (3 == type) {
							for (int j = 0; j < paramCount; j++) {
								int length = n.readInt(-1671427401);
								argBytes[j] = new byte[length];
								n.readBytes(argBytes[j], 0, length, -1937487773);
							}
						}
						check.intArgsB[i] = type;
						// All stream reads for the entry are done before any class lookup, so a
						// failed lookup still leaves the buffer positioned at the next entry.
						Class[] paramTypes = new Class[paramCount];
						for (int j = 0; j < paramCount; j++) {
							if (key >= -886299132) {
								return;
							}
							paramTypes[j] = WorldMapSectionType.classForName(paramTypeNames[j], -658337953);
						}
						Class returnType = WorldMapSectionType.classForName(returnTypeName, -658337953);
						if (WorldMapSectionType.classForName(className, -658337953).getClassLoader() == null) {
							if (key >= -886299132) {
								return;
							}
							throw new SecurityException();
						}
						Method[] methods = WorldMapSectionType.classForName(className, -658337953).getDeclaredMethods();
						// A declared method is kept only when its name, exact parameter classes
						// and return class all match. The scan does not stop at a match, so a
						// later match replaces an earlier one, and with no match methods[i] stays
						// null without an error code.
						for (int j = 0; j < methods.length; j++) {
							if (key >= -886299132) {
								throw new IllegalStateException();
							}
							Method method = methods[j];
							if (method.getName().equals(methodName)) {
								if (key >= -886299132) {
									return;
								}
								Class[] declaredParams = method.getParameterTypes();
								if (paramTypes.length == declaredParams.length) {
									if (key >= -886299132) {
										return;
									}
									boolean matches = true;
									for (int k = 0; k < paramTypes.length; k++) {
										if (key >= -886299132) {
											throw new IllegalStateException();
										}
										if (declaredParams[k] != paramTypes[k]) {
											matches = false;
											break;
										}
									}
									if (matches && returnType == method.getReturnType()) {
										if (key >= -886299132) {
											throw new IllegalStateException();
										}
										check.methods[i] = method;
									}
								}
							}
						}
						// args is filled even when no method matched.
						check.args[i] = argBytes;
					}
				} catch (ClassNotFoundException e) {
					check.fieldOffsets[i] = -1;
				} catch (SecurityException e) {
					check.fieldOffsets[i] = -2;
				} catch (NullPointerException e) {
					check.fieldOffsets[i] = -3;
				} catch (Exception e) {
					check.fieldOffsets[i] = -4;
				} catch (Throwable e) {
					check.fieldOffsets[i] = -5;
				}
			}
			MemberCache.memberSlot.add(check);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ry.an(" + ')');
		}
	}

	@Override FriendSortable[] createNodeArrayFor(int n)
	{
		return new FriendEntry[n];
	}

	/**
	 * Identical in format and merging to readFriendsFull and readFriendsDelta.
	 */
	public void readFriendsSync(ByteBuffer n, int l)
	{
		while (n.position * -1594286423 < l) {
			int i = (n.readUnsignedByte(-32253855) == 1) ? 1 : 0;
			Username id = new Username(n.readString((byte) 1), this.buffer);
			Username oldId = new Username(n.readString((byte) 1), this.buffer);
			int id2 = n.readUnsignedShort(-1787532383);
			int rank = n.readUnsignedByte(-593541252);
			int flags = n.readUnsignedByte(-1662553091);
			boolean isMember = 0 != (flags & 2);
			boolean isAppearOffline = (flags & 1) != 0;
			if (id2 > 0) {
				n.readString((byte) 1);
				n.readUnsignedByte(-108792443);
				n.readInt(-1951903239);
			}
			n.readString((byte) 1);
			if (null != id && id.hasName((byte) -68)) {
				FriendEntry na = (FriendEntry) this.findInPrimary(id, 451492178);
				if (i != 0) {
					FriendEntry nb = (FriendEntry) this.findInPrimary(oldId, 133357648);
					if (null != nb && na != nb) {
						if (null != na)
							this.removeNode(nb, (byte) 100);
						else
							na = nb;
					}
				}
				if (null != na) {
					this.rebindNode(na, id, oldId, -63936156);
					if (-822428629 * na.world != id2) {
						boolean apply = true;
						for (FriendLoginRecord pl = (FriendLoginRecord) this.pendingLogins.getHead(); null != pl; pl = (FriendLoginRecord) this.pendingLogins.nextCursor()) {
							if (pl.username.equals(id)) {
								if (0 != id2 && 0 == pl.world) {
									pl.detach();
									apply = false;
								} else if (0 == id2 && 0 != pl.world) {
									pl.detach();
									apply = false;
								}
							}
						}
						if (apply) {
							FriendLoginRecord p2 = new FriendLoginRecord(id, id2);
							this.pendingLogins.append(p2);
						}
					}
				} else {
					if (this.occupiedCount((byte) -66) >= 400) {
						continue;
					}
					na = (FriendEntry) this.insertNode(id, oldId, -94772371);
				}
				if (-822428629 * na.world != id2) {
					na.lastWorld = ((serial -= 284420889) * -837697833 - 1) * -605268887;
					if (-1 == -822428629 * na.world && 0 == id2)
						na.lastWorld = -(1 * na.lastWorld);
					na.world = id2 * -1675877757;
				}
				na.rank = rank * 1898195087;
				na.member = isMember;
				na.highPriority = isAppearOffline;
			} else
				throw new IllegalStateException();
		}
		this.sortNodes((byte) 0);
	}

	/**
	 * Returns the live queue itself, so a caller that removes records changes what later world
	 * updates can cancel.
	 */
	public Deque getPendingLogins()
	{
		return pendingLogins;
	}
}
