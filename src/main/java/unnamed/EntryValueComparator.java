/*
 * Orders Map.Entry objects by their Float values from largest to smallest, for use with standard
 * sorting. Every compare method here casts both values to Float and returns the second's compareTo
 * the first's, so whatever their names, all give the same descending order; compare also wraps any
 * RuntimeException via AnimatedGraphicsObject.wrapException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class EntryValueComparator
		implements Comparator {


	final AudioUtil audioUtil;

	int compareEntries(Map.Entry entry, Map.Entry entry2) {//Compares two entry (reversed order)
		return ((Float) entry2.getValue()).compareTo((Float) entry.getValue());
	}

	final static int MAX_ENTRIES = 58;
	static FontLoader cacheTable;

	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "rt.equals(" + ')');
		}
	}

	@Override
	public int compare(Object obj, Object obj1) {
		try {
			return compareValues((Map.Entry) obj, (Map.Entry) obj1, 1149357237);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "rt.compare(" + ')');
		}
	}

	EntryValueComparator(AudioUtil _audioUtil) {
		audioUtil = _audioUtil;
	} // EntryValueComparator

	int compareValues(Map.Entry entry, Map.Entry entry2, int unused) {
		try {
			// Example: values 2.0 and 5.0 give 5.0 compareTo 2.0 = 1, so the 2.0 entry sorts
			// after; a null or non-Float value throws here.
			return ((Float) entry2.getValue()).compareTo((Float) entry.getValue());
		} catch (RuntimeException re) {
			throw AnimatedGraphicsObject.wrapException(re, "rt.ab(" + ')');
		}
	}//Compares two entry (reversed order)

	public boolean identityEquals(Object obj) {
		return super.equals(obj);
	}

	public int compareDescending(Object obj, Object obj1) {
		return compareValues((Map.Entry) obj, (Map.Entry) obj1, -612732183);
	}

	public int compareAscending(Object obj, Object obj1) {
		return compareValues((Map.Entry) obj, (Map.Entry) obj1, -452532996);
	}

	public int compareByValue(Object obj, Object obj1) {
		return compareValues((Map.Entry) obj, (Map.Entry) obj1, 48459444);
	}

	int compareEntryValues(Map.Entry entry, Map.Entry entry2) {
		return ((Float) entry2.getValue()).compareTo((Float) entry.getValue());
	}
}
