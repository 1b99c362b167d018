/*
 * Declares an annotation whose empty @Target list allows it on no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTarget {
}
