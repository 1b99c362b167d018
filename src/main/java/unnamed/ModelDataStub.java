/*
 * Empty RSModelData0 implementation with a package-private no-argument constructor.
 */
package unnamed;

import net.runelite.rs.api.RSModelData0;

public class ModelDataStub implements RSModelData0 {
  ModelDataStub() {
  }
}
