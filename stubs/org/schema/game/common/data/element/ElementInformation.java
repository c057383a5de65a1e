package org.schema.game.common.data.element;

/**
 * Stand-in for the game's block type description.
 */
public class ElementInformation {
    public final short id;

    public ElementInformation(short id) {
        this.id = id;
    }
}
