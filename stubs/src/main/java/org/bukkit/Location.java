// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;
    private float yaw;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public Location clone() {
        Location copy = new Location(world, x, y, z);
        copy.yaw = yaw;
        return copy;
    }

    /**
     * Bukkit prints world, coordinates, pitch and yaw in full; here just x, y, z to two decimals
     * and yaw.
     */
    public String toString() {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f yaw %.1f", x, y, z, yaw);
    }
}
