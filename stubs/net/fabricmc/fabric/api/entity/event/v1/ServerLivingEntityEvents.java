// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.LivingEntity;

public interface ServerLivingEntityEvents {
    Event<AfterDeath> AFTER_DEATH = new Event<>();

    /**
     * damageSource is Object here, DamageSource in Fabric.
     */
    interface AfterDeath { void afterDeath(LivingEntity entity, Object damageSource); }
}
