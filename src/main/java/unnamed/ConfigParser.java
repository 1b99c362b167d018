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
	final HashMap configs = new HashMap();

	ConfigParser() {
	}

	void parse(JSONObject json, int version, NetRequest source, int guard) {
		JSONObject all = json.optJSONObject("configs");
		if (all == null) {
			return;
		}
		for (Iterator keys = all.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			JSONObject body = all.optJSONObject(key);
			Frame config = new Frame();
			if (body != null && config.parse(body, version, source, guard)) {
				this.configs.put(key, config);
			}
		}
	}

	Frame getConfig(String key, int guard) {
		return (Frame) this.configs.get(key);
	}
}
