package unnamed;

/**
 * Int-keyed values with a fallback for keys never set; iterating gives the values set.
 */
public interface Params extends Iterable {
	void putObject(int key, Object value);

	int getInt(int key, int check);

	int getIntPrimary(int key);

	int getIntSecondary(int key);

	int getIntTertiary(int key);

	void putObjectChecked(int key, Object value, byte type);

	int getIntQuaternary(int key);
}
