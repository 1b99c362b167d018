package unnamed;

/**
 * A table of entries by int id, read through HashTableIterator. table holds the entries made so
 * far; createEntry makes the entry for an id the table lacks, and size is the id count.
 */
public abstract class IterableTable {
	NodeHashTable table;

	abstract Object createEntry(int id, int guard);

	abstract int size(int guard);
}
