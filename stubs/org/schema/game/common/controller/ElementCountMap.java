package org.schema.game.common.controller;

import it.unimi.dsi.fastutil.shorts.Short2IntOpenHashMap;

/**
 * Stand-in for the game's block counts of one entity, by block type.
 */
public class ElementCountMap {
    private final Short2IntOpenHashMap counts = new Short2IntOpenHashMap();

    public int get(short type) {
        return counts.get(type);
    }

    public void inc(short type, int by) {
        counts.addTo(type, by);
    }
}
