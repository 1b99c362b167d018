package unnamed;

public class TypeKind
{
	static final TypeKind TYPE_0 = new TypeKind(0);
	static final TypeKind TYPE_1 = new TypeKind(1);
	static final TypeKind TYPE_2 = new TypeKind(2);
	static final TypeKind TYPE_3 = new TypeKind(3);
	static EntityRenderer mode;
	final int index;

	TypeKind(int index)
	{
		this.index = index;
	}

	static void applyMode(EntityRenderer mode, int guard)
	{
		TypeKind.mode = mode;
	}
}
