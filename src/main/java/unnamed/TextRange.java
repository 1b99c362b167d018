/*
 * Half-open span from startIndex to endIndex over the cells of a TextEditor2 document, from which
 * it derives text, caret position and last-glyph width. Both indices are stored scaled and
 * rescaled on every read. The length is therefore the rescaled end minus the rescaled start. Cells
 * come from document.getCell, and widths come from document.metrics.advances indexed by each
 * cell's delimiter character. The document's mask value decides whether a cell is measured with
 * the placeholder width advances[42] and whether an index may be edited. The class also holds a
 * static routine, loadMapData, which reads a scene's instance layout from a PacketBuffer into
 * several static tables and then starts loading that scene.
 */
package unnamed;

public class TextRange {

	TextEditor2 document;
	int startIndex = 0;
	int endIndex = 0;
	public static final int DEFAULT_FONT_SIZE = 14;
	
	TextRange(TextEditor2 document, int startIndex, int endIndex) {
		this.document = document;
		// Stored as start * 1579345027 and read with * 1529317931.
		this.startIndex = startIndex * 1579345027;
		// Stored as end * 1666869031 and read with * 417503383.
		this.endIndex = endIndex * 1666869031;

	}
	
	public int getSelectionLength() {
		return this.endIndex * 417503383 - this.startIndex * 1529317931;
	}
	
	/**
	 * Maps an index relative to the range onto document cell startIndex + index. It returns null
	 * for a negative index or one at or past the length. Example: start 5 and length 3 give cell 7
	 * for index 2, and null for index 3.
	 */
	public WorkerPool getCharAtIndex(int index) {
		if (index >= 0 && index < getLength(-612752361)) {
			return document.getCell(startIndex * 1529317931 + index, 855345039);
		}
		return null;
	}
	
