package unnamed;

/**
 * The marker interface ClientUtil implements; it declares nothing.
 */
public interface ClientConstants2 {
}
