package unnamed;

import java.util.ArrayList;

/**
 * Mixer stream: sums its sub-streams into each block. Sub-streams are added and removed from the
 * game thread while the mixer thread renders, so every list access holds this object's lock. A
 * FileIndex that has ended is dropped after the block it ended in.
 */
public class StreamPacket extends AudioStream {
	final ArrayList streams = new ArrayList();
	int cursor;

	public StreamPacket() {
	}

	public synchronized void addStream(AudioStream stream) {
		if (stream != null) {
			this.streams.add(stream);
		}
	}

	public synchronized void removeStream(AudioStream stream) {
		this.streams.remove(stream);
	}

	@Override
	protected synchronized void writeSamples(int[] buffer, int offset, int length) {
		// Every sub-stream mixes into the same range of buffer; the lock keeps the list fixed
		// during the pass.
		for (int i = 0; i < this.streams.size(); ++i) {
			((AudioStream) this.streams.get(i)).mixPrimary(buffer, offset, length);
		}

		this.dropEnded();
	}

	@Override
	protected synchronized void skipSamples(int length) {
		for (int i = 0; i < this.streams.size(); ++i) {
			((AudioStream) this.streams.get(i)).skipSamples(length);
		}

		this.dropEnded();
	}

	void dropEnded() {
		// Walks backwards, so a removal shifts only entries already visited.
		for (int i = this.streams.size() - 1; i >= 0; --i) {
			Object stream = this.streams.get(i);
			// Only a finished FileIndex is dropped; other streams stay until removeStream.
			if (stream instanceof FileIndex && ((FileIndex) stream).isFinished()) {
				this.streams.remove(i);
			}
		}
	}

	@Override
	protected void fillBuffer(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected synchronized void setVolume(int length) {
		// Skips length samples on every sub-stream, holding the same lock as a render.
		this.skipSamples(length);
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	@Override
	protected int getLength() {
		return 0;
	}

	/**
	 * First sub-stream; getMixer then walks the rest.
	 */
	@Override
	protected synchronized AudioStream getSource() {
		// Resets the cursor; each getMixer call then gives the next sub-stream, and null after the
		// last.
		this.cursor = 0;
		return this.getMixer();
	}

	@Override
	protected synchronized AudioStream getMixer() {
		if (this.cursor >= this.streams.size()) {
			return null;
		}

		return (AudioStream) this.streams.get(this.cursor++);
	}

	@Override
	protected AudioStream getNextStream() {
		return this.getSource();
	}

	@Override
	protected AudioStream getPreviousStream() {
		return this.getSource();
	}

	@Override
	protected AudioStream getParent() {
		return this.getMixer();
	}

	@Override
	protected AudioStream getClone() {
		return this.getMixer();
	}
}
