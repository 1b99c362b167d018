package unnamed;

/**
 * The type of HttpMethod.clientResource; no file of this tree reads a member of it.
 */
public class ClientResource
{
	/**
	 * Nothing to set up; instances hold no state.
	 */
	ClientResource()
	{
	}
}
