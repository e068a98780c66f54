// Stand-in for the game.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Carries only a level, unlike the game's dragon entity.
 */
public record EnderDragon(Level level) implements LivingEntity {
}
