package org.schema.game.common.data.world;

import api.listener.events.block.SegmentPieceAddByMetadataEvent;
import api.listener.events.block.SegmentPieceAddEvent;
import api.listener.events.block.SegmentPieceRemoveEvent;
import api.mod.StarLoader;

import org.schema.game.common.controller.SegmentController;

/**
 * Stand-in for the game's segment: a cube of 32 blocks a side of one entity. Writing a block keeps
 * the entity's block counts in step.
 */
public class Segment {
    public static final int SIZE = 32;
    private final SegmentController controller;
    private final short[] types = new short[SIZE * SIZE * SIZE];

    public Segment(SegmentController controller) {
        this.controller = controller;
    }

    public SegmentController getSegmentController() {
        return controller;
    }

    public short getType(byte x, byte y, byte z) {
        return types[index(x, y, z)];
    }

    public void setType(byte x, byte y, byte z, short type) {
        int i = index(x, y, z);
        controller.getElementClassCountMap().inc(types[i], -1);
        controller.getElementClassCountMap().inc(type, 1);
        types[i] = type;
    }

    /**
     * Host: a player places a block. It is counted before the event fires.
     */
    public void placeBlock(int x, int y, int z, short type) {
        setType((byte) x, (byte) y, (byte) z, type);
        StarLoader.fireEvent(new SegmentPieceAddEvent(type, index(x, y, z), (byte) x, (byte) y, (byte) z, this), true);
    }

    /**
     * Host: a block comes from metadata, such as a blueprint. It is counted before the event fires.
     */
    public void placeBlockByMetadata(int x, int y, int z, short type) {
        setType((byte) x, (byte) y, (byte) z, type);
        StarLoader.fireEvent(new SegmentPieceAddByMetadataEvent(type, index(x, y, z), (byte) x, (byte) y, (byte) z, this), true);
    }

    /**
     * Host: a block is removed. It is still counted while the event fires.
     */
    public void removeBlock(int x, int y, int z) {
        StarLoader.fireEvent(new SegmentPieceRemoveEvent(types[index(x, y, z)], this), true);
        setType((byte) x, (byte) y, (byte) z, (short) 0);
    }

    private static int index(int x, int y, int z) {
        return (z * SIZE + y) * SIZE + x;
    }
}
