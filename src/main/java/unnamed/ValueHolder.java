package unnamed;

/**
 * Holds the value LocationSpawner.readValue hands to scripts; whoever measures it stores it in
 * source.value.
 */
public class ValueHolder {
	static ValueHolder source = new ValueHolder();
	int value;

	int nextValue(int guard) {
		return this.value;
	}
}
