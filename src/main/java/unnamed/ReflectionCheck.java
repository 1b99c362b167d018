/*
 * A node that carries reflected fields, methods and per-entry byte argument arrays, exposed
 * through getters. It also hosts static client helpers: keep-alive and heartbeat senders, flag
 * setters, a chat shortcut and a string joiner that accepts nulls. Both packet helpers build
 * frames with client.packetWriter's cipher and queue them with addPacket, and only sendKeepAlive
 * flushes. Each static helper rethrows a RuntimeException wrapped with a location tag by
 * AnimatedGraphicsObject.wrapException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSReflectionCheck;

public class ReflectionCheck extends Node2 implements RSReflectionCheck {
	static Archive sharedIndex;
	static LoginType sharedType;

	int counter;

	static final int MAX_TICKS = 100;
	int[] fieldOffsets;
	Field[] fields;
	int[] intArgsA;
	int[] intArgsB;
	Method[] methods;
	static ResourceHolder sharedHolder;

	static final int PACKET_SIZE = 503;
	static final int NONE = 0;
	byte[][][] args;
	int index;

	/**
	 * Runs ClanChannelMember.tickAction first and then advances the writer's idle counter. While
	 * the counter reads under 50 and z is false, it sends nothing. Otherwise it resets the counter
	 * and, if no I/O error is recorded and a socket exists, queues a keepAlive frame and flushes.
	 */
	static final void sendKeepAlive(boolean z, int i) {
		try {
			ClanChannelMember.tickAction(-1554132849);
			client.packetWriter.idleTicks += 1727628313;
			if (-1277978583 * client.packetWriter.idleTicks < 50) {
				if (i >= 854387817) {
					return;
				}

				if (!z) {
					if (i >= 854387817) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			// The counter is reset before the error and socket checks, so it starts again even
			// when nothing can be sent.
			client.packetWriter.idleTicks = 0;
			if (!client.hadIoError) {
				if (i >= 854387817) {
					throw new IllegalStateException();
				}

				if (client.packetWriter.getSocket(-1198464425) != null) {
					if (i >= 854387817) {
						throw new IllegalStateException();
					}

					OutgoingPacket packet = LabelComponent.createFrame(PacketType.keepAlive, client.packetWriter.cipher, (byte) -42);
					client.packetWriter.addPacket(packet, 1656050176);

					try {
						client.packetWriter.flush(1011766940);
					} catch (IOException e) {
						client.hadIoError = true;
					}
				}
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.kr(" + ')');
		}
	}

	ReflectionCheck() {
	}

	/**
	 * Queues a heartbeat frame carrying one zero byte. Nothing is flushed here, so the frame
	 * leaves on the writer's next flush.
	 */
	static final void sendHeartbeat(int i) {
		try {
			OutgoingPacket packet = LabelComponent.createFrame(PacketType.heartbeat, client.packetWriter.cipher, (byte) -10);
			packet.buffer.writeByte(0, (byte) 29);
			client.packetWriter.addPacket(packet, 1624804099);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.ot(" + ')');
		}
	}

	static void setDisplayFlag(boolean value, int i) {
		try {
			client.displayFlag = value;
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.py(" + ')');
		}
	}

	/**
	 * Forwards to ScriptEventManager.sendMessageA with type 30 and an empty second argument.
	 */
	static final void sendChatMessage(String message, int i) {
		try {
			ScriptEventManager.sendMessageA(30, "", message);
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.ae(" + ')');
		}
	}

	/**
	 * Only sets modeTriggered when modeState reads as 1, and never clears it.
	 */
	static void checkModeState(int i) {
		try {
			if (1 == 2026665675 * client.modeState) {
				client.modeTriggered = true;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.ph(" + ')');
		}
	}

	/**
	 * Joins count sequences starting at index start, writing each null element as "null". b must
	 * be 1: with a count of zero or more, any other value throws IllegalStateException. A negative
	 * count returns an empty string.
	 */
	public static String joinStrings(CharSequence[] sequences, int start, int count, byte b) {
		try {
			if (0 == count) {
				if (b != 1) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else if (count == 1) {
				if (b != 1) {
					throw new IllegalStateException();
				} else {
					CharSequence sequence = sequences[start];
					if (null == sequence) {
						return "null";
					} else {
						return sequence.toString();
					}
				}
			} else {
				// The first pass adds up the lengths, counting 4 per null, so the builder is sized
				// exactly. For ["ab", null, "c"] with start 0 and count 3, that gives 2+4+1 = 7
				// and the result "abnullc".
				int end = count + start;
				int length = 0;

				CharSequence sequence;
				for (int k = start; k < end; ++k) {
					if (b != 1) {
						throw new IllegalStateException();
					}

					sequence = sequences[k];
					if (null == sequence) {
						if (b != 1) {
							throw new IllegalStateException();
						}

						length += 4;
					} else {
						length += sequence.length();
					}
				}

				StringBuilder builder = new StringBuilder(length);

				for (int k = start; k < end; ++k) {
					if (b != 1) {
						throw new IllegalStateException();
					}

					sequence = sequences[k];
					if (null == sequence) {
						builder.append("null");
					} else {
						builder.append(sequence);
					}
				}

				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.ab(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, so a caller can change its copy without affecting others.
	 */
	static EntryKind[] getEntryKinds(byte b) {
		try {
			return new EntryKind[]{EntryKind.FIRST, EntryKind.SECOND, EntryKind.THIRD, EntryKind.FOURTH, EntryKind.FIFTH, EntryKind.SIXTH, EntryKind.SEVENTH, EntryKind.EIGHTH};
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "bp.ab(" + ')');
		}
	}

    @Override
    public Field[] getFields() {
        return this.fields;
    }

    @Override
    public Method[] getMethods() {
        return this.methods;
    }

    @Override
    public byte[][][] getArgs() {
        return this.args;
    }
}
