/*
 * Holds a scheme name, with BASIC and BEARER as predefined instances; each accessor returns that
 * name unchanged, and getName passes any RuntimeException to AnimatedGraphicsObject.wrapException.
 */
package unnamed;

public class AuthScheme {
   static final AuthScheme BASIC = new AuthScheme("Basic");
   static final AuthScheme BEARER = new AuthScheme("Bearer");
   final String name;

   String getValue() {
      return this.name;
   }

   String toString2() {
      return this.name;
   }

   String getName(short guard) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw AnimatedGraphicsObject.wrapException(e, "rb.ab(" + ')');
      }
   }

   String getScheme() {
      return this.name;
   }

   AuthScheme(String name) {
      this.name = name;
   }
}
