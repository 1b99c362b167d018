/*
 * Holds a ChunkPoint that is decoded once from a UrlRequest's response. Each getter returns the
 * cached value at once when it is set. While the cache is empty and a request is held, a request
 * whose isPending reports true has its response, if non-null, decoded through
 * AbstractSoundSource.decodeImage and cached, and the request is then dropped. After that the
 * getters only return the cached value, which stays null for good if the response was null or the
 * URL was malformed.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class LazyResource {
	
	ChunkPoint resolved;
	
	UrlRequest source;

	/**
	 * Same steps as the other getters, but throws IllegalStateException for one specific dummy
	 * value and rethrows any runtime failure wrapped with a fixed tag.
	 */
	ChunkPoint loadValue(int dummy) {
		try {
			if (null == this.resolved) {
				if (dummy == 1425310416) {
					throw new IllegalStateException();
				}
				if (null != this.source) {
					if (dummy == 1425310416) {
						throw new IllegalStateException();
					}
					if (this.source.isPending(-2081062561)) {
						if (null != this.source.getResponse((byte)127)) {
							this.resolved = AbstractSoundSource.decodeImage(this.source.getResponse((byte)127), -496156064);
						}

						// The request is released whether or not decoding happened, so it is never
						// polled again.
						this.source = null;
					}
				}
			}

			return this.resolved;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("nb.ab(").append(')').toString());
		}
	}
	
	LazyResource(UrlRequest source) {
		this.source = source;
	}

	/**
	 * A malformed URL leaves source null, so every getter returns null.
	 */
	LazyResource(String url, NetRequest dataSource) {
		try {
			URL location = new URL(url);
			
			this.source = dataSource.fetch(location, 2061127756);
		} catch (MalformedURLException e) {
			this.source = null;
		}
	}

	ChunkPoint fetchValue() {
		if (null == this.resolved && null != this.source && 
				this.source.isPending(-2061407444)) {
			if (null != this.source.getResponse((byte)127)) {
				this.resolved = AbstractSoundSource.decodeImage(this.source.getResponse((byte)127), -496156064);
			}

			this.source = null;
		}

		return this.resolved;
	}

	ChunkPoint resolveValue() {
		if (null == this.resolved && null != this.source && 
				this.source.isPending(-1946672966)) {
			if (null != this.source.getResponse((byte)127)) {
				this.resolved = AbstractSoundSource.decodeImage(this.source.getResponse((byte)127), -496156064);
			}

			this.source = null;
		}

		return this.resolved;
	}

	ChunkPoint peekValue() {
		if (null == this.resolved && null != this.source && 
				this.source.isPending(-1870691061)) {
			if (null != this.source.getResponse((byte)127)) {
				this.resolved = AbstractSoundSource.decodeImage(this.source.getResponse((byte)127), -496156064);
			}

			this.source = null;
		}

		return this.resolved;
	}

	ChunkPoint getValue() {
		if (null == this.resolved && null != this.source && 
				this.source.isPending(-2112537249)) {
			if (null != this.source.getResponse((byte)127)) {
				this.resolved = AbstractSoundSource.decodeImage(this.source.getResponse((byte)127), -496156064);
			}

			this.source = null;
		}

		return this.resolved;
	}

}
