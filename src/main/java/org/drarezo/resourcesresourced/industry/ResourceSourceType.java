package org.drarezo.resourcesresourced.industry;

/**
 * SPACE sources are drawn on by Vapor Siphons, GROUND sources by Magmatic Extractors on planets.
 */
public enum ResourceSourceType {
    /**
     * getPassiveSources lists the sources in this same order.
     */
    SPACE,
    GROUND
}
