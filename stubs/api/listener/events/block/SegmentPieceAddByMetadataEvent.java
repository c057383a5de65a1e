package api.listener.events.block;

import org.schema.game.common.data.world.Segment;

/**
 * Stand-in for the mod loader's event: a block came from metadata, such as a blueprint. The block
 * is already counted.
 */
public class SegmentPieceAddByMetadataEvent extends PlacedBlockEvent {
    public SegmentPieceAddByMetadataEvent(short type, long absIndex, byte x, byte y, byte z, Segment segment) {
        super(type, absIndex, x, y, z, segment);
    }

    public short getType() {
        return type;
    }
}
