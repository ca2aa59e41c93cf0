// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event (api-base), written for this build:
// listeners are kept in registration order and the invoker, built by the event's owner from that
// list, runs them in order (a boolean ALLOW_* invoker stops at the first false).
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The factory gets a live, read-only view of the listeners, so the invoker sees later registrations. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
