// Stand-in for Minecraft 1.21.1 world.explosion.Explosion (intermediary class_1927): field_9187 is the
// world, field_9188 the affected block positions. collectBlocksAndDamageEntities fills the list (every
// block within the power's radius that is not blast-proof) and hurts living entities nearby with the
// game's formula (full exposure); affectWorld (method_8350) turns the listed blocks into air.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

public class class_1927 {
    private final class_1937 field_9187;
    private final ObjectArrayList<class_2338> field_9188 = new ObjectArrayList<>();
    private final class_1297 entity;
    private final double x;
    private final double y;
    private final double z;
    private final float power;

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    public void collectBlocksAndDamageEntities() {
        int radius = (int) Math.ceil(power);
        class_2338 center = class_2338.ofFloored(x, y, z);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 pos = new class_2338(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = field_9187.getBlockState(pos);
                    if (!state.isAir() && state.method_26204().getBlastResistance() < 1200.0F
                            && pos.method_46558().squaredDistanceTo(x, y, z) <= power * power) {
                        field_9188.add(pos);
                    }
                }
            }
        }

        double reach = power * 2.0;
        class_238 area = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        class_1282 source = damageSource();
        for (class_1309 living : field_9187.method_18023(class_5575.method_31795(class_1309.class), area, target -> !target.method_31481())) {
            double distance = Math.sqrt(living.getPos().squaredDistanceTo(x, y, z)) / reach;
            if (distance <= 1.0) {
                double impact = 1.0 - distance;
                living.method_5643(source, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
        }
    }

    /** The game's DamageSources.explosion: "player explosion" whenever someone is to blame. */
    private class_1282 damageSource() {
        class_1297 attacker = entity instanceof class_1676 projectile ? projectile.getOwner() : entity instanceof class_1309 ? entity : null;
        return new class_1282(attacker != null && entity != null ? class_8111.field_42332 : class_8111.field_42331, entity, attacker);
    }

    /** affectWorld(particles): the affected blocks become air. */
    public void method_8350(boolean particles) {
        for (class_2338 pos : field_9188) {
            field_9187.method_8501(pos, class_2246.AIR.method_9564());
        }
    }

    public List<class_2338> getAffectedBlocks() {
        return field_9188;
    }
}
