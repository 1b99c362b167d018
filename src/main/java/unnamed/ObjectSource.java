package unnamed;

/**
 * Lookups by int id. Behaviour for unknown ids is left to implementers.
 */
public interface ObjectSource
{
    Object getObject(int id, byte b);
    
    Object getObjectByIndex(int id);
    
    Object getObjectAt(int id);
    
    Object getObjectOrNull(int id);
    
    Object getObjectFallback(int id);
}
