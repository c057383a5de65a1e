package org.schema.game.common.controller;

import api.listener.events.entity.SegmentControllerOverheatEvent;
import api.mod.StarLoader;

import org.schema.common.util.linAlg.Vector3i;
import org.schema.game.common.data.world.SimpleTransformableSendableObject;

/**
 * Stand-in for the game's block entity (ship, station, planet): its id, type, sector and block
 * counts.
 */
public class SegmentController extends SimpleTransformableSendableObject {
    public static final int SYSTEM_SIZE = 16; //sectors per system along each axis
    private final String uid;
    private final EntityType type;
    private final Vector3i sector;
    private final ElementCountMap counts = new ElementCountMap();

    public SegmentController(String uid, EntityType type, Vector3i sector) {
        this.uid = uid;
        this.type = type;
        this.sector = new Vector3i(sector);
    }

    public String getUniqueIdentifier() {
        return uid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    public Vector3i getSector(Vector3i out) {
        return out.set(sector.x, sector.y, sector.z);
    }

    public Vector3i getSystem(Vector3i out) {
        return out.set(Math.floorDiv(sector.x, SYSTEM_SIZE), Math.floorDiv(sector.y, SYSTEM_SIZE),
                Math.floorDiv(sector.z, SYSTEM_SIZE));
    }

    public ElementCountMap getElementClassCountMap() {
        return counts;
    }

    /**
     * Host: the entity overheats.
     */
    public void overheat() {
        StarLoader.fireEvent(new SegmentControllerOverheatEvent(this), true);
    }
}
