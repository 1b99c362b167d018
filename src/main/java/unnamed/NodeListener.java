/*
 * Declares four callbacks, each handed a ByteBuffer; only onUpdate also receives an opcode.
 */
package unnamed;

public interface NodeListener {

	void onUpdate(ByteBuffer buffer, int opcode);

	void onRemove(ByteBuffer buffer);

	void onInsert(ByteBuffer buffer);

	void onClear(ByteBuffer buffer);
}
