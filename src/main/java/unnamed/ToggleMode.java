/*
 * Two fixed ToggleMode instances: ENABLED is built first and DISABLED in the static block. Four
 * methods each return a new array listing ENABLED, then DISABLED.
 */
package unnamed;

public class ToggleMode {
   public static final ToggleMode DISABLED;
   public static final ToggleMode ENABLED = new ToggleMode();

   static {
      DISABLED = new ToggleMode();
   }

   public static ToggleMode[] values() {
      return new ToggleMode[]{ENABLED, DISABLED};
   }

   ToggleMode() {
   }

   public static ToggleMode[] allValues() {
      return new ToggleMode[]{ENABLED, DISABLED};
   }

   public static ToggleMode[] copyValues() {
      return new ToggleMode[]{ENABLED, DISABLED};
   }

   public static ToggleMode[] cloneValues() {
      return new ToggleMode[]{ENABLED, DISABLED};
   }
}
