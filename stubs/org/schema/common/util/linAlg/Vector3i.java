package org.schema.common.util.linAlg;

/**
 * Stand-in for the game's integer vector.
 */
public class Vector3i {
    public int x, y, z;

    public Vector3i() {
    }

    public Vector3i(int x, int y, int z) {
        set(x, y, z);
    }

    public Vector3i(Vector3i v) {
        set(v.x, v.y, v.z);
    }

    public Vector3i set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
