package org.schema.schine.common.language;

/**
 * Stand-in for the game's translation lookup: the text is kept as it is.
 */
public class Lng {
    public static Object[] astr(String text) {
        return new Object[]{text};
    }
}
