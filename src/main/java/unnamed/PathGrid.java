/*
 * Keeps two same-shaped int grids, flags and distances, together with two coordinate queues and an
 * origin point, most of them exposed through many equivalent accessors. The constructor sizes the
 * queues to a power of two derived from a quarter of the cell count and stores the queue length
 * minus one as a mask. Each reset method zeroes flags and fills distances with one large constant,
 * a different constant per method. The origin is stored scaled: setters multiply by 605866099 and
 * 115177331, and getters multiply by -662758213 and -1788246597, so the fields should only be
 * touched through these methods. The class also holds a static client-reset routine and UTF-8
 * helpers.
 */
package unnamed;

import java.io.IOException;

public class PathGrid {

	final int[][] flags;

	final int[][] distances;

	int originX;

	int originY;

	final int[] queueX;

	final int[] queueY;

	final int queueMask;

	static final int SEARCH_LIMIT = 60;

	public static final int MAX_DEPTH = 7;

	static AABB boundingBox;
	static Widget2 sharedCache;

	int getWidth() {
		// Reads the second dimension from row 0, so a grid whose first size is 0 throws here.
		return flags[0].length;
	}

	/**
	 * Throws IllegalStateException when guard is 0. Otherwise every cell's flag becomes 0 and its
	 * distance becomes 99999999.
	 */
	void resetSearch(byte guard) {
		try {
			for (int x = 0; x < flags.length; ++x) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				for (int y = 0; y < flags[x].length; ++y) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					this.flags[x][y] = 0;
					this.distances[x][y] = 99999999;
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ab(").append(')').toString());
		}
	}

	void setOrigin(int x, int y, byte guard) {
		try {
			// Stores scaled values, which must be read back through the getters that apply the
			// matching read constants.
			this.originX = x * 605866099;
			this.originY = y * 115177331;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ay(").append(')').toString());
		}
	}

	int getColumnCount() {
		return flags[0].length;
	}

	int getY(byte guard) {
		try {
			return -1788246597 * originY;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.au(").append(')').toString());
		}
	}

	int getHeight(int guard) {
		try {
			return flags.length;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ax(").append(')').toString());
		}
	}

	int getGridWidth(int guard) {
		try {
			return flags[0].length;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ao(").append(')').toString());
		}
	}

	int[][] getFlags(byte guard) {
		try {
			return flags;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.am(").append(')').toString());
		}
	}

	int[][] getDistances(int guard) {
		try {
			return distances;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ac(").append(')').toString());
		}
	}

	int[] getQueueX(byte guard) {
		try {
			return queueX;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ae(").append(')').toString());
		}
	}

	int[] getQueueY(byte guard) {
		try {
			return queueY;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ad(").append(')').toString());
		}
	}

	int getQueueMask(int guard) {
		try {
			// Applies the read constant to the value that the constructor scaled by 314739683.
			return 379261387 * queueMask;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.aq(").append(')').toString());
		}
	}

	void resetCosts() {
		for (int x = 0; x < flags.length; ++x) {
			for (int y = 0; y < flags[x].length; ++y) {
				this.flags[x][y] = 0;
				// Same reset shape as resetSearch, but distances are filled with 866110647.
				this.distances[x][y] = 866110647;
			}
		}

	}

	int getMaskValue() {
		return 379261387 * queueMask;
	}

	void setPosition(int x, int y) {
		this.originX = x * 605866099;
		this.originY = y * 115177331;
	}

	void setAnchor(int x, int y) {
		this.originX = x * 605866099;
		this.originY = y * 115177331;
	}

	PathGrid(int regionX, int regionY) {
		this.flags = new int[regionX][regionY];
		this.distances = new int[regionX][regionY];
		// The queue length comes from a quarter of the cell count: a 104 by 104 grid passes 10816
		// / 4 = 2704.
		int queueSize = WorldMapEvent.nextPowerOfTwo(regionX * regionY / 4, 1152421839);
		this.queueX = new int[queueSize];
		this.queueY = new int[queueSize];
		// Keeps the queue length minus one. For a power-of-two length that value has all low bits
		// set, so it can wrap an index with &.
		this.queueMask = 314739683 * (queueSize - 1);
	}

	int getX() {
		return originX * -662758213;
	}

	int[] getQueueYArray() {
		return queueY;
	}

	int getOriginX() {
		return originX * -662758213;
	}

	int getCurrentX() {
		return originX * -662758213;
	}

	int getOriginY() {
		return -1788246597 * originY;
	}

	int getCurrentY() {
		return -1788246597 * originY;
	}

	int[][] getFlagsArray() {
		return flags;
	}

	int getRowCount() {
		return flags.length;
	}

	int getRows() {
		return flags.length;
	}

	int getDepth() {
		return flags.length;
	}

	/**
	 * Tears down the client's running work, network link and cache handles, then rebuilds them and
	 * ends by setting game state 0. guard must be 1598929448: reaching any guarded branch with
	 * another value throws IllegalStateException.
	 */
	static void resetClientState(int guard) {
		try {
			// Set first so the flag is already on while the teardown below runs.
			client.resetting = true;
			if (PlayerTimer.activeTask != null) {
				if (guard != 1598929448) {
					throw new IllegalStateException();
				}

				if (PlayerTimer.activeTask.isRunning((byte) 42)) {
					if (guard != 1598929448) {
						throw new IllegalStateException();
					}

					PlayerTimer.activeTask.stop(906892727);
				}
			}

			CharNormalizer.reset(-1399529811);
			MapLabelSize.resetClientState((byte) -50);
			if (null != FriendEntry.defaults) {
				FriendEntry.defaults.running = false;
			}

			FriendEntry.defaults = null;
			client.scheduler.reset(168819490);
			if (null != client.taskHandler) {
				if (guard != 1598929448) {
					throw new IllegalStateException();
				}

				// Shutdown failures are swallowed so the reset still reaches the rebuild steps.
				try {
					client.taskHandler.shutdown((byte) -36);
				} catch (Exception ignored) {
				}
			}

			client.taskHandler = null;
			LabelledOffset.resetClientState(1913601537);
			SceneCache.clear(-1778726258);
			if (ClientState.current != null) {
				if (guard != 1598929448) {
					throw new IllegalStateException();
				}

				ClientState.current.reset((byte) 0);

				// Runs after the current state's own reset and stops each of the four channel
				// slots that is set.
				for (int index = 0; index < 4; ++index) {
					if (ClientState.current.channels[index] != null) {
						ClientState.current.channels[index].stop(-1740458802);
					}
				}
			}

			ConfigStore.cached = null;
			StepType.refreshPanels(0, 0, (byte) 3);
			SettingNode.clearRegistry(-1188071042);
			client.sessionActive = false;
			WorldMapData2.clearCache(-1301686006);
			if (LevelTier.pool != null) {
				if (guard != 1598929448) {
					throw new IllegalStateException();
				}

				LevelTier.pool.shutdown((byte) -21);
			}

			SecureRandomFuture.defaultSink.closeConnectionChecked((short) -14538);
			// Runs after the connection is closed and before Net.io is closed and the file handles
			// below are nulled.
			AsyncLoader2.awaitIdle();
			if (Net.io != null) {
				Net.io.close(-261130837);
			}

			HintState.reset(-1709924483);
			Urls.dataFile = null;
			Urls.indexFile = null;
			Urls.indexFiles = null;
			SoundMixer.clearCache(480249071);
			StepType.context = null;
			client.pendingBounds.clear();
			client.pendingTotal = 0;
			// The rebuild starts here, in this order: downloader, fetcher, cache files, archive,
			// task handler, client reload.
			SecureRandomFuture.defaultSink = new CacheDownloader();
			Net.io = new UrlFetcher(client.clientInstance.host, 224);

			try {
				// An IOException here becomes a RuntimeException, which the outer catch wraps
				// again through wrapException.
				FileSystem.openCache("oldschool", CollisionMap.debugName, WorldMapData.dataSource.index, 0, 23, 932843841);
			} catch (IOException ioException) {
				throw new RuntimeException(ioException);
			}

			// Built after openCache, from whatever Urls.dataFile and Urls.indexFile hold at that
			// point.
			StepType.context = new DiskArchive(255, Urls.dataFile, Urls.indexFile, 500000);
			client.taskHandler = new TaskHandler();
			client.clientInstance.reload(1852262131);
			TypeKind.applyMode(EntityRenderer.modeHover, -1612831779);
			AxComparator.setGameState(0, (byte) -62);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.hh(").append(')').toString());
		}
	}

	int getLastX() {
		return originX * -662758213;
	}

	int getBreadth() {
		return flags[0].length;
	}

	int[][] getFlagGrid() {
		return flags;
	}

	// Reads length bytes of UTF-8 from offset as text.
	public static String decodeUtf8(byte[] bytes, int offset, int length, int guard) {
		// guard is not read. Bytes outside the offset and length range are ignored.
		return new String(bytes, offset, length, java.nio.charset.StandardCharsets.UTF_8);
	}

	// Writes the text as UTF-8 (up to three bytes per char) and returns the number of bytes written.
	public static int encodeUtf8(byte[] buffer, int offset, CharSequence text, int guard) {
		try {
			int length = text.length();
			int position = offset;

			for (int index = 0; index < length; ++index) {
				char c = text.charAt(index);
				// Each char is encoded on its own, and that includes each half of a surrogate
				// pair. For example, 'é' (233) becomes 192|3 followed by 128|41. For chars up to
				// 2047, a guard of 1384964623 or less throws IllegalStateException.
				if (c <= 127) {
					if (guard <= 1384964623) {
						throw new IllegalStateException();
					}

					buffer[position++] = (byte) c;
				} else if (c <= 2047) {
					if (guard <= 1384964623) {
						throw new IllegalStateException();
					}

					buffer[position++] = (byte) (192 | c >> 6);
					buffer[position++] = (byte) (128 | c & 63);
				} else {
					buffer[position++] = (byte) (224 | c >> 12);
					buffer[position++] = (byte) (128 | c >> 6 & 63);
					buffer[position++] = (byte) (128 | c & 63);
				}
			}

			// The count excludes offset: writing "aé" at offset 10 ends at 13 and returns 3. The
			// buffer must have room, since an overrun throws ArrayIndexOutOfBoundsException, which
			// is rethrown through wrapException.
			return position - offset;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.ay(").append(')').toString());
		}
	}

	int[][] getFlagRows() {
		return flags;
	}

	void resetDistancesAlt() {
		for (int x = 0; x < flags.length; ++x) {
			for (int y = 0; y < flags[x].length; ++y) {
				this.flags[x][y] = 0;
				// Same reset shape again, with 1950268271 as the distance fill.
				this.distances[x][y] = 1950268271;
			}
		}

	}

	int[][] getDistanceGrid() {
		return distances;
	}

	int[] getQueueYBuffer() {
		return queueY;
	}

	int[] getQueueYData() {
		return queueY;
	}

	int getXValue(int guard) {
		try {
			return originX * -662758213;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kp.an(").append(')').toString());
		}
	}

	int getQueueMaskCopy() {
		return 379261387 * queueMask;
	}

	int[][] getFlagTable() {
		return flags;
	}

	int getHeightValue() {
		return flags.length;
	}

	void setCursor(int x, int y) {
		this.originX = x * 605866099;
		this.originY = y * 115177331;
	}

	int[] getQueueYs() {
		return queueY;
	}
}
