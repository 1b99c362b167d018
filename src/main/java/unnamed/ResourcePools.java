package unnamed;

/**
 * The mixer that area and ambient sounds play through.
 */
public class ResourcePools {
	/**
	 * Null until assigned elsewhere; there is no initializer here.
	 */
	static StreamPacket scriptPool;
}
