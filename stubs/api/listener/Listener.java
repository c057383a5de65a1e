package api.listener;

/**
 * Stand-in for the mod loader's event listener.
 */
public interface Listener<T> {
    void onEvent(T event);
}
