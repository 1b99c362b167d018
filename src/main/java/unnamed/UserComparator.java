/*
 * Orders Friend entries by username when both are on a nonzero world, and defers to compareChained
 * from ChainedComparator otherwise; the final ascending flag chooses the direction. The public
 * compare entry points cast both arguments to Friend and call compareUsers. Static helpers build
 * outgoing packets with client.packetWriter's cipher and queue them on that writer, one for a
 * player option and one for a chat command. Another helper stores four camera values into
 * SelectionManager.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class UserComparator extends ChainedComparator implements RSUserComparator6 {
	final boolean ascending;
	static int sortCounter = 0;

	/**
	 * The direction is flipped by swapping which name calls compareNames, not by negating the
	 * result. If either friend's world is zero, the names are ignored and compareChained decides.
	 */
	int compareUsers(Friend friend, Friend friendTwo, byte dummy) {
		try {
			if (0 != -822428629 * friend.world && 0 != friendTwo.world * -822428629) {
				int rc;
				if (!ascending) {
					rc = friendTwo.getUsername(-394111872)
							.compareNames(friend.getUsername(-394111872), (short) 132);
				} else if (dummy <= 80) {
					throw new IllegalStateException();
				} else {
					rc = friend.getUsername(-394111872)
							.compareNames(friendTwo.getUsername(-394111872), (short) 132);
				}
				return rc;
			} else {
				return compareChained(friend, friendTwo, (byte) 125);
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ea.ab(" + ')');
		}
	}

	/**
	 * The packet holds, in this order, a byte with StringCodec.encode of the name plus four, the
	 * option int, then the name string. The receiver reads fields positionally, so the order must
	 * stay.
	 */
	static final void sendPlayerOption(String player, int playerOption, int priority) {
		try {
			OutgoingPacket out = LabelComponent.createFrame(PacketType.PLAYER_OPTION,
					client.packetWriter.cipher, (byte) 6);
			out.buffer.writeByte(StringCodec.encode(player, 830508915) + 4, (byte) 124);
			out.buffer.writeInt(playerOption, 1560046967);
			out.buffer.writeString(player, 685288294);
			// The frame is built with the cipher of the same writer it is queued on.
			client.packetWriter.addPacket(out, 1796201793);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ea.av(" + ')');
		}
	}

	@Override
	public int compare(Object A, Object B) {
		try {
			return compareUsers((Friend) A, (Friend) B, (byte) 112);
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ea.compare(" + ')');
		}
	}

	static void setCameraBounds(int bndLow, int bndLowSpeed, int bndHigh, int bndHighSpeed, byte dummy) {
		try {
			// Stores the low bound in baseY, its speed in spacingB, the high bound in baseX and
			// its speed in spacingA, with no validation or clamping.
			SelectionManager.baseY = bndLow * 1459615549;
			SelectionManager.spacingB = bndLowSpeed * -1707386577;
			SelectionManager.baseX = bndHigh * 1594319555;
			SelectionManager.spacingA = bndHighSpeed * 1957284209;
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ea.ae(" + ')');
		}
	}

	public int compareFlipped(Object A, Object B) {
		return compareUsers((Friend) A, (Friend) B, (byte) 105);
	}

	static final void sendChatCommand(String command, byte dummy) {
		try {
			// An empty command sends nothing. With dummy 32 it throws IllegalStateException
			// instead.
			if (command.equals("")) {
				if (dummy != 32) {
					return;
				} else {
					throw new IllegalStateException();
				}
			} else {
				OutgoingPacket out = LabelComponent.createFrame(PacketType.CHAT_COMMAND,
						client.packetWriter.cipher, (byte) -51);
				// Unlike sendPlayerOption, the leading byte is the StringCodec.encode value
				// without the extra four, and no int precedes the string.
				out.buffer.writeByte(StringCodec.encode(command, 846630851), (byte) 127);
				out.buffer.writeString(command, 878852129);
				client.packetWriter.addPacket(out, 2003203342);
			}
		} catch (RuntimeException runtimeexception) {
			throw AnimatedGraphicsObject.wrapException(runtimeexception, "ea.oz(" + ')');
		}
	}

	/**
	 * compareRankA and compareRankD repeat the compareUsers logic without the dummy check, each
	 * passing its own byte to compareChained.
	 */
	int compareRankA(Friend friend, Friend friendTwo) {
		return 0 != -822428629 * friend.world && 0 != friendTwo.world * -822428629
				? (!ascending
						? friendTwo.getUsername(-394111872)
								.compareNames(friend.getUsername(-394111872), (short) 132)
						: friend.getUsername(-394111872)
								.compareNames(friendTwo.getUsername(-394111872), (short) 132))
				: compareChained(friend, friendTwo, (byte) 41);
	}

	int compareRankB(Friend friend, Friend friendTwo) {
		return 0 != -822428629 * friend.world && 0 != friendTwo.world * 829969859
				? (!ascending
						? friendTwo.getUsername(-394111872)
								.compareNames(friend.getUsername(-394111872), (short) 132)
						: friend.getUsername(-394111872)
								.compareNames(friendTwo.getUsername(-394111872), (short) 132))
				: compareChained(friend, friendTwo, (byte) 90);
	}

	public int compareReversed(Object A, Object B) {
		return compareUsers((Friend) A, (Friend) B, (byte) 117);
	}

	int compareRankC(Friend friend, Friend friendTwo) {
		return 0 != 1894635613 * friend.world && 0 != friendTwo.world * -822428629
				? (!ascending
						? friendTwo.getUsername(-394111872)
								.compareNames(friend.getUsername(-394111872), (short) 132)
						: friend.getUsername(-394111872)
								.compareNames(friendTwo.getUsername(-394111872), (short) 132))
				: compareChained(friend, friendTwo, (byte) 98);
	}

	int compareRankD(Friend friend, Friend friendTwo) {
		return 0 != -822428629 * friend.world && 0 != friendTwo.world * -822428629
				? (!ascending
						? friendTwo.getUsername(-394111872)
								.compareNames(friend.getUsername(-394111872), (short) 132)
						: friend.getUsername(-394111872)
								.compareNames(friendTwo.getUsername(-394111872), (short) 132))
				: compareChained(friend, friendTwo, (byte) 127);
	}

	/**
	 * ascending is final, so an instance sorts in one direction for its lifetime.
	 */
	public UserComparator(boolean boolean1) {
		ascending = boolean1;
	}

	public int compareDefault(Object objectA, Object objectB) {
		return compareUsers((Friend) objectA, (Friend) objectB, (byte) 118);
	}

	/**
	 * The ascending test is written the other way round from compareRankA, with the same result:
	 * friend first when ascending, swapped otherwise.
	 */
	int compareRankE(Friend friend, Friend friendTwo) {
		return 0 != -822428629 * friend.world && 0 != -822428629 * friendTwo.world
				? (ascending
						? friend.getUsername(-394111872)
								.compareNames(friendTwo.getUsername(-394111872), (short) 132)
						: friendTwo.getUsername(-394111872)
								.compareNames(friend.getUsername(-394111872), (short) 132))
				: compareChained(friend, friendTwo, (byte) 76);
	}
}
