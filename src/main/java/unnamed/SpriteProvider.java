/*
 * Supplies Username values for normal, hover, disabled and index-selected states.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface SpriteProvider extends RSUsernamed {
   Username getNormalSprite();

   Username getHoverSprite();

   Username getSpriteByIndex(int index);

   Username getDisabledSprite();
}
