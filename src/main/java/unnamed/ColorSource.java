/*
 * Supplies FeTable objects: four by fixed role, one by byte index.
 */
package unnamed;

public interface ColorSource {
   FeTable getPrimary();

   FeTable getByIndex(byte index);

   FeTable getSecondary();

   FeTable getTertiary();

   FeTable getFallback();
}
