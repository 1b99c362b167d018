/*
 * Polls a world list download to completion, parses its entries into LocationSpawner.entries and
 * sorts them. It also loads object definitions from archive group 6 through ObjectDefinition's LRU
 * cache. The pending fetch lives in SoundCache.sharedState: the first call starts it and later
 * calls read it once it is ready. Both success and failure clear it, so the next call starts a
 * fresh request.
 */
package unnamed;

import java.net.URL;

public class WorldListLoader {

	WorldListLoader(Frame owner) {
		this.owner = owner;
		this.transform = new float[4];
		this.width = -512380929;
		this.height = -1020638967;
		this.hidden = 0;
	}

	/**
	 * On a cache miss, builds the definition, runs finish even when the file is absent, and resets
	 * state and loaded when reset is set, before caching it. Guarded paths throw unless unused
	 * exceeds 34078720.
	 */
	public static ObjectDefinition loadObjectDefinition(int id, int unused) {
		try {
			ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.cache.get(id);
			if (null != definition) {
				if (unused <= 34078720) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				byte[] data = ObjectDefinition.archive.getFile(6, id, 1818189246);
				definition = new ObjectDefinition();
				definition.id = id * -1120879053;
				if (null != data) {
					if (unused <= 34078720) {
						throw new IllegalStateException();
					}
					definition.decode(new ByteBuffer(data), 93002290);
				}

				definition.finish((byte) 4);
				if (definition.reset) {
					if (unused <= 34078720) {
						throw new IllegalStateException();
					}
					definition.state = 0;
					definition.loaded = false;
				}

				ObjectDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "is.ay(" + ')');
		}
	}

	// Starts the world list request on the first call; returns true once it has been read and sorted.
	static boolean loadWorldList(int unused) {
		boolean result;
		try {
			try {
				if (SoundCache.sharedState == null) {
					if (unused <= -491931605) {
						throw new IllegalStateException();
					}
					// Starting the request returns false, so the caller must keep polling.
					SoundCache.sharedState = Net.io.fetch(new URL(Urls.worldListUrl), 269465597);
					result = false;
				} else {
					// When isPending reports false, the request is kept and false is returned, so
					// it is checked again on the next call.
					if (!SoundCache.sharedState.isPending(-2125066530)) {
						result = false;
						return result;
					}

					if (unused <= -491931605) {
						throw new IllegalStateException();
					}
					byte[] data = SoundCache.sharedState.getResponse((byte) 127);
					ByteBuffer buffer = new ByteBuffer(data);
					// The leading int is skipped. An unsigned short count follows, then for each
					// entry: id, properties, two strings, a location byte and a signed population.
					buffer.readInt(-1159343025);
					CacheFile.count = buffer.readUnsignedShort(-1708213908) * 1810525705;
					LocationSpawner.entries = new CacheFile[-1514045383 * CacheFile.count];

					for (int i = 0; i < CacheFile.count * -1514045383; ++i) {
						CacheFile entry = LocationSpawner.entries[i] = new CacheFile();
						entry.id = buffer.readUnsignedShort(-1865263468) * -1510379511;
						entry.properties = buffer.readInt(-741815994) * 1726557365;
						entry.activity = buffer.readString((byte) 1);
						entry.address = buffer.readString((byte) 1);
						entry.location = buffer.readUnsignedByte(-910858011) * 238253991;
						entry.population = buffer.readShort((byte) -110) * 1766634633;
						entry.playerCountChanged(-1);
						entry.index = 2097632853 * i;
					}

					CacheDownloader.sortResources(LocationSpawner.entries,
							0, LocationSpawner.entries.length - 1, CacheFile.sortKeys, CacheFile.sortValues,
							-1050512079);
					SoundCache.sharedState = null;
					result = true;
					return result;
				}
			} catch (Exception e) {
				// Any parse or network error clears the request, so the next call starts over.
				e.printStackTrace();
				SoundCache.sharedState = null;
				result = false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "is.ab(" + ')');
		}

		return result;
	}

	public String label;
	public float[] transform;
	public int width;
	public int height;
	static final int STATE_IDLE = 0;
	static final int STATE_LOADING = 1;
	final Frame owner;
	static final int STATE_READY = 2;
	public int hidden;
	static int loadCount;
}
