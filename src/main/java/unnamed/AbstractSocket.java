/*
 * Declares the byte-stream operations that a socket implementation must provide, each of which
 * takes a trailing check argument. The public isAvailable, read, write and close methods forward
 * to checkAvailable, readWithFlag, writeWithFlag and shutdown, passing fixed check values. Any
 * IOException from those calls passes through rethrowUnchecked unchanged, so callers receive it
 * without a throws clause. Separately, executeStringOp is a static script handler: it pops a
 * string from the shared ScriptStack arrays and stores an int result there.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSAbstractSocket;

public abstract class AbstractSocket implements RSAbstractSocket {

	static final int NONE = 0;
	public static final int FLAG_NONE = 0;
	public static final int BUFFER_SIZE = 1536;
	public static final String DATE_INVALID_MESSAGE = "Date not valid.";

	AbstractSocket() {
	}

	public abstract boolean hasPending(int check) throws IOException;

	public abstract void flush();

	public abstract int readUnsignedByte() throws IOException;

	public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void shutdown(int check);

	public abstract int writeBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean checkAvailable(int amount, int check) throws IOException;

	public abstract int available(int check) throws IOException;

	public abstract void sendBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void readFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean hasData(int check) throws IOException;

	public abstract int skipBytes(int check) throws IOException;

	public abstract int readSize() throws IOException;

	public abstract int readLength() throws IOException;

	public abstract int readHeader() throws IOException;

	public abstract int readTag() throws IOException;

	public abstract int readWithFlag(byte[] buffer, int offset, int length, byte check) throws IOException;

	public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeWithFlag(byte[] buffer, int offset, int length, int check) throws IOException;

	/**
	 * Handles one script op for the given widget and returns 1 on both branches. A widget whose
	 * type reads as 11 resolves the popped string; any other type yields -1.
	 */
	static int executeStringOp(Widget2 state, int check) {
		try {
			if (11 == state.type * -1417628629) {
				// Lowering cacheLevel before indexing makes this read a pop from the string stack.
				// The int stack size is then lowered too, and the result is written into the slot
				// just below the new size.
				String value = ScriptStack.stringStack[(GameStateHolder.cacheLevel -= -890466419) * -777303227];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = state.resolve(value, -910844316);
				return 1;
			} else {
				// Here check must be -1370370730, otherwise this branch throws before touching
				// either stack.
				if (check != -1370370730) {
					throw new IllegalStateException();
				}
				// The string is still popped, so both branches consume the same stack entries; -1
				// then takes the place of a resolved value.
				GameStateHolder.cacheLevel -= -890466419;
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2033952891) * 331745613 - 1] = -1;
				return 1;
			}
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "sx.aa(" + ')');
		}
	}

	/**
	 * Catching Throwable covers the IOException that checkAvailable declares. It is rethrown as
	 * the same object, not wrapped; read and write below follow the same pattern.
	 */
	public boolean isAvailable(int amount) {
		try {
			return this.checkAvailable(amount, -442840740);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public int read(byte[] buffer, int offset, int length) {
		try {
			return this.readWithFlag(buffer, offset, length, (byte) -1);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public void write(byte[] buffer, int offset, int length) {
		try {
			this.writeWithFlag(buffer, offset, length, 1346151985);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public void close() {
		this.shutdown(-1810361704);
	}

	// Rethrows any throwable without the compiler requiring it to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw rethrowUnchecked(...), so the
		// compiler treats the catch block as ending there. The cast to T is unchecked, so the
		// original exception propagates as it is.
		throw (T) thrown;
	}
}
