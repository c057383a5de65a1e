package org.schema.game.common.data;

import org.schema.game.common.data.world.Segment;

/**
 * Stand-in for the game's handle on one block of a segment.
 */
public class SegmentPiece {
    private Segment segment;
    private byte x, y, z;
    private short type;

    /**
     * Points this piece at a block and reads its type.
     */
    public void setByReference(Segment segment, byte x, byte y, byte z) {
        this.segment = segment;
        this.x = x;
        this.y = y;
        this.z = z;
        type = segment.getType(x, y, z);
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    /**
     * Writes this piece's type back into its segment.
     */
    public void applyToSegment() {
        segment.setType(x, y, z, type);
    }
}
