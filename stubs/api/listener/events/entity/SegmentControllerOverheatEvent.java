package api.listener.events.entity;

import org.schema.game.common.controller.SegmentController;

/**
 * Stand-in for the mod loader's event: an entity overheated.
 */
public class SegmentControllerOverheatEvent {
    private final SegmentController entity;

    public SegmentControllerOverheatEvent(SegmentController entity) {
        this.entity = entity;
    }

    public SegmentController getEntity() {
        return entity;
    }
}
