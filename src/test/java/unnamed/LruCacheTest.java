/*
 * Checks two cache policies. LruCache must evict the entry used longest ago once it is full.
 * DemotingCache must still find an entry under its own key after ageEntries has moved it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class LruCacheTest
{
	@Test
	void fullCacheEvictsLeastRecentlyUsed()
	{
		LruCache cache = new LruCache(2);
		LinkedDualNode first = new LinkedDualNode();
		LinkedDualNode second = new LinkedDualNode();
		LinkedDualNode third = new LinkedDualNode();
		cache.put(first, 1L);
		cache.put(second, 2L);
		// This read makes key 1 the most recent, so the third put evicts key 2 instead of key 1.
		assertSame(first, cache.get(1L));

		cache.put(third, 3L);

		assertNull(cache.get(2L));
		assertSame(first, cache.get(1L));
		assertSame(third, cache.get(3L));
	}

	@Test
	void demotedEntryIsFoundUnderItsOwnKey()
	{
		DemotingCache cache = new DemotingCache(4);
		Object value = new Object();
		cache.putDefault(value, 7L);
		cache.ageEntries(0);

		assertSame(value, cache.getEntry(7L));
		// The second read checks that finding the entry once does not lose it.
		assertSame(value, cache.getEntry(7L));
	}
}
