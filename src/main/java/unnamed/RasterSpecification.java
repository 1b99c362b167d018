/*
 * Integer values read by index, plus their count.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerSpecification;

public interface RasterSpecification extends RSRasterizerSpecification {
	int getValue(int index);

	int getCount();
}
