/*
 * Holds three public int fields behind the RSNetCache interface, with a package-private
 * no-argument constructor.
 */
package unnamed;

import net.runelite.rs.api.RSNetCache;

public class NetCacheRequest implements RSNetCache {

   public int placeholderColor;
   public int xAlignment;
   public int yAlignment;

   NetCacheRequest() {}
}
