/*
 * Defines five InputMode constants with ids 0 to 4, along with a prompt string and a few shared
 * static fields.
 */
package unnamed;

public class InputMode {

    static final InputMode MODE_2;
    public static final String EMPTY = "";
    static Player dialog;
    static final InputMode MODE_3;
    static final InputMode MODE_4;
    public static final int COUNT = 5;
    static final InputMode MODE_0 = new InputMode(0);
    static final InputMode MODE_1 = new InputMode(1);
    public static final String DOB_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";
    static int counter = 0;
    static final int MAX_LENGTH = 5;

    /**
     * The id is discarded, so the five constants can be told apart only by reference identity.
     */
    InputMode(int id) {
    }

    static {
        MODE_2 = new InputMode(2);
        MODE_3 = new InputMode(3);
        MODE_4 = new InputMode(4);
    }
}
