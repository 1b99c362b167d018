/*
 * Creates PCM audio players: every factory method returns a new PcmAudioPlayer and ignores any
 * mode argument. Only createPlayerWithMode catches a RuntimeException, passing it through
 * AnimatedGraphicsObject.wrapException with a tag string.
 */
package unnamed;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class PcmPlayerProvider implements PlayerFactory, RSDevicePcmPlayerProvider {
	static final String OAUTH_TOKEN_PATH = "shield/oauth/token";
	static final int CHANNEL_COUNT = 9;
	public static final int SAMPLE_RATE_CODE = 9;

	@Override
	public PcmPlayerBase createPlayer() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmPlayerBase createPlayerWithMode(byte mode) {
		try {
			return new PcmAudioPlayer();
		} catch (RuntimeException e) {
			throw AnimatedGraphicsObject.wrapException(e, "ak.ab(" + ')');
		}
	}

	PcmPlayerProvider() {

	}

	@Override
	public PcmPlayerBase createStream() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmPlayerBase createBuffered() {
		return new PcmAudioPlayer();
	}
}
