package velvavio.modrith.mcextremo3.maquina;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;
import velvavio.modrith.mcextremo3.network.MinecoinBalancePayload;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Trade machine placed by an operator. It sells one offer, either one item or one life, for a
 * price in Minecoins paid from the buyer's stored account, never from loose coins.
 */
public class McExtremoTradeMachineEntity extends class_1297 implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache animatableCache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * The item sold, one per purchase. Null when the machine sells a life or has no offer.
     */
    private class_1792 offerItem;

    private boolean sellsLife;

    private int price;

    public McExtremoTradeMachineEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The machine stays where it was placed.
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

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    /**
     * Players cannot break a machine. Operators remove it with the command.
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
        if (player instanceof class_3222 serverPlayer) {
            this.sell(serverPlayer);
        }
        return class_1269.field_5812;
    }

    public void setItemOffer(class_1792 item, int price) {
        this.offerItem = item;
        this.sellsLife = false;
        this.price = price;
    }

    public void setLifeOffer(int price) {
        this.offerItem = null;
        this.sellsLife = true;
        this.price = price;
    }

    public boolean hasOffer() {
        return this.sellsLife || this.offerItem != null;
    }

    /**
     * For example "Diamante por 5 Minecoins" or "1 vida por 20 Minecoins".
     */
    public String offerDescription() {
        if (!this.hasOffer()) {
            return "sin oferta";
        }
        String offer = this.sellsLife ? "1 vida" : new class_1799(this.offerItem).method_7964().getString();
        return offer + " por " + this.price + " Minecoins";
    }

    /**
     * Every refusal is checked before any coin moves, so a refused player keeps the whole balance.
     */
    private void sell(class_3222 player) {
        if (!this.hasOffer()) {
            player.method_7353(class_2561.method_43470("Esta maquina no tiene nada a la venta."), true);
            return;
        }
        if (this.sellsLife) {
            // The danger level decides whether lives can be bought at all.
            if (!McExtremoServerState.canBuyLives(player)) {
                player.method_7353(class_2561.method_43470("Con tu Nivel de Peligrosidad no puedes comprar vidas."), true);
                return;
            }
            // addLife stops at the maximum, so a full player would pay for nothing.
            if (McExtremoServerState.getLives(player) >= McExtremoServerState.getMaxLives(player)) {
                player.method_7353(class_2561.method_43470("Ya tienes el maximo de vidas."), true);
                return;
            }
        }

        if (!McExtremoServerState.spendMinecoins(player, this.price)) {
            player.method_7353(class_2561.method_43470("Necesitas " + this.price + " Minecoins guardadas. Saldo: "
                    + McExtremoServerState.getStoredMinecoins(player) + "."), true);
            return;
        }

        if (this.sellsLife) {
            McExtremoServerState.addLife(player);
        } else {
            player.method_31548().method_7398(new class_1799(this.offerItem));
        }
        // The ServerState methods do not sync the balance, so the HUD is told here.
        int newBalance = McExtremoServerState.getStoredMinecoins(player);
        McExtremoNetworkSender.send(player, new MinecoinBalancePayload(newBalance));
        player.method_7353(class_2561.method_43470("Compraste " + this.offerDescription() + ". Saldo: " + newBalance + "."), true);
    }

    /**
     * Item is the registry id of the item sold, Life marks a life offer and Price is in Minecoins.
     * An unknown item id loads as a machine without an offer.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        class_2960 itemId = class_2960.method_12829(nbt.method_10558("Item"));
        this.offerItem = itemId != null && class_7923.field_41178.method_10250(itemId)
                ? class_7923.field_41178.method_10223(itemId)
                : null;
        this.sellsLife = nbt.method_10577("Life");
        this.price = Math.max(0, nbt.method_10550("Price"));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (this.offerItem != null) {
            nbt.method_10582("Item", class_7923.field_41178.method_10221(this.offerItem).toString());
        }
        nbt.method_10556("Life", this.sellsLife);
        nbt.method_10569("Price", this.price);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<McExtremoTradeMachineEntity>(this, "maquina_controller", 0, state -> {
            state.setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
