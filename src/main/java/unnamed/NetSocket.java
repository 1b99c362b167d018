/*
 * Wraps a connected Socket as an AbstractSocket with blocking reads and writes. The constructor
 * sets a 30-second read timeout and turns off Nagle's algorithm; the read, write and availability
 * methods go to the socket's streams directly or through readUnsignedByte, readBytes and
 * writeBytes. After shutdown, readUnsignedByte, readBytes, writeBytes and available return 0 and
 * checkAvailable returns false without touching the closed streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * An AbstractSocket over a connected java.net.Socket (as TaskHandler's socket task makes it):
 * plain reads from its input and writes straight to its output.
 */
public class NetSocket extends AbstractSocket {

	final Socket socket;
	final InputStream in;
	final OutputStream out;
	boolean closed;

	public NetSocket(Socket socket) throws IOException {
		this.socket = socket;
		// A blocking read that waits 30 seconds without data throws SocketTimeoutException.
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
	}

	@Override
	public boolean hasPending(int check) throws IOException {
		return this.in.available() > 0;
	}

	@Override
	public void flush() {
		try {
			this.out.flush();
		} catch (IOException e) {
		}
	}

	@Override
	public int readUnsignedByte() throws IOException {
		if (this.closed) {
			return 0;
		}
		// -1 at end of stream, otherwise 0 to 255.
		return this.in.read();
	}

	@Override
	public int readBytes(byte[] buffer, int offset, int length) throws IOException {
		if (this.closed) {
			return 0;
		}
		int total = 0;
		while (total < length) {
			int read = this.in.read(buffer, offset + total, length - total);
			// End of stream before length bytes arrive (read returns -1) throws, so a call that
			// returns always returns length.
			if (read <= 0) {
				throw new IOException("EOF");
			}
			total += read;
		}
		return total;
	}

	@Override
	public void shutdown(int check) {
		if (!this.closed) {
			this.closed = true;
			try {
				// closed is set first, so a second call does nothing.
				this.socket.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public int writeBytes(byte[] buffer, int offset, int length) throws IOException {
		if (this.closed) {
			return 0;
		}
		this.out.write(buffer, offset, length);
		// Flushed on every write, so each call goes out at once.
		this.out.flush();
		return length;
	}

	@Override
	public boolean checkAvailable(int amount, int check) throws IOException {
		if (this.closed) {
			return false;
		}
		return this.in.available() >= amount;
	}

	@Override
	public int available(int check) throws IOException {
		if (this.closed) {
			return 0;
		}
		return this.in.available();
	}

	@Override
	public void sendBytes(byte[] buffer, int offset, int length) throws IOException {
		this.writeBytes(buffer, offset, length);
	}

	@Override
	public void readFully(byte[] buffer, int offset, int length) throws IOException {
		this.readBytes(buffer, offset, length);
	}

	@Override
	public boolean hasData(int check) throws IOException {
		return this.available(check) > 0;
	}

	@Override
	public int skipBytes(int check) throws IOException {
		// Like the other single-byte aliases below, this consumes one byte and returns it.
		return this.readUnsignedByte();
	}

	@Override
	public int readSize() throws IOException {
		return this.readUnsignedByte();
	}

	@Override
	public int readLength() throws IOException {
		return this.readUnsignedByte();
	}

	@Override
	public int readHeader() throws IOException {
		return this.readUnsignedByte();
	}

	@Override
	public int readTag() throws IOException {
		return this.readUnsignedByte();
	}

	@Override
	public int readWithFlag(byte[] buffer, int offset, int length, byte check) throws IOException {
		return this.readBytes(buffer, offset, length);
	}

	@Override
	public void writeFully(byte[] buffer, int offset, int length) throws IOException {
		this.writeBytes(buffer, offset, length);
	}

	@Override
	public void writeWithFlag(byte[] buffer, int offset, int length, int check) throws IOException {
		this.writeBytes(buffer, offset, length);
	}
}
