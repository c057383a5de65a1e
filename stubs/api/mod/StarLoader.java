package api.mod;

import api.listener.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mod loader's event bus: listeners by event class, run in the order registered.
 */
public class StarLoader {
    private static final Map<Class<?>, List<Listener<?>>> listeners = new HashMap<>();

    public static <T> void registerListener(Class<T> eventClass, Listener<T> listener, StarMod mod) {
        listeners.computeIfAbsent(eventClass, c -> new ArrayList<>()).add(listener);
    }

    @SuppressWarnings("unchecked")
    public static <T> void fireEvent(T event, boolean isServer) {
        for (Listener<?> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            ((Listener<T>) listener).onEvent(event);
        }
    }
}
