// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface ArmorStand extends Entity {
    void setInvisible(boolean invisible);

    void setMarker(boolean marker);

    EntityEquipment getEquipment();
}
