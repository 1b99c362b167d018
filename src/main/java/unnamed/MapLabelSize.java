/*
 * Defines three fixed label sizes (SMALL, MEDIUM, LARGE), each holding an id, slot and threshold
 * stored multiplied by constants, plus a float threshold test. It also carries static client
 * helpers. resetClientState clears a wide set of session state: the packet writer, menus, script
 * events, varps, interfaces, clan and grand exchange data. It queues a settings packet when the
 * writer has a cipher. isCancelMenuEntry tests one menu opcode, extractFlags pulls two bits from a
 * long, and clearWorldMapLabels stops the effect of each active entry and notifies listeners.
 * Every method except isAboveThreshold rethrows runtime exceptions through
 * AnimatedGraphicsObject.wrapException with a short tag.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class MapLabelSize implements RSWorldMapLabelSize {
	/**
	 * Assigned in the static block, which runs after MEDIUM and SMALL are built because field
	 * initializers and static blocks run in textual order.
	 */
	public static final MapLabelSize LARGE;
	final int id;
	final int slot;
	final int threshold;
	public static final MapLabelSize MEDIUM = new unnamed.MapLabelSize(1, 1, 2);
	public static final MapLabelSize SMALL = new unnamed.MapLabelSize(0, 0, 4);
	static int[] tempInts;
	public static ClippedFont labelFont;
	static String labelText;
	static final int DEFAULT_SIZE = 512;

	static {
		LARGE = new unnamed.MapLabelSize(2, 2, 0);
	}

	/**
	 * Returns true when value reaches the stored threshold read back through its multiplier. If
	 * guard is 3 and the test passes, it throws instead, so callers pass any other byte.
	 */
	boolean checkThreshold(float value, byte guard) {
		try {
			boolean result = false;
			if (value >= (float)(-1454761311 * this.threshold)) {
				if (guard == 3) {
					throw new IllegalStateException();
				}
				result = true;
			}

			return result;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kc.ab(" + ')');
		}
	}

	/**
	 * Order matters here: the network buffers and menu are cleared before varps and interfaces,
	 * and the settings packet is queued only after the writer has been reset. A guard of 1 or more
	 * aborts partway, by returning or throwing, so a full reset needs a guard below 1.
	 */
	static void resetClientState(byte guard) {
		try {
			client.lastResetTime = -392695940237010429L;
			if (null != FriendEntry.defaults) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				FriendEntry.defaults.index = 0;
			}

			Utils.initialized = true;
			client.viewportDirty = true;
			client.sessionResetTime = 4313622117486508951L;
			MemberCache.memberSlot = new MemberSlot();
			client.packetWriter.clearBuffer(-835981716);
			client.packetWriter.inBuffer.position = 0;
			client.packetWriter.currentPacket = null;
			client.packetWriter.lastPacket = null;
			client.packetWriter.secondLastPacket = null;
			client.packetWriter.thirdLastPacket = null;
			client.packetWriter.packetLength = 0;
			client.packetWriter.pendingWrites = 0;
			client.serverPacketCycle = 0;
			client.idleTimeout = 0;
			client.pendingCycles = 0;
			client.menu.optionCount = 0;
			client.menu.onMenuOptionsChanged(-1);
			client.isMenuOpen = false;
			WorldMapRenderer.setViewScale(0, 1305997523);
			ScriptEventManager.registry.clear();
			ScriptEventManager.cache.clearAll();
			ScriptEventManager.pool.clear();
			ScriptEventManager.counter = 0;
			client.destinationCount = 0;
			client.destinationSet = false;
			client.soundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.mapMarkerCount = 0;
			client.hintArrowType = 0;
			MayaThreadFactory.mayaLoader = null;
			client.cameraShakeCount = 0;
			client.chatFilterMode = 1336632239;
			client.tradeChatMode = 0;
			client.privateChatMode = 0;
			client.activeState = AttackOption.OPTION_0;
			client.previousState = AttackOption.OPTION_0;
			if (null != ClientState2.instance) {
				if (guard >= 1) {
					return;
				}
				ClientState2.instance.resetState((byte)0);
			}

			KeyComparator.sortKey.resetSort((byte)-15);
			if (VarpBits.varps.length > 5000 && guard >= 1) {
				return;
			}

			// A full reset zeroes both varp arrays wholesale and fires no per-index change.
			// Otherwise only indices with a VarpDefinition are zeroed, and settingsChanged fires
			// for each of them.
			if (client.resetAllVarps) {
				if (guard >= 1) {
					return;
				}
				Arrays.fill(VarpBits.varps, 0);
				Arrays.fill(VarpBits.varpValues, 0);
			} else {
				for(int index = 0; index < VarpBits.varps.length; ++index) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					if (VarpDefinition.getDefinition(index) != null) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						VarpBits.varps[index] = 0;
						VarpBits.varpValues[index] = 0;
						client.settingsChanged(index);
					}
				}
			}

			if (null != DefinitionLoader.activeLoader) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				DefinitionLoader.activeLoader.unloadAll(-1718669964);
			}

			client.interfaceTick = 94963377;
			// The stored root interface, read through its multiplier, equals -1 when none is open;
			// only an open one has its model group unloaded.
			if (845445381 * client.rootInterface != -1) {
				FloorUnderlayDef.modelStore.unloadGroup(845445381 * client.rootInterface, 978393306);
			}

			// Each parent entry is closed before the table is replaced, so old interfaces are
			// closed rather than silently dropped.
			for(ChatEntry entity = (ChatEntry)client.interfaceParents.firstValue(); entity != null; entity = (ChatEntry)client.interfaceParents.nextValue()) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				SampleResampler.closeInterface(entity, true, -879834412);
			}

			client.rootInterface = 2063701043;
			client.interfaceParents = new NodeHashTable(8);
			client.focusedWidget = null;
			client.menu.optionCount = 0;
			client.menu.onMenuOptionsChanged(-1);
			client.isMenuOpen = false;
			client.playerAppearance.update(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, 1653056405);

			for(int index = 0; index < 8; ++index) {
				client.playerMenuActions[index] = null;
				client.playerOptionsChanged(index);
				client.playerOptionsPriorities[index] = false;
			}

			ConfigEntry.cache = new NodeHashTable(32);
			client.redrawAll = true;

			for(int index = 0; index < 100; ++index) {
				if (guard >= 1) {
					return;
				}
				client.rootWidgetDirty[index] = true;
			}

			// The settings frame carries one byte followed by two shorts, and is built only when
			// the writer has a cipher.
			if (client.packetWriter != null) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				if (client.packetWriter.cipher == null) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
				} else {
					OutgoingPacket frame = LabelComponent.createFrame(PacketType.SETTINGS, client.packetWriter.cipher, (byte)-74);
					frame.buffer.writeByte(NamedTrigger.getDeviceScale(578945178), (byte)75);
					frame.buffer.writeShort(Npc.viewWidth * -2007331691, 2059231589);
					frame.buffer.writeShort(1429065701 * RouteStrategy.routeCounter, 2059231589);
					client.packetWriter.addPacket(frame, 1706440475);
				}
			}

			OverlayRenderer.friendsChat = null;
			client.clanMemberManagerChanged(-1);
			TextCodec.resources = null;
			Arrays.fill(client.clanSettings, (Object)null);
			Sentinel.guestClanChannel = null;
			client.onGuestClanChannelChanged(-1);
			Arrays.fill(client.clanChannels, (Object)null);

			// Each of the 8 offer slots gets a new object and its own change notification.
			for(int index = 0; index < 8; ++index) {
				client.grandExchangeOffers[index] = new GrandExchangeOffer();
				client.onGrandExchangeOffersChanged(index);
			}

			MapEntry.pending = null;
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kc.ht(" + ')');
		}
	}

	/**
	 * Same comparison as checkThreshold, without the guard check or exception wrapping.
	 */
	boolean isAboveThreshold(float value) {
		return value >= (float)(-1454761311 * this.threshold);
	}

	/**
	 * A negative index returns false without reading the menu. Opcodes of 2000 or more are reduced
	 * by 2000 first, so both 1007 and 3007 count as cancel. The guard value -769627984 throws
	 * instead of returning true.
	 */
	static final boolean isCancelMenuEntry(int index, int guard) {
		try {
			if (index < 0) {
				if (guard == -769627984) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				int opcode = client.menu.opcodes[index];
				if (opcode >= 2000) {
					opcode -= 2000;
				}

				if (1007 == opcode) {
					if (guard == -769627984) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;
			}
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kc.lg(" + ')');
		}
	}

	// Bits 14 and 15 of the packed value
	static int extractFlags(long packed) {
		try {
			// The result is always 0 to 3. For example, 49152 shifted right by 14 gives 3, and
			// 65536 gives 4, which masks to 0.
			return (int)(3L & packed >>> 14);
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kc.ax(" + ')');
		}
	}

	/**
	 * Each argument is stored multiplied by a constant, with int overflow wrapping; the readers
	 * multiply by another constant.
	 */
	MapLabelSize(int id, int slot, int threshold) {
		this.id = id * -128336281;
		this.slot = slot * -1940177763;
		this.threshold = threshold * 752109921;
	}

	/**
	 * Each non-null active entry has its effect stopped, released and muted, and its priority
	 * zeroed. Then every listener is told its group and sub index. The list is cleared only after
	 * the loop so the iterator is not disturbed. An empty list is cleared regardless of guard, but
	 * any entry with a guard at or above -1118097980 throws.
	 */
	public static void clearWorldMapLabels(int guard) {
		try {
			Iterator labels = SelectionManager.activeEntries.iterator();
			while (labels.hasNext()) {
				if (guard >= -1118097980) {
					throw new IllegalStateException();
				}
				ArchiveEntry activeEntry = (ArchiveEntry) labels.next();
				if (activeEntry == null) {
					if (guard >= -1118097980) {
						throw new IllegalStateException();
					}
					continue;
				}
				activeEntry.effect.stop(1671089301);
				activeEntry.effect.release((byte) 11);
				activeEntry.effect.setVolume(0, 1570094351);
				activeEntry.effect.priority = 0;
				int groupId = -277647425 * activeEntry.groupId;
				int subIndex = 2066235199 * activeEntry.subIndex;
				Iterator listenerIterator = SelectionManager.listeners.iterator();
				while (listenerIterator.hasNext()) {
					if (guard >= -1118097980) {
						throw new IllegalStateException();
					}
					PointerListener listener = (PointerListener) listenerIterator.next();
					listener.onPointEvent(groupId, subIndex, 63325519);
				}
			}

			SelectionManager.activeEntries.clear();
		} catch (RuntimeException ex) {
			throw AnimatedGraphicsObject.wrapException(ex, "kc.al(" + ')');
		}
	}
}
