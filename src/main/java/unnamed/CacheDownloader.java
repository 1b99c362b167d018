/*
 * Queues requests for cache files, sends them over one socket and rebuilds each reply in its own
 * buffer, which then goes to the Archive named in the request. Callers add work through the
 * request and registration methods, then call a service method again and again. A service call
 * sends queued requests up to an in-flight limit and reads whatever bytes the socket has; partial
 * header, marker and body progress stays in fields, so the next call resumes where this one
 * stopped. A finished file is CRC-checked against the value stored at queue time, except the
 * master index reply, which is kept and used to feed each Archive that was registered before it
 * arrived. Socket errors and CRC mismatches drop the connection, and the connect methods move
 * every sent request back to a send queue, while a camera-step helper and a multi-key quicksort
 * over CacheFile arrays share no fields with this state.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

/**
 * Downloads cache files over one socket. Requests take one of two paths: urgent (urgentQueue, then
 * activeQueue once sent) or prefetch (pendingQueue, then prefetchQueue once sent). Each response
 * is an 8-byte header followed by a body read in 512-byte blocks, and every block after the first
 * is led by a one-byte marker. Received files are CRC-checked and handed to their Archive. Sent
 * requests stay queued until they complete, so a new socket can send them again.
 */
public class CacheDownloader implements RSJagNetThread {

    // Request opcodes written as the first byte of each outgoing packet
    static final int URGENT_OPCODE = 1;
    /**
     * Opcode 4 starts the key packet that replaceConnection and attachConnection write when xorKey
     * is nonzero: the opcode, the key byte, then two zero bytes. Status packets are written with
     * the literal 2 when logged in and 3 otherwise, followed by three zero bytes.
     */
    static final int ENCRYPTION_OPCODE = 4;
    static final int PREFETCH_OPCODE = 0;

    /**
     * Archives waiting for the master index, indexed by archive id. A slot is filled only when
     * registration happens while masterIndexBuffer is still null. When the master index reply
     * completes, the service methods pass each non-null slot to deliverResource. The constructor
     * gives it 256 slots, so on that path archiveId must lie in 0..255 or the store throws
     * ArrayIndexOutOfBoundsException.
     */
    Archive[] resources;
    /**
     * Upper bound of ids used by Archives that are not both persistent and non-temporary. The
     * registration methods raise it as such Archives arrive and reject a persistent, non-temporary
     * Archive whose id is not above it.
     */
    int maxIndex;
    /**
     * Lower bound of ids used by persistent, non-temporary Archives. The registration methods
     * lower it as those Archives arrive, and they refuse any other Archive whose id is not below
     * it, so the two kinds keep separate id ranges.
     */
    int minIndex;
    /**
     * Complete body of the master index reply, once it has arrived; null until then. While it is
     * null, registration queues an urgent master index request instead of delivering an entry.
     * deliverResource moves its position to an entry and reads two ints from there.
     */
    ByteBuffer masterIndexBuffer;
    /**
     * When nonzero, each received header, marker and body byte is XORed with this value right
     * after it is read. It starts at 0. A CRC mismatch replaces it with a random nonzero byte, and
     * the connect methods announce a nonzero value on the new socket with the opcode 4 packet.
     */
    byte xorKey;
    /**
     * Clock reading from the last service call or connect. Each service call subtracts it from the
     * current reading to get the time to add to idleTicks, and then stores the new reading.
     */
    long lastTick;
    /**
     * Time gathered over service calls that found no readable bytes. A call that sees any
     * available byte resets it to zero, and once it passes 30000 the pass throws IOException, so
     * the socket is closed like any other failure.
     */
    int idleTicks;
    /**
     * Changed on each CRC mismatch and reset to 0 whenever a file passes its CRC check. It is
     * public, so code outside this class can read how many mismatches have happened in a row.
     */
    public int retryCount;
    /**
     * Changed each time a send or receive hits IOException and the socket is dropped. A file that
     * passes its CRC check resets it to 0, along with retryCount.
     */
    public int failCount;
    /**
     * Prefetch requests not yet sent, in send order. The service methods take the first node,
     * write its packet, then unlink it and hash it into prefetchQueue. removeRequest and the
     * similar methods insert a node at the head to move it forward.
     */
    DualNodeDeque pendingQueue;
    /**
     * Count of nodes waiting in pendingQueue. The service methods and the countPending methods
     * read it to decide whether prefetch work remains.
     */
    int pendingCount;
    /**
     * Key index over the pending prefetch nodes, so the request methods can find an unsent
     * prefetch for deduplication or promotion to urgent without walking pendingQueue.
     */
    NodeHashTable requestsByKey;
    /**
     * Prefetch requests already written to the socket and awaiting their reply. A reply header is
     * matched here only after activeQueue fails to match. Entries leave through unlink on
     * completion, or are moved back to pendingQueue by a connect method.
     */
    NodeHashTable prefetchQueue;
    int prefetchCount;
    /**
     * Urgent requests not yet sent. Each service pass drains it oldest first, before any prefetch
     * is sent, up to the active limit.
     */
    NodeHashTable urgentQueue;
    int urgentCount;
    /**
     * Urgent requests already written to the socket. A reply header is looked up here first; a hit
     * sets isUrgent. The constructor creates it with 32 buckets, against 4096 for the other
     * tables.
     */
    NodeHashTable activeQueue;
    int activeCount;
    /**
     * Request whose reply is being read. While it is null the next read is an 8-byte header.
     * Completion and a bad block marker set it back to null.
     */
    SceneHelper currentRequest;
    /**
     * Buffer for the reply of currentRequest. The compression byte and length are written into it
     * locally, then it is filled from the socket up to its length minus the request's flags bytes.
     */
    ByteBuffer currentBuffer;
    /**
     * Progress inside the current 512-byte block. When it reads as zero while a request is active,
     * the next read step takes the one-byte marker instead of body bytes.
     */
    int bytesReceived;
    /**
     * Socket in use, or null after a close or a failure. The service methods return false while it
     * is null and work remains, and the status senders skip their write.
     */
    AbstractSocket connection;
    /**
     * Records whether the current reply matched activeQueue (true) or prefetchQueue (false). On
     * completion it picks the counter to adjust and is passed to Archive.store.
     */
    boolean isUrgent;
    /**
     * Eight bytes, enough for a reply header, and also used for the one-byte block marker. Its
     * position keeps how much of the header or marker has arrived, so the read can resume in a
     * later call.
     */
    ByteBuffer headerBuffer;
    /**
     * One CRC32 object reused for every file. It is reset just before it checks each completed
     * file other than the master index.
     */
    CRC32 crc;

    /**
     * Adds a request for archive and group with this priority. A key already queued or sent as
     * urgent is left alone. A pending prefetch is promoted to urgent when urgent is true and
     * otherwise ignored. Only non-urgent calls are blocked by a prefetch already sent. A new
     * request records the Archive, the expected CRC and the flags byte; flags reserves that many
     * extra bytes at the end of the reply buffer, which are not filled from the socket.
     */
    void queuePrefetch(Archive index, int archive, int group, int expectedCrc, byte flags, boolean urgent) {
        // Example: archive 7 and group 300 give 7 * 65536 + 300 = 459052. Group must fit in 16
        // bits, or it would spill into the archive field and collide with another file's key.
        long key = (long) ((archive << 16) + group);
        // A key that is waiting or in flight as urgent already has the highest priority, so
        // nothing changes for either value of urgent.
        if (null != (SceneHelper) this.urgentQueue.get(key)) {
            return;
        }
        if (null != (SceneHelper) this.activeQueue.get(key)) {
            return;
        }
        SceneHelper request = (SceneHelper) this.requestsByKey.get(key);
        if (request != null) {
            if (urgent) {
                // Unlinking from the pendingQueue chain first means the prefetch send loop no
                // longer picks this node up once it sits in urgentQueue.
                request.unlinkChain();
                this.urgentQueue.put(request, key);
                this.pendingCount -= -219993483;
                this.urgentCount += 1816024319;
            }
            return;
        }
        // Only a non-urgent call stops here. An urgent call for a file already sent as a prefetch
        // still creates its own urgent request, and the reply lookup then prefers activeQueue.
        if (!urgent) {
            if (null != (SceneHelper) this.prefetchQueue.get(key)) {
                return;
            }
        }
        // tileFlags holds the Archive the finished file goes to, and plane holds the expected CRC
        // value that the completion code compares against.
        request = new SceneHelper();
        request.tileFlags = index;
        request.plane = expectedCrc * 1538300505;
        request.flags = flags;
        if (urgent) {
            this.urgentQueue.put(request, key);
            this.urgentCount += 1816024319;
        } else {
            // A prefetch goes into both the ordered deque and the key table. An urgent request
            // goes only into urgentQueue, whose pollOldest supplies the send order.
            this.pendingQueue.addAtTail(request);
            this.requestsByKey.put(request, key);
            this.pendingCount -= 219993483;
        }
    }

