package api.listener.events.block;

import org.schema.game.common.data.world.Segment;

/**
 * Stand-in for the mod loader's event: a block is being removed. It is still counted.
 */
public class SegmentPieceRemoveEvent {
    private final short type;
    private final Segment segment;

    public SegmentPieceRemoveEvent(short type, Segment segment) {
        this.type = type;
        this.segment = segment;
    }

    public short getType() {
        return type;
    }

    public Segment getSegment() {
        return segment;
    }
}