	/**
	 * Advance of the range's last cell. It is 0 for an empty range or a newline, and advances[42]
	 * when isDelimiter marks the cell. Otherwise it is the glyph's own advance; a zero advance
	 * falls back to the space advance, tripled for a tab. The character indexes advances directly,
	 * so the table must cover every character in the document. dummy must be positive on every
	 * path except a non-zero glyph advance.
	 */
	int getWidth(byte dummy) {
		try {
			if(this.isRangeEmpty(2017234983)) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 1759959069);
				if(cell.delimiter == '\n') {
					if (dummy <= 0) {
						throw new IllegalStateException();
					} else {
						return 0;
					}
				} else if(this.isDelimiter(cell, -953554313)) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					} else {
						return this.document.metrics.advances[42];
					}
				} else {
					int width = this.document.metrics.advances[cell.delimiter];
					if(0 == width) {
						if (dummy <= 0) {
							throw new IllegalStateException();
						}
						if (cell.delimiter == '\t') {
							if (dummy <= 0) {
								throw new IllegalStateException();
							} else {
								return this.document.metrics.advances['\u0020'] * 3;
							}
						} else {
							return this.document.metrics.advances['\u0020'];
						}
					} else {
						return width;
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.ao(" + ')');
		}
	}
	
	
	public int getLength(int dummy) {
		try {
			return this.endIndex * 417503383 - this.startIndex * 1529317931;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.au(" + ')');
		}
	}
	
	/**
	 * Mask 2 allows any index. Mask 1 allows the index unless autoRedraw is set and index is the
	 * range's last cell (end minus 1). Any other mask gives false. dummy must be 1 on the paths
	 * that check it.
	 */
	boolean canEditAt(int index, byte dummy) {
		try {
			if (this.document.getMask(-1127860173) != 2) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}
				if (this.document.getMask(-1124727839) == 1) {
					if (!this.document.autoRedraw) {
						return true;
					}
					if (417503383 * this.endIndex - 1 != index) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.ay(" + ')');
		}
	}
	
	public boolean isCollapsed() {
		return this.endIndex * 417503383 == this.startIndex * 1529317931;
	}

	public boolean isEmpty() {
		return this.endIndex * 417503383 == this.startIndex * 1529317931;
	}

	public boolean hasNoSelection() {
		return this.endIndex * 417503383 == this.startIndex * 1529317931;
	}

	/**
	 * Same width rule as getWidth, without the dummy guard.
	 */
	int getEndWidth() {
		if(this.isRangeEmpty(1969368516)) {
			return 0;
		} else {
			WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 559977457);
			if(cell.delimiter == '\n') {
				return 0;
			} else if(this.isDelimiter(cell, -1969092081)) {
				return this.document.metrics.advances[42];
			} else {
				int width = this.document.metrics.advances[cell.delimiter];
				if(0 == width) {
					if(cell.delimiter == '\t') {
						return this.document.metrics.advances[32] * 3;
					} else {
						return this.document.metrics.advances[32];
					}
				} else {
					return width;
				}
			}
		}
	}
	
	/**
	 * Caret point just past the range. x is the last cell's rescaled counter plus getWidth, and y
	 * is its rescaled index. Example: counter 40 and advance 7 give x 47. An empty range gives
	 * 0,0.
	 */
	public Pair getEndPosition() {
		if(this.isRangeEmpty(1675822444)) {
			return new Pair(0, 0);
		} else {
			WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 1018572714);
			return new Pair(116997359 * cell.counter + this.getWidth((byte) 110), 
					933539889 * cell.index);
		}
	}

	public boolean isRangeEmpty(int dummy) {
		try {
			return this.endIndex * 417503383 == this.startIndex * 1529317931;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.an(" + ')');
		}
	}
	
	/**
	 * Like getCharAtIndex, but dummy must be below 1 whenever index is non-negative.
	 */
	public WorkerPool charAt(int index, byte dummy) {
		try {
			if (index >= 0) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				if (index < this.getLength(-1533520422)) {
					return this.document.getCell(index + this.startIndex * 1529317931, -772413770);
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.ac(" + ')');
		}
	}
	
	
	
	public int getRangeSize() {
		return 417503383 * this.endIndex - this.startIndex * 1529317931;
	}

	/**
	 * Same as getEndPosition, but for an empty range dummy must equal 1721133701.
	 */
	public Pair getPosition(int dummy) {
		try {
			if (this.isRangeEmpty(1445373717)) {
				if (dummy != 1721133701) {
					throw new IllegalStateException();
				} else {
					return new Pair(0, 0);
				}
			} else {
				WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 1334611858);
				return new Pair(116997359 * cell.counter + this.getWidth((byte) 58), 
						933539889 * cell.index);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.am(" + ')');
		}
	}

	/**
	 * Same width rule as getWidth, without the dummy guard.
	 */
	int getLastCharWidth() {
		if(this.isRangeEmpty(1658399658)) {
			return 0;
		} else {
			WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 1090231972);
			if(cell.delimiter == '\n') {
				return 0;
			} else if(this.isDelimiter(cell, -1362839700)) {
				return this.document.metrics.advances[42];
			} else {
				int width = this.document.metrics.advances[cell.delimiter];
				if(0 == width) {
					if(cell.delimiter == '\t') {
						return this.document.metrics.advances[32] * 3;
					} else {
						return this.document.metrics.advances[32];
					}
				} else {
					return width;
				}
			}
		}
	}
	
	/**
	 * Same width rule as getWidth, without the dummy guard.
	 */
	int getLastCharWidthOrDefault() {
		if(this.isRangeEmpty(1566131749)) {
			return 0;
		} else {
			WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 553014810);
			if(cell.delimiter == '\n') {
				return 0;
			} else if(this.isDelimiter(cell, -1193719869)) {
				return this.document.metrics.advances[42];
			} else {
				int width = this.document.metrics.advances[cell.delimiter];
				if(0 == width) {
					if(cell.delimiter == '\t') {
						return this.document.metrics.advances[32] * 3;
					} else {
						return this.document.metrics.advances[32];
					}
				} else {
					return width;
				}
			}
		}
	}
	
	/**
	 * With mask 2, every cell takes the placeholder width; with mask 0, none does. With any other
	 * mask, every cell except the one getLastCell returns (compared by reference) takes it. dummy
	 * must be below -876740238 on the mask-0 and not-last paths.
	 */
	boolean isDelimiter(WorkerPool char2, int dummy) {
		try {
			if(2 == -499219025 * this.document.mask) {
				return true;
			} else if(-499219025 * this.document.mask == 0) {
				if (dummy >= -876740238) {
					throw new IllegalStateException();
				}
				return false;
			} else if (this.document.getLastCell((byte) 0) != char2) {
				if (dummy >= -876740238) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.ax(" + ')');
		}
	}
	
	/**
	 * Same rule as canEditAt, without the dummy guard.
	 */
	boolean canSelect(int index) {

		return this.document.getMask(-810516913) == 2 ? true : 
		this.document.getMask(-1102565538) == 1 && (!this.document.autoRedraw || 
				417503383 * this.endIndex - 1 != index);
	}
	
	/**
	 * Joins each cell's delimiter character from start up to end minus 1 into a builder presized
	 * to the length. The argument is only checked: the value -2090628551 throws, whether the range
	 * is empty or not.
	 */
	public String getText(int index) {
		try {
			if(this.isRangeEmpty(1706305416)) {
				if (index == -2090628551) {
					throw new IllegalStateException();
				}
				return "";
			} else {
				StringBuilder builder = new StringBuilder(this.getLength(435661557));
				for(int i = this.startIndex * 1529317931; i < this.endIndex * 417503383; ++i) {
					if (index == -2090628551) {
						throw new IllegalStateException();
					}
					builder.append(this.document.getCell(i, 290865695).delimiter);
				}
				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.ab(" + ')');
		}
	}
	
	/**
	 * Same lookup as getCharAtIndex, written with nested checks.
	 */
	public WorkerPool getCharAt(int index) {
		if (index >= 0) {
			if(index < this.getLength(-1207504159)) {
				return this.document.getCell(index + this.startIndex * 1529317931, -653636115);
			}
		}
		return null;
	}

	/**
	 * Reads a world-view index from the buffer and takes that entity's scene. It then sets the
	 * scene's base coordinates and has its player list read player data. Next it reads a
	 * bit-packed chunk grid, a key table, and the set of distinct template regions. Finally it
	 * switches the client into the instance. A wrong dummy throws in some loops and silently
	 * returns early in others, leaving the tables half filled.
	 */
	static void loadMapData(Scene parent, PacketBuffer buffer, int dummy) {
		try {
			int sceneIndex = buffer.readUnsignedShort(-1493816965);
			Scene scene = parent.entities[sceneIndex].worldView;
			scene.baseX = buffer.readUnsignedShort(-1484465203) * 1598300863;
			scene.baseY = buffer.readUnsignedShort(-1926725914) * 142484011;
			scene.playerList.initializePlayers(buffer, false, 1418787344);
			// The chunk grid is the scene size divided by 8, so a size of 64 gives 8 chunks per
			// side.
			int chunksX = 1169251995 * scene.sizeX / 8;
			int chunksY = 1481398255 * scene.sizeY / 8;
			int regionCount = buffer.readUnsignedShort(-1672051249);
			// The grid that follows is bit-packed. alignToByteBoundary must run before readInt is
			// used again.
			buffer.beginBitAccess(-1375856400);

			int x;
			int y;
			for(int plane = 0; plane < 4; ++plane) {
				if (dummy != -955274284) {
					throw new IllegalStateException();
				}

				for(x = 0; x < chunksX; ++x) {
					if (dummy != -955274284) {
						throw new IllegalStateException();
					}

					for(y = 0; y < chunksY; ++y) {
						if (dummy != -955274284) {
							throw new IllegalStateException();
						}

						// One presence bit per chunk. When it is set, 26 more bits hold the
						// template value; otherwise -1 marks an empty chunk.
						if(1 == buffer.readBitsFromStream(1, -725322942)) {
							client.instanceTemplateChunks[plane][x][y] = buffer.readBitsFromStream(26, -725322942);
						} else {
							client.instanceTemplateChunks[plane][x][y] = -1;
						}
					}
				}
			}

			buffer.alignToByteBoundary(980400107);
			// regionCount, read before bit access, sizes this table, and each row takes four ints
			// in order.
			CurveLoadTask.curveTable = new int[regionCount][4];

			for(int region = 0; region < regionCount; ++region) {
				if (dummy != -955274284) {
					throw new IllegalStateException();
				}

				for(int key = 0; key < 4; ++key) {
					CurveLoadTask.curveTable[region][key] = buffer.readInt(-1126505945);
				}
			}

			// These tables are all sized to regionCount. The loop below fills entries 0 to count
			// minus 1 in step; the two byte tables are only allocated here.
			EncodedBlob.intBuffer = new int[regionCount];
			Huffman.lengthBuffer = new int[regionCount];
			MapLabelSize.tempInts = new int[regionCount];
			RestClient.mapFileData = new byte[regionCount][];
			ScriptContext.landFileData = new byte[regionCount][];
			int count = 0;

			int cx;
			for(int z = 0; z < 4; ++z) {
				if (dummy != -955274284) {
					throw new IllegalStateException();
				}

				for(cx = 0; cx < chunksX; ++cx) {
					if (dummy != -955274284) {
						throw new IllegalStateException();
					}

					for(int cy = 0; cy < chunksY; ++cy) {
						int chunk = client.instanceTemplateChunks[z][cx][cy];
						if(chunk != -1) {
							if (dummy != -955274284) {
								return;
							}

							// Decode the template chunk coordinates into a region id, skipping duplicates.
							int templateX = chunk >> 3 & 2047;
							int templateY = chunk >> 14 & 1023;
							// Example: templateX 400 and templateY 800 give regionId (100 << 8) +
							// 50 = 25650. Further down, x becomes 100 and y becomes 50, so the
							// names looked up are m100_50 and l100_50.
							int regionId = (templateY / 8 << 8) + templateX / 8;

							// Linear scan of the ids recorded so far. A match sets regionId to -1,
							// so each region gets its group ids looked up once.
							for(int i = 0; i < count; ++i) {
								if (dummy != -955274284) {
									return;
								}

								if(regionId == EncodedBlob.intBuffer[i]) {
									if (dummy != -955274284) {
										throw new IllegalStateException();
									}

									regionId = -1;
									break;
								}
							}

							if(regionId != -1) {
								if (dummy != -955274284) {
									return;
								}

								EncodedBlob.intBuffer[count] = regionId;
								x = regionId >> 8 & 255;
								y = regionId & 255;
								Huffman.lengthBuffer[count] = ArchiveData.archive.getGroupId("m" + x + "_" + y, (byte) 0);
								MapLabelSize.tempInts[count] = ArchiveData.archive.getGroupId("l" + x + "_" + y, (byte) 0);
								++count;
							}
						}
					}
				}
			}

			// Runs only after every table is filled: it sets game state 25, flags the instance,
			// records the scene as loader, and starts loading it.
			AxComparator.setGameState(25, (byte) 1);
			client.isInInstance = true;
			HttpMethod.loader = scene;
			FontDescriptor.loadScene(scene, -1678770759);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "qx.lv(" + ')');
		}
	}

	/**
	 * Same mask rule as isDelimiter, without the dummy guard.
	 */
	boolean isBlockedBy(WorkerPool char2) {
		if(2 == -499219025 * this.document.mask) {
			return true;
		} else if(-499219025 * this.document.mask == 0) {
			return false;
		} else {
			return this.document.getLastCell((byte) 0) != char2;
		}
	}
	
	/**
	 * Same mask rule as isDelimiter, without the dummy guard.
	 */
	boolean isBlocked(WorkerPool char2) {
		if(2 == -499219025 * this.document.mask) {
			return true;
		} else if(-499219025 * this.document.mask == 0) {
			return false;
		} else {
			return this.document.getLastCell((byte) 0) != char2;
		}
	}
	
	
	/**
	 * Same as getText, without the argument check.
	 */
	public String getContent() {
		if(this.isRangeEmpty(2013097965)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getLength(-568440691));

			for(int i = this.startIndex * 1529317931; i < this.endIndex * 417503383; ++i) {
				builder.append(this.document.getCell(i, 326374386).delimiter);
			}

			return builder.toString();
		}
	}
	
	/**
	 * Same rule as canEditAt, without the dummy guard.
	 */
	boolean canEdit(int index) {
		return this.document.getMask(-1772283212) == 2 ? true : 
		this.document.getMask(-2036014908) == 1 && (!this.document.autoRedraw || 
				417503383 * this.endIndex - 1 != index);
	}
	
	/**
	 * Same width rule as getWidth, without the dummy guard.
	 */
	int getCharWidth() {
		if(this.isRangeEmpty(1482888008)) {
			return 0;
		} else {
			WorkerPool cell = this.document.getCell(this.endIndex * 417503383 - 1, 889355333);
			if(cell.delimiter == '\n') {
				return 0;
			} else if(this.isDelimiter(cell, -1845164072)) {
				return this.document.metrics.advances[42];
			} else {
				int width = this.document.metrics.advances[cell.delimiter];
				if(0 == width) {
					if(cell.delimiter == '\t') {
						return this.document.metrics.advances[32] * 3;
					} else {
						return this.document.metrics.advances[32];
					}
				} else {
					return width;
				}
			}
		}
	}
	
	
}
