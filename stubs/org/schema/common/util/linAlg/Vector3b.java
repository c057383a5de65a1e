package org.schema.common.util.linAlg;

/**
 * Stand-in for the game's byte vector, a block position inside a segment.
 */
public class Vector3b {
    public byte x, y, z;

    public Vector3b(byte x, byte y, byte z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
