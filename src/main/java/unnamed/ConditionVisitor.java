/*
 * Declares the callbacks that ConditionNode calls to test a value, one for each kind of value;
 * several take an extra int or byte guard argument.
 */
package unnamed;

public abstract interface ConditionVisitor {

   /**
    * Receives the boolean that ConditionNode derives from a type-4 value.
    */
   boolean matchBoolInt(boolean value, int guard);

   boolean matchIntInt(int value, int guard);

   boolean matchBool(boolean value);

   boolean matchIntByte(int value, byte guard);

   boolean matchIntA(int value);

   boolean matchIntB(int value);

   boolean matchCharInt(char value, int guard);

   boolean matchIntC(int value);

   boolean matchIntD(int value);

   boolean matchIntE(int value);

   boolean matchChar(char value);

   boolean matchBoolB(boolean value);

   boolean matchIntF(int value);

   boolean matchBoolC(boolean value);
}
