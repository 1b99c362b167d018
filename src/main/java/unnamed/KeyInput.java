package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * The key listener the client adds to its canvas. The AWT thread turns each event into a
 * ConditionNode (1 press and 2 release of a key index, 3 a typed character, 4 focus gained or
 * lost) and queues it; once per cycle the game thread hands the queued events to the visitors:
 * the focused text field's KeyHandler first, then client.soundQueue, stopping at the first that
 * consumes the event.
 */
public final class KeyInput implements KeyListener, FocusListener
{
	/**
	 * There is one listener for every canvas, so they all share its lists and down flags.
	 */
	public static KeyInput instance = new KeyInput();
	public static KeyHandler keyHandler = new KeyHandler();
	/** Key index (0..111) of each AWT key code, -1 for keys the game has no index for. */
	static final int[] keyIndices = new int[256];
	/**
	 * The AWT thread appends to pending under this lock. take swaps the two lists, so the game
	 * thread reads one list while new events fill the other.
	 */
	ArrayList<ConditionNode> pending = new ArrayList<ConditionNode>();
	ArrayList<ConditionNode> taken = new ArrayList<ConditionNode>();
	/**
	 * There is one flag per key index 0..111, kept so focusLost can release the keys still held.
	 */
	final boolean[] down = new boolean[112];

	static
	{
		// Codes left at -1 have no index, so keyPressed and keyReleased queue nothing for them.
		java.util.Arrays.fill(keyIndices, -1);
		for (int index = 0; index < 12; ++index)
		{
			// The AWT codes for F1 to F12 are consecutive, so they take indices 1..12.
			keyIndices[KeyEvent.VK_F1 + index] = 1 + index;
		}
		keyIndices[KeyEvent.VK_ESCAPE] = 13;
		// Each row starts at a multiple of 16. Indices in the gaps between rows stay unused, and
		// the highest used is 105.
		setRow(16, new int[] {KeyEvent.VK_BACK_QUOTE, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9, KeyEvent.VK_0, KeyEvent.VK_MINUS, KeyEvent.VK_EQUALS});
		setRow(32, new int[] {KeyEvent.VK_Q, KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_T, KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_P, KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_CLOSE_BRACKET, KeyEvent.VK_BACK_SLASH});
		setRow(48, new int[] {KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_J, KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_SEMICOLON, KeyEvent.VK_QUOTE});
		setRow(64, new int[] {KeyEvent.VK_Z, KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V, KeyEvent.VK_B, KeyEvent.VK_N, KeyEvent.VK_M, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH});
		setRow(80, new int[] {KeyEvent.VK_TAB, KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL, KeyEvent.VK_SPACE, KeyEvent.VK_ENTER, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_ALT, KeyEvent.VK_META});
		setRow(96, new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_INSERT, KeyEvent.VK_DELETE, KeyEvent.VK_HOME, KeyEvent.VK_END, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN});
	}

	/**
	 * Every code must be below 256 to fit the table, and first plus the row length must stay
	 * within 112 to fit down.
	 */
	static void setRow(int first, int[] keyCodes)
	{
		for (int index = 0; index < keyCodes.length; ++index)
		{
			keyIndices[keyCodes[index]] = first + index;
		}
	}

	/** Adds the listener to the component the client draws on; Tab then reaches it too. */
	static void addInputListeners(Component component)
	{
		component.setFocusTraversalKeysEnabled(false);
		component.addKeyListener(instance);
		component.addFocusListener(instance);
	}

	static void removeInputListeners(Component component)
	{
		component.removeKeyListener(instance);
		component.removeFocusListener(instance);
	}

	static int indexOf(int keyCode)
	{
		// AWT has key codes above 255. Those, and negative codes, give -1 instead of an index out
		// of range.
		return keyCode >= 0 && keyCode < keyIndices.length ? keyIndices[keyCode] : -1;
	}

	@Override
	public final synchronized void keyPressed(KeyEvent event)
	{
		int index = indexOf(event.getKeyCode());
		if (index >= 0)
		{
			down[index] = true;
			pending.add(new ConditionNode(1, index));
		}
		// Every key event is consumed, whether or not it has an index.
		event.consume();
	}

	@Override
	public final synchronized void keyReleased(KeyEvent event)
	{
		int index = indexOf(event.getKeyCode());
		if (index >= 0)
		{
			down[index] = false;
			pending.add(new ConditionNode(2, index));
		}
		event.consume();
	}

	@Override
	public final synchronized void keyTyped(KeyEvent event)
	{
		char typed = event.getKeyChar();
		// CHAR_UNDEFINED carries no character, so it queues no type-3 event.
		if (typed != KeyEvent.CHAR_UNDEFINED)
		{
			pending.add(new ConditionNode(3, typed));
		}
		event.consume();
	}

	@Override
	public final synchronized void focusGained(FocusEvent event)
	{
		// The second value is 1 for focus gained and 0 for focus lost.
		pending.add(new ConditionNode(4, 1));
	}

	/** No release arrives once focus is gone, so every key still down is released here. */
	@Override
	public final synchronized void focusLost(FocusEvent event)
	{
		for (int index = 0; index < down.length; ++index)
		{
			if (down[index])
			{
				down[index] = false;
				pending.add(new ConditionNode(2, index));
			}
		}
		// The focus event is queued after the releases, so the visitors see every key up before
		// focus goes.
		pending.add(new ConditionNode(4, 0));
	}

	synchronized ArrayList<ConditionNode> take()
	{
		// The lists are swapped, not copied. The returned list becomes pending again at the next
		// take, so it must be empty by then or its events would be handed out twice.
		ArrayList<ConditionNode> events = pending;
		pending = taken;
		taken = events;
		return events;
	}

	/**
	 * Once per client cycle: starts the queue's new cycle (the events of the last one become
	 * readable, the pressed and released lists empty), then hands it this cycle's events.
	 */
	static void cycle()
	{
		KeyInputQueue queue = client.soundQueue;
		ArrayList<ConditionNode> events = instance.take();
		// The reset comes before dispatch, so this cycle's presses land in fresh lists.
		queue.resetState();
		for (int index = 0; index < events.size(); ++index)
		{
			ConditionNode event = events.get(index);
			if (!event.evaluateAlt(keyHandler))
			{
				event.evaluateAlt(queue);
			}
		}
		// This list is handed back to the AWT thread as pending at the next take.
		events.clear();
	}
}
