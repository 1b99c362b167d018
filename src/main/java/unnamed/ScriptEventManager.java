/*
 * Keeps messages grouped by an integer type. registry maps each type to a ChunkFactory that
 * creates and stores that type's messages, and every new message is also inserted into the shared
 * cache under a key derived from its messageId and appended to the pool queue. Lookups by type and
 * index go through the factory, while lookups by key go through cache, and the link order in pool
 * gives each message its neighbours. Every registering method also updates client.chatCycle from
 * client.cycle. The class holds only static members, and its constructor throws.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class ScriptEventManager implements RSMessages {
	/**
	 * A raw map from Integer type to ChunkFactory. An entry is created the first time a message of
	 * that type is registered.
	 */
	static final Map registry = new HashMap();
	static final NodeHashTable cache = new NodeHashTable(1024);
	static final NodeQueue pool = new NodeQueue();
	/**
	 * Changed only by the nextCounter methods, which use wrapping int arithmetic.
	 */
	static int counter = 0;

	static int nextCounterUp() {
		return (counter -= 1828577527) * 2027757369 - 1;
	}

	static int nextCounterDown() {
		return (counter -= 1828577527) * -1382887339 - 1;
	}

	/**
	 * If no message of this type was ever registered, registry.get returns null and this call
	 * throws NullPointerException. The same holds for getScriptValue and getScriptAlt.
	 */
	static ChatMessage2 getScript(int type, int index) {
		return ((ChunkFactory) registry.get(Integer.valueOf(type)))
				.getMessage(index, -1960543174);
	}

	/**
	 * The order is: get or create the factory, create the message, index it in cache, append it to
	 * pool, then stamp chatCycle.
	 */
	static void registerScript(int type, String first, String second, String third) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		if(factory == null) {
			factory = new ChunkFactory();
			registry.put(Integer.valueOf(type), factory);
		}

		ChatMessage2 message = factory.addMessage(type, first, second, third, (byte) -30);
		// The cache key is messageId times this constant. getPrevIndex and getNextIndex return the
		// same product, so their results can be passed back to getEvent.
		cache.insert(message, -253446193 * message.messageId);
		pool.append(message);
		client.chatCycle = client.cycle * -1008872319;
	}

	/**
	 * The second string goes into the third slot and null into the second. sendMessageB and
	 * sendMessageC do the reverse.
	 */
	static void sendMessageA(int type, String first, String second) {
		registerScript(type, first, null, second);
	}

	static ChatMessage2 getScriptValue(int type, int index) {
		return ((ChunkFactory) registry.get(Integer.valueOf(type)))
				.getMessage(index, -1999401348);
	}

	static void sendMessageB(int type, String first, String second) {
		registerScript(type, first, second, null);
	}

	/**
	 * Returns 0 for a type with no factory instead of failing, as do getCountA, getCountB and
	 * getCountC.
	 */
	static int getVarpCount(int type) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		return null == factory?0:factory.size((byte) 2);
	}

	static int nextCounterUpAlt() {
		return (counter += 862253764) * 2027757369 - 1;
	}

	/**
	 * Adds a new message exactly like registerScript and removes nothing. Only the byte argument
	 * and the chatCycle multiplier differ.
	 */
	static void replaceScript(int type, String first, String second, String third) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		if(factory == null) {
			factory = new ChunkFactory();
			registry.put(Integer.valueOf(type), factory);
		}

		ChatMessage2 message = factory.addMessage(type, first, second, third, (byte) 17);
		cache.insert(message, -253446193 * message.messageId);
		pool.append(message);
		client.chatCycle = client.cycle * 236266911;
	}

	static ChatMessage2 getScriptAlt(int type, int index) {
		return ((ChunkFactory) registry.get(Integer.valueOf(type)))
				.getMessage(index, 394043573);
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ScriptEventManager() throws Throwable {
		throw new Error();
	}

	static ChatMessage2 getEvent(int id) {
		return (ChatMessage2) cache.findNode(id);
	}

	/**
	 * Calls resetFriendState on every message held in cache, whatever its type.
	 */
	static void fireEvents() {
		Iterator iterator = cache.iterator();

		while(iterator.hasNext()) {
			ChatMessage2 message = (ChatMessage2) iterator.next();
			message.resetFriendState(-1810281164);
		}

	}

	static int getCountA(int type) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		return null == factory?0:factory.size((byte) 2);
	}

	static int getCountB(int type) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		return null == factory?0:factory.size((byte) 2);
	}

	static void sendMessageC(int type, String first, String second) {
		registerScript(type, first, second, null);
	}

	static int getCountC(int type) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		return null == factory?0:factory.size((byte) 2);
	}

	static void fireEventsAlt() {
		Iterator iterator = cache.iterator();

		while(iterator.hasNext()) {
			ChatMessage2 message = (ChatMessage2) iterator.next();
			message.resetFriendState(-1947002530);
		}

	}

	static void registerScriptAlt(int type, String first, String second, String third) {
		ChunkFactory factory = (ChunkFactory) registry.get(Integer.valueOf(type));
		if(factory == null) {
			factory = new ChunkFactory();
			registry.put(Integer.valueOf(type), factory);
		}

		ChatMessage2 message = factory.addMessage(type, first, second, third, (byte) -115);
		cache.insert(message, -253446193 * message.messageId);
		pool.append(message);
		client.chatCycle = client.cycle * -1008872319;
	}

	/**
	 * Returns the key of the message linked after this one through next. It returns -1 when the
	 * key is unknown or when next is the pool sentinel, which marks the end of the queue.
	 */
	static int getPrevIndex(int id) {
		ChatMessage2 message = (ChatMessage2) cache.findNode(id);
		if(null == message) {
			return -1;
		} else {
			return pool.sentinel == message.next?-1:((ChatMessage2) message.next).messageId
					* -253446193;
		}
	}

	/**
	 * Mirrors getPrevIndex but follows prev, so it also returns -1 at the sentinel or for an
	 * unknown key.
	 */
	static int getNextIndex(int id) {
		ChatMessage2 message = (ChatMessage2) cache.findNode(id);
		if(null == message) {
			return -1;
		} else {
			return message.prev == pool.sentinel?-1:((ChatMessage2) message.prev)
					.messageId * -253446193;
		}
	}

	/**
	 * Identical to getNextIndex.
	 */
	static int getNextIndexAlt(int id) {
		ChatMessage2 message = (ChatMessage2) cache.findNode(id);
		if(null == message) {
			return -1;
		} else {
			return message.prev == pool.sentinel?-1:((ChatMessage2) message.prev)
					.messageId * -253446193;
		}
	}

}
