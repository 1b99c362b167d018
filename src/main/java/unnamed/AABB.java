package unnamed;

/**
 * An axis-aligned bounding box (only held in PathGrid.boundingBox).
 */
public class AABB {
}
