package unnamed;

public class HintDecoder {
	/** Bits 14-15 of the hovered entity key at index: its kind. */
	static int decodeType(int index, byte guard) {
		// The >>> and the mask 3 give a kind from 0 to 3.
		return (int) (HitState.keys[index] >>> 14 & 3L);
	}
}
