package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A remote config: named string and int values, a float list, and the files it asks to be
 * downloaded, read from a JSON object.
 */
public class Frame {
	String name;
	String label;
	HashMap stringValues = new HashMap();
	HashMap intValues = new HashMap();
	float[] floatValues = new float[0];
	ArrayList primaryEntries = new ArrayList();
	ArrayList downloadEntries = new ArrayList();
	ArrayList optionalEntries = new ArrayList();

	Frame() {
	}

	// A remote config keeps no shared state, so the reset step has nothing to drop here.
	static void tick(int guard) {
	}

	String getName(int guard) {
		return this.name;
	}

	// Format of this client's own: "name", "label", "strings" and "ints" objects, a "floats" array and
	// a "downloads" array of {"url", "coords"}; values read are added to (or replace) those held.
	boolean parse(JSONObject json, int version, NetRequest source, int guard) {
		try {
			if (json.has("name")) {
				this.name = json.getString("name");
			}
			if (json.has("label")) {
				this.label = json.getString("label");
			}
			if (json.has("strings")) {
				JSONObject strings = json.getJSONObject("strings");
				for (Iterator keys = strings.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					this.stringValues.put(key, strings.getString(key));
				}
			}
			if (json.has("ints")) {
				JSONObject ints = json.getJSONObject("ints");
				for (Iterator keys = ints.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					this.intValues.put(key, ints.getInt(key));
				}
			}
			if (json.has("floats")) {
				JSONArray floats = json.getJSONArray("floats");
				// Unlike the string and int maps, which merge, a "floats" array replaces the whole
				// list held.
				this.floatValues = new float[floats.length()];
				for (int i = 0; i < floats.length(); ++i) {
					this.floatValues[i] = (float) floats.getDouble(i);
				}
			}
			if (json.has("downloads")) {
				JSONArray downloads = json.getJSONArray("downloads");
				for (int i = 0; i < downloads.length(); ++i) {
					JSONObject download = downloads.getJSONObject(i);
					EntryList entry = new EntryList(this);
					// A malformed URL ends the whole parse with false. Entries added before it
					// stay in downloadEntries.
					entry.shape = source.fetch(new URL(download.getString("url")), 0);
					if (download.has("coords")) {
						JSONArray coords = download.getJSONArray("coords");
						// Extra coords beyond entry.coords are ignored. Fewer leave the remaining
						// slots as they were.
						for (int j = 0; j < coords.length() && j < entry.coords.length; ++j) {
							entry.coords[j] = (float) coords.getDouble(j);
						}
					}
					this.downloadEntries.add(entry);
				}
			}
			// Only a fully read object returns true. On failure, the values read before the bad
			// one stay applied.
			return true;
		} catch (JSONException | MalformedURLException e) {
			return false;
		}
	}
}
