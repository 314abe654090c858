package unnamed;

/**
 * Something that can be registered in a ListenerRegistry.
 */
public interface Listener {
}
