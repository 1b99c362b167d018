/*
 * Annotation type whose empty @Target lets it be applied to no declaration directly.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface EmptyTarget {
}
