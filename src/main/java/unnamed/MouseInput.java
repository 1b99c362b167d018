package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse listener the client adds to its canvas. The AWT thread writes the pending values under
 * lock; once per cycle UrlRequest._clearListeners copies them into the values the game reads, so
 * one cycle sees one snapshot. Buttons: 1 left, 2 right, 4 middle. buttonState is the button held
 * now and is read live.
 */
public class MouseInput implements MouseListener, MouseMotionListener, FocusListener
{
	public static MouseInput instance = new MouseInput();
	static final Object lock = new Object();
	/**
	 * Written under the lock but volatile, so the game can read the held button at any time
	 * without locking.
	 */
	static volatile int buttonState;
	static volatile int pendingIdleCycles;
	static volatile int pendingMouseX;
	static volatile int pendingMouseY;
	static volatile long pendingLastMoveMillis;
	static volatile int pendingClickButton;
	static volatile int pendingClickX;
	static volatile int pendingClickY;
	static volatile long pendingClickMillis;
	static int idleCycles;
	public static int mouseX;
	public static int mouseY;
	static long lastMoveMillis;
	public static int clickButton;
	public static int clickX;
	public static int clickY;
	static long clickMillis;
	static int hitHeight;

	/** Adds the listener to the component the client draws on. */
	static void addInputListeners(Component component)
	{
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	/** Once per client cycle: takes the pending snapshot, then counts the cycle as idle. */
	static void cycle()
	{
		// The snapshot is copied first, so the idle count it takes does not yet include the cycle
		// now starting.
		UrlRequest._clearListeners(0);
		synchronized (lock)
		{
			++pendingIdleCycles;
		}
	}

	/**
	 * Script opcodes 5700 to 6299: no opcode of this group has a handler in this tree, so, like
	 * LineStyle.getDefaultMode, it always returns 2 (not handled here).
	 */
	static int runMouseOp(int opcode, ScriptContext context, boolean flag, int guard)
	{
		return 2;
	}

	/**
	 * Middle is checked first, so middle with meta gives 4. Meta, as on one-button mice, or button
	 * 3 gives the right button. Anything else counts as left.
	 */
	static int buttonOf(MouseEvent event)
	{
		if (event.getButton() == MouseEvent.BUTTON2)
		{
			return 4;
		}
		if (event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3)
		{
			return 2;
		}
		return 1;
	}

	void moveTo(int x, int y)
	{
		synchronized (lock)
		{
			pendingIdleCycles = 0;
			pendingMouseX = x * -837167113;
			pendingMouseY = y * 1341590735;
			pendingLastMoveMillis = System.currentTimeMillis() * 2729175213508465829L;
		}
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event)
	{
		int button = buttonOf(event);
		synchronized (lock)
		{
			pendingIdleCycles = 0;
			pendingClickX = event.getX() * -486513309;
			pendingClickY = event.getY() * -246440381;
			pendingClickMillis = System.currentTimeMillis();
			pendingClickButton = button * 732534123;
			buttonState = button * 1377943565;
		}
		// Platforms differ on whether press, release or click is the popup trigger, so every
		// handler consumes it.
		if (event.isPopupTrigger())
		{
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event)
	{
		synchronized (lock)
		{
			pendingIdleCycles = 0;
			buttonState = 0;
		}
		if (event.isPopupTrigger())
		{
			event.consume();
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
		if (event.isPopupTrigger())
		{
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event)
	{
		moveTo(event.getX(), event.getY());
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event)
	{
		// (-1, -1) marks the pointer as outside the component.
		moveTo(-1, -1);
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event)
	{
		moveTo(event.getX(), event.getY());
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event)
	{
		moveTo(event.getX(), event.getY());
	}

	@Override
	public final void focusGained(FocusEvent event)
	{
	}

	@Override
	public final synchronized void focusLost(FocusEvent event)
	{
		// A release can go to another window after focus is lost, so the held button is cleared
		// here.
		buttonState = 0;
	}
}
