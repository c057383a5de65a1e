package org.drarezo.resourcesresourced.industry;

import java.util.HashMap;
import java.util.Map;

import org.schema.common.util.linAlg.Vector3i;
import org.schema.game.common.controller.SegmentController;

/**
 * The resource sources by sector. Each sector has one SPACE and one GROUND source.
 */
public class ResourceSourceContainer {
    /**
     * Sectors are added when first asked for and never removed.
     */
    private final Map<Vector3i, ResourceSourceInfo[]> sourcesBySector = new HashMap<>();

    /**
     * @return The sector's sources, made the first time they are asked for.
     */
    public ResourceSourceInfo[] getPassiveSources(Vector3i sector) {
        // The key is a copy so the caller may reuse its vector; index 0 is the SPACE source, index
        // 1 the GROUND source.
        return sourcesBySector.computeIfAbsent(new Vector3i(sector), s -> new ResourceSourceInfo[]{
                new ResourceSourceInfo(ResourceSourceType.SPACE),
                new ResourceSourceInfo(ResourceSourceType.GROUND)
        });
    }

    public ResourceSourceInfo[] getAllAvailableSourcesInArea(SegmentController entity) {
        // Only the entity's own sector; getSector fills the fresh vector.
        return getPassiveSources(entity.getSector(new Vector3i()));
    }
}
