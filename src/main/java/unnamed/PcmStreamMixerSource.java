/*
 * Declares the lifecycle and sample-transfer operations a mixer source must supply, most taking a
 * StreamPacket; the no-argument constructor here always throws an Error.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class PcmStreamMixerSource extends Node2 implements RSPcmStreamMixerListener
{
	int counter;

	abstract void start();

	abstract void stop();

	PcmStreamMixerSource() throws Throwable {
		throw new Error();
	}

	abstract int fillBuffer(StreamPacket stream);

	abstract void pause();

	abstract void resume();

	abstract void reset();

	abstract int mixInto(StreamPacket stream);

	abstract int peekAvailable(StreamPacket stream);

	abstract int skipSamples(StreamPacket stream);
}
