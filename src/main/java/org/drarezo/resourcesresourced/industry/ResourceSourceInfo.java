package org.drarezo.resourcesresourced.industry;

import java.util.ArrayList;
import java.util.List;

/**
 * One resource source and the entities extracting from it.
 */
public class ResourceSourceInfo {
    public final ResourceSourceType type;
    /**
     * Not final: the tests set it to null or fill it with nulls to check that it is repaired.
     */
    public List<ExtractingEntityContainer> extractingEntities = new ArrayList<>();

    public ResourceSourceInfo(ResourceSourceType type) {
        this.type = type;
    }
}
