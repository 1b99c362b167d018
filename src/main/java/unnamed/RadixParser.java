/*
 * Holds two static helpers, and the class cannot be instantiated. parseRadix turns a character
 * sequence into an int in a radix from 2 to 36 and rejects overflow. sendPlayerAction finds a
 * player in the scene's local player list by name and queues one of four action packets for that
 * player, or posts a message when none matches.
 */
package unnamed;

public class RadixParser {

	static final int MAX_RADIX_FLAG = 1048576;
	static final int SIGN_FLAG = 1;
	static final int RADIX_LIMIT = 36;
	static final int PLUS_FLAG = 3;
	static final int ZERO_FLAG = 0;
	static final int BITS_24 = 24;
	public static final int FLAG_32 = 32;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_2048 = 2048;
	static final int FLAG_TWO = 2;
	public static final int FLAG_512 = 512;
	public static final int FLAG_1024 = 1024;

	/**
	 * Parses the whole sequence as a signed integer in the given radix; an optional leading sign
	 * is allowed, digits may be upper or lower case, and there is no whitespace trimming.
	 */
	public static int parseRadix(CharSequence sequence, int radix, boolean allowPlus, int mode) {
		try {
			if (radix >= 2) {
				if (mode <= -1266045061) {
					throw new IllegalStateException();
				}
				if (radix <= 36) {
					int negative = 0;
					int digitsSeen = 0;
					int result = 0;
					int length = sequence.length();
					for (int index = 0; index < length; index++) {
						int c = sequence.charAt(index);
						// Only the first character may be a sign: '-' marks the result negative,
						// and '+' is skipped only when allowPlus is set. Otherwise '+', and any
						// sign after the first character, falls through to the digit checks and
						// raises NumberFormatException.
						if (index == 0) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							if (45 == c) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								negative = 1;
								continue;
							}
							if (c == 43) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								if (allowPlus) {
									if (mode <= -1266045061) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
						}
						// Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35; any other
						// character raises NumberFormatException.
						if (c >= 48) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							if (c <= 57) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								c -= 48;
							} else if (c >= 65) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								if (c <= 90) {
									if (mode <= -1266045061) {
										throw new IllegalStateException();
									}
									c -= 55;
								} else if (c >= 97) {
									if (mode <= -1266045061) {
										throw new IllegalStateException();
									}
									if (c <= 122) {
										if (mode <= -1266045061) {
											throw new IllegalStateException();
										}
										c -= 87;
									} else {
										throw new NumberFormatException();
									}
								} else {
									throw new NumberFormatException();
								}
							} else if (c >= 97) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								if (c <= 122) {
									if (mode <= -1266045061) {
										throw new IllegalStateException();
									}
									c -= 87;
								} else {
									throw new NumberFormatException();
								}
							} else {
								throw new NumberFormatException();
							}
						} else if (c >= 65) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							if (c <= 90) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								c -= 55;
							} else if (c >= 97) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								if (c <= 122) {
									if (mode <= -1266045061) {
										throw new IllegalStateException();
									}
									c -= 87;
								} else {
									throw new NumberFormatException();
								}
							} else {
								throw new NumberFormatException();
							}
						} else if (c >= 97) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							if (c <= 122) {
								if (mode <= -1266045061) {
									throw new IllegalStateException();
								}
								c -= 87;
							} else {
								throw new NumberFormatException();
							}
						} else {
							throw new NumberFormatException();
						}
						// A digit valid in general but not in this radix, such as '8' in radix 8,
						// is rejected.
						if (c >= radix) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							throw new NumberFormatException();
						}
						// Negative numbers accumulate with negated digits, so the value builds
						// downward and Integer.MIN_VALUE can be parsed without passing through
						// +2147483648.
						if (negative != 0) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							c = -c;
						}
						// Dividing by radix must give back the previous result. For "-7f" in radix
						// 16 the steps give -7, then -15 + 16 * -7 = -127, and -127 / 16 truncates
						// to -7, so the check passes.
						int next = c + radix * result;
						if (result != next / radix) {
							if (mode <= -1266045061) {
								throw new IllegalStateException();
							}
							throw new NumberFormatException();
						}
						result = next;
						digitsSeen = 1;
					}
					// A sequence with no digits, such as an empty one or a lone "-", is rejected.
					if (digitsSeen == 0) {
						if (mode <= -1266045061) {
							throw new IllegalStateException();
						}
						throw new NumberFormatException();
					}
					return result;
				}
				if (mode <= -1266045061) {
					throw new IllegalStateException();
				}
			}
			// Reached for a radix outside 2..36; the exception message is the radix itself.
			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			// Every RuntimeException thrown above, NumberFormatException included, leaves through
			// wrapException with a method tag.
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kn.ax(").append(')').toString());
		}
	}

	/**
	 * Scans the scene's local player indices for the first non-null player, other than
	 * InputMode.dialog, whose nameHolder equals a Username built from name and
	 * ClientConstants.loginType.
	 */
	static void sendPlayerAction(int action, String name, byte salt) {
		try {
			int count = Game.scene.playerList.getCount * 63121795;
			int[] indices = Game.scene.playerList.localIndices;
			int found = 0;
			Username friendName = new Username(name, ClientConstants.loginType);
			for (int index = 0; index < count; index++) {
				if (salt != 1) {
					throw new IllegalStateException();
				}
				Player player = Game.scene.players[indices[index]];
				if (player != null) {
					if (salt != 1) {
						throw new IllegalStateException();
					}
					if (InputMode.dialog != player) {
						if (salt != 1) {
							return;
						}
						if (player.nameHolder != null) {
							if (salt != 1) {
								return;
							}
							if (player.nameHolder.equals(friendName)) {
								if (salt != 1) {
									throw new IllegalStateException();
								}
								if (action == 1) {
									// Actions 1, 4, 6 and 7 each use their own packet type and
									// write a zero followed by the player's index, in a different
									// field encoding for each; any other action value still counts
									// as found but queues nothing.
									OutgoingPacket packet = LabelComponent.createFrame(PacketType.ACTION_ONE, client.packetWriter.cipher, (byte) -91);
									packet.buffer.writeByte(0, 632121294);
									packet.buffer.writeInt(indices[index], -2018896056);
									client.packetWriter.addPacket(packet, 2034225983);
								} else if (action == 4) {
									if (salt != 1) {
										throw new IllegalStateException();
									}
									OutgoingPacket packet = LabelComponent.createFrame(PacketType.ACTION_FOUR, client.packetWriter.cipher, (byte) 15);
									packet.buffer.writeShort(0, -1456460094);
									packet.buffer.writeShort(indices[index], 2059231589);
									client.packetWriter.addPacket(packet, 1943633483);
								} else if (6 == action) {
									OutgoingPacket packet = LabelComponent.createFrame(PacketType.ACTION_SIX, client.packetWriter.cipher, (byte) -15);
									packet.buffer.writeByteAlt(0, (byte) 117);
									packet.buffer.writeShortAlt(indices[index], (byte) -9);
									client.packetWriter.addPacket(packet, 1799528204);
								} else if (7 == action) {
									if (salt != 1) {
										throw new IllegalStateException();
									}
									OutgoingPacket packet = LabelComponent.createFrame(PacketType.ACTION_SEVEN, client.packetWriter.cipher, (byte) -85);
									packet.buffer.writeByteAlt(0, (byte) 18);
									packet.buffer.writeInt(indices[index], -1871070920);
									client.packetWriter.addPacket(packet, 1657377695);
								}
								// Stops at the first match, so at most one packet is queued per
								// call.
								found = 1;
								break;
							}
						}
					}
				}
			}
			if (found == 0) {
				if (salt != 1) {
					throw new IllegalStateException();
				}
				// No match: posts a type 4 message with an empty second argument and the name
				// appended to ActionTypes.MESSAGE_PREFIX.
				ScriptEventManager.sendMessageA(4, "", ActionTypes.MESSAGE_PREFIX + name);
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, new StringBuilder().append("kn.lm(").append(')').toString());
		}
	}

	/**
	 * Throws on any construction attempt; only the static methods are meant to be used.
	 */
	RadixParser() throws Throwable {
		throw new Error();
	}
}
