package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

/**
 * Subclasses hold the actual storage and the key-based loading and encoding. The static helpers
 * below only choose between a raw array and an EncodedBlobLarge, and they call loadWithKey or
 * encodeWithKey with a fixed key for each variant.
 */
public abstract class EncodedBlob implements RSAbstractByteArrayCopier {
	static int[] intBuffer;
	static final int DEFAULT_VALUE = 0;
	static final float DEFAULT_SCALE = 30.0F;

	/**
	 * The constructor is package-private, so only classes in this package can extend the class and
	 * create instances, as the wrapBuffer variants do with EncodedBlobLarge.
	 */
	EncodedBlob() {
	}

	abstract byte[] toByteArray();

	abstract byte[] getPacked();

	/**
	 * The wrapBuffer variants call this on a fresh EncodedBlobLarge with the caller's whole array
	 * and a key byte that differs per variant: -47, 28 or 45.
	 */
	abstract void loadWithKey(byte[] data, byte key);

	/**
	 * The toBytes variants call this with a fixed int that differs per variant and return the
	 * resulting array unchanged.
	 */
	abstract byte[] encodeWithKey(int key);

	abstract byte[] getEncoded();

	abstract byte[] getBytesCopy();

	abstract byte[] getBuffer();

	abstract void decodeInto(byte[] data);

	abstract void setPayload(byte[] data);

