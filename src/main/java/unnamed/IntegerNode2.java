/*
 * Wraps one mutable int in a Node2; getValue reads it for RSIntegerNode and setValue changes it.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode2 extends Node2 implements RSIntegerNode {
   public int value;

   public IntegerNode2(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   public void setValue(int value) {
      this.value = value;
   }
}