    /**
     * Moves masterIndexBuffer to the entry for archiveId and passes the two consecutive ints read
     * there to index.writeRange. If the entry position is past the end of the master index, a
     * persistent Archive is invalidated instead and any other Archive causes a RuntimeException.
     * Every call in this class passes -1120176741 as check; other values throw or return early.
     * Runtime exceptions leave wrapped by AnimatedGraphicsObject.wrapException.
     */
    void deliverResource(Archive index, int archiveId, int check) {
        try {
            this.masterIndexBuffer.position = 1777728509 + archiveId * 1126378696;
            if (this.masterIndexBuffer.position * -1594286423 >= this.masterIndexBuffer.data.length) {
                if (check != -1120176741) {
                    throw new IllegalStateException();
                }
                if (index.persistent) {
                    if (check != -1120176741) {
                        return;
                    }
                    index.invalidate(1562140181);
                } else {
                    throw new RuntimeException("");
                }
            } else {
                index.writeRange(this.masterIndexBuffer.readInt(-1438079563), this.masterIndexBuffer.readInt(-1442185474), 1358943087);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ax(" + ')');
        }
    }

    /**
     * One service pass. It updates the idle clock, returns true at once when no work is queued,
     * and returns false when work exists but there is no socket. Otherwise it sends urgent
     * requests, then prefetches, then reads available bytes one step at a time: a header, a marker
     * or part of a body block. It returns true when the socket runs dry or a step needs more
     * bytes, and false after dropping the socket for an IOException or a CRC mismatch.
     */
    public boolean processRequests() {
        long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
        // Time since the previous call, taken from the synced clock. lastTick is updated right
        // away, so the next call measures from this one.
        int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
        this.lastTick = now * -7212164873613785515L;
        if (elapsed > 200) {
            elapsed = -1177411205;
        }
        this.idleTicks += -74777833 * elapsed;
        // All four counters read zero, so there is nothing to send or receive. Report done without
        // touching the socket, even when it is null.
        if (0 == this.prefetchCount * 612789125 && 0 == this.activeCount * -1742624911 && 0 == 1429067229 * this.pendingCount && this.urgentCount * -967901271 == 0) {
            return true;
        }
        // Work remains but there is no socket. Progress needs a connect method first, and false
        // tells the caller so.
        if (null == this.connection) {
            return false;
        }
        try {
            // No bytes for too long. Throwing here sends control to the catch block, which closes
            // the socket and counts a failure exactly as a real read error would.
            if (-1003754329 * this.idleTicks > 30000) {
                throw new IOException();
            }
            while (-562680727 * this.activeCount < 200 && this.urgentCount * 1812471224 > 0) {
                // Packet format: the opcode byte (1 for urgent), then the 24-bit key, with the
                // archive in the high byte and the group in the low two. Urgent packets are
                // written before any prefetch packet on the same socket.
                SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(1, (byte) 115);
                packet.writeMedium((int) request.key, -1284291435);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                // The request stays in activeQueue until its whole reply arrives, so a connect
                // method can find it and send it again.
                this.activeQueue.put(request, request.key);
                this.urgentCount -= 1816024319;
                this.activeCount -= 657283835;
            }
            while (612789125 * this.prefetchCount < 2139735167 && this.pendingCount * 1429067229 > 0) {
                // The prefetch at the head of the deque is written first, then unlinked and
                // rehashed into prefetchQueue, where a reply header can find it.
                SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(0, (byte) 118);
                packet.writeMedium((int) request.key, -1571475303);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                request.unlinkChain();
                this.prefetchQueue.put(request, request.key);
                this.pendingCount -= 1634871251;
                this.prefetchCount -= 252450582;
            }
            for (int i = 0; i < -2050473701; ++i) {
                // A negative count means the stream has ended and is handled as an IOException.
                // Zero means there is nothing more to read in this call.
                int available = this.connection.available(221019491);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                // Any readable byte counts as activity and restarts the idle timeout.
                this.idleTicks = 0;
                // headerSize picks the next read: 8 when no reply is in progress, 1 when a reply
                // is active and the block counter reads zero (a marker is due), and 0 for body
                // bytes.
                int headerSize = 0;
                if (null == this.currentRequest) {
                    headerSize = 8;
                } else if (-1555654999 * this.bytesReceived == 0) {
                    headerSize = 1;
                }
                if (headerSize > 0) {
                    // Reads only the header bytes still missing, and never more than are
                    // available, so a header split across calls continues at
                    // headerBuffer.position.
                    int toRead = headerSize - 366824987 * this.headerBuffer.position;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -48914374, toRead, (byte) -1);
                    // The XOR covers only the bytes just read, starting at the old position, so
                    // bytes from an earlier partial read are not XORed a second time.
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.headerBuffer.data[j + 1755227190 * this.headerBuffer.position] ^= this.xorKey;
                        }
                    }
                    this.headerBuffer.position += toRead * 1214539161;
                    // Header or marker still incomplete. Keep the partial bytes and wait for the
                    // next call.
                    if (this.headerBuffer.position * -1594286423 < headerSize) {
                        return true;
                    }
                    if (this.currentRequest == null) {
                        this.headerBuffer.position = 0;
                        // Header layout: unsigned archive byte, 16-bit group, unsigned compression
                        // byte, 32-bit body length. The position is reset first because the bytes
                        // were written from offset 0.
                        int archive = this.headerBuffer.readUnsignedByte(-204922136);
                        int group = this.headerBuffer.readShort(-1594642780);
                        int compression = this.headerBuffer.readUnsignedByte(-82269960);
                        int length = this.headerBuffer.readInt(-441539342);
                        long key = (long) ((archive << 16) + group);
                        // activeQueue is tried first. When the same key is in flight on both
                        // paths, the reply is counted as urgent.
                        SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                        this.isUrgent = true;
                        if (null == request) {
                            request = (SceneHelper) this.prefetchQueue.get(key);
                            this.isUrgent = false;
                        }
                        // A reply for a key that is neither active nor sent as a prefetch becomes
                        // an IOException, and the whole connection is dropped.
                        if (request == null) {
                            throw new IOException();
                        }
                        // An uncompressed reply gets 5 leading bytes (compression plus length).
                        // Any nonzero compression byte gets 9, and the extra four come from the
                        // socket along with the body.
                        int headerLength = 0 == compression ? 5 : 9;
                        // The sum is done in long so a length near Integer.MAX_VALUE cannot wrap.
                        // For example, 2147483640 + 9 + 0 = 2147483649 is over the limit and is
                        // refused. A negative length is refused too.
                        if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentRequest = request;
                        // The buffer also holds request.flags spare bytes at its end. They are
                        // never read into, and the CRC does not cover them.
                        this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                        this.currentBuffer.writeByte(compression, (byte) 46);
                        this.currentBuffer.writeInt(length, (byte) 51);
                        this.bytesReceived = 483617992;
                        this.headerBuffer.position = 0;
                    } else if (-1555654999 * this.bytesReceived == 0) {
                        // A marker of -1 (the byte 0xFF) lets the body continue with a fresh
                        // block. Any other marker value clears currentRequest.
                        if (this.headerBuffer.data[0] == -1) {
                            this.bytesReceived = -1190760243;
                            this.headerBuffer.position = 0;
                        } else {
                            this.currentRequest = null;
                        }
                    }
                } else {
                    // remaining is how many bytes this reply fills: the buffer length minus the
                    // flags padding.
                    int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                    int chunk = 512 - 668825416 * this.bytesReceived;
                    if (chunk > remaining - -539897212 * this.currentBuffer.position) {
                        chunk = remaining - this.currentBuffer.position * -1594286423;
                    }
                    // The chunk is also capped by what the socket has, so the read below never
                    // waits for data that has not arrived.
                    if (chunk > available) {
                        chunk = available;
                    }
                    // Body bytes go straight into currentBuffer at its position, right after the
                    // five locally written leading bytes.
                    this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * -686821866, chunk, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < chunk; ++j) {
                            this.currentBuffer.data[this.currentBuffer.position * 1627059324 + j] ^= this.xorKey;
                        }
                    }
                    this.currentBuffer.position += chunk * 1214539161;
                    this.bytesReceived += chunk * 1221453509;
                    // File complete: the buffer position has reached remaining.
                    if (remaining == this.currentBuffer.position * -1594286423) {
                        // Key 16711935 is (255 << 16) + 255, the master index request that the
                        // registration methods queue. Its body is kept as masterIndexBuffer and is
                        // not CRC-checked.
                        if (this.currentRequest.key == 16711935L) {
                            this.masterIndexBuffer = this.currentBuffer;
                            for (int j = 0; j < -1716141812; ++j) {
                                Archive resource = this.resources[j];
                                if (resource != null) {
                                    this.deliverResource(resource, j, -1120176741);
                                }
                            }
                        } else {
                            // The CRC covers the whole filled range, including the locally written
                            // compression byte and length, but not the flags padding.
                            this.crc.reset();
                            this.crc.update(this.currentBuffer.data, 0, remaining);
                            // On a mismatch the socket is dropped before the request completes, so
                            // the request stays in its table and is sent again after a reconnect.
                            // A new XOR key is also chosen.
                            if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                try {
                                    this.connection.shutdown(-1148218942);
                                } catch (Exception ignored) {
                                }
                                this.retryCount -= 1510572005;
                                this.connection = null;
                                // Math.random() * 255 + 1 lies in [1, 256), so the int is 1..255
                                // and the byte is never 0. For example, 0.6 gives 154, stored as
                                // the byte -102.
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            // A verified file shows the connection is healthy again, so both
                            // failure counters go back to zero.
                            this.retryCount = 0;
                            this.failCount = 0;
                            // The Archive receives the group (the low 16 bits of the key), the
                            // buffer, whether the archive byte (bits 16..23) is 255, and whether
                            // the reply came in as urgent.
                            this.currentRequest.tileFlags.store((int) (this.currentRequest.key & 65535L), this.currentBuffer.data, (this.currentRequest.key & 16711680L) == 16711680L, this.isUrgent, (byte) -28);
                        }
                        // Removes the request from activeQueue or prefetchQueue. Then the counter
                        // of the table it came from is adjusted.
                        this.currentRequest.unlink();
                        if (this.isUrgent) {
                            this.activeCount -= 703404264;
                        } else {
                            this.prefetchCount -= -1871915699;
                        }
                        // Clearing currentRequest makes the next read step expect a new 8-byte
                        // header.
                        this.bytesReceived = 0;
                        this.currentRequest = null;
                        this.currentBuffer = null;
                    } else {
                        if (96148450 != this.bytesReceived * -1555654999) {
                            return true;
                        }
                        this.bytesReceived = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.shutdown(-912274666);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
            return false;
        }
    }

