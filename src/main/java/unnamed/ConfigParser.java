package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Reads a version 2 remote config, which holds one config per key under "configs", and hands
 * out the config read for a key.
 */
public class ConfigParser {
	static final ConfigParser instance = new ConfigParser();
	// The height of the login screen's check boxes, kept multiplied.
	static int fieldWidth;
	final HashMap configs = new HashMap();

	ConfigParser() {
	}

	void parse(JSONObject json, int version, NetRequest source, int guard) {
		// Without a configs object nothing is read, and the configs from earlier parses stay.
		JSONObject all = json.optJSONObject("configs");
		if (all == null) {
			return;
		}
		for (Iterator keys = all.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			JSONObject body = all.optJSONObject(key);
			Frame config = new Frame();
			// Only configs that parse are stored; a key already held from an earlier parse is
			// replaced.
			if (body != null && config.parse(body, version, source, guard)) {
				this.configs.put(key, config);
			}
		}
	}

	Frame getConfig(String key, int guard) {
		return (Frame) this.configs.get(key);
	}

	// Sorts LocationSpawner.entries from low to high by the first sort type, then the second.
	static void sortRange(int low, int high, int firstType, boolean firstAscending, int secondType, boolean secondAscending, int guard) {
		if (low >= high) {
			return;
		}
		CacheFile[] entries = LocationSpawner.entries;
		// The middle element is the pivot and is moved to high. Entries comparing at most equal to
		// it gather below store, so all ties go left.
		int middle = (low + high) / 2;
		CacheFile pivot = entries[middle];
		entries[middle] = entries[high];
		entries[high] = pivot;
		int store = low;
		for (int i = low; i < high; ++i) {
			if (compareWorlds(entries[i], pivot, firstType, firstAscending, secondType, secondAscending) <= 0) {
				CacheFile swap = entries[i];
				entries[i] = entries[store];
				entries[store++] = swap;
			}
		}
		// Puts the pivot at its final place; the two sides are then sorted apart, leaving store
		// itself out.
		entries[high] = entries[store];
		entries[store] = pivot;
		sortRange(low, store - 1, firstType, firstAscending, secondType, secondAscending, guard);
		sortRange(store + 1, high, firstType, firstAscending, secondType, secondAscending, guard);
	}

	static int compareWorlds(CacheFile first, CacheFile second, int firstType, boolean firstAscending, int secondType, boolean secondAscending) {
		int result = Behaviour.compareItems(first, second, firstType, firstAscending, 0);
		if (result != 0) {
			return firstAscending ? result : -result;
		}
		// The second key decides only when the first one ties.
		result = Behaviour.compareItems(first, second, secondType, secondAscending, 0);
		return secondAscending ? result : -result;
	}
}
