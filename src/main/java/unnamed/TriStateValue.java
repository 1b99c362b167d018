package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriStateValue implements RSTriBool {
    /**
     * An unknown state.
     */
    public static final TriStateValue UNKNOWN = new TriStateValue();
    /**
     * The false state.
     */
    public static final TriStateValue FALSE;

    /**
     * The true state.
     */
    public static final TriStateValue TRUE;

    static final int CODE_OFFSET = 22;

    public static final int STATE_COUNT = 2;

    /**
     * Statically initialize the available states.
     */
    static {
        // FALSE and TRUE are built here, after UNKNOWN, so all three constants exist once the
        // class is initialized.
        FALSE = new TriStateValue();
        TRUE = new TriStateValue();
    }

    TriStateValue() {}
}
