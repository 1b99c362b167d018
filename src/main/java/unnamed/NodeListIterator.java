/*
 * Provides an iterator over a HeapQueue, reading the value field of heap slots by position. It
 * fails fast with ConcurrentModificationException once the queue's modCount stops matching the
 * snapshot taken at construction. The same class also holds a static routine that builds a scene's
 * terrain. That routine marks collision for flagged tiles, drifts the global light offsets,
 * computes per-vertex lighting and blends underlay colours over a sliding window. It then hands
 * each tile to the scene graph, releases each plane's source arrays, and merges flagged tile edges
 * and floors into large occluder faces.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The queue is held by reference, not copied, so reads see the live heap. Only the constructor
 * sets the modification snapshot, so once the queue changes, next, nextNode and previousNode all
 * throw until a new iterator is made.
 */
public class NodeListIterator implements Iterator {
	/**
	 * Uses the same bound comparison as hasNext and hasMoreEntries, but without the exception
	 * wrapping. Like them, it does not look at the modification count, so it can still answer true
	 * after the queue changed.
	 */
	public boolean hasMoreNodes() {
		return index * -2094353117 < list.count * 380592563;
	}

	/**
	 * Compares the stored position against the queue's count, both read through fixed multipliers.
	 * Any RuntimeException is rethrown via wrapException with a label naming this method.
	 */
	public boolean hasNext() {
		try {
			return index * -2094353117 < list.count * 380592563;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "qq.hasNext(" + ')');
		}
	}

	/**
	 * The snapshot is checked before the bound, so a modified queue throws
	 * ConcurrentModificationException even when elements remain. Otherwise it returns the current
	 * heap slot's value, or throws NoSuchElementException once the position reaches the count.
	 */
	public Object next() {
		try {
			if (expectedModCount * -258673749 != list.modCount * -714136655)
				throw new ConcurrentModificationException();
			if (index * -2094353117 < list.count * 380592563) {
				Object object = list.heap[index * -2094353117].value;
				index -= 1278532981;
				return object;
			}
			throw new NoSuchElementException();
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "qq.next(" + ')');
		}
	}

	/**
	 * Removal always fails, and the UnsupportedOperationException is caught by the handler below.
	 * Callers therefore receive whatever wrapException produces rather than the bare exception.
	 */
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "qq.remove(" + ')');
		}
	}

	/**
	 * Has no exception wrapping, unlike next. After the snapshot check it reads the heap slot
	 * selected by the position and then moves the position the same way next does.
	 */
	public Object previousNode() {
		if (expectedModCount * -258673749 != list.modCount * -714136655)
			throw new ConcurrentModificationException();
		if (index * -1252932963 < list.count * -210395486) {
			Object object = list.heap[index * -254994695].value;
			index -= 1278532981;
			return object;
		}
		throw new NoSuchElementException();
	}

	/**
	 * Same snapshot and bound checks as next, also unwrapped. The position is moved by adding a
	 * constant, where next and previousNode subtract one.
	 */
	public Object nextNode() {
		if (expectedModCount * -258673749 != list.modCount * -714136655)
			throw new ConcurrentModificationException();
		if (index * -2094353117 < list.count * -563583978) {
			Object object = list.heap[index * -2094353117].value;
			index += 856252212;
			return object;
		}
		throw new NoSuchElementException();
	}

	public void addUnsupported() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Captures the queue's modification count at creation. Any later structural change to the
	 * queue makes the checking read methods throw.
	 */
	NodeListIterator(HeapQueue heaparray) {
		expectedModCount = heaparray.modCount * 1211443731;
		list = heaparray;
	}

	public void removeUnsupported() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreEntries() {
		return index * -2094353117 < list.count * 380592563;
	}

	/**
	 * Starts at zero, so the first read returns heap slot 0.
	 */
	int index = 0;
	int expectedModCount;
	HeapQueue list;
	static final int SIZE_LIMIT = 8;
	
/**
 * Builds the scene's tile geometry, lighting and occlusion faces from the loaded region data.
 *
 * @param scene the scene being built
 * @param guard opaque check value
 */
