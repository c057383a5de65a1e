package org.schema.game.server.data;

import org.schema.common.util.linAlg.Vector3i;

/**
 * Stand-in for the game's galaxy.
 */
public class Galaxy {
    public static final int SIZE = 128; //systems per galaxy along each axis

    public static Vector3i getContainingGalaxyFromSystemPos(Vector3i system, Vector3i out) {
        return out.set(Math.floorDiv(system.x, SIZE), Math.floorDiv(system.y, SIZE), Math.floorDiv(system.z, SIZE));
    }
}
