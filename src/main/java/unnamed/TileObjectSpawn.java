/*
 * A sync record made of an int recordId, a signed short startX, and unsigned bytes startY and
 * extent. All three read forms use that same layout. All four write forms pass these values in
 * that order to ActionTarget.updateObject. Static helpers update a ground-item node and list the
 * four type kinds.
 */
package unnamed;

public class TileObjectSpawn extends SyncRecord {
	final ComponentTree tree;
	int startX;
	int startY;
	int recordId = 185677635;
	int extent;
	static final int countLimit = 3;
	public static final int spawnCode = 56;
	public static final String emptyText = "";
	static final int recordCode = 23;

	@Override
	void readExtended(ByteBuffer buf) {
		this.recordId = buf.readInt(-1861966301) * -185677635;
		this.startX = buf.readShort(-1518489577) * -2024443925;
		this.startY = buf.readUnsignedByte(-1152929478) * 1906971393;
		this.extent = buf.readUnsignedByte(380434830) * -1215459015;
	}

	@Override
	void writeWithFlag(ActionTarget out, int flags) {
		try {
			out.updateObject(-961187179 * this.recordId, this.startX * 1586708675, 12512513 * this.startY, -1495921399 * this.extent, 2132833042);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fr.ay(" + ')');
		}
	}

	@Override
	void readWithFlag(ByteBuffer buf, int flags) {
		try {
			this.recordId = buf.readInt(-1601162571) * -185677635;
			this.startX = buf.readShort(-1464944632) * -2024443925;
			this.startY = buf.readUnsignedByte(-1612561642) * 1906971393;
			this.extent = buf.readUnsignedByte(-194331670) * -1215459015;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fr.ab(" + ')');
		}
	}

	@Override
	void readBasic(ByteBuffer buf) {
		this.recordId = buf.readInt(-1532625132) * -185677635;
		this.startX = buf.readShort(-1959262967) * -2024443925;
		this.startY = buf.readUnsignedByte(-1712291351) * 1906971393;
		this.extent = buf.readUnsignedByte(-627426716) * -1215459015;
	}

	@Override
	void writeAsBlock(ActionTarget out) {
		out.updateObject(-961187179 * this.recordId, this.startX * 1586708675, 12512513 * this.startY, -1495921399 * this.extent, -102187119);
	}

	@Override
	void writeAsSimple(ActionTarget out) {
		out.updateObject(-961187179 * this.recordId, 1586708675 * this.startX, 12512513 * this.startY, -1495921399 * this.extent, 363467701);
	}

	@Override
	void writeCompact(ActionTarget out) {
		out.updateObject(-961187179 * this.recordId, 1586708675 * this.startX, 12512513 * this.startY, -1495921399 * this.extent, 745545846);
	}

	/**
	 * Walks the deque at groundItems[plane][mx][my] and calls update(value) only on the first node
	 * whose id matches, then stops. A null slot or no match changes nothing. Passing 2074103136 as
	 * dummy throws IllegalStateException when the slot is non-null.
	 */
	static void clearObjectAt(int plane, int mx, int my, int objectId, int value, int dummy) {
		try {
			NodeLinkedDeque queue = Game.scene.groundItems[plane][mx][my];
			if(queue != null) {
				if(dummy == 2074103136) {
					throw new IllegalStateException();
				}

				for(ActorNode node = (ActorNode)queue.peekHeadCursor(); null != node; node = (ActorNode)queue.takeNextCursorNode()) {
					// Only the low 15 bits of objectId are compared, so 32773 (32768 + 5) matches
					// a node with id 5.
					if((objectId & 32767) == node.id * -1712066043) {
						node.update(value, 1524744886);
						return;
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fr.kl(" + ')');
		}
	}

	/**
	 * Builds a new array of TYPE_0 through TYPE_3 on every call.
	 */
	static TypeKind[] getAllTypes(byte dummy) {
		try {
			return new TypeKind[]{TypeKind.TYPE_0, TypeKind.TYPE_1, TypeKind.TYPE_2, TypeKind.TYPE_3};
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "fr.ab(" + ')');
		}
	}

	TileObjectSpawn(ComponentTree tree) {
	   super();
	   this.tree = tree;
	}
}
