package org.schema.game.common.data.world;

/**
 * Stand-in for the game's base class of entities in space.
 */
public abstract class SimpleTransformableSendableObject {
    public enum EntityType {
        SHIP,
        SPACE_STATION,
        PLANET_SEGMENT,
        PLANET_ICO
    }

    public abstract EntityType getType();
}
