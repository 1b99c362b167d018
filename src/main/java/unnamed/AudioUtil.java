package unnamed;

/**
 * The owner an EntryValueComparator is made for (it sorts the owner's Float-valued map entries,
 * largest first); nothing in this client makes one yet.
 */
public class AudioUtil {
}
