/*
 * Shared Mode constants whose value is the index times a fixed int multiplier, so ZERO stores 0.
 */
package unnamed;

public class Mode {
    public static final Mode ZERO = new Mode(0);
    static final Mode ONE = new Mode(1);
    final int value;

    Mode(int i) {
        this.value = -1449794201 * i;
    }

}
