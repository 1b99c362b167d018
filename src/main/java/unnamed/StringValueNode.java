package unnamed;

/**
 * Node holding one value; the param tables keep a String in it, beside IntegerNode2 for ints.
 */
public class StringValueNode extends Node2 {
	public Object value;

	public StringValueNode(Object value) {
		this.value = value;
	}
}
