package unnamed;

/**
 * The reflection checks the server asked for, oldest first (MemberCache.memberSlot): the packet
 * handler adds them, MapDecoder.processReflectionEntries answers the oldest and unlinks it.
 */
public class MemberSlot extends NodeDeque {

	public void add(Node2 node) {
		this.linkLast(node);
	}

	public Node2 nextValue() {
		// This only peeks. The node stays in the deque until it is unlinked.
		return this.peekHead();
	}
}
