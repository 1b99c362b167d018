package unnamed;

public class LocLookup {
	/** Bits 17-48 of the hovered entity key at index: the entity id. */
	static int lookupName(int index, byte guard) {
		// The unsigned shift and the mask keep 32 bits. For example, a key of 5L << 17 gives 5.
		return (int) (HitState.keys[index] >>> 17 & 0xFFFFFFFFL);
	}
}