static final void buildLandscape(Scene scene, byte guard) {
	// Every pass runs inside one try, so any RuntimeException is rethrown through wrapException
	// with this method's label. Each guard == 62 test stops the build at that point, by returning
	// or throwing. Results written by earlier passes stay in place.
	try {
		// Both dimensions are read through fixed multipliers. They bound every tile loop below.
		int sizeX = (scene.sizeX) * 1169251995;
		int sizeY = (scene.sizeY) * 1481398255;
		int[][][] heights = (scene.tileHeights);
		byte[][][] tileFlags = (scene.tileSettings);
		AnimationController animator = (scene.graph);
		CollisionMap[] collisionMaps = (scene.collisionMaps);
		// First pass over the tiles. A tile with bit 0x1 on its plane is marked blocked in that
		// plane's collision map, or one plane lower when the plane-1 entry at the same spot has
		// bit 0x2. Example: a flagged plane-2 tile whose plane-1 entry has 0x2 goes to
		// collisionMaps[1]. A flagged plane-0 tile in the same case gets level -1 and is not
		// marked.
		for (int plane = 0; plane < 4; plane++) {
			if (guard == 62) {
				throw new IllegalStateException();
			}
			for (int x = 0; x < sizeX; x++) {
				if (guard == 62) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < sizeY; y++) {
					if (guard == 62) {
						return;
					}
					if ((scene.tileSettings[plane][x][y] & 0x1) == 1) {
						if (guard == 62) {
							throw new IllegalStateException();
						}
						int level = plane;
						if (2 == (scene.tileSettings[1][x][y] & 0x2)) {
							if (guard == 62) {
								throw new IllegalStateException();
							}
							level--;
						}
						if (level >= 0) {
							if (guard == 62) {
								throw new IllegalStateException();
							}
							// Collision marking is skipped entirely when the scene has no
							// collision maps.
							if (null != collisionMaps) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								collisionMaps[(level)].markBlockedChecked(x, y, ((byte) -120));
							}
						}
					}
				}
			}
		}
		// (int)(Math.random()*5.0)-2 gives a step from -2 to 2 before the multiplier. This offset
		// is later added to every minimap hue. If it drifts past -8 or 8 it is reset to a fixed
		// value rather than clamped by one step.
		SceneLoader.lightDirX += ((int) (Math.random() * 5.0) - 2) * 1726235263;
		client.rndHue(-1);
		if (((SceneLoader.lightDirX) * 1144356223) < -8) {
			if (guard == 62) {
				throw new IllegalStateException();
			}
			SceneLoader.lightDirX = (-924980216);
			client.rndHue(-1);
		}
		if (((SceneLoader.lightDirX) * 1144356223) > 8) {
			if (guard == 62) {
				return;
			}
			SceneLoader.lightDirX = (924980216);
			client.rndHue(-1);
		}
		// Same drift for the offset later added to minimap lightness, with bounds of -16 and 16.
		SceneLoader.lightDirY += ((int) (Math.random() * 5.0) - 2) * 499482291;
		if (((SceneLoader.lightDirY) * 2139316347) < -16) {
			if (guard == 62) {
				throw new IllegalStateException();
			}
			SceneLoader.lightDirY = (598217936);
		}
		if (((SceneLoader.lightDirY) * 2139316347) > 16) {
			if (guard == 62) {
				throw new IllegalStateException();
			}
			SceneLoader.lightDirY = (-598217936);
		}
		// Per-plane pass, in a fixed order: vertex lighting, colour blending, tile emission,
		// render levels, then release of the plane's source arrays. The order matters because the
		// release at the end leaves nothing for later steps to read.
		for (int plane = 0; plane < 4; plane++) {
			if (guard == 62) {
				return;
			}
			// Read before this plane's buffers slot is set to null at the end of the iteration.
			byte[][] shadowMap = HeapQueue.buffers[plane];
			int ambient = 96;
			int contrast = 768;
			int lightX = -50;
			int lightY = -10;
			int lightZ = -50;
			// 50²+10²+50² = 5100, the squared length of the light vector (-50,-10,-50). Its
			// integer root is 71, so lightDistance = 768*71>>8 = 54528>>8 = 213.
			int lightLength = (int) Math.sqrt(5100.0);
			int scaledLength = 768 * lightLength;
			int lightDistance = scaledLength >> 8;
			// Skips the outer ring because each vertex reads its neighbours at x±1 and y±1. Worked
			// example for a flat vertex: both deltas are 0, normalLength is 256 and the normal is
			// (0,256,0). The dot product is -2560, and -2560/213 truncates to -12, so light is
			// 96-12 = 84 before shadow.
			for (int y = 1; y < sizeY - 1; y++) {
				for (int x = 1; x < sizeX - 1; x++) {
					if (guard == 62) {
						throw new IllegalStateException();
					}
					int deltaX = heights[(plane)][(1 + x)][(y)] - heights[(plane)][(x - 1)][(y)];
					int deltaY = heights[(plane)][(x)][(y + 1)] - heights[(plane)][(x)][(y - 1)];
					// 0x10000 is 256², so the upward component is fixed at 256 and the normal's
					// components come out scaled to 256.
					int normalLength = (int) Math.sqrt(0x10000 + deltaX * deltaX + deltaY * deltaY);
					int normalX = (deltaX << 8) / normalLength;
					int normalY = 0x10000 / normalLength;
					int normalZ = (deltaY << 8) / normalLength;
					int light = (ambient + (lightX * normalX + lightY * normalY + lightZ * normalZ) / lightDistance);
					// Shadow is a weighted blur. The centre counts one half, (x,y-1) and (x-1,y)
					// one quarter each, and (x,y+1) and (x+1,y) one eighth each.
					int shadow = ((shadowMap[(x)][(y)]) >> 1) + (shadowMap[x][y + 1] >> 3) + (shadowMap[x][y - 1] >> 2) + (shadowMap[x - 1][y] >> 2) + (shadowMap[x + 1][y] >> 3);
					SceneLoader.lightMap[(x)][(y)] = light - shadow;
				}
			}
			// Clears the five per-row accumulators: hue, saturation, lightness and chroma sums,
			// plus the count of contributing tiles. They must start at zero for each plane because
			// the window below only adds and subtracts.
			for (int y = 0; y < sizeY; y++) {
				if (guard == 62) {
					throw new IllegalStateException();
				}
				SceneLoader.tileCounts[(y)] = 0;
				Huffman.codeBuffer[(y)] = 0;
				SceneLoader.columnSumD[(y)] = 0;
				BitFlags.bitTable[(y)] = 0;
				MemberCache.indexTable[(y)] = 0;
			}
			// Blend underlay colours over a sliding 11x11 window
			for (int x = -5; x < sizeX + 5; x++) {
				if (guard == 62) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < sizeY; y++) {
					if (guard == 62) {
						throw new IllegalStateException();
					}
					// For each x, column x+5 is added and column x-5 removed, so after this y loop
					// the row sums cover columns x-4 through x+5, clipped to the map. Example: at
					// x=1 nothing has been removed yet and columns 0..6 are summed. At x=10 the
					// sums cover columns 6..15.
					int addX = x + 5;
					if (addX >= 0) {
						if (guard == 62) {
							throw new IllegalStateException();
						}
						if (addX < sizeX) {
							if (guard == 62) {
								throw new IllegalStateException();
							}
							// Keeps the low 15 bits (2^15-1). An id of 0 means no underlay, and
							// the definition index is id-1.
							int addedId = ((SceneLoader.underlayIds[(plane)][(addX)][(y)]) & (int) (Math.pow(2.0, 15.0) - 1));
							if (addedId > 0) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								FloorUnderlayDef addedUnderlay = CacheFileEntry.loadCachedArchive(addedId - 1, -244594155);
								SceneLoader.tileCounts[(y)] += addedUnderlay.hue * 1964366963;
								Huffman.codeBuffer[(y)] += (addedUnderlay.saturation) * 606494893;
								SceneLoader.columnSumD[(y)] += (addedUnderlay.lightness) * 1502262615;
								BitFlags.bitTable[(y)] += (addedUnderlay.chroma) * -1088419333;
								MemberCache.indexTable[(y)]++;
							}
						}
					}
					// Subtracts exactly what the addition step added for this column when it
					// entered, so the running sums always describe the current window.
					int removeX = x - 5;
					if (removeX >= 0) {
						if (guard == 62) {
							throw new IllegalStateException();
						}
						if (removeX < sizeX) {
							if (guard == 62) {
								return;
							}
							int removedId = (int) PathFinder.maxUnsignedValue(15, (byte) -119);
							removedId = (SceneLoader.underlayIds[(plane)][(removeX)][(y)]) & removedId;
							if (removedId > 0) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								FloorUnderlayDef removedUnderlay = CacheFileEntry.loadCachedArchive(removedId - 1, -69602988);
								SceneLoader.tileCounts[(y)] -= (removedUnderlay.hue) * 1964366963;
								Huffman.codeBuffer[(y)] -= (removedUnderlay.saturation) * 606494893;
								SceneLoader.columnSumD[(y)] -= (removedUnderlay.lightness) * 1502262615;
								BitFlags.bitTable[(y)] -= (removedUnderlay.chroma) * -1088419333;
								MemberCache.indexTable[(y)]--;
							}
						}
					}
				}
				// Tiles are emitted only for interior columns 1..sizeX-2, and only after the
				// column sums have been updated for this x.
				if (x >= 1) {
					if (guard == 62) {
						throw new IllegalStateException();
					}
					if (x < sizeX - 1) {
						if (guard == 62) {
							throw new IllegalStateException();
						}
						int hueSum = 0;
						int saturationSum = 0;
						int lightnessSum = 0;
						int chromaSum = 0;
						int countSum = 0;
						// Slides along y in the same way: row y+5 enters and row y-5 leaves. The
						// totals therefore cover rows y-4..y+5 of the column window.
						for (int y = -5; y < sizeY + 5; y++) {
							if (guard == 62) {
								throw new IllegalStateException();
							}
							int addY = y + 5;
							if (addY >= 0) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (addY < sizeY) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									hueSum += SceneLoader.tileCounts[(addY)];
									saturationSum += Huffman.codeBuffer[(addY)];
									lightnessSum += SceneLoader.columnSumD[(addY)];
									chromaSum += BitFlags.bitTable[(addY)];
									countSum += MemberCache.indexTable[(addY)];
								}
							}
							int removeY = y - 5;
							if (removeY >= 0) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (removeY < sizeY) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									hueSum -= SceneLoader.tileCounts[(removeY)];
									saturationSum -= Huffman.codeBuffer[(removeY)];
									lightnessSum -= SceneLoader.columnSumD[(removeY)];
									chromaSum -= BitFlags.bitTable[(removeY)];
									countSum -= MemberCache.indexTable[(removeY)];
								}
							}
							if (y >= 1) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (y < sizeY - 1) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									// In low-detail mode, a tile with 0x10 on this plane is
									// skipped unless the plane-0 tile at the same spot has bit
									// 0x2.
									if (client.lowDetail) {
										if (guard == 62) {
											return;
										}
										if (0 == (tileFlags[(0)][(x)][(y)] & 0x2)) {
											if (guard == 62) {
												throw new IllegalStateException();
											}
											if ((tileFlags[(plane)][(x)][(y)] & 0x10) != 0) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												continue;
											}
										}
									}
									// Lowers the scene-wide minimum plane to this plane when it is
									// smaller. The value is stored through a multiplier.
									if (plane < 1476113117 * SceneLoader.minPlaneLoaded) {
										if (guard == 62) {
											return;
										}
										SceneLoader.minPlaneLoaded = (plane * 1408611701);
									}
									int idMask = ((int) (Math.pow(2.0, 15.0) - 1));
									int underlayId = ((SceneLoader.underlayIds[(plane)][(x)][(y)]) & idMask);
									int overlayId = ((SceneLoader.overlayIds[(plane)][(x)][(y)]) & idMask);
									// A tile with neither an underlay nor an overlay produces
									// nothing.
									if (underlayId <= 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										if (overlayId <= 0) {
											continue;
										}
										if (guard == 62) {
											return;
										}
									}
									// Corners run SW (x,y), SE (x+1,y), NE (x+1,y+1) and NW
									// (x,y+1). Heights and lights are sampled at the same four
									// points.
									int heightSW = heights[(plane)][(x)][(y)];
									int heightSE = heights[(plane)][(x + 1)][(y)];
									int heightNE = heights[(plane)][(x + 1)][(1 + y)];
									int heightNW = heights[(plane)][(x)][(y + 1)];
									int lightSW = SceneLoader.lightMap[(x)][(y)];
									int lightSE = SceneLoader.lightMap[(x + 1)][(y)];
									int lightNE = SceneLoader.lightMap[(1 + x)][(y + 1)];
									int lightNW = SceneLoader.lightMap[(x)][(1 + y)];
									int underlayHsl = -1;
									int underlayMinimapHsl = -1;
									if (underlayId > 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										// countSum is at least 1 here, because the tile's own
										// underlay lies inside its window. Saturation and
										// lightness are plain means, for example 300/3 = 100. Hue
										// is scaled by 256 and divided by the chroma sum.
										int hue = hueSum * 256 / chromaSum;
										int saturation = saturationSum / countSum;
										int lightness = lightnessSum / countSum;
										underlayHsl = (SoundResampler.packSampleIndex(hue, saturation, lightness, -1405637639));
										// The + binds before &, so the offset is added first and
										// then wrapped into 0..255. Example: hue 250 with offset 8
										// gives 258 & 0xff = 2. Lightness is clamped to 0..255
										// instead of wrapped.
										int shiftedHue = SceneLoader.lightDirX * 1144356223 + hue & 0xff;
										int shiftedLightness = lightness + SceneLoader.lightDirY * 2139316347;
										if (shiftedLightness < 0) {
											if (guard == 62) {
												return;
											}
											shiftedLightness = 0;
										} else if (shiftedLightness > 255) {
											if (guard == 62) {
												return;
											}
											shiftedLightness = 255;
										}
										underlayMinimapHsl = (SoundResampler.packSampleIndex(shiftedHue, saturation, shiftedLightness, 1829080188));
									}
									// Above plane 0, a tile occludes unless it has no underlay
									// while its keyTable shape entry is nonzero, or its overlay is
									// not opaque. An occluding tile whose four corner heights are
									// equal gets 0x924 set. 0x924 = 4|32|256|2048, which is the
									// flatMask bit for planes 0 to 3 in the merge pass below.
									if (plane > 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										boolean occludes = true;
										if (0 == underlayId) {
											if (guard == 62) {
												throw new IllegalStateException();
											}
											if (0 != (KeyTableConstants.keyTable[(plane)][(x)][(y)])) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												occludes = false;
											}
										}
										if (overlayId > 0) {
											if (guard == 62) {
												throw new IllegalStateException();
											}
											int overlayDefId = overlayId - 1;
											// Overlay definitions are cached by index. On a miss
											// the entry is read from archive 4 and decoded if data
											// exists, then finishLoad runs and the result is
											// cached for later tiles. With no data, an undecoded
											// definition is still cached.
											OverlayDef loaded = (OverlayDef) OverlayDef.cache.get(overlayDefId);
											OverlayDef overlayDef;
											if (loaded != null) {
												overlayDef = loaded;
											} else {
												byte[] data = OverlayDef.overlayIndex.readEntry(4, overlayDefId, 2053766511);
												loaded = new OverlayDef();
												if (null != data) {
													if (guard == 62) {
														throw new IllegalStateException();
													}
													loaded.decode(new ByteBuffer(data), overlayDefId, -1176113450);
												}
												loaded.finishLoad((byte) 51);
												OverlayDef.cache.put(loaded, overlayDefId);
												overlayDef = loaded;
											}
											if (!overlayDef.opaque) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												occludes = false;
											}
										}
										if (occludes) {
											if (guard == 62) {
												return;
											}
											if (heightSW == heightSE && heightSW == heightNE) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												if (heightSW == heightNW) {
													WorldMapDecoration.decorationGrid[(plane)][(x)][(y)] |= 0x924;
												}
											}
										}
									}
									// Stays 0 when the tile has no underlay colour.
									int underlayMinimapRgb = 0;
									if (underlayMinimapHsl != -1) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										int paletteIndex = MapDecoder.clampSpeed(underlayMinimapHsl, 96, (byte) 1);
										underlayMinimapRgb = (Palette.palette[(paletteIndex)]);
									}
									// Plain tile: shape 0, orientation 0, texture -1, and zero
									// overlay colours.
									if (overlayId == 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										animator.addTile(plane, x, y, 0, 0, -1, heightSW, heightSE, heightNE, heightNW, MapDecoder.clampSpeed(underlayHsl, lightSW, (byte) 1), MapDecoder.clampSpeed(underlayHsl, lightSE, (byte) 1), MapDecoder.clampSpeed(underlayHsl, lightNE, (byte) 1), MapDecoder.clampSpeed(underlayHsl, lightNW, (byte) 1), 0, 0, 0, 0, underlayMinimapRgb, 0);
									} else {
										// The keyTable entry is offset by one so shape 0 stays
										// reserved for plain tiles.
										int shape = KeyTableConstants.keyTable[(plane)][(x)][(y)] + 1;
										byte orientation = Lookups.buffers[(plane)][(x)][(y)];
										OverlayDef overlay = HealthBarDefinition.lookup(overlayId - 1, 1940291784);
										int textureId = (overlay.textureId) * -1792543309;
										int overlayMinimapHsl;
										int overlayHsl;

										// There are three cases. A textured overlay takes its
										// minimap value from the texture and uses -1 as its
										// colour. One specific primary colour value sets both
										// colours to -2 and the texture to -1. Any other overlay
										// gets an HSL colour from its definition, with the minimap
										// copy shifted by the same drifting offsets as underlays.
										if (textureId >= 0) {
											overlayMinimapHsl = (Viewport.state.rasterTarget.getTextureWidth(textureId, 1868916204));
											overlayHsl = -1;
										} else if (16711935 == (overlay.primaryRgb) * 464061243) {
											if (guard == 62) {
												throw new IllegalStateException();
											}
											overlayMinimapHsl = -2;
											textureId = -1;
											overlayHsl = -2;
										} else {
											overlayHsl = (SoundResampler.packSampleIndex((overlay.hue) * 199304205, (overlay.saturation) * -1306789669, (overlay.lightness) * -557872953, -1293066969));
											int overlayHue = (overlay.hue) * 199304205 + 1144356223 * SceneLoader.lightDirX & 0xff;
											int overlayLightness = (overlay.lightness) * -557872953 + SceneLoader.lightDirY * 2139316347;
											if (overlayLightness < 0) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												overlayLightness = 0;
											} else if (overlayLightness > 255) {
												if (guard == 62) {
													throw new IllegalStateException();
												}
												overlayLightness = 255;
											}
											overlayMinimapHsl = (SoundResampler.packSampleIndex(overlayHue, (overlay.saturation) * -1306789669, overlayLightness, 865892426));
										}
										int overlayMinimapRgb = 0;
										// A value of -2 leaves the overlay's minimap colour at 0.
										if (overlayMinimapHsl != -2) {
											if (guard == 62) {
												throw new IllegalStateException();
											}
											int overlayPaletteIndex = PaletteUtils.adjustHslLight(overlayMinimapHsl, 96);
											overlayMinimapRgb = (Palette.palette[(overlayPaletteIndex)]);
										}
										// When a secondary colour is defined, it replaces the
										// overlay minimap colour computed above, shifted and
										// clamped the same way.
										if (-1 != (overlay.secondaryRgb) * 233196693) {
											if (guard == 62) {
												return;
											}
											int secondaryHue = (-1049516043 * overlay.secondaryHue + SceneLoader.lightDirX * 1144356223 & 0xff);
											int secondaryLightness = ((overlay.secondaryLightness) * -1998600675 + SceneLoader.lightDirY * 2139316347);
											if (secondaryLightness < 0) {
												secondaryLightness = 0;
											} else if (secondaryLightness > 255) {
												secondaryLightness = 255;
											}
											int secondaryHsl = (SoundResampler.packSampleIndex(secondaryHue, (overlay.secondarySaturation) * -1498907317, secondaryLightness, 238003515));
											int secondaryPaletteIndex = PaletteUtils.adjustHslLight(secondaryHsl, 96);
											overlayMinimapRgb = (Palette.palette[(secondaryPaletteIndex)]);
										}
										// Each corner carries an underlay and an overlay colour
										// lit by that corner's light value.
										animator.addTile(plane, x, y, shape, orientation, textureId, heightSW, heightSE, heightNE, heightNW,
											MapDecoder.clampSpeed(underlayHsl, lightSW, (byte) 1),
											MapDecoder.clampSpeed(underlayHsl, lightSE, (byte) 1),
											MapDecoder.clampSpeed(underlayHsl, lightNE, (byte) 1),
											MapDecoder.clampSpeed(underlayHsl, lightNW, (byte) 1),
											PaletteUtils.adjustHslLight(overlayHsl, lightSW),
											PaletteUtils.adjustHslLight(overlayHsl, lightSE),
											PaletteUtils.adjustHslLight(overlayHsl, lightNE),
											PaletteUtils.adjustHslLight(overlayHsl, lightNW),
											underlayMinimapRgb, overlayMinimapRgb
										);
									}
								}
							}
						}
					}
				}
			}
			// Render levels are set only after every tile of this plane has been added.
			for (int y = 1; y < sizeY - 1; y++) {
				if (guard == 62) {
					return;
				}
				for (int x = 1; x < sizeX - 1; x++) {
					if (guard == 62) {
						throw new IllegalStateException();
					}
					animator.setTileLevel(plane, x, y, SceneHelper.getRenderLevel(scene, plane, x, y, 1107296256));
				}
			}
			// Frees this plane's source arrays. They cannot be read again until they are loaded
			// anew, which is why this must stay the last step of the plane loop.
			SceneLoader.underlayIds[(plane)] = null;
			SceneLoader.overlayIds[(plane)] = null;
			KeyTableConstants.keyTable[(plane)] = null;
			Lookups.buffers[(plane)] = null;
			HeapQueue.buffers[(plane)] = null;
		}
		// The same light vector used for the vertex normals above.
		animator.setLightDirection(-50, -10, -50);
		// Runs after all planes exist, for tiles whose plane-1 entry has bit 0x2, the same test
		// the collision pass used.
		for (int x = 0; x < sizeX; x++) {
			if (guard == 62) {
				throw new IllegalStateException();
			}
			for (int y = 0; y < sizeY; y++) {
				if (guard == 62) {
					return;
				}
				if (2 == (tileFlags[(1)][(x)][(y)] & 0x2)) {
					animator.applyBridge(x, y);
				}
			}
		}
		// Merge flagged tiles into large occluding faces
		int verticalMaskX = 1;
		int verticalMaskY = 2;
		int flatMask = 4;
		for (int plane = 0; plane < 4; plane++) {
			if (guard == 62) {
				return;
			}
			if (plane > 0) {
				verticalMaskX <<= 3;
				verticalMaskY <<= 3;
				flatMask <<= 3;
			}
			for (int level = 0; level <= plane; level++) {
				for (int y = 0; y <= sizeY; y++) {
					if (guard == 62) {
						throw new IllegalStateException();
					}
					for (int x = 0; x <= sizeX; x++) {
						if (guard == 62) {
							throw new IllegalStateException();
						}
						// Grows a run along y at this level, then extends it down and up through
						// levels while every cell of the run has the bit. A face is added only
						// when levels × run length ≥ 8: 2 levels × 4 tiles qualifies, 1 × 7 does
						// not. Its bottom comes from minLevel and its top from maxLevel minus 240.
						if (0 != (WorldMapDecoration.decorationGrid[(level)][(x)][(y)] & verticalMaskX)) {
							int minY = y;
							int maxY = y;
							int minLevel = level;
							int maxLevel = level;
							for (; minY > 0; minY--) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (0 == (WorldMapDecoration.decorationGrid[(level)][(x)][(minY - 1)] & verticalMaskX)) {
									break;
								}
							}
							for (; maxY < sizeY; maxY++) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (0 == (WorldMapDecoration.decorationGrid[(level)][(x)][(maxY + 1)] & verticalMaskX)) {
									break;
								}
								if (guard == 62) {
									throw new IllegalStateException();
								}
							}
							while (minLevel > 0) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								boolean isWall = true;
								for (int scanY = minY; scanY <= maxY; scanY++) {
									if (guard == 62) {
										return;
									}
									if ((WorldMapDecoration.decorationGrid[(minLevel - 1)][(x)][(scanY)] & verticalMaskX) == 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										isWall = false;
										break;
									}
								}
								if (!isWall) {
									break;
								}
								minLevel--;
							}
							while (maxLevel < plane) {
								if (guard == 62) {
									return;
								}
								boolean isWall = true;
								for (int scanY = minY; scanY <= maxY; scanY++) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									if (0 == (WorldMapDecoration.decorationGrid[(maxLevel + 1)][(x)][(scanY)] & verticalMaskX)) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										isWall = false;
										break;
									}
								}
								if (!isWall) {
									break;
								}
								maxLevel++;
							}
							if ((1 + maxLevel - minLevel) * (maxY - minY + 1) >= 8) {
								animator.addFace(plane, 1, 128 * x, 128 * x, 128 * minY, 128 * maxY + 128, (heights[(maxLevel)][(x)][(minY)]) - 240, heights[(minLevel)][(x)][(minY)]);
								// Clearing the bit stops a later scan from starting inside a run
								// already turned into a face.
								for (int clearLevel = minLevel; clearLevel <= maxLevel; clearLevel++) {
									if (guard == 62) {
										return;
									}
									for (int clearY = minY; clearY <= maxY; clearY++) {
										if (guard == 62) {
											return;
										}
										WorldMapDecoration.decorationGrid[(clearLevel)][(x)][(clearY)] &= ~verticalMaskX;
									}
								}
							}
						}
						// Same merge as above, but along x with the second mask, producing type-2
						// faces at a fixed y.
						if (0 != (WorldMapDecoration.decorationGrid[(level)][(x)][(y)] & verticalMaskY)) {
							if (guard == 62) {
								return;
							}
							int minX = x;
							int maxX = x;
							int minLevel = level;
							int maxLevel = level;
							for (; minX > 0; minX--) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (0 == (WorldMapDecoration.decorationGrid[(level)][(minX - 1)][(y)] & verticalMaskY)) {
									break;
								}
								if (guard == 62) {
									throw new IllegalStateException();
								}
							}
							for (; maxX < sizeX; maxX++) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (0 == (WorldMapDecoration.decorationGrid[(level)][(maxX + 1)][(y)] & verticalMaskY)) {
									break;
								}
								if (guard == 62) {
									throw new IllegalStateException();
								}
							}
							while (minLevel > 0) {
								if (guard == 62) {
									return;
								}
								boolean isWall = true;
								for (int scanX = minX; scanX <= maxX; scanX++) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									if ((WorldMapDecoration.decorationGrid[(minLevel - 1)][(scanX)][(y)] & verticalMaskY) == 0) {
										if (guard == 62) {
											return;
										}
										isWall = false;
										break;
									}
								}
								if (!isWall) {
									break;
								}
								minLevel--;
							}
							while (maxLevel < plane) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								boolean isWall = true;
								for (int scanX = minX; scanX <= maxX; scanX++) {
									if (guard == 62) {
										return;
									}
									if (0 == (WorldMapDecoration.decorationGrid[(1 + maxLevel)][(scanX)][(y)] & verticalMaskY)) {
										if (guard == 62) {
											return;
										}
										isWall = false;
										break;
									}
								}
								if (!isWall) {
									break;
								}
								maxLevel++;
							}
							if ((1 + maxLevel - minLevel) * (1 + (maxX - minX)) >= 8) {
								if (guard == 62) {
									return;
								}
								animator.addFace(plane, 2, 128 * minX, 128 + maxX * 128, 128 * y, y * 128, (heights[(maxLevel)][(minX)][(y)]) - 240, heights[(minLevel)][(minX)][(y)]);
								for (int clearLevel = minLevel; clearLevel <= maxLevel; clearLevel++) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									for (int clearX = minX; clearX <= maxX; clearX++) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										WorldMapDecoration.decorationGrid[(clearLevel)][(clearX)][(y)] &= ~verticalMaskY;
									}
								}
							}
						}
						// Flat merge: grows along y first, then widens in x while the whole y span
						// has the bit. A rectangle of at least 4 tiles, for example 2×2, becomes a
						// type-4 face at the height of its minX,minY corner, and its bits are then
						// cleared.
						if (0 != (WorldMapDecoration.decorationGrid[(level)][(x)][(y)] & flatMask)) {
							if (guard == 62) {
								throw new IllegalStateException();
							}
							int minX = x;
							int maxX = x;
							int minY = y;
							int maxY = y;
							for (; minY > 0; minY--) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if (0 == (WorldMapDecoration.decorationGrid[(level)][(x)][(minY - 1)] & flatMask)) {
									break;
								}
								if (guard == 62) {
									throw new IllegalStateException();
								}
							}
							for (; maxY < sizeY; maxY++) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								if ((WorldMapDecoration.decorationGrid[(level)][(x)][(1 + maxY)] & flatMask) == 0) {
									break;
								}
							}
							while (minX > 0) {
								boolean isFloor = true;
								for (int scanY = minY; scanY <= maxY; scanY++) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									if ((WorldMapDecoration.decorationGrid[(level)][(minX - 1)][(scanY)] & flatMask) == 0) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										isFloor = false;
										break;
									}
								}
								if (!isFloor) {
									break;
								}
								minX--;
							}
							while (maxX < sizeX) {
								boolean isFloor = true;
								for (int scanY = minY; scanY <= maxY; scanY++) {
									if (guard == 62) {
										throw new IllegalStateException();
									}
									if (0 == (WorldMapDecoration.decorationGrid[(level)][(maxX + 1)][(scanY)] & flatMask)) {
										isFloor = false;
										break;
									}
								}
								if (!isFloor) {
									break;
								}
								maxX++;
							}
							if ((1 + (maxX - minX)) * (1 + (maxY - minY)) >= 4) {
								if (guard == 62) {
									throw new IllegalStateException();
								}
								int floorHeight = heights[(level)][(minX)][(minY)];
								animator.addFace(plane, 4, minX * 128, 128 + maxX * 128, 128 * minY, 128 + 128 * maxY, floorHeight, floorHeight);
								for (int clearX = minX; clearX <= maxX; clearX++) {
									if (guard == 62) {
										return;
									}
									for (int clearY = minY; clearY <= maxY; clearY++) {
										if (guard == 62) {
											throw new IllegalStateException();
										}
										WorldMapDecoration.decorationGrid[(level)][(clearX)][(clearY)] &= ~flatMask;
									}
								}
							}
						}
					}
				}
			}
		}
	} catch (RuntimeException runtimeexception) {
		throw AnimatedGraphicsObject.wrapException(runtimeexception, "qq.al(" + ')');
	}
}
}
