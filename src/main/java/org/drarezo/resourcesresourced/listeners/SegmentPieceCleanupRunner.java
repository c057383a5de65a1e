/*
 * Empties a shared queue of block positions and their segments on each run, and sets to type 0
 * every queued block that still holds an extractor. The queue is filled outside this class.
 * ResourcesReSourced.onEnable schedules the runner once per tick, so a block queued during an
 * event is cleared on a later tick.
 */
package org.drarezo.resourcesresourced.listeners;

import api.utils.StarRunnable;

import it.unimi.dsi.fastutil.objects.ObjectArrayFIFOQueue;

import org.schema.common.util.linAlg.Vector3b;
import org.schema.game.common.data.SegmentPiece;
import org.schema.game.common.data.world.Segment;
import org.schema.schine.graphicsengine.movie.craterstudio.data.tuples.Pair;

/**
 * Removes the extractors queued by the listeners from ships.
 */
public class SegmentPieceCleanupRunner extends StarRunnable {
    public static final ObjectArrayFIFOQueue<Pair<Vector3b, Segment>> cleanupQueue = new ObjectArrayFIFOQueue<>();
    /**
     * One piece is handed to getBlockFromSegment for every queued entry, instead of a new piece
     * each time.
     */
    private final SegmentPiece piece = new SegmentPiece();

    @Override
    public void run() {
        // The loop runs until the queue is empty, so everything queued before this run is handled
        // in the same tick.
        while (!cleanupQueue.isEmpty()) {
            Pair<Vector3b, Segment> queued = cleanupQueue.dequeue();
            SegmentPiece block = BlockPlaceLogic.getBlockFromSegment(queued.second(), queued.first(), piece);
            // The block may have been replaced since it was queued.
            if (BlockPlaceLogic.isExtractor(block.getType())) {
                // setType changes only the piece; applyToSegment writes the new type back into the
                // segment.
                block.setType((short) 0);
                block.applyToSegment();
            }
        }
    }
}
