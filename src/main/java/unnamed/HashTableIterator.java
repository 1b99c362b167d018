/*
 * Walks the ids from 0 up to owner.size() minus one in order. For each id it returns the node
 * owner.table.findNode finds or, failing that, the object owner.createEntry builds. next,
 * nextObject and nextValue share this logic, as do hasNext, hasMoreElements and hasMoreCount;
 * removal always throws.
 */
package unnamed;

import java.util.Iterator;

class HashTableIterator implements Iterator
{

	int index;
	final IterableTable owner;

	HashTableIterator(IterableTable owner)
	{
		this.owner = owner;
	}

	public Object nextObject()
	{
		// index is stored scaled and read through the multiplier. The id is the new index minus
		// one, so the first call yields 0.
		int id = (index += 1762354443) * 294796963 - 1;
		EmptyTask entry = (EmptyTask) owner.table.findNode(id);
		return entry != null ? entry : owner.createEntry(id, 543813562);
	}

	public void unsupportedOp()
	{
		throw new UnsupportedOperationException();
	}

	public void unsupportedRemove()
	{
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreElements()
	{
		return 294796963 * index < owner.size(-1779732331);
	}

	@Override
	public boolean hasNext()
	{
		try
		{
			return 294796963 * index < owner.size(626853269);
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ug.hasNext(" + ')');
		}
	}

	public boolean hasMoreCount()
	{
		return 294796963 * index < owner.size(-1411933304);
	}

	public Object nextValue()
	{
		int id = (index += 1762354443) * 294796963 - 1;
		EmptyTask entry = (EmptyTask) owner.table.findNode(id);
		return entry != null ? entry : owner.createEntry(id, 872505373);
	}

	@Override
	public Object next()
	{
		try
		{
			int id = (index += 1762354443) * 294796963 - 1;
			EmptyTask entry = (EmptyTask) owner.table.findNode(id);
			return entry != null ? entry : owner.createEntry(id, -99369538);
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ug.next(" + ')');
		}
	}

	@Override
	public void remove()
	{
		try
		{
			throw new UnsupportedOperationException();
		} catch(RuntimeException e)
		{
			throw AnimatedGraphicsObject.wrapException(e, "ug.remove(" + ')');
		}
	}
}
