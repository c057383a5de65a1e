package org.drarezo.resourcesresourced.industry;

/**
 * One entity's record on a resource source.
 */
public class ExtractingEntityContainer {
    /**
     * The tests expect at most one record per entity and source type.
     */
    public final String entityUid;
    public final long extractorIndex; //absolute block index of the extractor
    public final ResourceSourceType type;

    public ExtractingEntityContainer(String entityUid, long extractorIndex, ResourceSourceType type) {
        this.entityUid = entityUid;
        this.extractorIndex = extractorIndex;
        this.type = type;
    }
}
