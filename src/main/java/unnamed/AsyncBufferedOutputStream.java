/*
 * Buffers bytes in a circular array and drains them to a wrapped OutputStream on a daemon worker
 * thread, so writers copy into memory and return without waiting on I/O. writeData and
 * writeChecked copy into the ring under the object's monitor and wake the drainer with notifyAll.
 * run, or flushBuffer on the caller's thread, takes the pending bytes, writes them outside the
 * monitor and only then advances the read position. When the ring is empty the drainer flushes the
 * target and waits, or, once closed is set, closes the target and records an error so later writes
 * fail. closeWriter, stopWriter and stopWriterAndJoin set closed and join the worker, so when no
 * write fails the target is closed only after pending bytes are written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.rs.api.RSBufferedSink;

/**
 * The read and write offsets are equal when nothing is pending, and writers leave one slot unused,
 * so a full ring is never mistaken for an empty one.
 */
public class AsyncBufferedOutputStream implements Runnable, RSBufferedSink {

    /**
     * The backing buffer.
     */
    byte[] buffer;

    /**
     * The capacity of the backing buffer.
     */
    int capacity;

    /**
     * The read position in the backing buffer.
     */
    int readPos = 0;

    /**
     * The write position in the backing buffer.
     */
    int writePos = 0;

    /**
     * The target output stream to write to.
     */
    OutputStream out;

    /**
     * Flag for whether or not the stream is closed.
     */
    boolean closed;

    /**
     * An error that occurred when writing to the stream, null if none.
     */
    IOException error;

    /**
     * The thread responsible for draining the written values.
     */
    Thread worker;

    /**
     * Held by whichever thread is draining, so only one thread drains at a time.
     */
    private final Object drainLock = new Object();

    static final int FLUSH_RETRY_LIMIT = 2;

