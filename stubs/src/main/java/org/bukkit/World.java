// Stand-in for the Bukkit API.
package org.bukkit;

public interface World {
    <T> T spawn(Location location, Class<T> clazz);
}
