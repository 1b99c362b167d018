package unnamed;

import net.runelite.api.Rasterizer;

/**
 * The handle on the client's raster that the host program's API is given.
 */
public class RuneLiteRasterizer implements Rasterizer {
}
