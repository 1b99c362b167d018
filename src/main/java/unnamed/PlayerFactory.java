package unnamed;

/**
 * Makes the device PCM player.
 */
public interface PlayerFactory {
	/**
	 * Each variant returns a PcmPlayerBase for the caller to open.
	 */
	PcmPlayerBase createPlayer();

	PcmPlayerBase createPlayerWithMode(byte mode);

	PcmPlayerBase createStream();

	PcmPlayerBase createBuffered();
}
