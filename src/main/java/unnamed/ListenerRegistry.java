/*
 * Tracks Listener objects in an insertion-ordered set, with register, unregister and membership
 * checks synchronized on the registry; registering twice keeps one entry.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {
  public final Set<Listener> listeners = new LinkedHashSet<>();

  public synchronized void unregister(Listener listener) {
    listeners.remove(listener);
  }

  public synchronized void register(Listener listener) {
    listeners.add(listener);
  }

  public synchronized boolean isRegistered(Listener listener) {
    return listeners.contains(listener);
  }
}