	/**
	 * Null gives null. A byte[] is returned as is when copy is false and as a new array of equal
	 * length when copy is true. An EncodedBlob gives its encodeWithKey output, and the copy flag
	 * plays no part on that path. Any other type throws IllegalArgumentException.
	 */
	public static byte[] toBytes(Object value, boolean copy) {
		if (value == null) {
			return null;
		}
		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			if (copy) {
				bytes = new byte[bytes.length];
				// At this point bytes already names the new array, so the source has to be value,
				// the original array. Both have the same length, so the whole array is copied.
				System.arraycopy(value, 0, bytes, 0, bytes.length);
			}
			return bytes;
		}
		// The same key is passed on every call, so the blob decides the output; this method adds
		// no copy of its own.
		if (value instanceof EncodedBlob) {
			return ((EncodedBlob) value).encodeWithKey(2146240241);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Null gives null. For 136 bytes or fewer, the same array is returned, or a copy when copy is
	 * true. Longer input is loaded into a new EncodedBlobLarge under key -47, and the caller gets
	 * back an Object that may be either type.
	 */
	public static Object wrapBuffer(byte[] data, boolean copy) {
		if (data == null) {
			return null;
		}
		// large buffers are kept in an encoded blob instead of a plain array
		if (data.length > 136) {
			// The test is strict: a 136-byte array stays a plain array and a 137-byte array
			// becomes a blob. On this path the copy flag is ignored, and the caller's own array
			// goes to loadWithKey.
			EncodedBlob blob = new EncodedBlobLarge();
			blob.loadWithKey(data, (byte) -47);
			return blob;
		}
		if (copy) {
			byte[] bytes = new byte[data.length];
			System.arraycopy(data, 0, bytes, 0, bytes.length);
			return bytes;
		}
		return data;
	}

	/**
	 * This matches wrapBuffer step for step except for the key byte, 28, that is handed to
	 * loadWithKey for arrays longer than 136 bytes.
	 */
	public static Object wrapBufferAlt(byte[] data, boolean copy) {
		if (data == null) {
			return null;
		}
		if (data.length > 136) {
			EncodedBlob blob = new EncodedBlobLarge();
			// Only this key byte separates the variant from wrapBuffer and wrapBufferSecond. The
			// null result, the 136-byte threshold and the copy handling are the same.
			blob.loadWithKey(data, (byte) 28);
			return blob;
		}
		if (copy) {
			byte[] bytes = new byte[data.length];
			System.arraycopy(data, 0, bytes, 0, bytes.length);
			return bytes;
		}
		return data;
	}

	/**
	 * This matches wrapBuffer except for key byte 45 on the large-array path; small arrays are
	 * still returned as is or copied according to copy.
	 */
	public static Object wrapBufferSecond(byte[] data, boolean copy) {
		if (data == null) {
			return null;
		}
		if (data.length > 136) {
			EncodedBlob blob = new EncodedBlobLarge();
			blob.loadWithKey(data, (byte) 45);
			return blob;
		}
		if (copy) {
			byte[] bytes = new byte[data.length];
			System.arraycopy(data, 0, bytes, 0, bytes.length);
			return bytes;
		}
		return data;
	}

	/**
	 * This follows the same rules as toBytes: null gives null, a byte[] is returned as is or
	 * copied, and any other type throws. The only difference is the int key passed to
	 * encodeWithKey.
	 */
	public static byte[] toBytesAlt(Object value, boolean copy) {
		if (value == null) {
			return null;
		}
		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			if (copy) {
				bytes = new byte[bytes.length];
				System.arraycopy(value, 0, bytes, 0, bytes.length);
			}
			return bytes;
		}
		if (value instanceof EncodedBlob) {
			// This key differs from the ones used by toBytes and toBytesBuffered.
			return ((EncodedBlob) value).encodeWithKey(2132299784);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * This is another copy of the toBytes logic; only the encodeWithKey argument differs.
	 */
	public static byte[] toBytesBuffered(Object value, boolean copy) {
		if (value == null) {
			return null;
		}
		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			if (copy) {
				bytes = new byte[bytes.length];
				System.arraycopy(value, 0, bytes, 0, bytes.length);
			}
			return bytes;
		}
		if (value instanceof EncodedBlob) {
			// This is the key for this variant; the blob's encodeWithKey does all the work.
			return ((EncodedBlob) value).encodeWithKey(2135532896);
		}
		throw new IllegalArgumentException();
	}

	// guard must be the expected check value, otherwise the call is aborted
	public static final ChunkPoint buildItemSprite(int itemId, int quantity, int quality, int border, int label, boolean noCache, int guard) {
		// First the label mode is normalised. When caching is allowed, a cached sprite is returned
		// on a hit. Stacks may switch to an alternate composition, and at most one linked item's
		// sprite is built recursively as an overlay. Then the model, tint, outline and count text
		// are drawn into a new sprite. A null model or null overlay returns null before any shared
		// raster state is touched.
		try {
			// A quantity of -1 forces label 0. Label 2 with any quantity other than 1 becomes
			// label 1. So label 2 survives only when the quantity is exactly 1, and the text step
			// then shows the count only for stackable items.
			if (-1 == quantity) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				label = 0;
			} else if (2 == label) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				if (quantity != 1) {
					label = 1;
				}
			}
			// cache key packs border, quality, label mode, quantity and item id
			long cacheKey = ((long) border << 42) + ((long) quality << 38) + ((long) label << 40) + ((long) quantity << 16) + (long) itemId;
			// With noCache true the lookup is skipped, and at the end the new sprite is not stored
			// either. That is how the recursive overlay call with noCache true always renders
			// fresh.
			if (!noCache) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				// On a hit the method returns at once: no composition lookup, no rendering and no
				// change to the raster state.
				ChunkPoint cached = (ChunkPoint) CompositionData.cacheC.get(cacheKey);
				if (cached != null) {
					if (guard != 1397659310) {
						throw new IllegalStateException();
					}
					return cached;
				}
			}
			// The key was built from the itemId the caller passed, before any switch to an
			// alternate id, so the cache entry stays under the base item.
			CompositionData composition = CompositionData.forId(itemId, (byte) -70);
			// For quantities above 1, each of the ten slots is checked and the last slot whose
			// threshold is nonzero and at most the quantity wins. Example: thresholds {2, 5, 10,
			// 0, …} with quantity 7 pick slot 1. Both arrays need at least ten entries.
			if (quantity > 1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				if (null != composition.altIds) {
					if (guard != 1397659310) {
						throw new IllegalStateException();
					}
					int altId = -1;
					for (int index = 0; index < 10; ++index) {
						if (guard != 1397659310) {
							throw new IllegalStateException();
						}
						if (quantity >= composition.altMinLevels[index] && composition.altMinLevels[index] != 0) {
							if (guard != 1397659310) {
								throw new IllegalStateException();
							}
							altId = composition.altIds[index];
						}
					}
					// When no slot qualifies, altId stays -1 and the base composition is kept.
					if (-1 != altId) {
						composition = CompositionData.forId(altId, (byte) 19);
					}
				}
			}
			// A null model ends the build with null. Nothing is cached, and the raster has not
			// been redirected yet.
			Model2 model = composition.getModel(1, (byte) 61);
			if (model == null) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				return null;
			}
			ChunkPoint overlay = null;
			// The three link tests are an else-if chain, so at most one overlay is built, in this
			// order of priority. Each one recurses with the same guard value, and a null overlay
			// aborts the whole build with null.
			if (composition.linkTemplateId * 1002379281 != -1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				// The linked sprite is always built with quantity 10, quality 1, no border and no
				// label, and always uncached because noCache is true.
				overlay = buildItemSprite(1107133219 * composition.linkedId, 10, 1, 0, 0, true, 1397659310);
				if (null == overlay) {
					if (guard != 1397659310) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != composition.templateIdB * 2059231589) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				// This overlay keeps the caller's quantity, quality and border but no label, and
				// it may come from the cache because noCache is false.
				overlay = buildItemSprite(composition.linkedIdB * 1274306641, quantity, quality, border, 0, false, 1397659310);
				if (null == overlay) {
					return null;
				}
			} else if (1031962161 * composition.altTemplateId != -1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				// This overlay keeps the caller's quantity but uses quality 0, no border and label
				// 0. It is drawn before the model, so it sits underneath it.
				overlay = buildItemSprite(-68513175 * composition.altLinkedId, quantity, 0, 0, 0, false, 1397659310);
				if (overlay == null) {
					if (guard != 1397659310) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			// The current raster target, its width, height, depth buffer and clip are saved here
			// and put back just before the sprite is returned.
			int[] savedPixels = CameraOffsets.pixelMode;
			int savedWidth = CameraOffsets.stride;
			int savedHeight = CameraOffsets.height;
			float[] savedDepth = CameraOffsets.depthBuffer;
			int[] savedClip = new int[4];
			CameraOffsets.saveClip(savedClip);
			// The new sprite becomes the raster target with a null depth buffer and is cleared.
			// The viewport is reset and centred at (16, 16) of the 36 by 32 area.
			ChunkPoint sprite = new ChunkPoint(36, 32);
			Viewport.setPixels(sprite.pixels, 36, 32, null);
			CameraOffsets.clearPixels();
			Viewport.resetViewport();
			Viewport.setCenter(16, 16);
			// This flag stays false while drawing and is set back to true after the state is
			// restored.
			Viewport.state.enabled = false;
			// This overlay is drawn before the model is set up, so model pixels can cover it.
			if (-1 != composition.altTemplateId * 1031962161) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				overlay.drawAt(0, 0);
			}
			// The compound assignment multiplies as a double and truncates back to int. Example: a
			// base of 2000 becomes 3000 when noCache is true, or 2080 for quality 2 when caching
			// is allowed. Any other case keeps the base value.
			int scale = -56732873 * composition.scaleBase;
			if (noCache) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				scale *= 1.5d;
			} else if (quality == 2) {
				scale *= 1.04d;
			}
			// Each table entry is multiplied by scale and shifted right 16 bits. Example: an entry
			// of 32768 with scale 2000 gives 65536000 >> 16 = 1000. The rotation value must be a
			// valid index into both tables.
			int sinOffset = Viewport.sinTable[-1088397707 * composition.rotation] * scale >> 16;
			int cosOffset = Viewport.cosTable[-1088397707 * composition.rotation] * scale >> 16;
			model.resetLighting();
			// The sixth argument adds the sine offset, shiftX and half the model height; the
			// seventh adds shiftX and the cosine offset. The model is lit again just before this
			// call.
			model.setupModel(0, composition.tilt * -497711391, 301356503 * composition.zoom, composition.rotation * -1088397707, composition.offset * 1334237225, sinOffset + 1858279803 * composition.shiftX + -1850611625 * model.height / 2, 1858279803 * composition.shiftX + cosOffset);
			// This overlay is drawn after the model and before the tint and outline, so those
			// later steps affect it as well.
			if (2059231589 * composition.templateIdB != -1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				overlay.drawAt(0, 0);
			}
			// Quality 1 applies setTint(1) only. Quality 2 and above applies setTint(1) and then
			// setTint(16777215), in that order.
			if (quality >= 1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				sprite.setTint(1);
			}
			if (quality >= 2) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				sprite.setTint(16777215);
			}
			// A zero border skips the outline; any other value is passed to setOutline unchanged.
			if (0 != border) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				sprite.setOutline(border);
			}
			// The sprite is set as raster target again, still with a null depth buffer, before the
			// last overlay and the count text are drawn.
			Viewport.setPixels(sprite.pixels, 36, 32, null);
			// This overlay is drawn after the tint and outline, so it is left untouched by them.
			if (composition.linkTemplateId * 1002379281 != -1) {
				overlay.drawAt(0, 0);
			}
			// Label 1 always draws the formatted quantity. Label 2 draws it only when the
			// stackable value is 1. Every other label draws nothing. The text goes at (0, 9) in
			// colour 16776960.
			if (label != 1) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				if (label == 2) {
					if (guard != 1397659310) {
						throw new IllegalStateException();
					}
					if (composition.stackable * -819989127 == 1) {
						if (guard != 1397659310) {
							throw new IllegalStateException();
						}
						InterpolatedValue.defaultFont.drawString(KeyframeCurve.formatCount(quantity, 1108992397), 0, 9, 16776960, 1);
					}
				}
			} else {
				InterpolatedValue.defaultFont.drawString(KeyframeCurve.formatCount(quantity, 1108992397), 0, 9, 16776960, 1);
			}
			// The sprite is stored only when caching was allowed. It goes under the key built from
			// the caller's itemId, even if a stack switched to an alternate composition.
			if (!noCache) {
				if (guard != 1397659310) {
					throw new IllegalStateException();
				}
				CompositionData.cacheC.put(sprite, cacheKey);
			}
			// Restoration mirrors the setup: pixels, size and depth first, then the clip, a
			// viewport reset, and finally the enabled flag.
			Viewport.setPixels(savedPixels, savedWidth, savedHeight, savedDepth);
			CameraOffsets.setClip(savedClip);
			Viewport.resetViewport();
			Viewport.state.enabled = true;
			return sprite;
		} catch (RuntimeException e) {
			// Every RuntimeException, including the IllegalStateException from a wrong guard,
			// leaves this method through wrapException with this tag.
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("oc.al(").append(')').toString());
		}
	}

	// token must stay above the check value, otherwise the call is aborted
	static void handleLoginInput(ClippedFont fontA, ClippedFont fontB, ClippedFont fontC, int token) {
		// loginScreenClick runs before the try, so an exception it throws is not wrapped. The rest
		// of the method reads one click or the mouse position and drains key events. It then acts
		// on the button boxes and text fields of the current login state. Most boxes are 150 by
		// 40, centred on a point computed from centerX or layoutOffset.
		client.loginScreenClick(fontA, fontB, fontC);
		try {
			// While world select is shown, all input goes to handleWorldSelect and nothing below
			// runs, so the timing and login-state logic pause.
			if (LoginState.worldSelectShown) {
				// Throughout the method, when token is at or below -941887972 some checks throw
				// and others return quietly. Either way, any changes made earlier in the same call
				// remain.
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				GameStateHolder.handleWorldSelect(fontA, (byte) 14);
				return;
			}
			// The test inside runs when the button is 1, or when it is 4 and
			// ScrollbarUpdater.suppressed is false. Any other value skips straight to the
			// game-state check.
			worldSwitchButton: {
				if (MouseInput.clickButton * 19384673 != 1) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (ScrollbarUpdater.suppressed) {
						break worldSwitchButton;
					}
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (MouseInput.clickButton * 19384673 != 4) {
						break worldSwitchButton;
					}
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
				}
				// The hit area is x at least viewHeight + 715 and y at least 453, with no upper
				// bound on either. Example: with viewHeight 0, any click at x 715 or more and y
				// 453 or more toggles the flag.
				if (MouseInput.clickX * -1038761335 >= LoginState.viewHeight * 1315923807 + 765 - 50) {
					if (token <= -941887972) {
						return;
					}
					if (-506884275 * MouseInput.clickY >= 453) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						ArchiveData accountStore = ActorNode.preferences;
						boolean enable;
						// enable is the opposite of the current hasAccount result, so each
						// qualifying click flips the stored flag.
						if (!ActorNode.preferences.hasAccount(2007136110)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							enable = true;
						} else {
							enable = false;
						}
						accountStore.setAccountFlag(enable, (byte) 0);
						// This reads the flag after the toggle. A store that now reports no
						// account gets one entry built and passed to populateWidgets; otherwise
						// the panels are refreshed. The registry is cleared in both cases.
						if (!ActorNode.preferences.hasAccount(2007136110)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							ArrayList list = new ArrayList<>();
							list.add(new ArchiveEntry(ConditionNode.nodeCacheAlt, "scape main", "", 255, false));
							LazyRef.populateWidgets(list, 0, 0, 0, 100, false, (byte) 0);
						} else {
							StepType.refreshPanels(0, 0, (byte) 3);
						}
						SettingNode.clearRegistry(-1424929560);
					}
				}
			}
			// Game state 5 stops here, before the deadline, readiness and input handling below.
			if (-979874671 * client.gameState == 5) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				return;
			}
			// -1 marks an unset deadline; it is set to the synced current time plus 1000 ms.
			if (LoginState.deadline * -5324091792590456167L == -1L) {
				if (token <= -941887972) {
					return;
				}
				LoginState.deadline = (AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) + 1000L) * -2259999079247054423L;
			}
			// This single timestamp is used for the idle mark below, so both timing steps in this
			// call agree.
			long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
			boolean widgetsReady;
			// widgetIndex lives outside this call and only moves forward. Each call resumes at the
			// first pending entry that is not ready yet and stops there with widgetsReady false. A
			// null list, or one already walked to the end, counts as ready.
			widgetCheck: {
				if (null != client.pendingBounds) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (client.widgetIndex * 1447845819 < client.pendingBounds.size()) {
						while (client.widgetIndex * 1447845819 < client.pendingBounds.size()) {
							if (token <= -941887972) {
								return;
							}
							if (!((WidgetBounds) client.pendingBounds.get(client.widgetIndex * 1447845819)).isReady((byte) 53)) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								widgetsReady = false;
								break widgetCheck;
							}
							client.widgetIndex += 1475710323;
						}
						widgetsReady = true;
					} else {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						widgetsReady = true;
					}
				} else {
					widgetsReady = true;
				}
			}
			if (widgetsReady) {
				if (token <= -941887972) {
					return;
				}
				// idleSince is set only once, the first time everything is ready. If it is later
				// than the deadline, the deadline is moved forward to it.
				if (6270362586739788945L * LoginState.idleSince == -1L) {
					LoginState.idleSince = now * 9126746954399675505L;
					if (6270362586739788945L * LoginState.idleSince > LoginState.deadline * -5324091792590456167L) {
						if (token <= -941887972) {
							return;
						}
						LoginState.deadline = LoginState.idleSince * 8960117749341066425L;
					}
				}
			}
			// Past this point only game states 10 and 11 continue; any other state returns.
			if (client.gameState * -979874671 != 10) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				if (11 != client.gameState * -979874671) {
					return;
				}
			}
			// On the login panel a button at (viewHeight + 5, 463), 100 wide and 35 tall, opens
			// the world list. It accepts clicks under the same button rule as the corner toggle
			// above.
			if (ClientConfig.currentScreen == PanelState.LOGIN_PANEL) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				worldListButton: {
					if (1 != MouseInput.clickButton * 19384673) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (ScrollbarUpdater.suppressed) {
							break worldListButton;
						}
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (4 != 19384673 * MouseInput.clickButton) {
							break worldListButton;
						}
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
					}
					// Example: with viewHeight 0 the box covers x 5 to 105 and y 463 to 498, both
					// ends inclusive.
					int buttonX = LoginState.viewHeight * 1315923807 + 5;
					int buttonY = 463;
					int buttonWidth = 100;
					int buttonHeight = 35;
					if (-1038761335 * MouseInput.clickX >= buttonX) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (MouseInput.clickX * -1038761335 <= buttonX + buttonWidth) {
							if (token <= -941887972) {
								return;
							}
							if (-506884275 * MouseInput.clickY >= buttonY) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (MouseInput.clickY * -506884275 <= buttonY + buttonHeight) {
									if (token <= -941887972) {
										return;
									}
									// A hit returns whether or not the list loaded. If it loaded,
									// world select is marked shown and the selection is reset to
									// 0.
									if (WorldListLoader.loadWorldList(1796002841)) {
										if (token <= -941887972) {
											throw new IllegalStateException();
										}
										LoginState.worldSelectShown = true;
										client.worldSelectionScreenToggled(-1);
										LoginState.selectedWorld = 0;
										LoginState.selectedWorldPos = 0;
									}
									return;
								}
							}
						}
					}
				}
				// When SoundCache.sharedState is not null, the world list is opened without any
				// click. Once it loads, the next call stops at the world-select check at the top.
				if (SoundCache.sharedState != null) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (WorldListLoader.loadWorldList(-312231483)) {
						LoginState.worldSelectShown = true;
						client.worldSelectionScreenToggled(-1);
						LoginState.selectedWorld = 0;
						LoginState.selectedWorldPos = 0;
					}
				}
			}
			// clickType 0 means no click this round. Hover tests then use the current mouse
			// position, but no button fires, because every button needs clickType 1.
			int clickType = MouseInput.clickButton * 19384673;
			int clickX = MouseInput.clickX * -1038761335;
			int clickY = -506884275 * MouseInput.clickY;
			if (clickType == 0) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				clickX = 1913220207 * MouseInput.mouseX;
				clickY = 829657881 * MouseInput.mouseY;
			}
			// Button 4 is treated as a primary click unless suppressed is set, in which case it
			// matches no button.
			if (!ScrollbarUpdater.suppressed) {
				if (token <= -941887972) {
					return;
				}
				if (4 == clickType) {
					clickType = 1;
				}
			}
			// Each state branch drains this queue with nextEvent and reads keyCode and keyChar for
			// the current event. States 9 and 10 only read the last event without draining.
			KeyInputQueue keys = GameStateHolder.getSoundQueue(1135228663);
			// In state 0 every key event is drained first, and the branch only remembers whether
			// any had code 84. Two buttons sit at centerX ∓ 80 and y 291.
			if (-2100978975 * LoginState.loginState == 0) {
				boolean enterPressed = false;
				while (keys.nextEvent(-810494332)) {
					if (1358943087 * keys.keyCode == 84) {
						enterPressed = true;
					}
				}
				// Example: centerX 382 puts this box at x 227 to 377 and y 271 to 311. A hit opens
				// the account-creation page, and the right button is still checked afterwards.
				int newUserX = -319523021 * LoginState.centerX - 80;
				int buttonY = 291;
				if (1 == clickType && clickX >= newUserX - 75 && clickX <= newUserX + 75) {
					if (token <= -941887972) {
						return;
					}
					if (clickY >= buttonY - 20) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY <= buttonY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							SectionEntry.openUrl(new StringBuilder().append(CacheUtil.buildUrl("secure", true, (byte) -7)).append("m=account-creation/g=oldscape/create_account_funnel.ws").toString(), true, false, -1853374733);
						}
					}
				}
				int existingUserX = -319523021 * LoginState.centerX + 80;
				// Control falls through to setLoginMode when the right button is hit, or else when
				// a code 84 key was drained. Otherwise the call returns here.
				existingUserButton: {
					if (1 == clickType) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX >= existingUserX - 75) {
							if (token <= -941887972) {
								return;
							}
							if (clickX <= existingUserX + 75) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY >= buttonY - 20) {
									if (clickY <= buttonY + 20) {
										break existingUserButton;
									}
									if (token <= -941887972) {
										return;
									}
								}
							}
						}
					}
					if (!enterPressed) {
						return;
					}
				}
				// This is the only way out of state 0 that calls setLoginMode in this call.
				RouteStrategy.setLoginMode((byte) 115);
			} else if (-2100978975 * LoginState.loginState == 1) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				while (keys.nextEvent(-810494332)) {
					if (84 == 1358943087 * keys.keyCode) {
						if (token <= -941887972) {
							return;
						}
						ScreenController.setScreen(false, (byte) 2);
						continue;
					}
					if (13 == 1358943087 * keys.keyCode) {
						if (token <= -941887972) {
							return;
						}
						LoginState.setState(0, (byte) -116);
					}
				}
				// The left box is centred at centerX - 80, and the right box at centerX + 80
				// returns to state 0.
				int leftX = -319523021 * LoginState.centerX - 80;
				int buttonY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= leftX - 75 && clickX <= leftX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20) {
							if (token <= -941887972) {
								return;
							}
							if (clickY <= buttonY + 20) {
								if (token <= -941887972) {
									return;
								}
								ScreenController.setScreen(false, (byte) 2);
							}
						}
					}
				}
				int rightX = -319523021 * LoginState.centerX + 80;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= rightX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= rightX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									return;
								}
								if (clickY <= buttonY + 20) {
									LoginState.setState(0, (byte) -80);
								}
							}
						}
					}
				}
			} else if (LoginState.loginState * -2100978975 == 2) {
				// fieldY starts at 253 for the first field row and grows by 15 per row. A click
				// with y from fieldY - 12 up to fieldY + 1 focuses that row: 241 to 254 for the
				// first and 256 to 269 for the second.
				int fieldY = 201;
				fieldY += 52;
				if (clickType == 1) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickY >= fieldY - 12) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY < fieldY + 2) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LoginState.focusField = 0;
						}
					}
				}
				fieldY += 15;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickY >= fieldY - 12 && clickY < fieldY + 2) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						// This stores the focus value that selects the second row, the same one
						// the username key handling assigns for codes 84 and 80.
						LoginState.focusField = -1531000109;
					}
				}
				fieldY += 15;
				int linkY = 361;
				// When linkBounds is set, the link spans minX ± width/2 and y 346 to 360. Index 1
				// opens the support page and returns. Index 2 opens its page and carries on. Any
				// other index does nothing.
				if (null != LoginState.linkBounds) {
					if (token <= -941887972) {
						return;
					}
					int halfWidth = 505902183 * LoginState.linkBounds.width / 2;
					if (clickType == 1 && clickX >= -1726680023 * LoginState.linkBounds.minX - halfWidth) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= -1726680023 * LoginState.linkBounds.minX + halfWidth) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= linkY - 15 && clickY < linkY) {
								switch (-1242144635 * LoginState.linkIndex) {
									case 1 :
										SectionEntry.openUrl(NullCursor.URL_SUPPORT, true, false, -1853374733);
										return;
									case 2 :
										SectionEntry.openUrl("https://support.game.example/hc/en-gb", true, false, -1853374733);
										break;
									default :
										break;
								}
							}
						}
					}
				}
				// The login button at centerX - 80 and y 321 trims the username first. It then
				// shows one of three message sets: empty name, empty password, or, when both are
				// filled, a third set followed by a move to game state 20. Every hit returns.
				int loginX = -319523021 * LoginState.centerX - 80;
				int buttonY = 321;
				if (clickType == 1) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= loginX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= loginX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= buttonY + 20) {
									LoginState.username = LoginState.username.trim();
									client.onUsernameChanged(-1);
									if (LoginState.username.length() == 0) {
										SplineMath.setConfigStrings(NullCursor.MSG_EMPTY_NAME, NullCursor.MSG_EMPTY_NAME_TITLE, NullCursor.MSG_EMPTY_NAME_BODY, -1181687975);
									} else if (LoginState.password.length() == 0) {
										SplineMath.setConfigStrings(NullCursor.MSG_NO_PASSWORD, NullCursor.MSG_NO_PASSWORD_TITLE, NullCursor.MSG_NO_PASSWORD_BODY, -1223528590);
									} else {
										SplineMath.setConfigStrings(NullCursor.MSG_LOGIN_FAILED, NullCursor.MSG_LOGIN_FAILED_TITLE, NullCursor.MSG_LOGIN_FAILED_BODY, -953374110);
										FlagMode flagMode;
										// A username the preferences already know picks
										// FlagMode.FIRST; any other username picks THIRD. The
										// choice is stored on client before the game state
										// changes.
										if (ActorNode.preferences.isKnown(LoginState.username, 129253806)) {
											if (token <= -941887972) {
												throw new IllegalStateException();
											}
											flagMode = FlagMode.FIRST;
										} else {
											flagMode = FlagMode.THIRD;
										}
										client.loginFlagMode = flagMode;
										AxComparator.setGameState(20, (byte) -31);
									}
									return;
								}
							}
						}
					}
				}
				// The cancel button clears username, password, cursorPos and label, turns
				// rememberMe on and sets state 0. It does not return, so the rest of this branch
				// still runs in this call.
				int cancelX = 180 + -245400841 * LoginState.layoutOffset + 80;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= cancelX - 75 && clickX <= cancelX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20 && clickY <= buttonY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LoginState.setState(0, (byte) -5);
							LoginState.username = "";
							client.onUsernameChanged(-1);
							LoginState.password = "";
							Settings.cursorPos = 0;
							TextStyle.label = "";
							LoginState.rememberMe = true;
						}
					}
				}
				// The first checkbox box starts at centerX - 117 and y 277 and is hitHeight wide
				// and fieldWidth tall. hoverA is rewritten every call, even with no click, from
				// the click point or the mouse position.
				int rememberX = -319523021 * LoginState.centerX - 117;
				int rememberY = 277;
				boolean hovering;
				if (clickX >= rememberX) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX < rememberX + MouseInput.hitHeight * 705211165) {
						if (token <= -941887972) {
							return;
						}
						if (clickY >= rememberY) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY < rememberY + ConfigParser.fieldWidth * -1554786987) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								hovering = true;
							} else {
								hovering = false;
							}
						} else {
							hovering = false;
						}
					} else {
						hovering = false;
					}
				} else {
					hovering = false;
				}
				LoginState.hoverA = hovering;
				if (clickType == 1) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (LoginState.hoverA) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						boolean remember;
						// Clicking while hovered flips rememberFlag. Turning it off also clears
						// the stored preferences entry when one exists.
						if (!client.rememberFlag) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							remember = true;
						} else {
							remember = false;
						}
						client.rememberFlag = remember;
						if (!client.rememberFlag) {
							if (token <= -941887972) {
								return;
							}
							if (ActorNode.preferences.getEntry((byte) 50) != null) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								ActorNode.preferences.setEntry(null, (byte) 114);
							}
						}
					}
				}
				// The second box starts at centerX + 24 on the same row and uses the same size.
				// Its hover state goes to hoverB.
				int hideX = -319523021 * LoginState.centerX + 24;
				int hideY = 277;
				boolean hoveringHide;
				if (clickX >= hideX) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX < hideX + 705211165 * MouseInput.hitHeight && clickY >= hideY && clickY < hideY + ConfigParser.fieldWidth * -1554786987) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						hoveringHide = true;
					} else {
						hoveringHide = false;
					}
				} else {
					hoveringHide = false;
				}
				// A click on it flips the enabled setting. Turning it off clears the username and
				// the stored entry and calls updateCacheTimeout.
				LoginState.hoverB = hoveringHide;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (LoginState.hoverB) {
						if (token <= -941887972) {
							return;
						}
						ArchiveData accountStore = ActorNode.preferences;
						boolean enabled;
						if (!ActorNode.preferences.isEnabled((byte) 21)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							enabled = true;
						} else {
							enabled = false;
						}
						accountStore.setEnabled(enabled, -1851646673);
						if (!ActorNode.preferences.isEnabled((byte) 21)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LoginState.username = "";
							client.onUsernameChanged(-1);
							ActorNode.preferences.setEntry(null, (byte) 111);
							ConditionNode.updateCacheTimeout(802509873);
						}
					}
				}
				// Key events are processed in order. Code 13 does the same reset as cancel and
				// moves on to the next event, so later keys in the same round still edit the
				// cleared form.
				while (keys.nextEvent(-810494332)) {
					if (1358943087 * keys.keyCode == 13) {
						if (token <= -941887972) {
							return;
						}
						LoginState.setState(0, (byte) -96);
						LoginState.username = "";
						client.onUsernameChanged(-1);
						LoginState.password = "";
						Settings.cursorPos = 0;
						TextStyle.label = "";
						LoginState.rememberMe = true;
						continue;
					}
					// While the first field has focus: code 85 removes the last username
					// character, codes 84 and 80 move focus to the second field, and a keyChar
					// found in allowedChars is appended while the username is shorter than 320
					// characters.
					if (-142860965 * LoginState.focusField == 0) {
						if (token <= -941887972) {
							return;
						}
						char typed = keys.keyChar;
						for (int index = 0; index < LoginState.allowedChars.length(); index++) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (typed == LoginState.allowedChars.charAt(index)) {
								break;
							}
						}
						// On an empty username this does nothing, because of the length check.
						if (85 == 1358943087 * keys.keyCode) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (LoginState.username.length() > 0) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.username = LoginState.username.substring(0, LoginState.username.length() - 1);
								client.onUsernameChanged(-1);
							}
						}
						// Both code 84 and code 80 store the same second-field focus value.
						if (1358943087 * keys.keyCode != 84) {
							if (token <= -941887972) {
								return;
							}
							if (80 == 1358943087 * keys.keyCode) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.focusField = -1531000109;
							}
						} else {
							LoginState.focusField = -1531000109;
						}
						boolean allowed;
						if (LoginState.allowedChars.indexOf(keys.keyChar) != -1) {
							if (token <= -941887972) {
								return;
							}
							allowed = true;
						} else {
							allowed = false;
						}
						// The append runs for every event whose keyChar is allowed, whatever its
						// keyCode.
						if (allowed) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (LoginState.username.length() < 320) {
								if (token <= -941887972) {
									return;
								}
								LoginState.username = new StringBuilder().append(LoginState.username).append(keys.keyChar).toString();
								client.onUsernameChanged(-1);
							}
						}
						continue;
					}
					// While the second field has focus: code 85 removes the last password
					// character, codes 84 and 80 move focus back to the first field, and code 84
					// also submits exactly as the login button does, then returns.
					if (-142860965 * LoginState.focusField == 1) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						passwordKeys: {
							if (1358943087 * keys.keyCode == 85) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (LoginState.password.length() > 0) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									LoginState.password = LoginState.password.substring(0, LoginState.password.length() - 1);
									break passwordKeys;
								}
							}
							if (84 != 1358943087 * keys.keyCode) {
								if (token <= -941887972) {
									return;
								}
								if (keys.keyCode * 1358943087 != 80) {
									break passwordKeys;
								}
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
							}
							// This is reached for code 84, code 80, or code 85 on an empty
							// password.
							LoginState.focusField = 0;
							if (84 == keys.keyCode * 1358943087) {
								if (token <= -941887972) {
									return;
								}
								LoginState.username = LoginState.username.trim();
								client.onUsernameChanged(-1);
								if (LoginState.username.length() == 0) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									SplineMath.setConfigStrings(NullCursor.MSG_EMPTY_NAME, NullCursor.MSG_EMPTY_NAME_TITLE, NullCursor.MSG_EMPTY_NAME_BODY, -1127363938);
								} else if (LoginState.password.length() == 0) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									SplineMath.setConfigStrings(NullCursor.MSG_NO_PASSWORD, NullCursor.MSG_NO_PASSWORD_TITLE, NullCursor.MSG_NO_PASSWORD_BODY, -942317610);
								} else {
									SplineMath.setConfigStrings(NullCursor.MSG_LOGIN_FAILED, NullCursor.MSG_LOGIN_FAILED_TITLE, NullCursor.MSG_LOGIN_FAILED_BODY, -573669626);
									FlagMode flagMode;
									if (ActorNode.preferences.isKnown(LoginState.username, 129253806)) {
										if (token <= -941887972) {
											throw new IllegalStateException();
										}
										flagMode = FlagMode.FIRST;
									} else {
										flagMode = FlagMode.THIRD;
									}
									client.loginFlagMode = flagMode;
									AxComparator.setGameState(20, (byte) -121);
								}
								return;
							}
						}
						// The paste step runs when key 82 or 87 is held and the event has code 67.
						// It then continues to the next event, so the character is not also typed.
						pasteShortcut: {
							if (!keys.isHeldChecked(82, (byte) 59)) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (!keys.isHeldChecked(87, (byte) 59)) {
									break pasteShortcut;
								}
								if (token <= -941887972) {
									return;
								}
							}
							if (1358943087 * keys.keyCode == 67) {
								if (token <= -941887972) {
									return;
								}
								Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(client.clientInstance);
								// Paste fills at most up to 20 characters. Example: with a
								// 15-character password and "abcdefgh" on the clipboard, count is
								// 5 and "abcde" is appended.
								int remaining = 20 - LoginState.password.length();
								if (remaining > 0) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									try {
										String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
										// Only the first count characters are checked. Text past
										// the limit is neither checked nor pasted.
										int count = Math.min(remaining, pasted.length());
										int index = 0;
										while (index < count) {
											if (PointRenderer.isPrintableChar(pasted.charAt(index), 502423116)) {
												if (token <= -941887972) {
													throw new IllegalStateException();
												}
												char pastedChar = pasted.charAt(index);
												boolean allowed;
												if (LoginState.allowedChars.indexOf(pastedChar) != -1) {
													if (token <= -941887972) {
														throw new IllegalStateException();
													}
													allowed = true;
												} else {
													allowed = false;
												}
												if (allowed) {
													if (token <= -941887972) {
														throw new IllegalStateException();
													}
													index++;
													continue;
												}
											}
											// If any checked character is not printable or not in
											// allowedChars, nothing is pasted, the state moves to
											// 3 and the call returns.
											LoginState.setState(3, (byte) -64);
											return;
										}
										LoginState.password = new StringBuilder().append(LoginState.password).append(pasted.substring(0, count)).toString();
									} catch (UnsupportedFlavorException | IOException e) {
										// clipboard does not hold usable text; nothing is pasted
									}
								}
								// When the password is already 20 characters or more, the paste is
								// dropped without reading the clipboard text.
								continue;
							}
						}
						// A typed character is added only when it is printable, in allowedChars,
						// and the password is shorter than 20 characters.
						if (PointRenderer.isPrintableChar(keys.keyChar, 1610694423)) {
							if (token <= -941887972) {
								return;
							}
							boolean allowed;
							if (LoginState.allowedChars.indexOf(keys.keyChar) != -1) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								allowed = true;
							} else {
								allowed = false;
							}
							if (allowed) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (LoginState.password.length() < 20) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									LoginState.password = new StringBuilder().append(LoginState.password).append(keys.keyChar).toString();
								}
							}
						}
					}
				}
			} else if (3 == -2100978975 * LoginState.loginState) {
				// State 3 has a clickable text area found by fontB.rectFor on TEXT_PROMPT at
				// (layoutOffset + 180, 241), which opens the recovery page. It also has two
				// stacked buttons at y 276 and 326.
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int textX = -245400841 * LoginState.layoutOffset + 180;
				Rect linkRect = fontB.rectFor(25, NullCursor.TEXT_PROMPT.length() - 34, NullCursor.TEXT_PROMPT, textX, 241);
				if (clickType == 1) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (linkRect.containsPoint(clickX, clickY, (byte) 1)) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						SectionEntry.openUrl(NullCursor.URL_RECOVERY, true, false, -1853374733);
					}
				}
				// The upper button calls setRememberMe(false), and processing continues to the
				// lower button.
				int tryAgainX = 180 + -245400841 * LoginState.layoutOffset;
				int tryAgainY = 276;
				if (clickType == 1) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= tryAgainX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= tryAgainX + 75 && clickY >= tryAgainY - 20 && clickY <= tryAgainY + 20) {
							if (token <= -941887972) {
								return;
							}
							client.setRememberMe(false, -1752574026);
						}
					}
				}
				// The lower button opens the support page and returns.
				int supportX = 180 + LoginState.layoutOffset * -245400841;
				int supportY = 326;
				if (clickType == 1) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= supportX - 75) {
						if (token <= -941887972) {
							return;
						}
						if (clickX <= supportX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= supportY - 20 && clickY <= supportY + 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								SectionEntry.openUrl(NullCursor.URL_SUPPORT, true, false, -1853374733);
								return;
							}
						}
					}
				}
			} else if (4 == -2100978975 * LoginState.loginState) {
				// State 4 has continue and cancel buttons at layoutOffset + 100 and + 260 on y
				// 321, a toggle area from layoutOffset + 171 to + 310 and y 263 to 296, and a
				// small link from layoutOffset + 146 to + 214 and y 351 to 363.
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				// Continue calls submitAuthCode and returns.
				int continueX = LoginState.layoutOffset * -245400841 + 180 - 80;
				int buttonY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= continueX - 75) {
						if (token <= -941887972) {
							return;
						}
						if (clickX <= continueX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= buttonY - 20 && clickY <= buttonY + 20) {
								HttpMethod.submitAuthCode((byte) 0);
								return;
							}
						}
					}
				}
				// A click in this area flips rememberMe.
				if (1 == clickType && clickX >= LoginState.layoutOffset * -245400841 + 180 - 9) {
					if (token <= -941887972) {
						return;
					}
					if (clickX <= LoginState.layoutOffset * -245400841 + 180 + 130) {
						if (token <= -941887972) {
							return;
						}
						if (clickY >= 263 && clickY <= 296) {
							boolean remember;
							if (!LoginState.rememberMe) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								remember = true;
							} else {
								remember = false;
							}
							LoginState.rememberMe = remember;
						}
					}
				}
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= LoginState.layoutOffset * -245400841 + 180 - 34) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= LoginState.layoutOffset * -245400841 + 180 + 34) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= 351) {
								if (token <= -941887972) {
									return;
								}
								if (clickY <= 363) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									SectionEntry.openUrl(NullCursor.URL_SUPPORT, true, false, -1853374733);
								}
							}
						}
					}
				}
				// Cancel clears username, password, cursorPos and label and sets state 0. Unlike
				// the state 2 reset, it leaves rememberMe unchanged.
				int cancelX = 180 + LoginState.layoutOffset * -245400841 + 80;
				if (1 == clickType && clickX >= cancelX - 75) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX <= cancelX + 75 && clickY >= buttonY - 20) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY <= buttonY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LoginState.setState(0, (byte) -123);
							LoginState.username = "";
							client.onUsernameChanged(-1);
							LoginState.password = "";
							Settings.cursorPos = 0;
							TextStyle.label = "";
						}
					}
				}
				// Code 13 does the cancel reset. Code 85 removes the last code character. Code 84
				// submits and returns. A keyChar found in pinChars is appended while the code is
				// shorter than 6 characters.
				while (keys.nextEvent(-810494332)) {
					boolean allowed = false;
					for (int index = 0; index < LoginState.pinChars.length(); ++index) {
						if (token <= -941887972) {
							return;
						}
						if (keys.keyChar == LoginState.pinChars.charAt(index)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							allowed = true;
							break;
						}
					}
					if (1358943087 * keys.keyCode == 13) {
						if (token <= -941887972) {
							return;
						}
						LoginState.setState(0, (byte) -119);
						LoginState.username = "";
						client.onUsernameChanged(-1);
						LoginState.password = "";
						Settings.cursorPos = 0;
						TextStyle.label = "";
					} else {
						if (keys.keyCode * 1358943087 == 85) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (TextStyle.label.length() > 0) {
								TextStyle.label = TextStyle.label.substring(0, TextStyle.label.length() - 1);
							}
						}
						if (1358943087 * keys.keyCode == 84) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							HttpMethod.submitAuthCode((byte) 0);
							return;
						}
						if (allowed) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							// The code text is held in TextStyle.label and grows only up to this
							// length.
							if (TextStyle.label.length() < 6) {
								TextStyle.label = new StringBuilder().append(TextStyle.label).append(keys.keyChar).toString();
							}
						}
					}
				}
			} else if (5 == -2100978975 * LoginState.loginState) {
				// In state 5 the left button at layoutOffset + 100 calls attemptLogin and returns.
				// The right button calls setScreen(true).
				int loginX = 180 + -245400841 * LoginState.layoutOffset - 80;
				int buttonY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= loginX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= loginX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= buttonY + 20) {
									AccountAppealLogin.attemptLogin(2026616698);
									return;
								}
							}
						}
					}
				}
				int backX = -245400841 * LoginState.layoutOffset + 180 + 80;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= backX - 75 && clickX <= backX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY <= buttonY + 20) {
								ScreenController.setScreen(true, (byte) 2);
							}
						}
					}
				}
				// The link uses the same linkBounds geometry as state 2, y 346 to 360, but always
				// opens the same page whatever linkIndex is.
				int linkY = 361;
				if (null != LoginState.linkBounds) {
					if (token <= -941887972) {
						return;
					}
					int halfWidth = 505902183 * LoginState.linkBounds.width / 2;
					if (clickType == 1) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX >= -1726680023 * LoginState.linkBounds.minX - halfWidth) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickX <= -1726680023 * LoginState.linkBounds.minX + halfWidth) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY >= linkY - 15) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									if (clickY < linkY) {
										if (token <= -941887972) {
											throw new IllegalStateException();
										}
										SectionEntry.openUrl(new StringBuilder().append(CacheUtil.buildUrl("secure", true, (byte) -19)).append("m=weblogin/g=oldscape/cant_log_in").toString(), true, false, -1853374733);
									}
								}
							}
						}
					}
				}
				// Code 13 calls setScreen(true). Otherwise code 85 removes the last username
				// character, code 84 calls attemptLogin and returns, and an allowed keyChar is
				// appended up to 320 characters.
				while (keys.nextEvent(-810494332)) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					boolean allowed = false;
					for (int index = 0; index < LoginState.allowedChars.length(); ++index) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (keys.keyChar == LoginState.allowedChars.charAt(index)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							allowed = true;
							break;
						}
					}
					if (13 == 1358943087 * keys.keyCode) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						ScreenController.setScreen(true, (byte) 2);
					} else {
						if (keys.keyCode * 1358943087 == 85) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (LoginState.username.length() > 0) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.username = LoginState.username.substring(0, LoginState.username.length() - 1);
								client.onUsernameChanged(-1);
							}
						}
						if (1358943087 * keys.keyCode == 84) {
							if (token <= -941887972) {
								return;
							}
							AccountAppealLogin.attemptLogin(2146299954);
							return;
						}
						if (allowed) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (LoginState.username.length() < 320) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.username = new StringBuilder().append(LoginState.username).append(keys.keyChar).toString();
								client.onUsernameChanged(-1);
							}
						}
					}
				}
			} else if (LoginState.loginState * -2100978975 == 6) {
				// In state 6 every queued event with code 84 or 13 calls setScreen(true), so
				// several such keys call it several times.
				while (keys.nextEvent(-810494332)) {
					if (84 != 1358943087 * keys.keyCode) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (1358943087 * keys.keyCode != 13) {
							continue;
						}
						if (token <= -941887972) {
							return;
						}
					}
					ScreenController.setScreen(true, (byte) 2);
				}
				// Any click with y from 301 to 341 acts, whatever its x position.
				int buttonY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickY >= buttonY - 20) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY <= buttonY + 20) {
							if (token <= -941887972) {
								return;
							}
							ScreenController.setScreen(true, (byte) 2);
						}
					}
				}
			} else if (7 == LoginState.loginState * -2100978975) {
				// State 7 shows the date form only when WorldMapStatics.initialized is true and
				// client.busy is false. Otherwise it shows two buttons that lead to a web page or
				// back.
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				if (WorldMapStatics.initialized && !client.busy) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					// Example: centerX 382 gives a digit strip from x 232 to 537 and y 231 to 271.
					int fieldsLeft = -319523021 * LoginState.centerX - 150;
					int fieldsRight = 40 + (240 + fieldsLeft + 25);
					int fieldsTop = 231;
					int fieldsBottom = fieldsTop + 40;
					if (clickType == 1) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX >= fieldsLeft) {
							if (token <= -941887972) {
								return;
							}
							if (clickX <= fieldsRight) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY >= fieldsTop) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									if (clickY <= fieldsBottom) {
										// find the date digit box under the click; wider gaps follow the day and month
										int digitX = fieldsLeft;
										// The strip has 8 boxes, each 30 wide. The gap after box 1
										// and after box 3 is 20, and every other gap is 5.
										// Example: with the strip starting at 232, a click at x
										// 300 passes boxes 0 and 1, falls in the gap before box 2,
										// and selects box 2.
										int digit = 0;
										while (true) {
											int selected;
											if (digit < 8) {
												if (token <= -941887972) {
													throw new IllegalStateException();
												}
												if (clickX > digitX + 30) {
													digitX += 30;
													int gap;
													if (digit != 1) {
														if (token <= -941887972) {
															throw new IllegalStateException();
														}
														if (3 != digit) {
															gap = 5;
														} else {
															if (token <= -941887972) {
																return;
															}
															gap = 20;
														}
													} else {
														gap = 20;
													}
													digitX += gap;
													digit++;
													continue;
												}
												if (token <= -941887972) {
													throw new IllegalStateException();
												}
												selected = digit;
											} else {
												// When the walk passes all 8 boxes, box 0 is
												// selected.
												selected = 0;
											}
											LoginState.pinIndex = selected * -1634261625;
											break;
										}
									}
								}
							}
						}
					}
					int submitX = 180 + -245400841 * LoginState.layoutOffset - 80;
					int buttonY = 321;
					if (clickType == 1) {
						if (token <= -941887972) {
							return;
						}
						if (clickX >= submitX - 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickX <= submitX + 75 && clickY >= buttonY - 20) {
								if (token <= -941887972) {
									return;
								}
								if (clickY <= buttonY + 20) {
									// The date is accepted only when parsing gives a non-null Date
									// that isValidDate approves. A ParseException or a failed
									// check shows the format message; a null date is rejected
									// without a message.
									boolean dateAccepted;
									parseDate: {
										Date date;
										try {
											date = MemberCache.parseBuildDate(-858919315);
										} catch (ParseException e) {
											Friend.logFriendEvent("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -903773804);
											dateAccepted = false;
											break parseDate;
										}
										if (date == null) {
											if (token <= -941887972) {
												throw new IllegalStateException();
											}
											dateAccepted = false;
										} else {
											// isBeforeCutoff is evaluated before the validity
											// check, but it only chooses how dateStamp is set.
											boolean beforeCutoff = HealthBar2.isBeforeCutoff(date, (byte) 81);
											if (!LoginState.isValidDate(date, -201811719)) {
												if (token <= -941887972) {
													throw new IllegalStateException();
												}
												Friend.logFriendEvent("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -1757846875);
												dateAccepted = false;
											} else {
												if (!beforeCutoff) {
													if (token <= -941887972) {
														throw new IllegalStateException();
													}
													SceneTask.dateStamp = 238862521;
												} else {
													// The stamp counts whole days since the epoch, minus
													// 11745. Example: getTime() of 1036800000000 is
													// 12000 days, giving 255 before the field's own
													// constant is applied.
													SceneTask.dateStamp = (int) (date.getTime() / 86400000L - 11745L) * -1790755001;
												}
												dateAccepted = true;
											}
										}
									}
									// An accepted date moves to game state 50 and returns. A
									// rejected one leaves the form as it was.
									if (dateAccepted) {
										AxComparator.setGameState(50, (byte) -54);
										return;
									}
								}
							}
						}
					}
					int cancelX = 180 + -245400841 * LoginState.layoutOffset + 80;
					if (1 == clickType && clickX >= cancelX - 75 && clickX <= cancelX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY <= buttonY + 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								// Cancel replaces pinDigits with a fresh array of 8 nulls and
								// calls setScreen(true). pinIndex is not reset.
								LoginState.pinDigits = new String[8];
								ScreenController.setScreen(true, (byte) 2);
							}
						}
					}
					// Code 101 clears the current box. Code 85 clears it too, first stepping back
					// one box when the current one is already empty. A digit '0' to '9' fills the
					// current box and moves to the next, but never past box 7.
					while (keys.nextEvent(-810494332)) {
						if (101 == keys.keyCode * 1358943087) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LoginState.pinDigits[LoginState.pinIndex * 519934007] = null;
						}
						if (keys.keyCode * 1358943087 == 85) {
							if (null == LoginState.pinDigits[519934007 * LoginState.pinIndex]) {
								if (token <= -941887972) {
									return;
								}
								if (LoginState.pinIndex * 519934007 > 0) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									LoginState.pinIndex -= -1634261625;
								}
							}
							LoginState.pinDigits[519934007 * LoginState.pinIndex] = null;
						}
						if (keys.keyChar >= '0') {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (keys.keyChar <= '9') {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.pinDigits[519934007 * LoginState.pinIndex] = new StringBuilder().append("").append(keys.keyChar).toString();
								if (LoginState.pinIndex * 519934007 < 7) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									LoginState.pinIndex -= 1634261625;
								}
							}
						}
						// Code 84 submits with the same checks as the button and returns whether
						// or not the date was accepted, so later queued events wait for the next
						// call.
						if (keys.keyCode * 1358943087 == 84) {
							boolean dateAccepted;
							parseTypedDate: {
								Date date;
								try {
									date = MemberCache.parseBuildDate(571128062);
								} catch (ParseException e) {
									Friend.logFriendEvent("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -1990026525);
									dateAccepted = false;
									break parseTypedDate;
								}
								if (date == null) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									dateAccepted = false;
								} else {
									boolean beforeCutoff = HealthBar2.isBeforeCutoff(date, (byte) 117);
									if (!LoginState.isValidDate(date, -201811719)) {
										if (token <= -941887972) {
											return;
										}
										Friend.logFriendEvent("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -2107947161);
										dateAccepted = false;
									} else {
										if (!beforeCutoff) {
											SceneTask.dateStamp = 238862521;
										} else {
											SceneTask.dateStamp = (int) (date.getTime() / 86400000L - 11745L) * -1790755001;
										}
										dateAccepted = true;
									}
								}
							}
							if (dateAccepted) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								AxComparator.setGameState(50, (byte) -70);
							}
							return;
						}
					}
				} else {
					// The left button opens the date-of-birth page, shows the message set and
					// moves to state 6. The right button only calls setScreen(true).
					int setDobX = LoginState.layoutOffset * -245400841 + 180 - 80;
					int buttonY = 321;
					if (1 == clickType) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX >= setDobX - 75 && clickX <= setDobX + 75 && clickY >= buttonY - 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY <= buttonY + 20) {
								if (token <= -941887972) {
									return;
								}
								SectionEntry.openUrl(new StringBuilder().append(CacheUtil.buildUrl("secure", true, (byte) -112)).append("m=dob/set_dob.ws").toString(), true, false, -1853374733);
								SplineMath.setConfigStrings(NullCursor.URL_LOGIN_DOB_A, NullCursor.URL_LOGIN_DOB_B, NullCursor.URL_LOGIN_DOB_C, -760667185);
								LoginState.setState(6, (byte) -97);
								return;
							}
						}
					}
					int backX = 180 + LoginState.layoutOffset * -245400841 + 80;
					if (1 == clickType && clickX >= backX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= backX + 75) {
							if (token <= -941887972) {
								return;
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= buttonY + 20) {
									if (token <= -941887972) {
										return;
									}
									ScreenController.setScreen(true, (byte) 2);
								}
							}
						}
					}
				}
			} else if (-2100978975 * LoginState.loginState == 8) {
				// State 8: the left button opens the privacy page, shows the message set and moves
				// to state 6. The right button calls setScreen(true).
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int privacyX = 180 + LoginState.layoutOffset * -245400841 - 80;
				int buttonY = 321;
				if (1 == clickType && clickX >= privacyX - 75 && clickX <= privacyX + 75) {
					if (token <= -941887972) {
						return;
					}
					if (clickY >= buttonY - 20) {
						if (token <= -941887972) {
							return;
						}
						if (clickY <= buttonY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							SectionEntry.openUrl("https://www.studio.example/terms/privacy", true, false, -1853374733);
							SplineMath.setConfigStrings(NullCursor.URL_LOGIN_DOB_A, NullCursor.URL_LOGIN_DOB_B, NullCursor.URL_LOGIN_DOB_C, -1277157622);
							LoginState.setState(6, (byte) -114);
							return;
						}
					}
				}
				int backX = -245400841 * LoginState.layoutOffset + 180 + 80;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= backX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= backX + 75) {
							if (token <= -941887972) {
								return;
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= buttonY + 20) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									ScreenController.setScreen(true, (byte) 2);
								}
							}
						}
					}
				}
			} else if (-2100978975 * LoginState.loginState == 9) {
				// State 9 checks the keyCode left by the last queue read, without draining events.
				// Code 84 or 13, or a click in the OK box at (layoutOffset + 180, 311), reaches
				// setRememberMe(false).
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int okX = 180 + LoginState.layoutOffset * -245400841;
				int okY = 311;
				// Any other key with no qualifying click returns before anything changes.
				if (1358943087 * keys.keyCode != 84) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (13 != 1358943087 * keys.keyCode) {
						if (clickType != 1) {
							return;
						}
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX < okX - 75 || clickX > okX + 75) {
							return;
						}
						if (token <= -941887972) {
							return;
						}
						if (clickY < okY - 20) {
							return;
						}
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY > okY + 20) {
							return;
						}
						if (token <= -941887972) {
							return;
						}
					}
				}
				client.setRememberMe(false, 347356760);
			} else if (LoginState.loginState * -2100978975 == 10) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				// State 10 continues on code 84, or on a click within layoutOffset + 180 ± 109 and
				// y 209 to 277. It then sets the third message set, gameStateKind KIND_2, a flag
				// mode and game state 20.
				int buttonX = 180 + LoginState.layoutOffset * -245400841;
				int buttonTop = 209;
				if (1358943087 * keys.keyCode != 84) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (1 != clickType) {
						return;
					}
					if (token <= -941887972) {
						return;
					}
					if (clickX < buttonX - 109) {
						return;
					}
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX > buttonX + 109 || clickY < buttonTop) {
						return;
					}
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickY > buttonTop + 68) {
						return;
					}
					if (token <= -941887972) {
						return;
					}
				}
				// This follows the filled-in path of the state 2 login, but without its checks for
				// an empty username or password.
				SplineMath.setConfigStrings(NullCursor.MSG_LOGIN_FAILED, NullCursor.MSG_LOGIN_FAILED_TITLE, NullCursor.MSG_LOGIN_FAILED_BODY, -1811544833);
				client.gameStateKind = Kind.KIND_2;
				FlagMode flagMode;
				if (ActorNode.preferences.isKnown(LoginState.username, 129253806)) {
					if (token <= -941887972) {
						return;
					}
					flagMode = FlagMode.FIRST;
				} else {
					flagMode = FlagMode.THIRD;
				}
				client.loginFlagMode = flagMode;
				AxComparator.setGameState(20, (byte) -38);
			} else if (LoginState.loginState * -2100978975 == 12) {
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int textX = -319523021 * LoginState.centerX;
				int textY = 233;
				Rect termsRect = fontC.rectFor(0, 30, NullCursor.URL_LOGO_A, textX, textY);
				Rect privacyRect = fontC.rectFor(32, 32, NullCursor.URL_LOGO_A, textX, textY);
				Rect eulaRect = fontC.rectFor(70, 34, NullCursor.URL_LOGO_A, textX, textY);
				textY += 17;
				Rect eulaSecondLineRect = fontC.rectFor(0, 34, NullCursor.URL_LOGO_B, textX, textY);
				if (1 == clickType) {
					if (termsRect.containsPoint(clickX, clickY, (byte) 1)) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						SectionEntry.openUrl("https://www.studio.example/terms", true, false, -1853374733);
					} else if (privacyRect.containsPoint(clickX, clickY, (byte) 1)) {
						SectionEntry.openUrl("https://www.studio.example/terms/privacy", true, false, -1853374733);
					} else if (!eulaRect.containsPoint(clickX, clickY, (byte) 1)) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (eulaSecondLineRect.containsPoint(clickX, clickY, (byte) 1)) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							SectionEntry.openUrl("https://www.studio.example/en-GB/legal/eula-game", true, false, -1853374733);
						}
					} else {
						SectionEntry.openUrl("https://www.studio.example/en-GB/legal/eula-game", true, false, -1853374733);
					}
				}
				// Accept at centerX - 80, y 311: records acceptance and calls setRememberMe(true).
				// Decline at centerX + 80 sets loginState directly and calls loginIndex(-1).
				int acceptX = -319523021 * LoginState.centerX - 80;
				int buttonY = 311;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= acceptX - 75 && clickX <= acceptX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20 && clickY <= buttonY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							LegalNotice.recordAccepted((byte) 26);
							client.setRememberMe(true, 1281514178);
						}
					}
				}
				int declineX = 80 + -319523021 * LoginState.centerX;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= declineX - 75 && clickX <= declineX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= buttonY - 20) {
							if (token <= -941887972) {
								return;
							}
							if (clickY <= buttonY + 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								LoginState.loginState = -1996024147;
								client.loginIndex(-1);
							}
						}
					}
				}
			} else if (LoginState.loginState * -2100978975 == 13) {
				// State 13 has a single OK box at (centerX, 321), which calls setRememberMe(true).
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int okX = -319523021 * LoginState.centerX;
				int okY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= okX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= okX + 75 && clickY >= okY - 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY <= okY + 20) {
								if (token <= -941887972) {
									return;
								}
								client.setRememberMe(true, 1531877693);
							}
						}
					}
				}
			} else if (14 == -2100978975 * LoginState.loginState) {
				// Indexes 0 to 2 pick the page that the upper button opens. Any other index calls
				// setScreen(false) straight away on every call, and appealUrl stays empty.
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				String appealUrl = "";
				switch (-2007333059 * LoginState.appealIndex) {
					case 0 :
						appealUrl = "https://secure.game.example/m=offence-appeal/account-history";
						break;
					case 1 :
						appealUrl = "https://secure.game.example/m=accountappeal/passwordrecovery";
						break;
					case 2 :
						appealUrl = "https://support.game.example/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
						break;
					default :
						ScreenController.setScreen(false, (byte) 2);
						break;
				}
				// The upper button at y 276 opens appealUrl, shows the message set, moves to state
				// 6 and returns. The lower button at y 326 calls setScreen(false).
				int appealX = LoginState.layoutOffset * -245400841 + 180;
				int appealY = 276;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= appealX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= appealX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= appealY - 20) {
								if (token <= -941887972) {
									return;
								}
								if (clickY <= appealY + 20) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									SectionEntry.openUrl(appealUrl, true, false, -1853374733);
									SplineMath.setConfigStrings(NullCursor.URL_LOGIN_DOB_A, NullCursor.URL_LOGIN_DOB_B, NullCursor.URL_LOGIN_DOB_C, -421633169);
									LoginState.setState(6, (byte) -24);
									return;
								}
							}
						}
					}
				}
				int backX = 180 + LoginState.layoutOffset * -245400841;
				int backY = 326;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= backX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= backX + 75) {
							if (token <= -941887972) {
								return;
							}
							if (clickY >= backY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= backY + 20) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									ScreenController.setScreen(false, (byte) 2);
								}
							}
						}
					}
				}
			} else if (24 == LoginState.loginState * -2100978975) {
				// State 24 has one OK box at (layoutOffset + 180, 301), which calls
				// setRememberMe(false).
				if (token <= -941887972) {
					throw new IllegalStateException();
				}
				int okX = 180 + -245400841 * LoginState.layoutOffset;
				int okY = 301;
				if (1 == clickType && clickX >= okX - 75) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX <= okX + 75 && clickY >= okY - 20) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY <= okY + 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							client.setRememberMe(false, -506141254);
						}
					}
				}
			} else if (32 == -2100978975 * LoginState.loginState) {
				// State 32 repeats the state 7 fallback: the left button opens the date-of-birth
				// page and moves to state 6, and the right button calls setScreen(true).
				int setDobX = -245400841 * LoginState.layoutOffset + 180 - 80;
				int buttonY = 321;
				if (1 == clickType) {
					if (token <= -941887972) {
						return;
					}
					if (clickX >= setDobX - 75) {
						if (token <= -941887972) {
							return;
						}
						if (clickX <= setDobX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= buttonY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= buttonY + 20) {
									if (token <= -941887972) {
										throw new IllegalStateException();
									}
									SectionEntry.openUrl(new StringBuilder().append(CacheUtil.buildUrl("secure", true, (byte) -128)).append("m=dob/set_dob.ws").toString(), true, false, -1853374733);
									SplineMath.setConfigStrings(NullCursor.URL_LOGIN_DOB_A, NullCursor.URL_LOGIN_DOB_B, NullCursor.URL_LOGIN_DOB_C, -912394167);
									LoginState.setState(6, (byte) -36);
									return;
								}
							}
						}
					}
				}
				int backX = -245400841 * LoginState.layoutOffset + 180 + 80;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= backX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= backX + 75 && clickY >= buttonY - 20) {
							if (token <= -941887972) {
								return;
							}
							if (clickY <= buttonY + 20) {
								ScreenController.setScreen(true, (byte) 2);
							}
						}
					}
				}
			} else if (-2100978975 * LoginState.loginState == 33) {
				// State 33: the upper button at y 276 opens the recovery page and stays in this
				// state. The lower button at y 326 calls setScreen(true).
				int recoverX = 180 + LoginState.layoutOffset * -245400841;
				int recoverY = 276;
				if (1 == clickType) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX >= recoverX - 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickX <= recoverX + 75) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY >= recoverY - 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								if (clickY <= recoverY + 20) {
									if (token <= -941887972) {
										return;
									}
									SectionEntry.openUrl(NullCursor.URL_RECOVERY, true, false, -1853374733);
								}
							}
						}
					}
				}
				int backX = LoginState.layoutOffset * -245400841 + 180;
				int backY = 326;
				if (1 == clickType && clickX >= backX - 75) {
					if (token <= -941887972) {
						throw new IllegalStateException();
					}
					if (clickX <= backX + 75) {
						if (token <= -941887972) {
							throw new IllegalStateException();
						}
						if (clickY >= backY - 20) {
							if (token <= -941887972) {
								throw new IllegalStateException();
							}
							if (clickY <= backY + 20) {
								if (token <= -941887972) {
									throw new IllegalStateException();
								}
								ScreenController.setScreen(true, (byte) 2);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Exceptions thrown inside the try, including every IllegalStateException from the
			// token checks, are wrapped with this tag. Quiet returns leave without any exception.
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("oc.am(").append(')').toString());
		}
	}
}
