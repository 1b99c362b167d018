/*
 * Pairs an int id with an optional value and compares keys by both. equals and matchesKey apply
 * the same test: ids must match, and the values must be both null or equal. hashCode depends only
 * on the id, so keys that are equal always share a hash. identityHash and defaultHashCode expose
 * Object's identity-based hash instead.
 */
package unnamed;

public class Key {
    /**
     * Holds the id times -1221060779; because that multiplier is odd, distinct ids always give
     * distinct stored values.
     */
    public final int hash;
    public Object value;
    @Override
    public boolean equals(Object that) {
        try {
            if (!(that instanceof Key)) {
                return false;
            } else {
                Key other = (Key) that;
                if (other.value == null && null != value) {
                    return false;
                } else if (value == null && other.value != null) {
                    return false;
                } else if (765144573 * hash == 765144573 * other.hash && (value == null || other.value.equals(value))) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // Failures are passed to AnimatedGraphicsObject.wrapException with a method label, and
            // its result is thrown.
            throw AnimatedGraphicsObject.wrapException(e, "vy.equals(" + ')');
        }
    }
    public Key(int id, Object value) {
        hash = id * -1221060779;
        this.value = value;
    }
    @Override
    public int hashCode() {
        try {
            return 765144573 * hash;
        } catch (RuntimeException e) {
            throw AnimatedGraphicsObject.wrapException(e, "vy.hashCode(" + ')');
        }
    }
    public boolean matchesKey(Object that) {
        if (!(that instanceof Key)) {
            return false;
        } else {
            Key other = (Key) that;
            if (other.value == null && null != value) {
                return false;
            } else if (value == null && other.value != null) {
                return false;
            } else if (765144573 * hash == 765144573 * other.hash && (value == null || other.value.equals(value))) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Leaves value null, so this key matches only other keys with the same id and a null value.
     */
    public Key(int id) {
        hash = id * -1221060779;
    }
    public int identityHash() {
        return super.hashCode();
    }
    public int defaultHashCode() {
        return super.hashCode();
    }
}