    /**
     * Service pass with an argument guard. Each guarded branch throws IllegalStateException unless
     * check is -1555205351, and any RuntimeException leaves wrapped by
     * AnimatedGraphicsObject.wrapException. Each path may have up to 200 requests in flight, and
     * one call takes at most 100 read steps.
     */
    public boolean processRequestsChecked(int check) {
        try {
            long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
            int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
            this.lastTick = now * -7212164873613785515L;
            if (elapsed > 200) {
                if (check != -1555205351) {
                    throw new IllegalStateException();
                }
                // A long gap between calls counts as 200 here. For example, a pause of 5000 adds
                // the same amount to idleTicks as a pause of 200.
                elapsed = 200;
            }
            this.idleTicks += -74777833 * elapsed;
            if (0 == this.prefetchCount * 612789125) {
                if (check != -1555205351) {
                    throw new IllegalStateException();
                }
                if (0 == this.activeCount * -1742624911) {
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    if (0 == 1429067229 * this.pendingCount && this.urgentCount * 1586014975 == 0) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
            }
            // Checked only after the empty test, so an idle downloader with no socket still
            // reports true.
            if (null == this.connection) {
                if (check != -1555205351) {
                    throw new IllegalStateException();
                }
                return false;
            }
            try {
                if (-1003754329 * this.idleTicks > 30000) {
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }
                // Urgent requests are sent until 200 are in flight. The rest wait in urgentQueue
                // and go out in later calls as replies complete and free room.
                while (-1742624911 * this.activeCount < 200) {
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    if (this.urgentCount * 1586014975 <= 0) {
                        break;
                    }
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                    ByteBuffer packet = new ByteBuffer(4);
                    packet.writeByte(1, (byte) 126);
                    packet.writeMedium((int) request.key, 932751434);
                    this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                    this.activeQueue.put(request, request.key);
                    this.urgentCount -= 1816024319;
                    this.activeCount += 2099788177;
                }
                // Prefetches have their own limit of 200 and go out only after the urgent loop, on
                // the same socket.
                while (612789125 * this.prefetchCount < 200) {
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    if (this.pendingCount * 1429067229 <= 0) {
                        break;
                    }
                    if (check != -1555205351) {
                        throw new IllegalStateException();
                    }
                    SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                    ByteBuffer packet = new ByteBuffer(4);
                    packet.writeByte(0, (byte) 107);
                    packet.writeMedium((int) request.key, 1722484225);
                    this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                    request.unlinkChain();
                    this.prefetchQueue.put(request, request.key);
                    this.pendingCount -= -219993483;
                    this.prefetchCount -= 1871915699;
                }
                // Up to 100 read steps per call limits the work done in one call, even while the
                // server keeps sending.
                for (int i = 0; i < 100; ++i) {
                    int available = this.connection.available(-1312631930);
                    if (available < 0) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    if (available == 0) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    this.idleTicks = 0;
                    int headerSize = 0;
                    if (null == this.currentRequest) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        headerSize = 8;
                    } else if (-1555654999 * this.bytesReceived == 0) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        headerSize = 1;
                    }
                    if (headerSize > 0) {
                        if (check != -1555205351) {
                            throw new IllegalStateException();
                        }
                        // Example: 3 header bytes arrived last call and 10 are available now, so
                        // toRead is 8 - 3 = 5. The other 5 available bytes are left for the next
                        // step.
                        int toRead = headerSize - -1594286423 * this.headerBuffer.position;
                        if (toRead > available) {
                            toRead = available;
                        }
                        this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -1594286423, toRead, (byte) -1);
                        if (this.xorKey != 0) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            for (int j = 0; j < toRead; ++j) {
                                this.headerBuffer.data[j + -1594286423 * this.headerBuffer.position] ^= this.xorKey;
                            }
                        }
                        this.headerBuffer.position += toRead * 1214539161;
                        if (this.headerBuffer.position * -1594286423 < headerSize) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                        if (this.currentRequest == null) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            this.headerBuffer.position = 0;
                            int archive = this.headerBuffer.readUnsignedByte(-953732041);
                            int group = this.headerBuffer.readShort(-1410530791);
                            int compression = this.headerBuffer.readUnsignedByte(154572972);
                            int length = this.headerBuffer.readInt(-1674698463);
                            long key = (long) ((archive << 16) + group);
                            SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                            this.isUrgent = true;
                            if (null == request) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                request = (SceneHelper) this.prefetchQueue.get(key);
                                this.isUrgent = false;
                            }
                            if (request == null) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }
                            int headerLength;
                            // Zero compression means the body follows the length directly. Every
                            // other value uses the 9-byte form.
                            if (0 == compression) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                headerLength = 5;
                            } else {
                                headerLength = 9;
                            }
                            if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }
                            this.currentRequest = request;
                            this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                            this.currentBuffer.writeByte(compression, (byte) 83);
                            this.currentBuffer.writeInt(length, (byte) 100);
                            // The block counter is seeded instead of cleared, so the first body
                            // read comes right after the header with no marker read first.
                            this.bytesReceived = 483617992;
                            this.headerBuffer.position = 0;
                        } else if (-1555654999 * this.bytesReceived == 0) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            if (this.headerBuffer.data[0] == -1) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                this.bytesReceived = -1013289575;
                                this.headerBuffer.position = 0;
                            } else {
                                this.currentRequest = null;
                            }
                        }
                    } else {
                        int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                        // Example: 300 bytes already taken in this block, 1000 bytes left in the
                        // file and 900 available. The block allows 512 - 300 = 212, which is below
                        // the other two limits, so 212 bytes are read.
                        int chunk = 512 - -1555654999 * this.bytesReceived;
                        if (chunk > remaining - -1594286423 * this.currentBuffer.position) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            chunk = remaining - this.currentBuffer.position * -1594286423;
                        }
                        if (chunk > available) {
                            chunk = available;
                        }
                        this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * -1594286423, chunk, (byte) -1);
                        if (this.xorKey != 0) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            for (int j = 0; j < chunk; ++j) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                this.currentBuffer.data[this.currentBuffer.position * -1594286423 + j] ^= this.xorKey;
                            }
                        }
                        this.currentBuffer.position += chunk * 1214539161;
                        this.bytesReceived += chunk * -1013289575;
                        // Completion is tested by exact equality. The chunk cap on bytes left in
                        // the file keeps the position from ever passing remaining.
                        if (remaining == this.currentBuffer.position * -1594286423) {
                            if (check != -1555205351) {
                                throw new IllegalStateException();
                            }
                            if (this.currentRequest.key == 16711935L) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                this.masterIndexBuffer = this.currentBuffer;
                                // Archives registered before the master index existed are fed now,
                                // checking all 256 slots.
                                for (int j = 0; j < 256; ++j) {
                                    if (check != -1555205351) {
                                        throw new IllegalStateException();
                                    }
                                    Archive resource = this.resources[j];
                                    if (resource != null) {
                                        if (check != -1555205351) {
                                            throw new IllegalStateException();
                                        }
                                        this.deliverResource(resource, j, -1120176741);
                                    }
                                }
                            } else {
                                this.crc.reset();
                                this.crc.update(this.currentBuffer.data, 0, remaining);
                                if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                    if (check != -1555205351) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        this.connection.shutdown(-1882176631);
                                    } catch (Exception ignored) {
                                    }
                                    this.retryCount -= 1551265441;
                                    this.connection = null;
                                    this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }
                                this.retryCount = 0;
                                this.failCount = 0;
                                // The same store arguments as the other passes, split into locals.
                                // group is key & 0xFFFF, and masterArchive is true when the key's
                                // archive byte is 255.
                                Archive index = this.currentRequest.tileFlags;
                                int group = (int) (this.currentRequest.key & 65535L);
                                byte[] data = this.currentBuffer.data;
                                boolean masterArchive;
                                if ((this.currentRequest.key & 16711680L) == 16711680L) {
                                    if (check != -1555205351) {
                                        throw new IllegalStateException();
                                    }
                                    masterArchive = true;
                                } else {
                                    masterArchive = false;
                                }
                                index.store(group, data, masterArchive, this.isUrgent, (byte) -9);
                            }
                            this.currentRequest.unlink();
                            if (this.isUrgent) {
                                if (check != -1555205351) {
                                    throw new IllegalStateException();
                                }
                                this.activeCount -= 2099788177;
                            } else {
                                this.prefetchCount -= -1871915699;
                            }
                            this.bytesReceived = 0;
                            this.currentRequest = null;
                            this.currentBuffer = null;
                        } else {
                            // A block of exactly 512 bytes is finished, so the counter is cleared
                            // and the next step reads a marker. A smaller total means available
                            // ran out mid-block, so wait for more data.
                            if (512 != this.bytesReceived * -1555654999) {
                                return true;
                            }
                            this.bytesReceived = 0;
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                try {
                    this.connection.shutdown(-972057739);
                } catch (Exception ignored) {
                }
                this.failCount += 2068967819;
                this.connection = null;
                return false;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ab(" + ')');
        }
    }

    /**
     * Sends the status packet: opcode 2 when loggedIn, else 3, then three zero bytes. With no
     * socket it does nothing. A failed write shuts the socket and forgets it, so a later service
     * call with work queued returns false until a connect method supplies another.
     */
    public void sendOnlineStatus(boolean loggedIn) {
        if (this.connection == null) {
            return;
        }
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3, (byte) 108);
            packet.writeMedium(0, 651898033);
            this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
        } catch (IOException e) {
            try {
                this.connection.shutdown(-873457685);
            } catch (Exception ignored) {
            }
            this.failCount += 1167990628;
            this.connection = null;
        }
    }

    /**
     * Swaps in a new socket: closes the old one, sends the status packet, clears receive progress,
     * moves every sent request back to a send queue, sends the key packet if xorKey is set, and
     * restarts the idle clock. check must be negative; a value of 0 or more throws
     * IllegalStateException before the key step, and also when an old socket is present. Runtime
     * exceptions leave wrapped.
     */
    public void replaceConnection(AbstractSocket socket, boolean loggedIn, byte check) {
        try {
            if (this.connection != null) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                try {
                    this.connection.shutdown(-1590672460);
                } catch (Exception ignored) {
                }
                this.connection = null;
            }
            this.connection = socket;
            // The status packet is the first thing written on the new socket. Requests are written
            // only by later service calls.
            this.sendStatusFlag(loggedIn, -1900416180);
            // Partial header, block and file progress from the old socket is discarded. The file
            // that was in progress is still in activeQueue or prefetchQueue, so it is requested
            // again from its start.
            this.headerBuffer.position = 0;
            this.currentRequest = null;
            this.currentBuffer = null;
            this.bytesReceived = 0;
            // Requests already sent on the old connection go back to the send queues
            while (true) {
                SceneHelper request = (SceneHelper) this.activeQueue.pollOldest();
                if (request == null) {
                    break;
                }
                // A sent urgent request rejoins urgentQueue, and the active and urgent counters
                // are adjusted to match the move.
                this.urgentQueue.put(request, request.key);
                this.urgentCount += 1816024319;
                this.activeCount -= 2099788177;
            }
            while (true) {
                SceneHelper request = (SceneHelper) this.prefetchQueue.pollOldest();
                if (null == request) {
                    break;
                }
                // A sent prefetch goes to the head of pendingQueue, ahead of prefetches never
                // sent. It is indexed in requestsByKey again so deduplication and promotion can
                // find it.
                this.pendingQueue.insertAtHead(request);
                this.requestsByKey.put(request, request.key);
                this.pendingCount -= 219993483;
                this.prefetchCount -= -1871915699;
            }
            if (check >= 0) {
                throw new IllegalStateException();
            }
            // The key packet is written only when a key is set and the status write did not
            // already drop the socket.
            if (0 != this.xorKey && this.connection != null) {
                if (check >= 0) {
                    return;
                }

                try {
                    ByteBuffer packet = new ByteBuffer(4);
                    packet.writeByte(4, (byte) 122);
                    packet.writeByte(this.xorKey, (byte) 78);
                    packet.writeShort(0, 2059231589);
                    this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                } catch (IOException e) {
                    try {
                        this.connection.shutdown(-711213943);
                    } catch (Exception ignored) {
                    }
                    this.failCount += 2068967819;
                    this.connection = null;
                }
            }
            // The idle time restarts with the new socket, so time spent without a connection does
            // not set off the timeout on the next service call.
            this.idleTicks = 0;
            this.lastTick = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -7212164873613785515L;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.an(" + ')');
        }
    }

    /**
     * Delivers one master index entry to an Archive without an argument guard or exception
     * wrapping. Past the end of the master index, a persistent Archive is invalidated and any
     * other Archive causes a RuntimeException. Otherwise the entry's two ints go to writeRange.
     */
    void deliverMasterResource(Archive index, int archiveId) {
        this.masterIndexBuffer.position = 1777728509 + archiveId * 1126378696;
        if (this.masterIndexBuffer.position * -1594286423 >= this.masterIndexBuffer.data.length) {
            if (index.persistent) {
                index.invalidate(-1092503898);
            } else {
                throw new RuntimeException("");
            }
        } else {
            index.writeRange(this.masterIndexBuffer.readInt(-1898909836), this.masterIndexBuffer.readInt(-1594612789), 1358943087);
        }
    }

    /**
     * Reconnect sequence with the same steps as replaceConnection, without its argument guard or
     * exception wrapping.
     */
    public void attachConnection(AbstractSocket socket, boolean loggedIn) {
        if (this.connection != null) {
            try {
                this.connection.shutdown(-2073937691);
            } catch (Exception ignored) {
            }
            this.connection = null;
        }
        // The field is replaced even when socket is null. In that case the status send returns
        // early and the key packet is skipped, leaving every request queued.
        this.connection = socket;
        this.sendStatusFlag(loggedIn, -1790572810);
        this.headerBuffer.position = 0;
        this.currentRequest = null;
        this.currentBuffer = null;
        this.bytesReceived = 0;
        // After these two loops activeQueue and prefetchQueue are empty, so a reply can only be
        // matched again once a service call has resent the request.
        while (true) {
            SceneHelper request = (SceneHelper) this.activeQueue.pollOldest();
            if (request == null) {
                break;
            }
            this.urgentQueue.put(request, request.key);
            this.urgentCount += 1816024319;
            this.activeCount -= 2099788177;
        }
        while (true) {
            SceneHelper request = (SceneHelper) this.prefetchQueue.pollOldest();
            if (null == request) {
                break;
            }
            this.pendingQueue.insertAtHead(request);
            this.requestsByKey.put(request, request.key);
            this.pendingCount -= 219993483;
            this.prefetchCount -= -1871915699;
        }
        // With xorKey 0 no key packet is sent, and received bytes are used exactly as they arrive.
        if (0 != this.xorKey && this.connection != null) {
            try {
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(4, (byte) 91);
                packet.writeByte(this.xorKey, (byte) 81);
                packet.writeShort(0, 2059231589);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
            } catch (IOException e) {
                try {
                    this.connection.shutdown(-1007335135);
                } catch (Exception ignored) {
                }
                this.failCount += 2068967819;
                this.connection = null;
            }
        }
        // The clock is restarted here as well, so the first service pass measures its elapsed time
        // from the connect.
        this.idleTicks = 0;
        this.lastTick = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385) * -7212164873613785515L;
    }

    /**
     * Writes the 4-byte status packet (2 when loggedIn, 3 otherwise, then three zero bytes). It
     * does nothing without a socket, and a failed write closes and forgets the socket while
     * counting a failure.
     */
    public void sendStatusByte(boolean loggedIn) {
        if (this.connection == null) {
            return;
        }
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3, (byte) 35);
            packet.writeMedium(0, -2082965381);
            this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
        } catch (IOException e) {
            try {
                this.connection.shutdown(-846935683);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
        }
    }

    /**
     * Registers an Archive under archiveId. A persistent, non-temporary Archive needs an id above
     * maxIndex and lowers minIndex; any other Archive needs an id below minIndex and raises
     * maxIndex. An id that breaks this throws RuntimeException, so after a non-persistent Archive
     * at id 3, a persistent one at id 2 is refused. If the master index is already held, the entry
     * is delivered at once; otherwise an urgent master index request is queued and the Archive
     * waits in resources.
     */
    void storeResource(Archive index, int archiveId) {
        if (index.persistent && !index.temporary) {
            if (archiveId <= 29133183 * this.maxIndex) {
                throw new RuntimeException("");
            }
            if (archiveId < this.minIndex * -853349371) {
                this.minIndex = -969604915 * archiveId;
            }
        } else {
            if (archiveId >= -853349371 * this.minIndex) {
                throw new RuntimeException("");
            }
            if (archiveId > 29133183 * this.maxIndex) {
                this.maxIndex = -150391169 * archiveId;
            }
        }
        if (this.masterIndexBuffer != null) {
            this.deliverResource(index, archiveId, -1120176741);
        } else {
            // queueResource deduplicates by key. Registering many Archives before the reply
            // arrives therefore leaves only one master index request waiting or in flight.
            this.queueResource(null, -643389893 * LocCategory.CATEGORY_255.id, 255, 0, (byte) 0, true, (byte) 10);
            // The slot is filled only on this path. The service methods walk resources when the
            // master index reply completes.
            this.resources[archiveId] = index;
        }
    }

    /**
     * Same registration rules and range checks as storeResource. It returns as soon as a held
     * master index has been used for delivery.
     */
    void registerResource(Archive index, int archiveId) {
        if (index.persistent && !index.temporary) {
            if (archiveId <= 29133183 * this.maxIndex) {
                throw new RuntimeException("");
            }
            if (archiveId < this.minIndex * 1404676779) {
                this.minIndex = -1356524386 * archiveId;
            }
        } else {
            if (archiveId >= -853349371 * this.minIndex) {
                throw new RuntimeException("");
            }
            if (archiveId > 29133183 * this.maxIndex) {
                this.maxIndex = -150391169 * archiveId;
            }
        }
        // With the master index already held, the entry is applied at once and no request is
        // queued.
        if (this.masterIndexBuffer != null) {
            this.deliverResource(index, archiveId, -1120176741);
            return;
        }
        // An urgent request for archive group 255 is queued through the same deduplicating path,
        // and the Archive is parked until the reply arrives.
        this.queueResource(null, -643389893 * LocCategory.CATEGORY_255.id, 255, 0, (byte) 0, true, (byte) 32);
        this.resources[archiveId] = index;
    }

    /**
     * Registration with an argument guard. A check of 122739407 or more changes the outcome: a
     * rejected persistent id returns quietly instead of throwing, and the other guarded branches
     * throw IllegalStateException. Runtime exceptions leave wrapped.
     */
    void storeResourceChecked(Archive index, int archiveId, int check) {
        try {
            if (index.persistent && !index.temporary) {
                if (archiveId <= 29133183 * this.maxIndex) {
                    if (check >= 122739407) {
                        return;
                    }
                    throw new RuntimeException("");
                }
                if (archiveId < this.minIndex * -853349371) {
                    if (check >= 122739407) {
                        throw new IllegalStateException();
                    }
                    this.minIndex = -969604915 * archiveId;
                }
            } else {
                if (archiveId >= -853349371 * this.minIndex) {
                    if (check >= 122739407) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
                if (archiveId > 29133183 * this.maxIndex) {
                    this.maxIndex = -150391169 * archiveId;
                }
            }
            // A held master index means delivery happens now, and nothing is stored in resources.
            if (this.masterIndexBuffer != null) {
                if (check >= 122739407) {
                    throw new IllegalStateException();
                }
                this.deliverResource(index, archiveId, -1120176741);
                return;
            }
            this.queueResource(null, -643389893 * LocCategory.CATEGORY_255.id, 255, 0, (byte) 0, true, (byte) 68);
            this.resources[archiveId] = index;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.au(" + ')');
        }
    }

    /**
     * Another status sender with the same packet: opcode 2 or 3 by loggedIn, then a zero 24-bit
     * field. It is skipped without a socket, and on a write error the socket is shut down, dropped
     * and counted in failCount.
     */
    public void sendStatusWithFlag(boolean loggedIn) {
        if (this.connection == null) {
            return;
        }
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3, (byte) 29);
            packet.writeMedium(0, -1986635032);
            this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
        } catch (IOException e) {
            try {
                this.connection.shutdown(-1543249149);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
        }
    }

    /**
     * Service pass with the same structure as processRequestsChecked, without the argument guard
     * or exception wrapping. It has the same limits: 200 in flight per path and 100 read steps per
     * call.
     */
    public boolean processRequestsQuick() {
        long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
        int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
        this.lastTick = now * -7212164873613785515L;
        if (elapsed > 200) {
            elapsed = 200;
        }
        this.idleTicks += -74777833 * elapsed;
        // The four counters cover waiting urgent, sent urgent, waiting prefetch and sent prefetch
        // requests. Only when all read zero is there no work.
        if (0 == this.prefetchCount * 612789125 && 0 == this.activeCount * -1742624911 && 0 == 1429067229 * this.pendingCount && this.urgentCount * 1586014975 == 0) {
            return true;
        }
        if (null == this.connection) {
            return false;
        }
        try {
            if (-1003754329 * this.idleTicks > 30000) {
                throw new IOException();
            }
            // The active limit is checked before each urgent send, so at most 200 urgent requests
            // are ever on the wire at once.
            while (-1742624911 * this.activeCount < 200 && this.urgentCount * 1586014975 > 0) {
                SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(1, (byte) 67);
                // Example: the key for archive 7, group 300 goes out as the three bytes 0x07,
                // 0x01, 0x2C after the opcode byte.
                packet.writeMedium((int) request.key, -162849121);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                this.activeQueue.put(request, request.key);
                this.urgentCount -= 1816024319;
                this.activeCount += 2099788177;
            }
            while (612789125 * this.prefetchCount < 200 && this.pendingCount * 1429067229 > 0) {
                SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(0, (byte) 34);
                packet.writeMedium((int) request.key, -1312716854);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                // Unlinked from the deque only after its packet is written. A prefetch is never in
                // both pendingQueue and prefetchQueue once this step finishes.
                request.unlinkChain();
                this.prefetchQueue.put(request, request.key);
                this.pendingCount -= -219993483;
                this.prefetchCount -= 1871915699;
            }
            for (int i = 0; i < 100; ++i) {
                int available = this.connection.available(133010441);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                // Reading resumes from any state. The fields decide whether this step continues a
                // header, a marker or a body.
                this.idleTicks = 0;
                int headerSize = 0;
                if (null == this.currentRequest) {
                    headerSize = 8;
                } else if (-1555654999 * this.bytesReceived == 0) {
                    headerSize = 1;
                }
                if (headerSize > 0) {
                    int toRead = headerSize - -1594286423 * this.headerBuffer.position;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -1594286423, toRead, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.headerBuffer.data[j + -1594286423 * this.headerBuffer.position] ^= this.xorKey;
                        }
                    }
                    this.headerBuffer.position += toRead * 1214539161;
                    if (this.headerBuffer.position * -1594286423 < headerSize) {
                        return true;
                    }
                    if (this.currentRequest == null) {
                        this.headerBuffer.position = 0;
                        int archive = this.headerBuffer.readUnsignedByte(251696945);
                        int group = this.headerBuffer.readShort(-1645290911);
                        int compression = this.headerBuffer.readUnsignedByte(-397661202);
                        int length = this.headerBuffer.readInt(-1275275433);
                        // The key is rebuilt the same way the request methods build it, so a
                        // header for archive 7, group 300 finds the request stored under 459052.
                        long key = (long) ((archive << 16) + group);
                        SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                        this.isUrgent = true;
                        if (null == request) {
                            request = (SceneHelper) this.prefetchQueue.get(key);
                            this.isUrgent = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        // Example: compression 2, length 1000, flags 3. The buffer is 1000 + 9 + 3
                        // = 1012 bytes, of which 1009 are filled: five by the two writes below and
                        // 1004 from the socket.
                        int headerLength = 0 == compression ? 5 : 9;
                        if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentRequest = request;
                        this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                        this.currentBuffer.writeByte(compression, (byte) 66);
                        this.currentBuffer.writeInt(length, (byte) 5);
                        this.bytesReceived = 483617992;
                        this.headerBuffer.position = 0;
                    } else if (-1555654999 * this.bytesReceived == 0) {
                        // With a valid marker, the block counter is seeded again and headerBuffer
                        // is cleared, so the next step reads body bytes.
                        if (this.headerBuffer.data[0] == -1) {
                            this.bytesReceived = -1013289575;
                            this.headerBuffer.position = 0;
                        } else {
                            this.currentRequest = null;
                        }
                    }
                } else {
                    int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                    // The block budget, the bytes left in the file and the bytes available are
                    // each applied in turn, and the smallest wins.
                    int chunk = 512 - -1555654999 * this.bytesReceived;
                    if (chunk > remaining - -1594286423 * this.currentBuffer.position) {
                        chunk = remaining - this.currentBuffer.position * -1594286423;
                    }
                    if (chunk > available) {
                        chunk = available;
                    }
                    this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * -1594286423, chunk, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < chunk; ++j) {
                            this.currentBuffer.data[this.currentBuffer.position * -1594286423 + j] ^= this.xorKey;
                        }
                    }
                    this.currentBuffer.position += chunk * 1214539161;
                    this.bytesReceived += chunk * -1013289575;
                    if (remaining == this.currentBuffer.position * -1594286423) {
                        if (this.currentRequest.key == 16711935L) {
                            this.masterIndexBuffer = this.currentBuffer;
                            for (int j = 0; j < 256; ++j) {
                                Archive resource = this.resources[j];
                                if (resource != null) {
                                    this.deliverResource(resource, j, -1120176741);
                                }
                            }
                        } else {
                            this.crc.reset();
                            this.crc.update(this.currentBuffer.data, 0, remaining);
                            // The value from plane was set by the request method from its
                            // expectedCrc argument. A mismatch throws nothing; it closes the
                            // socket directly and returns false.
                            if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                try {
                                    this.connection.shutdown(-691109883);
                                } catch (Exception ignored) {
                                }
                                this.retryCount -= 1551265441;
                                this.connection = null;
                                // The new key is always in 1..255. The next connect method sends
                                // it, and from then on every received byte is XORed with it.
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            this.retryCount = 0;
                            this.failCount = 0;
                            this.currentRequest.tileFlags.store((int) (this.currentRequest.key & 65535L), this.currentBuffer.data, (this.currentRequest.key & 16711680L) == 16711680L, this.isUrgent, (byte) 6);
                        }
                        // Whichever table matched the header also has its counter adjusted here,
                        // so the in-flight counts keep matching the table contents.
                        this.currentRequest.unlink();
                        if (this.isUrgent) {
                            this.activeCount -= 2099788177;
                        } else {
                            this.prefetchCount -= -1871915699;
                        }
                        this.bytesReceived = 0;
                        this.currentRequest = null;
                        this.currentBuffer = null;
                    } else {
                        // Stopping here when a block is only partly read keeps the next call from
                        // mistaking body bytes for a marker.
                        if (512 != this.bytesReceived * -1555654999) {
                            return true;
                        }
                        this.bytesReceived = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.shutdown(-1074606833);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
            return false;
        }
    }

    /**
     * Another service pass built on the same send, header, marker and body steps as
     * processRequestsQuick.
     */
    public boolean serviceRequests() {
        long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
        int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
        this.lastTick = now * -7212164873613785515L;
        if (elapsed > 200) {
            elapsed = -168803187;
        }
        this.idleTicks += 1199686410 * elapsed;
        if (0 == this.prefetchCount * 612789125 && 0 == this.activeCount * -1742624911 && 0 == 349566163 * this.pendingCount && this.urgentCount * 1586014975 == 0) {
            return true;
        }
        // No socket while work remains is reported as false, and no clock-based timeout is checked
        // in that case.
        if (null == this.connection) {
            return false;
        }
        try {
            // The idle limit is tested before any send, so a stale socket is dropped before new
            // requests are written to it.
            if (-1003754329 * this.idleTicks > 30000) {
                throw new IOException();
            }
            while (-1742624911 * this.activeCount < -1546692677 && this.urgentCount * 2067262889 > 0) {
                SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(1, (byte) 77);
                packet.writeMedium((int) request.key, -592948160);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                this.activeQueue.put(request, request.key);
                this.urgentCount -= 1816024319;
                this.activeCount += 720622616;
            }
            while (612789125 * this.prefetchCount < 200 && this.pendingCount * 1326409553 > 0) {
                SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(0, (byte) 106);
                packet.writeMedium((int) request.key, 1357440172);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                request.unlinkChain();
                this.prefetchQueue.put(request, request.key);
                this.pendingCount -= -219993483;
                this.prefetchCount -= 1871915699;
            }
            for (int i = 0; i < 1237362698; ++i) {
                int available = this.connection.available(-563217596);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                this.idleTicks = 0;
                int headerSize = 0;
                if (null == this.currentRequest) {
                    headerSize = 8;
                } else if (-1555654999 * this.bytesReceived == 0) {
                    headerSize = 1;
                }
                if (headerSize > 0) {
                    int toRead = headerSize - -753913951 * this.headerBuffer.position;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -1594286423, toRead, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.headerBuffer.data[j + -1594286423 * this.headerBuffer.position] ^= this.xorKey;
                        }
                    }
                    this.headerBuffer.position += toRead * 1272554666;
                    if (this.headerBuffer.position * -1594286423 < headerSize) {
                        return true;
                    }
                    if (this.currentRequest == null) {
                        this.headerBuffer.position = 0;
                        int archive = this.headerBuffer.readUnsignedByte(-1240771265);
                        int group = this.headerBuffer.readShort(-1963608980);
                        int compression = this.headerBuffer.readUnsignedByte(-1538298482);
                        int length = this.headerBuffer.readInt(-1196270450);
                        long key = (long) ((archive << 16) + group);
                        // The lookup order matters: a key found in activeQueue is treated as
                        // urgent even if it was also sent as a prefetch.
                        SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                        this.isUrgent = true;
                        if (null == request) {
                            request = (SceneHelper) this.prefetchQueue.get(key);
                            this.isUrgent = false;
                        }
                        // Unknown reply keys end the connection instead of being skipped, because
                        // the body length could not be attributed to any buffer.
                        if (request == null) {
                            throw new IOException();
                        }
                        int headerLength = 0 == compression ? 5 : 9;
                        // The length must be non-negative, and together with the header bytes and
                        // flags it must fit in an int array size.
                        if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentRequest = request;
                        this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                        this.currentBuffer.writeByte(compression, (byte) 105);
                        this.currentBuffer.writeInt(length, (byte) 78);
                        this.bytesReceived = 483617992;
                        this.headerBuffer.position = 0;
                    } else if (870015537 * this.bytesReceived == 0) {
                        if (this.headerBuffer.data[0] == -1) {
                            this.bytesReceived = -188667450;
                            this.headerBuffer.position = 0;
                        } else {
                            this.currentRequest = null;
                        }
                    }
                } else {
                    int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                    int chunk = 1140531247 - -1555654999 * this.bytesReceived;
                    if (chunk > remaining - -487277682 * this.currentBuffer.position) {
                        chunk = remaining - this.currentBuffer.position * -1594286423;
                    }
                    if (chunk > available) {
                        chunk = available;
                    }
                    this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * 2125001340, chunk, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < chunk; ++j) {
                            this.currentBuffer.data[this.currentBuffer.position * -1594286423 + j] ^= this.xorKey;
                        }
                    }
                    this.currentBuffer.position += chunk * 1214539161;
                    this.bytesReceived += chunk * -1013289575;
                    if (remaining == this.currentBuffer.position * -1871130116) {
                        // The master index body replaces masterIndexBuffer outright. Each
                        // registered Archive then gets its entry from the new data.
                        if (this.currentRequest.key == 16711935L) {
                            this.masterIndexBuffer = this.currentBuffer;
                            for (int j = 0; j < 256; ++j) {
                                Archive resource = this.resources[j];
                                if (resource != null) {
                                    this.deliverResource(resource, j, -1120176741);
                                }
                            }
                        } else {
                            // Only files other than the master index are checked. The comparison
                            // uses the low 32 bits of CRC32.getValue.
                            this.crc.reset();
                            this.crc.update(this.currentBuffer.data, 0, remaining);
                            if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                try {
                                    this.connection.shutdown(-1687288844);
                                } catch (Exception ignored) {
                                }
                                this.retryCount -= 1536120737;
                                this.connection = null;
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            this.retryCount = 0;
                            this.failCount = 0;
                            this.currentRequest.tileFlags.store((int) (this.currentRequest.key & 65535L), this.currentBuffer.data, (this.currentRequest.key & 16711680L) == 16711680L, this.isUrgent, (byte) -77);
                        }
                        // The node leaves its hash table here. The progress fields are cleared
                        // just below so the next step reads a new header.
                        this.currentRequest.unlink();
                        if (this.isUrgent) {
                            this.activeCount -= 1889603558;
                        } else {
                            this.prefetchCount -= -1871915699;
                        }
                        this.bytesReceived = 0;
                        this.currentRequest = null;
                        this.currentBuffer = null;
                    } else {
                        if (-66502901 != this.bytesReceived * -1555654999) {
                            return true;
                        }
                        this.bytesReceived = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.shutdown(-959803198);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
            return false;
        }
    }

    /**
     * Another service pass with the same steps as processRequestsQuick: idle check, urgent sends,
     * prefetch sends, then reading one step at a time.
     */
    public boolean handleRequests() {
        long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
        int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
        this.lastTick = now * -7212164873613785515L;
        if (elapsed > 200) {
            elapsed = 200;
        }
        this.idleTicks += -1947965194 * elapsed;
        if (0 == this.prefetchCount * 755501700 && 0 == this.activeCount * -1742624911 && 0 == 1429067229 * this.pendingCount && this.urgentCount * 1626720262 == 0) {
            return true;
        }
        // Without a socket the pass stops before sending, so requests stay queued for a later
        // connect.
        if (null == this.connection) {
            return false;
        }
        try {
            // The timeout becomes an IOException, which shares the failure handling in the catch
            // block at the end of the method.
            if (-1003754329 * this.idleTicks > 30000) {
                throw new IOException();
            }
            while (-1742624911 * this.activeCount < 837275095 && this.urgentCount * 1586014975 > 0) {
                SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(1, (byte) 119);
                packet.writeMedium((int) request.key, -1221019701);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                this.activeQueue.put(request, request.key);
                this.urgentCount -= -676568451;
                this.activeCount += 21073228;
            }
            while (-773796310 * this.prefetchCount < 226560973 && this.pendingCount * 1429067229 > 0) {
                SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(0, (byte) 80);
                packet.writeMedium((int) request.key, -815154077);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                request.unlinkChain();
                this.prefetchQueue.put(request, request.key);
                this.pendingCount -= -219993483;
                this.prefetchCount += 2068579747;
            }
            for (int i = 0; i < 2040043867; ++i) {
                int available = this.connection.available(-1338894084);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                this.idleTicks = 0;
                int headerSize = 0;
                if (null == this.currentRequest) {
                    headerSize = 8;
                } else if (-1555654999 * this.bytesReceived == 0) {
                    headerSize = 1;
                }
                if (headerSize > 0) {
                    int toRead = headerSize - -526053471 * this.headerBuffer.position;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -1932000145, toRead, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.headerBuffer.data[j + -1594286423 * this.headerBuffer.position] ^= this.xorKey;
                        }
                    }
                    this.headerBuffer.position += toRead * 1214539161;
                    if (this.headerBuffer.position * -446352302 < headerSize) {
                        return true;
                    }
                    if (this.currentRequest == null) {
                        this.headerBuffer.position = 0;
                        int archive = this.headerBuffer.readUnsignedByte(-309648708);
                        int group = this.headerBuffer.readShort(-1593129155);
                        int compression = this.headerBuffer.readUnsignedByte(-433204276);
                        int length = this.headerBuffer.readInt(-1284475639);
                        long key = (long) ((archive << 16) + group);
                        // A reply is matched by key alone. Archive and group from the header must
                        // equal the values used when the request was queued.
                        SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                        this.isUrgent = true;
                        if (null == request) {
                            request = (SceneHelper) this.prefetchQueue.get(key);
                            this.isUrgent = false;
                        }
                        // With no matching request the connection is considered out of step and is
                        // dropped.
                        if (request == null) {
                            throw new IOException();
                        }
                        int headerLength = 0 == compression ? 5 : 9;
                        // Checked in long arithmetic before the buffer is allocated, so a bad
                        // header cannot cause a negative or wrapped array size.
                        if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentRequest = request;
                        this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                        this.currentBuffer.writeByte(compression, (byte) 76);
                        this.currentBuffer.writeInt(length, (byte) 67);
                        this.bytesReceived = 483617992;
                        this.headerBuffer.position = 0;
                    } else if (-1555654999 * this.bytesReceived == 0) {
                        if (this.headerBuffer.data[0] == -1) {
                            this.bytesReceived = -1013289575;
                            this.headerBuffer.position = 0;
                        } else {
                            this.currentRequest = null;
                        }
                    }
                } else {
                    int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                    int chunk = 1064152488 - 924837001 * this.bytesReceived;
                    if (chunk > remaining - -1594286423 * this.currentBuffer.position) {
                        chunk = remaining - this.currentBuffer.position * -1594286423;
                    }
                    if (chunk > available) {
                        chunk = available;
                    }
                    this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * 300122441, chunk, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < chunk; ++j) {
                            this.currentBuffer.data[this.currentBuffer.position * -1594286423 + j] ^= this.xorKey;
                        }
                    }
                    this.currentBuffer.position += chunk * 1122312604;
                    this.bytesReceived += chunk * -1013289575;
                    if (remaining == this.currentBuffer.position * -1594286423) {
                        // The master index completes without a CRC check and without a store call.
                        // It is only kept and delivered entry by entry.
                        if (this.currentRequest.key == 16711935L) {
                            this.masterIndexBuffer = this.currentBuffer;
                            for (int j = 0; j < -1452341567; ++j) {
                                Archive resource = this.resources[j];
                                if (resource != null) {
                                    this.deliverResource(resource, j, -1120176741);
                                }
                            }
                        } else {
                            // reset is needed because the same CRC32 object is shared across
                            // files; without it the previous file's data would be mixed into this
                            // check.
                            this.crc.reset();
                            this.crc.update(this.currentBuffer.data, 0, remaining);
                            if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                try {
                                    this.connection.shutdown(-1972530607);
                                } catch (Exception ignored) {
                                }
                                this.retryCount -= 1551265441;
                                this.connection = null;
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            this.retryCount = 0;
                            this.failCount = 0;
                            this.currentRequest.tileFlags.store((int) (this.currentRequest.key & 65535L), this.currentBuffer.data, (this.currentRequest.key & 16711680L) == 16711680L, this.isUrgent, (byte) -19);
                        }
                        this.currentRequest.unlink();
                        if (this.isUrgent) {
                            this.activeCount -= -192320646;
                        } else {
                            this.prefetchCount -= 538915937;
                        }
                        this.bytesReceived = 0;
                        this.currentRequest = null;
                        this.currentBuffer = null;
                    } else {
                        if (1123320108 != this.bytesReceived * -1555654999) {
                            return true;
                        }
                        this.bytesReceived = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.shutdown(-748445337);
            } catch (Exception ignored) {
            }
            this.failCount += 1365944211;
            this.connection = null;
            return false;
        }
    }

    /**
     * Another service pass following the same header, marker and body sequence, sending urgent
     * requests before prefetches.
     */
    public boolean pumpRequests() {
        long now = AbstractRouteStrategy.currentTimeMillisSynced(-1920466385);
        int elapsed = (int) (now - this.lastTick * 8814547299036792573L);
        this.lastTick = now * -7212164873613785515L;
        if (elapsed > 200) {
            elapsed = 200;
        }
        this.idleTicks += -74777833 * elapsed;
        if (0 == this.prefetchCount * 561240196 && 0 == this.activeCount * -661874316 && 0 == 1429067229 * this.pendingCount && this.urgentCount * 2010577741 == 0) {
            return true;
        }
        // False here means work is waiting for a socket, not that a request failed.
        if (null == this.connection) {
            return false;
        }
        try {
            if (-1003754329 * this.idleTicks > -840544907) {
                throw new IOException();
            }
            while (-1742624911 * this.activeCount < 200 && this.urgentCount * 557251897 > 0) {
                SceneHelper request = (SceneHelper) this.urgentQueue.pollOldest();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(1, (byte) 115);
                packet.writeMedium((int) request.key, -679379843);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                this.activeQueue.put(request, request.key);
                this.urgentCount -= 587686997;
                this.activeCount += 2099788177;
            }
            while (1216677001 * this.prefetchCount < 200 && this.pendingCount * 1429067229 > 0) {
                SceneHelper request = (SceneHelper) this.pendingQueue.getFirstNode();
                ByteBuffer packet = new ByteBuffer(4);
                packet.writeByte(0, (byte) 99);
                packet.writeMedium((int) request.key, -1813127976);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
                request.unlinkChain();
                this.prefetchQueue.put(request, request.key);
                this.pendingCount -= -219993483;
                this.prefetchCount -= 1871915699;
            }
            for (int i = 0; i < 1449351610; ++i) {
                int available = this.connection.available(160189428);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                this.idleTicks = 0;
                int headerSize = 0;
                if (null == this.currentRequest) {
                    headerSize = 8;
                } else if (-1555654999 * this.bytesReceived == 0) {
                    headerSize = 1;
                }
                if (headerSize > 0) {
                    int toRead = headerSize - -1594286423 * this.headerBuffer.position;
                    if (toRead > available) {
                        toRead = available;
                    }
                    this.connection.readWithFlag(this.headerBuffer.data, this.headerBuffer.position * -1594286423, toRead, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < toRead; ++j) {
                            this.headerBuffer.data[j + -1594286423 * this.headerBuffer.position] ^= this.xorKey;
                        }
                    }
                    this.headerBuffer.position += toRead * -1228569213;
                    if (this.headerBuffer.position * -1594286423 < headerSize) {
                        return true;
                    }
                    if (this.currentRequest == null) {
                        this.headerBuffer.position = 0;
                        int archive = this.headerBuffer.readUnsignedByte(-1120218035);
                        int group = this.headerBuffer.readShort(-1921378100);
                        int compression = this.headerBuffer.readUnsignedByte(-1701881027);
                        int length = this.headerBuffer.readInt(-477248382);
                        long key = (long) ((archive << 16) + group);
                        // Replies can arrive in any order among the sent requests. Each header
                        // names its own key, which is looked up in both sent tables.
                        SceneHelper request = (SceneHelper) this.activeQueue.get(key);
                        this.isUrgent = true;
                        if (null == request) {
                            request = (SceneHelper) this.prefetchQueue.get(key);
                            this.isUrgent = false;
                        }
                        // A key in neither sent table has no buffer to go to, so the pass throws
                        // and the connection is dropped.
                        if (request == null) {
                            throw new IOException();
                        }
                        int headerLength = 0 == compression ? 5 : 9;
                        // A header whose length would overflow the buffer size is treated as a
                        // connection error, not as a bad file.
                        if (length < 0 || (long) length + headerLength + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentRequest = request;
                        this.currentBuffer = new ByteBuffer(length + headerLength + this.currentRequest.flags);
                        this.currentBuffer.writeByte(compression, (byte) 92);
                        this.currentBuffer.writeInt(length, (byte) 73);
                        this.bytesReceived = 483617992;
                        this.headerBuffer.position = 0;
                    } else if (1346778759 * this.bytesReceived == 0) {
                        if (this.headerBuffer.data[0] == -1) {
                            this.bytesReceived = -1013289575;
                            this.headerBuffer.position = 0;
                        } else {
                            this.currentRequest = null;
                        }
                    }
                } else {
                    int remaining = this.currentBuffer.data.length - this.currentRequest.flags;
                    int chunk = 512 - 283482164 * this.bytesReceived;
                    if (chunk > remaining - -693529108 * this.currentBuffer.position) {
                        chunk = remaining - this.currentBuffer.position * -1594286423;
                    }
                    if (chunk > available) {
                        chunk = available;
                    }
                    this.connection.readWithFlag(this.currentBuffer.data, this.currentBuffer.position * -627638588, chunk, (byte) -1);
                    if (this.xorKey != 0) {
                        for (int j = 0; j < chunk; ++j) {
                            this.currentBuffer.data[this.currentBuffer.position * 1300848614 + j] ^= this.xorKey;
                        }
                    }
                    this.currentBuffer.position += chunk * 1668676952;
                    this.bytesReceived += chunk * -1197604125;
                    if (remaining == this.currentBuffer.position * 1507095256) {
                        // When the master index finishes, every Archive parked in resources gets
                        // its entry, and later registrations are delivered straight away.
                        if (this.currentRequest.key == 16711935L) {
                            this.masterIndexBuffer = this.currentBuffer;
                            for (int j = 0; j < 256; ++j) {
                                Archive resource = this.resources[j];
                                if (resource != null) {
                                    this.deliverResource(resource, j, -1120176741);
                                }
                            }
                        } else {
                            this.crc.reset();
                            this.crc.update(this.currentBuffer.data, 0, remaining);
                            // A CRC failure keeps the request queued in its sent table, closes the
                            // socket and changes the XOR key, so the next connection starts with a
                            // fresh key.
                            if ((int) this.crc.getValue() != -1607135767 * this.currentRequest.plane) {
                                try {
                                    this.connection.shutdown(-2105818280);
                                } catch (Exception ignored) {
                                }
                                this.retryCount -= 1206190564;
                                this.connection = null;
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            this.retryCount = 0;
                            this.failCount = 0;
                            this.currentRequest.tileFlags.store((int) (this.currentRequest.key & 65535L), this.currentBuffer.data, (this.currentRequest.key & 16711680L) == 16711680L, this.isUrgent, (byte) -1);
                        }
                        this.currentRequest.unlink();
                        if (this.isUrgent) {
                            this.activeCount -= -1252027573;
                        } else {
                            this.prefetchCount -= -1177378472;
                        }
                        this.bytesReceived = 0;
                        this.currentRequest = null;
                        this.currentBuffer = null;
                    } else {
                        if (-1924321084 != this.bytesReceived * 1705912328) {
                            return true;
                        }
                        this.bytesReceived = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // The socket is shut down quietly and the field is cleared, so the next service call
            // returns false until a connect method runs.
            try {
                this.connection.shutdown(-1173729841);
            } catch (Exception ignored) {
            }
            this.failCount -= 1600249429;
            this.connection = null;
            return false;
        }
    }

    /**
     * Looks up an unsent prefetch by key and inserts it at the head of pendingQueue, so it is the
     * next prefetch sent. A key not found in requestsByKey is ignored.
     */
    void removeRequest(int archive, int group) {
        SceneHelper request = (SceneHelper) this.requestsByKey.get((long) ((archive << 16) + group));
        if (null == request) {
            return;
        } else {
            this.pendingQueue.insertAtHead(request);
        }
    }

    /**
     * Moves a pending prefetch to the front of the send order by key. Nothing happens when
     * requestsByKey has no entry for the key.
     */
    void requeueRequest(int archive, int group) {
        SceneHelper request = (SceneHelper) this.requestsByKey.get((long) ((archive << 16) + group));
        if (null == request) {
            return;
        }
        this.pendingQueue.insertAtHead(request);
    }

    /**
     * Queues a request with the same deduplication and promotion rules as queuePrefetch. A check
     * of 2 makes each guarded branch throw IllegalStateException; the registration methods pass
     * 10, 32 and 68. Runtime exceptions leave wrapped.
     */
    void queueResource(Archive index, int archive, int group, int expectedCrc, byte flags, boolean urgent, byte check) {
        try {
            // Example: archive 255, group 255 gives 16711935, the key the service methods treat as
            // the master index.
            long key = (long) ((archive << 16) + group);
            if (null != (SceneHelper) this.urgentQueue.get(key)) {
                if (check == 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            if (null != (SceneHelper) this.activeQueue.get(key)) {
                if (check == 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            // A pending prefetch found here is promoted when urgent is true. In either case no
            // second request is made.
            SceneHelper request = (SceneHelper) this.requestsByKey.get(key);
            if (request != null) {
                if (urgent) {
                    if (check == 2) {
                        throw new IllegalStateException();
                    }
                    request.unlinkChain();
                    this.urgentQueue.put(request, key);
                    this.pendingCount -= -219993483;
                    this.urgentCount += 1816024319;
                }
                return;
            }
            if (!urgent) {
                if (check == 2) {
                    throw new IllegalStateException();
                }
                if (null != (SceneHelper) this.prefetchQueue.get(key)) {
                    return;
                }
            }
            // A new request carries no reply state yet. Its buffer is created only when the reply
            // header arrives.
            request = new SceneHelper();
            request.tileFlags = index;
            request.plane = expectedCrc * 1538300505;
            request.flags = flags;
            if (urgent) {
                if (check == 2) {
                    throw new IllegalStateException();
                }
                this.urgentQueue.put(request, key);
                this.urgentCount += 1816024319;
            } else {
                this.pendingQueue.addAtTail(request);
                this.requestsByKey.put(request, key);
                this.pendingCount -= 219993483;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ao(" + ')');
        }
    }

    /**
     * Request method with queuePrefetch's rules. Example: a call with urgent false and then one
     * with urgent true for the same unsent file leave one request, now in urgentQueue, with the
     * counters moved from pending to urgent.
     */
    void requestFile(Archive index, int archive, int group, int expectedCrc, byte flags, boolean urgent) {
        long key = (long) ((archive << 16) + group);
        if (null != (SceneHelper) this.urgentQueue.get(key)) {
            return;
        }
        if (null != (SceneHelper) this.activeQueue.get(key)) {
            return;
        }
        SceneHelper request = (SceneHelper) this.requestsByKey.get(key);
        if (request != null) {
            if (urgent) {
                request.unlinkChain();
                this.urgentQueue.put(request, key);
                this.pendingCount -= -219993483;
                this.urgentCount += 1816024319;
            }
            return;
        }
        // A non-urgent call for a prefetch already on the wire adds nothing, because its reply is
        // already coming.
        if (!urgent && null != (SceneHelper) this.prefetchQueue.get(key)) {
            return;
        }
        request = new SceneHelper();
        request.tileFlags = index;
        request.plane = expectedCrc * 1538300505;
        request.flags = flags;
        if (urgent) {
            this.urgentQueue.put(request, key);
            this.urgentCount += 1816024319;
        } else {
            this.pendingQueue.addAtTail(request);
            this.requestsByKey.put(request, key);
            this.pendingCount -= 219993483;
        }
    }

    /**
     * Request method with the same rules. Example: two calls with urgent false for the same file
     * keep one pending request, because the second returns at the requestsByKey check.
     */
    void enqueueRequest(Archive index, int archive, int group, int expectedCrc, byte flags, boolean urgent) {
        long key = (long) ((archive << 16) + group);
        if (null != (SceneHelper) this.urgentQueue.get(key)) {
            return;
        }
        if (null != (SceneHelper) this.activeQueue.get(key)) {
            return;
        }
        SceneHelper request = (SceneHelper) this.requestsByKey.get(key);
        if (request != null) {
            if (urgent) {
                request.unlinkChain();
                this.urgentQueue.put(request, key);
                this.pendingCount -= -219993483;
                this.urgentCount += 1816024319;
            }
            return;
        }
        // Reaching this point means the key is in no waiting or sent table, or the call is urgent
        // and only a sent prefetch exists.
        if (!urgent && null != (SceneHelper) this.prefetchQueue.get(key)) {
            return;
        }
        request = new SceneHelper();
        request.tileFlags = index;
        request.plane = expectedCrc * 1538300505;
        request.flags = flags;
        if (urgent) {
            this.urgentQueue.put(request, key);
            this.urgentCount += 1816024319;
        } else {
            this.pendingQueue.addAtTail(request);
            this.requestsByKey.put(request, key);
            this.pendingCount -= 219993483;
        }
    }

    /**
     * Moves a pending prefetch to the head of pendingQueue by key. When the key is not pending, a
     * check of 817565268 or less throws IllegalStateException and a larger check returns. Runtime
     * exceptions leave wrapped.
     */
    void cancelRequest(int archive, int group, int check) {
        try {
            SceneHelper request = (SceneHelper) this.requestsByKey.get((long) ((archive << 16) + group));
            if (null == request) {
                if (check <= 817565268) {
                    throw new IllegalStateException();
                }
                return;
            }
            this.pendingQueue.insertAtHead(request);
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.am(" + ')');
        }
    }

    /**
     * Shuts the socket down and forgets it, ignoring shutdown errors. Queued and sent requests are
     * kept, so a later connect method resends the sent ones.
     */
    public void closeConnection() {
        if (this.connection != null) {
            try {
                this.connection.shutdown(-993959037);
            } catch (Exception ignored) {
            }
            this.connection = null;
        }
    }

    /**
     * Same close as closeConnection, with any RuntimeException wrapped. The check argument is not
     * read.
     */
    public void closeConnectionChecked(short check) {
        try {
            if (this.connection != null) {
                try {
                    this.connection.shutdown(-1902923864);
                } catch (Exception ignored) {
                }
                this.connection = null;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ad(" + ')');
        }
    }

    /**
     * Closes and clears the socket if there is one. Calling it again with no socket does nothing.
     */
    public void closeStream() {
        if (this.connection != null) {
            try {
                this.connection.shutdown(-966404269);
            } catch (Exception ignored) {
            }
            this.connection = null;
        }
    }

    /**
     * Returns 0 unless archive and group match the file whose reply is being read. In that case it
     * returns a value computed by integer division from currentBuffer.position over the bytes the
     * file fills, plus one. When another file is in progress, a check of -2030430304 throws
     * IllegalStateException. Runtime exceptions leave wrapped.
     */
    int getProgress(int archive, int group, int check) {
        try {
            // The key is built as in the request methods, with the terms in the other order. The
            // matching is by value only.
            long key = (long) (group + (archive << 16));
            if (this.currentRequest != null) {
                if (key == this.currentRequest.key) {
                    return 1079434075 * this.currentBuffer.position / (this.currentBuffer.data.length - this.currentRequest.flags) + 1;
                }
                if (check == -2030430304) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ac(" + ')');
        }
    }

    /**
     * Unguarded form of getProgress. It gives 0 when no reply is in progress or a different file
     * is being read, so callers can't tell a file that is queued from one that was never
     * requested.
     */
    int getRequestProgress(int archive, int group) {
        if (this.currentRequest != null && group + (archive << 16) == this.currentRequest.key) {
            return 1079434075 * this.currentBuffer.position / (this.currentBuffer.data.length - this.currentRequest.flags) + 1;
        }
        return 0;
    }

    // Moves the camera pitch and yaw a step towards the given target
    static final void moveCameraTowards(int targetPitch, int targetYaw, int check) {
        try {
            // The target pitch is clamped to 128..383 before any step; for example, 400 becomes
            // 383. A check of -208252055 or less makes the first guarded branch reached throw or
            // return early.
            if (targetPitch < 128) {
                targetPitch = 128;
            } else if (targetPitch > 383) {
                targetPitch = 383;
            }
            // UserComparator.sortCounter holds the current pitch here. Moving up, the step is the
            // speed term plus the acceleration term times the remaining distance over 1000, so it
            // shrinks as the target nears. With an acceleration term of 200 and a distance of 150,
            // that part is 30.
            if (-1622474891 * UserComparator.sortCounter < targetPitch) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                UserComparator.sortCounter += 63215837 * (-605862025 * client.cameraSpeed + client.cameraAcceleration * 833485575 * (targetPitch - UserComparator.sortCounter * -1622474891) / 1000);
                client.onCameraPitchChanged(-1);
                // If the step went past the target, the pitch is set to the target and the pitch
                // listener is called a second time.
                if (-1622474891 * UserComparator.sortCounter > targetPitch) {
                    if (check <= -208252055) {
                        throw new IllegalStateException();
                    }
                    UserComparator.sortCounter = targetPitch * 63215837;
                    client.onCameraPitchChanged(-1);
                }
            } else if (-1622474891 * UserComparator.sortCounter > targetPitch) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                // The downward case mirrors the upward one: the distance is current minus target,
                // and the step is subtracted.
                UserComparator.sortCounter -= 63215837 * (client.cameraSpeed * -605862025 + (-1622474891 * UserComparator.sortCounter - targetPitch) * (client.cameraAcceleration * 833485575) / 1000);
                client.onCameraPitchChanged(-1);
                if (-1622474891 * UserComparator.sortCounter < targetPitch) {
                    if (check <= -208252055) {
                        throw new IllegalStateException();
                    }
                    UserComparator.sortCounter = 63215837 * targetPitch;
                    client.onCameraPitchChanged(-1);
                }
            }
            // Yaw counts modulo 2048. The target is masked to 0..2047, and the difference is
            // folded into -1024..1024 so the camera turns the short way. For example, target 100
            // with current 2000 gives -1900, which folds to 148, a forward turn across 0.
            int yaw = targetYaw & 0x7ff;
            int delta = yaw - -543041665 * SectionKind.cameraYaw;
            if (delta > 1024) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                delta -= 2048;
            } else if (delta < -1024) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                delta += 2048;
            }
            if (delta > 0) {
                // The step is applied in the direction of delta and then masked back into 0..2047,
                // so yaw wraps past 2047 to 0 and below 0 to 2047.
                SectionKind.cameraYaw += (client.cameraAcceleration * 833485575 * delta / 1000 + -605862025 * client.cameraSpeed) * 1242949759;
                SectionKind.cameraYaw = 1242949759 * (-543041665 * SectionKind.cameraYaw & 0x7ff);
            } else if (delta < 0) {
                SectionKind.cameraYaw -= 1242949759 * (-605862025 * client.cameraSpeed + -delta * (833485575 * client.cameraAcceleration) / 1000);
                SectionKind.cameraYaw = 1242949759 * (-543041665 * SectionKind.cameraYaw & 0x7ff);
            }
            // The distance left after the step is folded the same way. If its sign is opposite to
            // delta, the step went past the target.
            int remainingDelta = yaw - SectionKind.cameraYaw * -543041665;
            if (remainingDelta > 1024) {
                if (check <= -208252055) {
                    return;
                }
                remainingDelta -= 2048;
            } else if (remainingDelta < -1024) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                remainingDelta += 2048;
            }
            // Snap to the target once the step overshoots it
            if (remainingDelta < 0) {
                if (check <= -208252055) {
                    throw new IllegalStateException();
                }
                if (delta > 0) {
                    SectionKind.cameraYaw = yaw * 1242949759;
                    return;
                }
                if (check <= -208252055) {
                    return;
                }
            }
            // A backward step that leaves a positive distance has gone past the target, so the yaw
            // snaps to it. Otherwise the step stands.
            if (remainingDelta <= 0 || delta >= 0) {
                return;
            }
            if (check <= -208252055) {
                throw new IllegalStateException();
            }
            SectionKind.cameraYaw = yaw * 1242949759;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.if(" + ')');
        }
    }

    /**
     * Counts requests by path. When urgent is set it adds the waiting and sent urgent counters;
     * when prefetch is set it adds the pending and sent prefetch counters. With both false it
     * returns 0. Once a flag is set, any check other than 878703594 throws IllegalStateException.
     */
    public int getPendingCount(boolean urgent, boolean prefetch, int check) {
        try {
            int count = 0;
            if (urgent) {
                if (check != 878703594) {
                    throw new IllegalStateException();
                }
                count += this.activeCount * -1742624911 + 1586014975 * this.urgentCount;
            }
            if (prefetch) {
                if (check != 878703594) {
                    throw new IllegalStateException();
                }
                count += 1429067229 * this.pendingCount + this.prefetchCount * 612789125;
            }
            return count;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ae(" + ')');
        }
    }

    /**
     * Unguarded count. Asking for both paths gives every request not yet completed, whether
     * waiting or on the wire.
     */
    public int countPending(boolean urgent, boolean prefetch) {
        int counter = 0;
        if (urgent) {
            counter += this.activeCount * -1742624911 + 1586014975 * this.urgentCount;
        }
        if (prefetch) {
            counter += 1429067229 * this.pendingCount + this.prefetchCount * 612789125;
        }
        return counter;
    }

    /**
     * Combines the same four counters under the same two flags as countPending. Both flags false
     * gives 0.
     */
    public int countPendingSized(boolean urgent, boolean prefetch) {
        int counter = 0;
        if (urgent) {
            counter += this.activeCount * -1742624911 + 1586014975 * this.urgentCount;
        }
        if (prefetch) {
            counter += 1429067229 * this.pendingCount + this.prefetchCount * 1412945241;
        }
        return counter;
    }

    /**
     * Count of unfinished requests for the chosen paths, built from the waiting and sent counters
     * of each path.
     */
    public int countPendingFull(boolean urgent, boolean prefetch) {
        int counter = 0;
        if (urgent) {
            counter += this.activeCount * -1742624911 + 1586014975 * this.urgentCount;
        }
        if (prefetch) {
            counter += 1429067229 * this.pendingCount + this.prefetchCount * 612789125;
        }
        return counter;
    }

    /**
     * Adds the urgent-side counters when urgent is set and the prefetch-side counters when
     * prefetch is set. With neither flag it returns 0.
     */
    public int countPendingScaled(boolean urgent, boolean prefetch) {
        int counter = 0;
        if (urgent) {
            counter += this.activeCount * 1099494973 + 549725244 * this.urgentCount;
        }
        if (prefetch) {
            counter += 1429067229 * this.pendingCount + this.prefetchCount * -375297411;
        }
        return counter;
    }

    /**
     * Another count over the chosen paths, with no guard and no wrapping.
     */
    public int countPendingBasic(boolean urgent, boolean prefetch) {
        int counter = 0;
        if (urgent) {
            counter += this.activeCount * -1742624911 + 1586014975 * this.urgentCount;
        }
        if (prefetch) {
            counter += 1429067229 * this.pendingCount + this.prefetchCount * 612789125;
        }
        return counter;
    }

    /**
     * Status send with an argument guard. With no socket it returns when check is below
     * -1680668235 and throws IllegalStateException otherwise; loggedIn true needs the same low
     * check. The connect methods pass values below it. A failed write shuts the socket, counts a
     * failure and clears the field.
     */
    public void sendStatusFlag(boolean loggedIn, int check) {
        try {
            if (this.connection == null) {
                if (check >= -1680668235) {
                    throw new IllegalStateException();
                }
                return;
            }
            try {
                ByteBuffer packet = new ByteBuffer(4);
                int opcode;
                if (loggedIn) {
                    if (check >= -1680668235) {
                        throw new IllegalStateException();
                    }
                    opcode = 2;
                } else {
                    opcode = 3;
                }
                packet.writeByte(opcode, (byte) 26);
                packet.writeMedium(0, 1402104113);
                this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
            } catch (IOException e) {
                try {
                    this.connection.shutdown(-1427660705);
                } catch (Exception ignored) {
                }
                this.failCount += 2068967819;
                this.connection = null;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.ay(" + ')');
        }
    }

    /**
     * Quiet close: any shutdown error is swallowed and the socket reference is cleared. Nothing is
     * done when there is no socket.
     */
    public void disconnectQuietly() {
        if (this.connection != null) {
            try {
                this.connection.shutdown(-1250582512);
            } catch (Exception ignored) {
            }
            this.connection = null;
        }
    }

    /**
     * Status sender like sendOnlineStatus: opcode 2 or 3 by loggedIn, followed by a zero 24-bit
     * field, and on IOException the socket is closed and dropped while failCount is updated.
     */
    public void sendStatusChange(boolean loggedIn) {
        if (this.connection == null) {
            return;
        }
        try {
            ByteBuffer packet = new ByteBuffer(4);
            packet.writeByte(loggedIn ? 2 : 3, (byte) 67);
            packet.writeMedium(0, 793921927);
            this.connection.writeWithFlag(packet.data, 0, 4, 1346151985);
        } catch (IOException e) {
            try {
                this.connection.shutdown(-937208469);
            } catch (Exception ignored) {
            }
            this.failCount += 2068967819;
            this.connection = null;
        }
    }

    // Quicksort of the files by up to four keys, each ascending or descending
    static void sortResources(CacheFile[] files, int low, int high, int[] sortKeys, int[] ascending, int check) {
        try {
            // A range of zero or one element needs no work, and recursion stops here.
            if (low < high) {
                if (check == -62019235) {
                    throw new IllegalStateException();
                }
                // Hoare-style partition. The middle file is the pivot and is swapped to low, and
                // left and right start one step outside the range so each scan first moves inward.
                int left = low - 1;
                int right = high + 1;
                int middle = (high + low) / 2;
                CacheFile pivot = files[middle];
                files[middle] = files[low];
                files[low] = pivot;
                while (left < right) {
                    if (check == -62019235) {
                        return;
                    }
                    boolean keepScanning = true;
                    // The right scan moves right leftward past files that belong after the pivot.
                    // It compares up to four keys in order and goes to the next key only on a tie.
                    do {
                        --right;
                        int keyIndex = 0;
                        while (keyIndex < 4) {
                            int value;
                            int pivotValue;
                            // Key codes: 2 compares index, 1 compares population, 3 compares the
                            // hasFlag result as 0 or 1, and any other code compares id.
                            if (2 == sortKeys[keyIndex]) {
                                if (check == -62019235) {
                                    return;
                                }
                                value = -1113393411 * files[right].index;
                                pivotValue = pivot.index * -1113393411;
                            } else if (1 == sortKeys[keyIndex]) {
                                value = files[right].population * -961216071;
                                pivotValue = -961216071 * pivot.population;
                                // In ascending order a population of -1 is compared as 2001, so it
                                // sorts after every population up to 2000. In descending order it
                                // stays -1 and also ends up after them.
                                if (value == -1 && ascending[keyIndex] == 1) {
                                    if (check == -62019235) {
                                        return;
                                    }
                                    value = 2001;
                                }
                                if (pivotValue == -1 && 1 == ascending[keyIndex]) {
                                    pivotValue = 2001;
                                }
                            } else if (3 == sortKeys[keyIndex]) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (files[right].hasFlag(-2140534250)) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    value = 1;
                                } else {
                                    value = 0;
                                }
                                if (pivot.hasFlag(-819063265)) {
                                    if (check == -62019235) {
                                        return;
                                    }
                                    pivotValue = 1;
                                } else {
                                    pivotValue = 0;
                                }
                            } else {
                                value = files[right].id * 1491934777;
                                pivotValue = 1491934777 * pivot.id;
                            }
                            // A tie on all four keys counts as not after the pivot, which stops
                            // the scan. Equal files therefore stop both scans and may be swapped.
                            if (value == pivotValue) {
                                if (check == -62019235) {
                                    return;
                                }
                                if (keyIndex == 3) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    keepScanning = false;
                                    break;
                                }
                                ++keyIndex;
                                continue;
                            }
                            // ascending[k] is 1 for ascending and 0 for descending. Any other
                            // value stops the scan at the first unequal key.
                            if (ascending[keyIndex] == 1) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (value > pivotValue) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            if (ascending[keyIndex] == 0) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (value < pivotValue) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            keepScanning = false;
                            break;
                        }
                    } while (keepScanning);
                    keepScanning = true;
                    // The left scan mirrors the right one: it moves left past files that belong
                    // before the pivot, with the comparison directions reversed.
                    do {
                        ++left;
                        int keyIndex = 0;
                        while (keyIndex < 4) {
                            int value;
                            int pivotValue;
                            if (2 == sortKeys[keyIndex]) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                value = -1113393411 * files[left].index;
                                pivotValue = -1113393411 * pivot.index;
                            } else if (1 == sortKeys[keyIndex]) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                value = files[left].population * -961216071;
                                pivotValue = -961216071 * pivot.population;
                                if (-1 == value) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == ascending[keyIndex]) {
                                        if (check == -62019235) {
                                            return;
                                        }
                                        value = 2001;
                                    }
                                }
                                if (-1 == pivotValue) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    if (ascending[keyIndex] == 1) {
                                        if (check == -62019235) {
                                            throw new IllegalStateException();
                                        }
                                        pivotValue = 2001;
                                    }
                                }
                            } else if (3 == sortKeys[keyIndex]) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (files[left].hasFlag(-1815734517)) {
                                    value = 1;
                                } else {
                                    value = 0;
                                }
                                if (pivot.hasFlag(-1710708691)) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    pivotValue = 1;
                                } else {
                                    pivotValue = 0;
                                }
                            } else {
                                value = files[left].id * 1491934777;
                                pivotValue = 1491934777 * pivot.id;
                            }
                            if (value == pivotValue) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (keyIndex == 3) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    keepScanning = false;
                                    break;
                                }
                                ++keyIndex;
                                continue;
                            }
                            if (1 == ascending[keyIndex]) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                                if (value < pivotValue) {
                                    if (check == -62019235) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            if (ascending[keyIndex] == 0 && value > pivotValue) {
                                if (check == -62019235) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                keepScanning = false;
                            }
                            break;
                        }
                    } while (keepScanning);
                    // Both scans stopped on files in the wrong place, so they are swapped and
                    // partitioning goes on until the indices cross.
                    if (left < right) {
                        if (check == -62019235) {
                            return;
                        }
                        CacheFile swap = files[left];
                        files[left] = files[right];
                        files[right] = swap;
                    }
                }
                // After the scans cross, low..right and right+1..high are sorted separately.
                // Example: keys {1, 0, 0, 0} ascending with populations 5, -1 and 3 end as 3, 5,
                // -1.
                sortResources(files, low, right, sortKeys, ascending, 333854246);
                sortResources(files, right + 1, high, sortKeys, ascending, 1529324004);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "or.an(" + ')');
        }
    }

    /**
     * Starts with empty queues and zero counters. headerBuffer is 8 bytes, the largest header
     * read; resources has 256 slots, one for each archive byte value; xorKey 0 means received
     * bytes are not XORed until a CRC mismatch sets a key.
     */
    public CacheDownloader() {
        this.pendingQueue = new DualNodeDeque();
        this.requestsByKey = new NodeHashTable(4096);
        this.pendingCount = 0;
        this.prefetchQueue = new NodeHashTable(4096);
        this.prefetchCount = 0;
        this.urgentQueue = new NodeHashTable(4096);
        this.urgentCount = 0;
        this.activeQueue = new NodeHashTable(32);
        this.activeCount = 0;
        this.headerBuffer = new ByteBuffer(8);
        this.bytesReceived = 0;
        this.crc = new CRC32();
        this.resources = new Archive[256];
        this.maxIndex = 150391169;
        this.minIndex = 1858849843;
        this.xorKey = 0;
        this.retryCount = 0;
        this.failCount = 0;
    }
}
