package api.listener.events.block;

import org.schema.game.common.controller.SegmentController;
import org.schema.game.common.data.world.Segment;

/**
 * Stand-in for the mod loader's event: a block was placed. The block is already counted.
 */
public class SegmentPieceAddEvent extends PlacedBlockEvent {
    public SegmentPieceAddEvent(short newType, long absIndex, byte x, byte y, byte z, Segment segment) {
        super(newType, absIndex, x, y, z, segment);
    }

    public short getNewType() {
        return type;
    }

    public SegmentController getSegmentController() {
        return getSegment().getSegmentController();
    }
}
