package unnamed;

/**
 * The messages of one chat type, newest first, at most 100: a new message past that reuses the
 * oldest one.
 */
public class ChunkFactory {
	final ChatMessage2[] messages = new ChatMessage2[100];
	int count;

	ChunkFactory() {
	}

	ChatMessage2 addMessage(int type, String name, String sender, String value, byte guard) {
		// Taken before the shift, which overwrites slot 99 with slot 98; with 100 messages, this
		// oldest one is reused.
		ChatMessage2 message = this.messages[99];
		for (int i = this.count; i > 0; --i) {
			// With 100 messages the loop starts at index 100, past the array, so that step is
			// skipped.
			if (i != 100) {
				this.messages[i] = this.messages[i - 1];
			}
		}
		if (message == null) {
			message = new ChatMessage2(type, name, sender, value);
		} else {
			// Detached from both link sets before reuse, so the lists it sat in drop it.
			message.unlink();
			message.unlinkChain();
			message.reset(type, name, sender, value, 0);
		}
		this.messages[0] = message;
		if (this.count < 100) {
			++this.count;
		}
		return message;
	}

	ChatMessage2 getMessage(int index, int guard) {
		return index >= 0 && index < this.count ? this.messages[index] : null;
	}

	int size(byte guard) {
		return this.count;
	}
}
