/*
 * Packets queue in addPacket, which adds each buffer's written byte count to pendingWrites; flush
 * then copies whole packets from the head of the queue into outBuffer while they fit, releases
 * each to the pool and sends the batch in one socket write. clearBuffer empties the queue and
 * zeroes the count.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * The game connection's writer: queues client packets and writes them out to the socket, and
 * holds the incoming packet buffer with the last server packet kinds read.
 */
public class PacketWriter {
	AbstractSocket socket;
	ArrayDeque<OutgoingPacket> packets = new ArrayDeque<>();
	int pendingWrites;
	PacketBuffer outBuffer = new PacketBuffer(5000);
	public IsaacCipher cipher;
	PacketBuffer inBuffer = new PacketBuffer(40000);
	PacketType currentPacket;
	int packetLength;
	int idleTicks;
	PacketType lastPacket;
	PacketType secondLastPacket;
	PacketType thirdLastPacket;

	final void clearBuffer(int guard) {
		packets.clear();
		pendingWrites = 0;
	}

	final void flush(int guard) throws IOException {
		if (socket != null && pendingWrites > 0) {
			outBuffer.position = 0;
			while (true) {
				OutgoingPacket packet = packets.peekFirst();
				// Stops at the first packet that does not fit, so order is kept; later packets
				// stay queued with their bytes still counted in pendingWrites.
				if (packet == null || packet.buffer.position * -1594286423 > outBuffer.data.length - outBuffer.position * -1594286423) {
					break;
				}
				outBuffer.writeBytes(packet.buffer.data, 0, packet.buffer.position * -1594286423, -1962365832);
				pendingWrites -= packet.buffer.position * -1594286423;
				packets.removeFirst();
				packet.release(0);
			}
			socket.writeWithFlag(outBuffer.data, 0, outBuffer.position * -1594286423, 1346151985);
		}
	}

	public final void addPacket(OutgoingPacket packet, int guard) {
		packets.addLast(packet);
		pendingWrites += packet.buffer.position * -1594286423;
	}

	AbstractSocket getSocket(int guard) {
		return socket;
	}
}
