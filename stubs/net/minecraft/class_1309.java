// Stand-in for Minecraft 1.21.1 entity.LivingEntity (intermediary class_1309): only the members this mod
// calls, plus health (max health is the max-health attribute), equipment, status effects and the
// damage/death path. damage() fires Fabric's
// ALLOW_DAMAGE, calls applyDamage (the call the mod's mixin scales), tries a totem when the hit is lethal,
// and runs the death: AFTER_KILLED_OTHER_ENTITY, drops, AFTER_DEATH.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final class_1324 maxHealthAttribute = new class_1324(class_5134.field_23716, attribute -> setHealth(getHealth()));
    private float health = 20.0F;
    /** Set once the death has run; a dead entity takes no more damage. */
    protected boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) {
            setHealth(nbt.method_10583("Health"));
        }
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) maxHealthAttribute.getValue();
    }

    /** getAttributeInstance(attribute): only max health exists here; null for any other attribute. */
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attribute == class_5134.field_23716 ? maxHealthAttribute : null;
    }

    public boolean isDead() {
        return health <= 0.0F;
    }

    public boolean isAlive() {
        return !method_31481() && !isDead();
    }

    /** damage(source, amount) */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || isInvulnerableTo(source) || dead || isDead()) {
            return false;
        }
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        this.method_6074(source, amount);
        if (isDead() && !this.method_6095(source)) {
            onDeath(source);
        }
        return true;
    }

    /** applyDamage(source, amount): lowers health (no armor or absorption here). */
    protected void method_6074(class_1282 source, float amount) {
        setHealth(health - amount);
    }

    /**
     * tryUseTotem(source): a totem of undying in either hand is used up and keeps the entity alive at one
     * health point, with the totem's effects. The void cannot be survived this way.
     */
    private boolean method_6095(class_1282 source) {
        if (source.method_49708(class_8111.field_42347)) {
            return false;
        }
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (stack.method_31574(class_1802.field_8288)) {
                stack.method_7934(1);
                setHealth(1.0F);
                clearStatusEffects();
                method_6092(new class_1293(class_1294.REGENERATION, 900, 1));
                method_6092(new class_1293(class_1294.ABSORPTION, 100, 1));
                method_6092(new class_1293(class_1294.FIRE_RESISTANCE, 800, 0));
                return true;
            }
        }
        return false;
    }

    /** The game's onDeath: kill credit, drops, then Fabric's AFTER_DEATH. */
    protected void onDeath(class_1282 source) {
        if (dead) {
            return;
        }
        dead = true;
        class_1297 attacker = source.method_5529();
        if (attacker != null && method_37908() instanceof class_3218 world) {
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, attacker, this);
        }
        drop(source);
        if (!method_37908().method_8608()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    /** What falls on death; nothing by default. */
    protected void drop(class_1282 source) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        Iterator<class_1293> effects = activeStatusEffects.values().iterator();
        while (effects.hasNext()) {
            if (!effects.next().tickDown()) {
                effects.remove();
            }
        }
    }

    /** addStatusEffect(effect): true when it was added or replaced a weaker or shorter one. */
    public boolean method_6092(class_1293 effect) {
        class_1293 current = activeStatusEffects.get(effect.getEffectType());
        if (current == null || effect.getAmplifier() > current.getAmplifier()
                || (effect.getAmplifier() == current.getAmplifier() && effect.getDuration() > current.getDuration())) {
            activeStatusEffects.put(effect.getEffectType(), effect);
            return true;
        }
        return false;
    }

    public Collection<class_1293> getStatusEffects() {
        return Collections.unmodifiableCollection(activeStatusEffects.values());
    }

    public void clearStatusEffects() {
        activeStatusEffects.clear();
    }

    /** getEquippedStack(slot) */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack(slot, stack) */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getStackInHand(hand) */
    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.OFFHAND);
    }

    /** getMainHandStack() */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }
}
