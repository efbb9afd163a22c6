// Stand-in for the Bukkit API.
package org.bukkit.util;

public class Vector {
    private static final double EPSILON = 0.000001;
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Vector)) return false;
        Vector other = (Vector) obj;
        return Math.abs(x - other.x) < EPSILON && Math.abs(y - other.y) < EPSILON && Math.abs(z - other.z) < EPSILON;
    }

    // Vectors equal within rounding share a hash.
    public int hashCode() {
        // Bukkit hashes exact coordinates instead, so there near-equal vectors may hash apart.
        return 0;
    }
}