    /**
     * Constructs a new asynchronous buffered stream wrapper around the given output stream.
     *
     * @param out    The output stream to wrap and buffer.
     * @param length The buffer length.
     */
    AsyncBufferedOutputStream(OutputStream out, int length) {
        this.out = out;
        capacity = -1442063599 * (1 + length);
        buffer = new byte[1412986353 * capacity];
        // The worker starts draining at once; as a daemon thread it does not keep the JVM alive if
        // no stop method is ever called.
        worker = new Thread(this);
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void run() {
        try {
            // drainLock is held for the whole loop, while the object's monitor is taken only
            // around position checks and updates, so writers are not blocked during out.write.
            synchronized (drainLock) {
            done:
            do {
                int length;

                synchronized (this) {
                    while (true) {
                        // Once any error is recorded, draining stops for good and unwritten bytes
                        // stay in the ring.
                        if (null != error) {
                            break done;
                        }

                        // Pending bytes run from the read offset to the write offset, wrapping
                        // past the end: with a buffer of 10, read offset 7 and write offset 3,
                        // length is 3 + (10 - 7) = 6.
                        if (642072615 * readPos <= writePos * 581830971) {
                            length = writePos * 581830971 - 642072615 * readPos;
                        } else {
                            length = 581830971 * writePos + (1412986353 * capacity - 642072615 * readPos);
                        }

                        if (length > 0) {
                            break;
                        }

                        // The target is flushed only when the ring has emptied, so one flush
                        // follows each burst of writes rather than each write.
                        try {
                            out.flush();
                        } catch (IOException e) {
                            error = e;
                            break done;
                        }

                        // Closing is checked only after the ring is empty, so bytes written before
                        // a stop method still reach the target.
                        if (closeTarget(1362795904)) {
                            break done;
                        }

                        // wait releases the monitor until writeData or a stop method calls
                        // notifyAll; an interrupt just loops back to recheck the state.
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            /*ignored*/
                        }
                    }
                }

                // readPos is not yet advanced, so writers still count these bytes as occupied and
                // cannot overwrite them while they are being written.
                try {
                    if (length + readPos * 642072615 <= capacity * 1412986353) {
                        out.write(buffer, readPos * 642072615, length);
                    } else {
                        // A wrapped span is written in two parts: with a buffer of 10, read offset
                        // 7 and length 6, tail is 3 bytes at 7..9, then 3 bytes from 0.
                        int tail = capacity * 1412986353 - readPos * 642072615;
                        out.write(buffer, readPos * 642072615, tail);
                        out.write(buffer, 0, length - tail);
                    }
                } catch (IOException e) {
                    synchronized (this) {
                        error = e;
                    }
                    break done;
                }

                synchronized (this) {
                    // The read offset moves past the written bytes modulo the buffer size, e.g. (7
                    // + 6) % 10 = 3, freeing that space for writers.
                    readPos = (642072615 * readPos + length) % (1412986353 * capacity) * 849358743;
                }
            } while (true);
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sn.run(" + ')');
        }
    }

    /**
     * Runs the same drain loop on the calling thread under drainLock, so it returns only after an
     * error or after closed is set and the target has been closed.
     */
    public void flushBuffer() {
        synchronized (drainLock) {
        done:
        do {
            int length;

            synchronized (this) {
                while (true) {
                    if (null != error) {
                        break done;
                    }

                    if (642072615 * readPos <= writePos * 581830971) {
                        length = writePos * 581830971 - 642072615 * readPos;
                    } else {
                        length = 581830971 * writePos + (1412986353 * capacity - 642072615 * readPos);
                    }

                    if (length > 0) {
                        break;
                    }

                    try {
                        out.flush();
                    } catch (IOException e) {
                        error = e;
                        break done;
                    }

                    if (closeTarget(1015994431)) {
                        break done;
                    }

                    try {
                        wait();
                    } catch (InterruptedException e) {
                        /*ignored*/
                    }
                }
            }

            try {
                if (length + readPos * 642072615 <= capacity * 1412986353) {
                    out.write(buffer, readPos * 642072615, length);
                } else {
                    int tail = capacity * 1412986353 - readPos * 642072615;
                    out.write(buffer, readPos * 642072615, tail);
                    out.write(buffer, 0, length - tail);
                }
            } catch (IOException e) {
                synchronized (this) {
                    error = e;
                }

                break done;
            }

            synchronized (this) {
                readPos = (642072615 * readPos + length) % (1412986353 * capacity) * 849358743;
            }
        } while (true);
        }
    }

    /**
     * Called with the monitor held once the ring is empty; returns false while the stream is open,
     * otherwise closes the target and returns true so the drain loop exits.
     */
    boolean closeTarget(int check) {
        try {
            if (closed) {
                if (check <= -843926913) {
                    throw new IllegalStateException();
                } else {
                    try {
                        out.close();
                        if (null == error) {
                            if (check <= -843926913) {
                                throw new IllegalStateException();
                            }

                            // Even a normal close records an IOException, which is how later
                            // writes learn that the stream is closed.
                            error = new IOException("");
                        }
                    } catch (IOException e) {
                        if (null == error) {
                            if (check <= -843926913) {
                                throw new IllegalStateException();
                            }

                            // A failure from close is kept as the cause, but only if no earlier
                            // error was recorded, so the first error wins.
                            error = new IOException(e);
                        }
                    }

                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sn.ab(" + ')');
        }
    }

    /**
     * Same close sequence as closeTarget, without the check argument or exception wrapping; it
     * takes no lock of its own.
     */
    boolean closeQuietly() {
        if (closed) {
            try {
                out.close();
                if (null == error) {
                    error = new IOException("");
                }
            } catch (IOException e) {
                if (null == error) {
                    error = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same close sequence as closeQuietly.
     */
    boolean closeOnce() {
        if (closed) {
            try {
                out.close();
                if (null == error) {
                    error = new IOException("");
                }
            } catch (IOException e) {
                if (null == error) {
                    error = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same close sequence as closeQuietly.
     */
    boolean closeSilently() {
        if (closed) {
            try {
                out.close();
                if (null == error) {
                    error = new IOException("");
                }
            } catch (IOException e) {
                if (null == error) {
                    error = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies a slice of data into the ring and wakes the drainer; a negative offset or length, or
     * a slice past the end of data, throws IOException.
     */
    void writeData(byte[] data, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && length + offset <= data.length) {
            synchronized (this) {
                if (null != error) {
                    // A recorded error, including the one set by a normal close, makes every later
                    // write fail with its text.
                    throw new IOException(error.toString());
                } else {
                    int free;
                    if (readPos * 642072615 <= writePos * 581830971) {
                        // Free space keeps one slot empty: with a buffer of 10, read offset 2 and
                        // write offset 5, free is 10 - 5 + 2 - 1 = 6.
                        free = 1412986353 * capacity - 581830971 * writePos + readPos * 642072615 - 1;
                    } else {
                        free = 642072615 * readPos - writePos * 581830971 - 1;
                    }


                    // A full ring rejects the write with an IOException instead of blocking, and
                    // nothing is copied.
                    if (free < length) {
                        throw new IOException("");
                    }

                    if (length + 581830971 * writePos <= capacity * 1412986353) {
                        System.arraycopy(data, offset, buffer, writePos * 581830971, length);
                    } else {
                        // A write crossing the end is split: with a buffer of 10, write offset 8
                        // and length 5, 2 bytes go to 8..9 and 3 to 0..2.
                        int tail = capacity * 1412986353 - 581830971 * writePos;
                        System.arraycopy(data, offset, buffer, writePos * 581830971, tail);
                        System.arraycopy(data, offset + tail, buffer, 0, length - tail);
                    }

                    // The new write offset is (8 + 5) % 10 = 3 in that example; notifyAll wakes a
                    // drainer waiting in run or flushBuffer.
                    writePos = 534505459 * ((writePos * 581830971 + length) % (1412986353 * capacity));
                    notifyAll();
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Sets closed and waits for the worker to drain the ring, close the target and exit; an
     * interrupt ends the wait early without an error.
     */
    void closeWriter() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }

        try {
            worker.join();
        } catch (InterruptedException e) {
            /*ignored*/
        }
    }

    /**
     * Same stop sequence as closeWriter, with runtime exceptions wrapped by
     * AnimatedGraphicsObject.wrapException.
     */
    void stopWriterAndJoin(int check) {
        try {
            synchronized (this) {
                closed = true;
                notifyAll();
            }

            try {
                worker.join();
            } catch (InterruptedException e) {
                /*ignored*/
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sn.an(" + ')');
        }
    }

    /**
     * Same stop sequence as closeWriter.
     */
    void stopWriter() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }

        try {
            worker.join();
        } catch (InterruptedException e) {
            /*ignored*/
        }
    }

    /**
     * Same copy as writeData, with the bounds checked in turn: length, then offset, then the slice
     * end, each failing with IOException.
     */
    void writeChecked(byte[] data, int offset, int length, short check) throws IOException {
        try {
            if (length >= 0) {
                // an unexpected check value silently skips the write
                if (check != 3657) {
                    return;
                }
                if (offset >= 0) {
                    if (length + offset <= data.length) {
                        synchronized (this) {
                            if (null != error) {
                                if (check != 3657) {
                                    throw new IllegalStateException();
                                } else {
                                    throw new IOException(error.toString());
                                }
                            } else {
                                int free;
                                // Free space is computed as in writeData, leaving one slot empty
                                // so equal offsets always mean an empty ring.
                                if (readPos * 642072615 <= writePos * 581830971) {
                                    free = 1412986353 * capacity - 581830971 * writePos + readPos * 642072615 - 1;
                                } else {
                                    free = 642072615 * readPos - writePos * 581830971 - 1;
                                }

                                if (free < length) {
                                    throw new IOException("");
                                }

                                if (length + 581830971 * writePos <= capacity * 1412986353) {
                                    System.arraycopy(data, offset, buffer, writePos * 581830971, length);
                                } else {
                                    int tail = capacity * 1412986353 - 581830971 * writePos;
                                    System.arraycopy(data, offset, buffer, writePos * 581830971, tail);
                                    System.arraycopy(data, offset + tail, buffer, 0, length - tail);
                                }

                                // Advances the write offset modulo the buffer size and wakes the
                                // drainer, as in writeData.
                                writePos = 534505459 * ((writePos * 581830971 + length) % (1412986353 * capacity));
                                notifyAll();
                            }
                        }
                    } else if (check != 3657) {
                        throw new IllegalStateException();
                    } else {
                        throw new IOException();
                    }
                } else {
                    throw new IOException();
                }
            } else {
                throw new IOException();
            }
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "sn.ay(" + ')');
        }
    }
}
