/*
 * Holds the galaxy and system coordinates of one star system; ResourcesReSourced.getSystemSheet
 * makes one for each system and keeps it.
 */
package org.drarezo.resourcesresourced.universe.starsystem;

import org.schema.common.util.linAlg.Vector3i;

/**
 * One star system's sheet.
 */
public class SystemSheet {
    public final Vector3i galaxy;
    public final Vector3i system;

    public SystemSheet(Vector3i galaxy, Vector3i system) {
        this.galaxy = galaxy;
        this.system = system;
    }
}
