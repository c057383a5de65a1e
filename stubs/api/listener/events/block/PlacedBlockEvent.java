package api.listener.events.block;

import org.schema.game.common.data.world.Segment;

/**
 * Part of the host stand-in: what the two block placement events share.
 */
abstract class PlacedBlockEvent {
    final short type;
    private final long absIndex;
    private final byte x, y, z;
    private final Segment segment;

    PlacedBlockEvent(short type, long absIndex, byte x, byte y, byte z, Segment segment) {
        this.type = type;
        this.absIndex = absIndex;
        this.x = x;
        this.y = y;
        this.z = z;
        this.segment = segment;
    }

    public long getAbsIndex() {
        return absIndex;
    }

    public byte getX() {
        return x;
    }

    public byte getY() {
        return y;
    }

    public byte getZ() {
        return z;
    }

    public Segment getSegment() {
        return segment;
    }
}
