package velvavio.modrith.mcextremo3.pozo;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2945;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.PozoOpenPayload;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Pozo placed by an operator. Using it shows the player's stored Minecoin account; the balance
 * belongs to the player, not to the pozo, so every pozo shows the same account.
 */
public class McExtremoPozoEntity extends class_1297 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache animatableCache =
            GeckoLibUtil.createInstanceCache(this);

    public McExtremoPozoEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The pozo stays where it was placed: no gravity, no velocity and no fall damage build-up.
        this.method_5875(true);
        this.method_18799(class_243.field_1353);
        this.field_6017 = 0.0F;
    }

    @Override
    public void method_5784(class_1313 movementType, class_243 movement) {
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30949(class_1297 other) {
        return false;
    }

    /**
     * Hittable so players can aim at it and use it.
     */
    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    /**
     * Players cannot break a pozo. Only an operator removes it.
     */
    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (this.method_37908().method_8608()) {
            return class_1269.field_5812;
        }

        // The payload carries the stored balance, read at the moment of use. The returned result is
        // the same on every path.
        if (player instanceof class_3222 serverPlayer) {
            McExtremoNetworkSender.send(serverPlayer, this.createOpenPayload(serverPlayer));
        }

        return class_1269.field_5812;
    }

    public PozoOpenPayload createOpenPayload(class_3222 viewer) {
        return new PozoOpenPayload(this.method_5628(), McExtremoServerState.getStoredMinecoins(viewer));
    }

    public void openDepositScreen(class_3222 player) {
        player.method_17355(new ExtendedScreenHandlerFactory<PozoOpenPayload>() {
            @Override
            public PozoOpenPayload getScreenOpeningData(class_3222 player) {
                return McExtremoPozoEntity.this.createOpenPayload(player);
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("screen.mcextremo3.pozo.deposit");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                return new McExtremoPozoDepositScreenHandler(syncId, inventory, McExtremoPozoEntity.this.method_5628());
            }
        });
    }

    /**
     * The pozo keeps nothing of its own. Balances live in the players' stored accounts.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<McExtremoPozoEntity>(this, "pozo_controller", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
