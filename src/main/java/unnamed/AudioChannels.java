package unnamed;

/**
 * The client's four music channels (ClientState.current), each a MIDI player; the client reset
 * resets them and then stops each one.
 */
public class AudioChannels
{
	final Request[] channels = new Request[4];

	void reset(byte guard)
	{
		for (Request channel : this.channels)
		{
			// Empty slots are skipped; only filled channels are reset.
			if (channel != null)
			{
				channel.reset(0);
			}
		}
	}
}
