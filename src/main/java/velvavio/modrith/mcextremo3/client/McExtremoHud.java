/*
 * Draws the mod's heads-up display each frame from values held in McExtremoClientState, plus live
 * reads of the client player, inventory, world and player list. render is the single entry point.
 * It returns early when there is no player or the HUD is hidden, then calls each section in a
 * fixed order, so later sections (the GIF overlays, then the kill feed) paint over earlier ones.
 * Animated sections derive their position from elapsed-time or slide-progress values supplied by
 * the state class. GIF overlays ask their animation for a frame at the current elapsed time and
 * draw nothing when none comes back. The kill-feed width methods and the kill-feed drawing method
 * follow the same layout, so each panel's size matches its contents.
 */
package velvavio.modrith.mcextremo3.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1109;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8685;
import net.minecraft.class_9779;

import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.ProtectionStatePayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;
import velvavio.modrith.mcextremo3.sound.McExtremoSounds;
import velvavio.modrith.mcextremo3.state.McExtremoDangerLevel;

/**
 * Holder of static drawing routines with a private constructor. Layout numbers below are
 * GUI-scaled pixels, measured before any per-section matrix scaling is applied.
 */
final class McExtremoHud {
    /**
     * Identifiers under the mod namespace for the textures drawn by the sections below. The three
     * heart textures share the 34x32 source size declared further down.
     */
    private static final class_2960 HEART_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/extremo_heart.png");
    private static final class_2960 GRAY_HEART_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/extremo_heart_gray.png");
    private static final class_2960 BROKEN_HEART_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/cora_roto.png");
    private static final class_2960 KILLTOP_LOGO_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/top/killtop.png");
    private static final class_2960 PANEL_NAME_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/top/panel_name.png");
    private static final class_2960 PANEL_NUMBER_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/top/panel_number.png");
    /**
     * Danger-level badges, chosen by getDangerLevelTexture from the clamped level: level 1 yellow,
     * 2 orange, 3 red, anything else the white badge.
     */
    private static final class_2960 LEVEL_ONE_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/blanco.png");
    private static final class_2960 LEVEL_YELLOW_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/amarillo.png");
    private static final class_2960 LEVEL_ORANGE_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/naranja.png");
    private static final class_2960 LEVEL_RED_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/rojo.png");
    private static final class_2960 OVERWORLD_ICON_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/overworld.png");
    private static final class_2960 NETHER_ICON_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/nether-icon.png");
    /**
     * Each animation is built from an asset path and its own name string. GIF_ANIMATIONS lists all
     * six so preloadGifAnimations can visit every one of them.
     */
    private static final GifAnimation PVP_ON_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/pvp_on.gif"), "mcextremo3_pvp_on");
    private static final GifAnimation PVP_OFF_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/pvp_off.gif"), "mcextremo3_pvp_off");
    private static final GifAnimation VIDA_PERDIDA_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/vida_perdida.gif"), "mcextremo3_vida_perdida");
    private static final GifAnimation SLOT_PERDIDO_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/slot_perdido.gif"), "mcextremo3_slot_perdido");
    private static final GifAnimation ELIMINADO_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/eliminado.gif"), "mcextremo3_eliminado");
    private static final GifAnimation DIFFICULTY_CHANGE_GIF = new GifAnimation(class_2960.method_60655("mcextremo3", "gifs/cambiodificultad.gif"), "mcextremo3_cambiodificultad");
    private static final List<GifAnimation> GIF_ANIMATIONS = List.of(PVP_ON_GIF, PVP_OFF_GIF, VIDA_PERDIDA_GIF, SLOT_PERDIDO_GIF, ELIMINADO_GIF, DIFFICULTY_CHANGE_GIF);
    /**
     * Heart art is authored at 34x32 and drawn at 17x16, exactly half size on each axis. With the
     * 3 px gap, five hearts span 5*17 + 4*3 = 97 px.
     */
    private static final int HEART_WIDTH = 17;
    private static final int HEART_HEIGHT = 16;
    private static final int HEART_SOURCE_WIDTH = 34;
    private static final int HEART_SOURCE_HEIGHT = 32;
    private static final int HEART_GAP = 3;
    /**
     * These gaps chain the top block vertically in scaled space: hearts at 7, compass text at
     * 7+16+5 = 28, coordinates at 28+24 = 52, PvP line at 52+10 = 62.
     */
    private static final int TOP_MARGIN = 7;
    private static final int COMPASS_TOP_GAP = 5;
    private static final int COORDS_TOP_GAP = 24;
    private static final int PVP_TOP_GAP = 10;
    private static final int DEATH_NOTIFICATION_WIDTH = 338;
    private static final int DEATH_NOTIFICATION_HEIGHT = 50;
    /**
     * Serves both as the first notification's distance from the top edge and as the gap kept from
     * the right edge when a notification is at rest.
     */
    private static final int DEATH_NOTIFICATION_MARGIN = 8;
    private static final int DEATH_NOTIFICATION_HEAD_SIZE = 18;
    private static final int DEATH_NOTIFICATION_ITEM_SIZE = 16;
    /**
     * Match the vanilla hotbar's 182x22 footprint, so the level block can be placed beside the
     * hotbar or above it without overlapping.
     */
    private static final int HOTBAR_WIDTH = 182;
    private static final int HOTBAR_HEIGHT = 22;
    private static final int LEVEL_ICON_SIZE = 16;
    private static final int LEVEL_HOTBAR_GAP = 8;
    private static final int LEVEL_TEXT_GAP = 4;
    private static final int MINECOIN_GAP = 12;
    /**
     * Applied to the whole level block through the matrix stack. Its widths are first added up
     * unscaled and then multiplied by this factor to test fit.
     */
    private static final float LEVEL_STATUS_SCALE = 1.25F;
    private static final int MISSION_TOAST_WIDTH = 230;
    private static final int MISSION_TOAST_HEIGHT = 36;
    private static final int VENGEANCE_PANEL_WIDTH = 238;
    private static final int VENGEANCE_PANEL_HEIGHT = 64;
    private static final int VENGEANCE_PANEL_MARGIN = 8;
    private static final int VENGEANCE_HEADER_HEIGHT = 18;
    private static final int VENGEANCE_HEAD_SIZE = 24;
    private static final int VENGEANCE_ITEM_SIZE = 16;
    private static final int VENGEANCE_COMPASS_HEAD_SIZE = 12;
    /**
     * 900000 ms is fifteen minutes: the remaining time that counts as a full vengeance progress
     * bar.
     */
    private static final long VENGEANCE_DURATION_MILLIS = 900000L;
    private static final int INCOMING_VENGEANCE_PANEL_WIDTH = 238;
    private static final int INCOMING_VENGEANCE_PANEL_HEIGHT = 42;
    private static final int INCOMING_VENGEANCE_PANEL_GAP = 3;
    private static final int INCOMING_VENGEANCE_HEADER_HEIGHT = 18;
    /**
     * Incoming warnings beyond this count are not drawn as panels; the header shows how many were
     * left out as "+n".
     */
    private static final int INCOMING_VENGEANCE_MAX_VISIBLE = 5;
    /**
     * Upper bound for the vengeance panel scale, and also the fixed factor that sizes and offsets
     * the head marker drawn on the compass.
     */
    private static final float VENGEANCE_UI_SCALE = 0.65F;
    /**
     * Yaw values follow Minecraft's convention, where yaw 0 faces south (+Z) and 90 faces west,
     * which places each Spanish compass label on the heading it names.
     */
    private static final CompassPoint[] COMPASS_POINTS = new CompassPoint[]{new CompassPoint("S", 0.0F), new CompassPoint("SO", 45.0F), new CompassPoint("O", 90.0F), new CompassPoint("NO", 135.0F), new CompassPoint("N", 180.0F), new CompassPoint("NE", 225.0F), new CompassPoint("E", 270.0F), new CompassPoint("SE", 315.0F)};

    /**
     * Kill-feed spacing: 16 px icons, 4 px between elements, 6 px padding at each end, and names
     * trimmed to at most 80 px wide.
     */
    private static final int KILLFEED_ICON = 16;
    private static final int KILLFEED_GAP = 4;
    private static final int KILLFEED_PAD = 6;
    private static final int KILLFEED_NAME_MAX = 80;
    /**
     * Both action strings are measured by killFeedWidth and drawn by renderDeathNotification, so a
     * change to either text resizes the panel to fit.
     */
    private static final String KILLFEED_ACTION = "eliminó a";
    private static final String KILLFEED_ELIMINATED_ACTION = "se quedó sin vidas: <Eliminado>";

    private McExtremoHud() {
    }

    /**
     * Hands the resource manager to each of the six GIF animations in list order.
     */
    static void preloadGifAnimations(class_3300 manager) {
        for (GifAnimation animation : GIF_ANIMATIONS) {
            animation.preload(manager);
        }
    }

    /**
     * Everything is drawn in call order, so each later section covers earlier ones where they
     * overlap.
     */
    static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Nothing is drawn without a local player or while the HUD-hidden option (the F1 toggle)
        // is on.
        if (player == null || client.field_1690.field_1842) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        class_327 textRenderer = client.field_1772;

        // The hearts, compass, coordinates and PvP line give way while the player list is open,
        // since both occupy the top centre. Yaw is interpolated with the partial tick so the
        // compass turns smoothly between ticks.
        if (!isPlayerListVisible(client)) {
            renderTopStatus(context, client, textRenderer, screenWidth, player, player.method_5705(tickCounter.method_60637(true)));
        }
        renderLevelStatus(context, textRenderer, screenWidth, screenHeight, player);
        renderKillTop(context, client, textRenderer);
        renderVengeanceHud(context, client, textRenderer, screenWidth, screenHeight);
        renderIncomingVengeanceHud(context, client, textRenderer, screenWidth, screenHeight);
        renderMissionToast(context, textRenderer, screenWidth);
        renderAnnouncement(context, client, textRenderer, screenWidth, screenHeight);
        renderPvpActivationOverlay(context, client);
        renderDeathOverlay(context, client, textRenderer);
        renderSlotLostOverlay(context, client, textRenderer);
        renderEliminatedOverlay(context, client, textRenderer);
        renderDeathNotifications(context, client, textRenderer);
    }

    /**
     * Reports the player list as shown only when no screen is open and its key is held. It also
     * needs a network handler, plus either no integrated server running or more than one listed
     * player.
     */
    private static boolean isPlayerListVisible(class_310 client) {
        if (client.field_1755 != null || !client.field_1690.field_1907.method_1434()) {
            return false;
        }
        class_634 networkHandler = client.method_1562();
        return networkHandler != null && (!client.method_1496() || networkHandler.method_2880().size() > 1);
    }

    /**
     * Draws the top-centre block inside one pushed, scaled matrix. Every child therefore lays out
     * in virtual coordinates and the pop restores the previous transform.
     */
    private static void renderTopStatus(class_332 context, class_310 client, class_327 textRenderer, int screenWidth, class_746 player, float playerYaw) {
        float scale = getTopStatusScale(client);
        // The scale is at most 0.88, so screenWidth / scale is always the larger value. Centring
        // on the virtual width lands on the real screen centre after scaling. Example: width 480
        // at scale 0.72 gives a virtual width of 667, and its half, 333, maps back to about 240.
        int virtualWidth = Math.max(screenWidth, Math.round(screenWidth / scale));
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0F);

        // Vidas en la fila superior (centradas).
        renderHearts(context, virtualWidth);

        // Each row's y is derived from the one above, so moving the hearts or the compass shifts
        // every row below them.
        int compassY = TOP_MARGIN + HEART_HEIGHT + COMPASS_TOP_GAP;
        renderCompass(context, client, textRenderer, virtualWidth, compassY, player, playerYaw);

        int coordsY = compassY + COORDS_TOP_GAP;
        renderCoordinates(context, textRenderer, virtualWidth, coordsY, player);

        int pvpY = coordsY + PVP_TOP_GAP;
        renderPvpText(context, textRenderer, virtualWidth, pvpY);
        context.method_51448().method_22909();
    }

    /**
     * Uses the smaller of the width ratio against 760 and the height ratio against 430, held
     * between 0.72 and 0.88. Example: a 480x270 GUI gives about 0.63 on both axes, which clamps up
     * to 0.72.
     */
    private static float getTopStatusScale(class_310 client) {
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        float widthScale = width / 760.0F;
        float heightScale = height / 430.0F;
        return class_3532.method_15363(Math.min(widthScale, heightScale), 0.72F, 0.88F);
    }

    /**
     * Lays out one to five hearts centred on the given width. Full hearts stand for current lives,
     * gray hearts for lives that can still be regained, and a broken heart appears only when the
     * displayed maximum is zero or below.
     */
    private static void renderHearts(class_332 context, int screenWidth) {
        // The slot count is the displayed maximum held between 1 and 5, so at least one heart is
        // always drawn.
        int slots = Math.max(1, Math.min(5, McExtremoClientState.getOwnDisplayedMaxLives()));
        int totalWidth = slots * HEART_WIDTH + (slots - 1) * HEART_GAP;
        int startX = (screenWidth - totalWidth) / 2;
        // With a maximum of 3 and 2 lives, slots is 3, recoverableMax is 3 and lives is 2, giving
        // two full hearts and one gray heart. With a maximum of 0, slots is 1, recoverableMax is
        // 0, and the single heart is the broken texture.
        int recoverableMax = Math.max(0, Math.min(slots, McExtremoClientState.getOwnDisplayedMaxLives()));
        int lives = Math.max(0, Math.min(recoverableMax, McExtremoClientState.getOwnDisplayedLives()));

        for (int index = 0; index < slots; index++) {
            int x = startX + index * (HEART_WIDTH + HEART_GAP);
            class_2960 texture;
            if (index < lives) {
                texture = HEART_TEXTURE;
            } else if (index < recoverableMax) {
                texture = GRAY_HEART_TEXTURE;
            } else {
                texture = BROKEN_HEART_TEXTURE;
            }
            context.method_25293(texture, x, TOP_MARGIN, HEART_WIDTH, HEART_HEIGHT, 0.0F, 0.0F, HEART_SOURCE_WIDTH, HEART_SOURCE_HEIGHT, HEART_SOURCE_WIDTH, HEART_SOURCE_HEIGHT);
        }
    }

    /**
     * The danger state forces the text to read as active even when the PvP flag is off. The safe
     * and danger states prefix their zone name with a fixed colour; any other state colours the
     * bare PvP text by the flag alone.
     */
    private static void renderPvpText(class_332 context, class_327 textRenderer, int screenWidth, int y) {
        int state = McExtremoClientState.getProtectionState();
        boolean pvpShownActive = McExtremoClientState.isPvpEnabled() || state == ProtectionStatePayload.STATE_DANGER;
        String pvpText = pvpShownActive ? "PVP Activado" : "PVP Desactivado";
        if (McExtremoClientState.getProtectionState() == ProtectionStatePayload.STATE_SAFE) {
            drawCenteredText(context, textRenderer, "Zona Segura | " + pvpText, screenWidth / 2, y, 0x55FF55);
            return;
        }
        if (McExtremoClientState.getProtectionState() == ProtectionStatePayload.STATE_DANGER) {
            drawCenteredText(context, textRenderer, "Zona Peligrosa | " + pvpText, screenWidth / 2, y, 0xFF5555);
            return;
        }

        int color = McExtremoClientState.isPvpEnabled() ? 0xFF5555 : 0x55FF55;
        drawCenteredText(context, textRenderer, pvpText, screenWidth / 2, y, color);
    }

    /**
     * Draws a strip spanning 180 degrees of heading, 90 on each side of the centre tick, between
     * 40 and 190 px wide. Each labelled point, and the vengeance target head, is placed by its
     * wrapped angle from the player's yaw.
     */
    private static void renderCompass(class_332 context, class_310 client, class_327 textRenderer, int screenWidth, int y, class_746 player, float playerYaw) {
        int width = Math.max(40, Math.min(190, screenWidth - 24));
        int left = (screenWidth - width) / 2;
        int right = left + width;
        int centerX = screenWidth / 2;
        int lineY = y + 10;
        // Example: a 190 px strip gives about 1.06 px per degree, so a point 90 degrees off lands
        // exactly on the strip's edge.
        float pixelsPerDegree = width / 180.0F;

        context.method_25294(left, lineY, right, lineY + 1, 0x88FFFFFF);
        context.method_25294(centerX, y + 1, centerX + 1, lineY + 5, 0xFFFFFFFF);

        for (CompassPoint point : COMPASS_POINTS) {
            // The angle difference is wrapped into the range -180 to 180, so a point just behind
            // the player appears on the near side instead of jumping across the strip.
            float delta = class_3532.method_15393(point.yaw() - playerYaw);
            int x = Math.round(centerX + delta * pixelsPerDegree);
            // Points up to 12 px beyond either end are still drawn, so labels fade past the edge
            // instead of vanishing at the boundary.
            if (x < left - 12 || x > right + 12) {
                continue;
            }

            // A point within 2 degrees of centre gets a taller tick, and within 4 degrees its
            // label turns pure white, marking the heading the player is facing.
            int tickHeight = Math.abs(delta) < 2.0F ? 6 : 3;
            context.method_25294(x, lineY - tickHeight, x + 1, lineY + 4, 0xCCFFFFFF);
            drawCenteredText(context, textRenderer, point.label(), x, y, Math.abs(delta) < 4.0F ? 0xFFFFFF : 0xD7D7D7);
        }

        // Drawn last so the target head sits over the strip and its ticks.
        renderVengeanceCompassTarget(context, client, player, playerYaw, centerX, left, right, lineY, pixelsPerDegree);
    }

    /**
     * Shows the player's whole block coordinates, not the fractional position.
     */
    private static void renderCoordinates(class_332 context, class_327 textRenderer, int screenWidth, int y, class_746 player) {
        String text = "X: " + player.method_31477() + "  Y: " + player.method_31478() + "  Z: " + player.method_31479();
        drawCenteredText(context, textRenderer, text, screenWidth / 2, y, 0xEAEAEA);
    }

    /**
     * Builds the danger-level badge, status text and minecoin total as one row, scaled by 1.25. It
     * prefers the hotbar's right side, falls back to its left, and finally centres above it.
     */
    private static void renderLevelStatus(class_332 context, class_327 textRenderer, int screenWidth, int screenHeight, class_746 player) {
        int level = McExtremoClientState.getOwnDangerLevel();
        String status = McExtremoDangerLevel.label(level);
        // Only level 3 shows a countdown, and only while seconds remain. Example: 3725 seconds
        // becomes " 01:02:05" after the label.
        if (level == 3) {
            int remaining = McExtremoClientState.getOwnRedRemainingSeconds();
            if (remaining > 0) {
                status = status + " " + formatCountdown(remaining);
            }
        }

        int statusWidth = textRenderer.method_1727(status);
        int minecoins = totalMinecoins(player);
        String minecoinText = Integer.toString(minecoins);
        // Width of the unscaled row: badge, gap, status text, coin gap, the 16 px coin item, gap,
        // then the number. The bounds checks that follow need this width.
        int blockWidth = LEVEL_ICON_SIZE + LEVEL_TEXT_GAP + statusWidth + MINECOIN_GAP + 16 + LEVEL_TEXT_GAP + textRenderer.method_1727(minecoinText);
        int visualWidth = Math.round(blockWidth * LEVEL_STATUS_SCALE);
        int visualHeight = Math.round(LEVEL_ICON_SIZE * LEVEL_STATUS_SCALE);
        int hotbarLeft = screenWidth / 2 - HOTBAR_WIDTH / 2;
        int hotbarRight = screenWidth / 2 + HOTBAR_WIDTH / 2;
        int x = hotbarRight + LEVEL_HOTBAR_GAP;
        // The scaled badge is round(16*1.25) = 20 px tall, so it sits one pixel into the 22 px
        // hotbar band: y = screenHeight - 21.
        int y = screenHeight - HOTBAR_HEIGHT + Math.max(0, (HOTBAR_HEIGHT - visualHeight) / 2);
        // Example on a 480 px wide GUI: the right-side start is 331 + 8 = 339. A 150 px block
        // would end past 476, so it moves left to 149 - 8 - 150 = -9. That is under 4, so the
        // block is centred at x 165 and raised above the hotbar.
        if (x + visualWidth > screenWidth - 4) {
            x = hotbarLeft - LEVEL_HOTBAR_GAP - visualWidth;
        }
        if (x < 4) {
            x = (screenWidth - visualWidth) / 2;
            y = Math.max(6, screenHeight - HOTBAR_HEIGHT - visualHeight - 3);
        }

        // The translate happens before the scale, so x and y stay in screen pixels while
        // everything inside is drawn at local coordinates and enlarged together.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(LEVEL_STATUS_SCALE, LEVEL_STATUS_SCALE, 1.0F);
        context.method_25293(getDangerLevelTexture(level), 0, 0, LEVEL_ICON_SIZE, LEVEL_ICON_SIZE, 0.0F, 0.0F, LEVEL_ICON_SIZE, LEVEL_ICON_SIZE, LEVEL_ICON_SIZE, LEVEL_ICON_SIZE);
        int statusX = LEVEL_ICON_SIZE + LEVEL_TEXT_GAP;
        // Text is offset by (16 - 8) / 2 = 4 so the 8 px font line sits centred beside the 16 px
        // badge and coin icon.
        context.method_25303(textRenderer, status, statusX, (LEVEL_ICON_SIZE - 8) / 2, McExtremoDangerLevel.textColor(level));
        int minecoinX = statusX + statusWidth + MINECOIN_GAP;
        context.method_51445(new class_1799(McExtremoItems.MINECOIN), minecoinX, 0);
        context.method_25303(textRenderer, minecoinText, minecoinX + 16 + LEVEL_TEXT_GAP, (LEVEL_ICON_SIZE - 8) / 2, 0xFFE8C45A);
        context.method_51448().method_22909();
    }

    /**
     * Adds the count of every inventory stack of the minecoin item to the stored minecoin amount
     * held in client state.
     */
    private static int totalMinecoins(class_746 player) {
        int total = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(McExtremoItems.MINECOIN)) {
                total += stack.method_7947();
            }
        }
        // The stored amount is added through safeAdd, so the displayed total never exceeds
        // Integer.MAX_VALUE or drops below zero.
        return safeAdd(total, McExtremoClientState.getStoredMinecoins());
    }

    /**
     * Adds in long arithmetic and clamps into 0 to Integer.MAX_VALUE. Example: Integer.MAX_VALUE +
     * 5 returns Integer.MAX_VALUE, and -10 + 3 returns 0.
     */
    private static int safeAdd(int left, int right) {
        long result = (long) left + (long) right;
        return result > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.max(0L, result);
    }

    /**
     * Draws the player's own vengeance panel on the left edge, slid in by the state's progress
     * value and vertically centred within bounds that keep it clear of the top block and the
     * hotbar.
     */
    private static void renderVengeanceHud(class_332 context, class_310 client, class_327 textRenderer, int screenWidth, int screenHeight) {
        if (!McExtremoClientState.isVengeanceRenderable()) {
            return;
        }

        float scale = getVengeanceHudScale(screenWidth, screenHeight);
        // The panel is 238 px wide unless the screen, converted back to unscaled units with
        // margins removed, is narrower. It never shrinks below 238 - 82 = 156.
        int virtualWidth = Math.max(VENGEANCE_PANEL_WIDTH - 82, Math.round(screenWidth / scale) - VENGEANCE_PANEL_MARGIN * 2);
        int width = Math.min(VENGEANCE_PANEL_WIDTH, virtualWidth);
        int height = VENGEANCE_PANEL_HEIGHT;
        int visualWidth = Math.round(width * scale);
        int visualHeight = Math.round(height * scale);
        int visualMargin = Math.round(VENGEANCE_PANEL_MARGIN * scale);
        float slide = McExtremoClientState.getVengeanceSlideProgress();
        // Slide 0 puts the panel's right edge at x 0, fully off screen to the left. Slide 1 puts
        // it at the scaled margin, and values in between interpolate linearly.
        int x = Math.round(-visualWidth + slide * (visualWidth + visualMargin));
        // Example: height 270 at scale 0.48 gives a 31 px panel, with minY 74 and maxY 270 - 31 -
        // 34 = 205. The centred y of 120 lies between them and is kept. maxY never falls below
        // minY, so the clamp range stays valid.
        int minY = Math.min(74, Math.max(4, screenHeight - visualHeight - 4));
        int maxY = Math.max(minY, screenHeight - visualHeight - 34);
        int y = class_3532.method_15340(screenHeight / 2 - visualHeight / 2, minY, maxY);

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        renderVengeancePanel(context, client, textRenderer, 0, 0, width, height);
        context.method_51448().method_22909();
    }

    /**
     * Lays out the panel inside its own box. A header with the emblem and title comes first, then
     * a row with the target head, dimension icon, name and timer, then damage and defence bonus
     * icons, and a remaining-time bar along the bottom.
     */
    private static void renderVengeancePanel(class_332 context, class_310 client, class_327 textRenderer, int x, int y, int width, int height) {
        int right = x + width;
        int bottom = y + height;

        context.method_25294(x, y, right, bottom, 0x96100E12);
        context.method_25294(x, y + VENGEANCE_HEADER_HEIGHT - 1, right, y + VENGEANCE_HEADER_HEIGHT, 0x884A4A4A);
        context.method_25294(x, bottom - 1, right, bottom, 0x774A4A4A);
        // A red accent bar runs down the left side under the header, stopping one pixel above the
        // bottom border line.
        context.method_25294(x, y + VENGEANCE_HEADER_HEIGHT, x + 4, bottom - 1, 0xFFFF4057);

        renderVengeanceEmblem(context, x + 5, y + 3);
        context.method_25303(textRenderer, "VENGANZA", x + 22, y + 5, 0xFFE8E8E8);

        int rowY = y + VENGEANCE_HEADER_HEIGHT;
        int headSize = VENGEANCE_HEAD_SIZE;
        int headX = x + 12;
        int headY = rowY + 10;
        renderPlayerHead(context, client, McExtremoClientState.getVengeanceTargetUuid(), McExtremoClientState.getVengeanceTargetName(), headX, headY, headSize);

        int targetIconX = headX + headSize + 10;
        int targetIconY = rowY + 10;
        renderDimensionIcon(context, McExtremoClientState.getVengeanceTargetDimensionId(), targetIconX, targetIconY, VENGEANCE_ITEM_SIZE);

        int textX = targetIconX + VENGEANCE_ITEM_SIZE + 9;
        int textRight = right - 8;
        String timer = formatMillis(McExtremoClientState.getVengeanceRemainingMillis());
        int timerWidth = textRenderer.method_1727(timer);
        // The name is trimmed to the space left after the timer and an 8 px gap, but never below
        // 32 px, so on narrow panels it can reach the timer.
        String targetName = textRenderer.method_27523(McExtremoClientState.getVengeanceTargetName(), Math.max(32, textRight - textX - timerWidth - 8));
        context.method_25303(textRenderer, targetName, textX, rowY + 7, 0xFFFFFFFF);
        context.method_25303(textRenderer, timer, textRight - timerWidth, rowY + 7, 0xFFE8E8E8);

        int itemX = textX;
        int itemY = rowY + 23;
        int itemSize = VENGEANCE_ITEM_SIZE;
        context.method_51445(new class_1799(class_1802.field_8371), itemX, itemY);
        context.method_25303(textRenderer, "+" + McExtremoClientState.getVengeanceDamageBonusPercent() + "%", itemX + itemSize + 3, itemY + 5, 0xFF82E69A);
        // The defence icon sits 70 px after the damage icon, pulled left when needed so the icon
        // plus a 38 px label still fits before the text margin.
        int shieldX = Math.min(textRight - itemSize - 38, textX + 70);
        context.method_51445(new class_1799(class_1802.field_8255), shieldX, itemY);
        context.method_25303(textRenderer, "+" + McExtremoClientState.getVengeanceDefenseBonusPercent() + "%", shieldX + itemSize + 3, itemY + 5, 0xFF82E69A);

        int progressLeft = x + 12;
        // The bar spans three quarters of the panel (at least 70 px), but stops 32 px short of the
        // right edge. At width 238 that is min(206, 178) = 178.
        int progressRight = Math.min(right - 32, x + Math.max(70, width * 3 / 4));
        int progressY = bottom - 4;
        // The remaining time is divided by fifteen minutes and held between 0 and 1. Example:
        // 450000 ms left fills half the bar, and anything above fifteen minutes shows it full.
        float progress = class_3532.method_15363(McExtremoClientState.getVengeanceRemainingMillis() / (float) VENGEANCE_DURATION_MILLIS, 0.0F, 1.0F);
        context.method_25294(progressLeft, progressY, progressRight, progressY + 2, 0x664E4E4E);
        context.method_25294(progressLeft, progressY, progressLeft + Math.round((progressRight - progressLeft) * progress), progressY + 2, 0xFFFF4057);
    }

    /**
     * Builds the small header emblem from filled rectangles alone, about 9 by 12 px: light blocks,
     * two dark dots and two red strips.
     */
    private static void renderVengeanceEmblem(class_332 context, int x, int y) {
        context.method_25294(x + 1, y, x + 3, y + 6, 0xFFECECEC);
        context.method_25294(x + 6, y, x + 8, y + 6, 0xFFECECEC);
        context.method_25294(x + 2, y + 6, x + 8, y + 12, 0xFFECECEC);
        context.method_25294(x + 3, y + 7, x + 4, y + 8, 0xFF1B1B1B);
        context.method_25294(x + 6, y + 7, x + 7, y + 8, 0xFF1B1B1B);
        context.method_25294(x + 2, y + 1, x + 3, y + 5, 0xFFFF4057);
        context.method_25294(x + 6, y + 1, x + 7, y + 5, 0xFFFF4057);
    }

    /**
     * Places the vengeance target's head on the compass strip at its horizontal bearing, using the
     * same pixels-per-degree mapping as the compass points.
     */
    private static void renderVengeanceCompassTarget(class_332 context, class_310 client, class_746 player, float playerYaw, int centerX, int left, int right, int lineY, float pixelsPerDegree) {
        // This needs the active flag, not just the renderable flag the panel uses.
        if (!McExtremoClientState.isVengeanceActive()) {
            return;
        }
        // Shown only when the target's dimension id equals the current world's key as text. A
        // missing world or a different dimension hides the marker.
        if (client.field_1687 == null || !McExtremoClientState.getVengeanceTargetDimensionId().equals(client.field_1687.method_27983().method_29177().toString())) {
            return;
        }

        double dx = McExtremoClientState.getVengeanceTargetX() - player.method_23317();
        double dz = McExtremoClientState.getVengeanceTargetZ() - player.method_23321();
        // Within one block horizontally the bearing is unstable, so no marker is drawn.
        if (dx * dx + dz * dz < 1.0D) {
            return;
        }

        // atan2(-dx, dz) matches Minecraft's yaw convention. A target straight ahead on +Z gives 0
        // (south), and one on -X gives 90 (west).
        float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float delta = class_3532.method_15393(targetYaw - playerYaw);
        int x = Math.round(centerX + delta * pixelsPerDegree);
        float scale = VENGEANCE_UI_SCALE;
        // The head is 12 * 0.65 rounded, 8 px, with a floor of 4. Beyond one head width past
        // either end of the strip the marker is hidden.
        int compHeadSize = Math.max(4, Math.round(VENGEANCE_COMPASS_HEAD_SIZE * scale));
        if (x < left - compHeadSize || x > right + compHeadSize) {
            return;
        }

        // The head is clamped to stay within the strip, so a target just past the edge shows
        // pinned at the boundary. It hangs 3 px below the line inside a 1 px red frame.
        int headX = class_3532.method_15340(x - compHeadSize / 2, left, right - compHeadSize);
        int headY = lineY + Math.max(3, Math.round(5 * scale));
        context.method_25294(headX - 1, headY - 1, headX + compHeadSize + 1, headY + compHeadSize + 1, 0xCCB62222);
        renderPlayerHead(context, client, McExtremoClientState.getVengeanceTargetUuid(), McExtremoClientState.getVengeanceTargetName(), headX, headY, compHeadSize);
    }

    /**
     * Stacks warnings about players seeking vengeance on the local player: a header plus up to
     * five panels on the left edge, each sliding in on its own progress value.
     */
    private static void renderIncomingVengeanceHud(class_332 context, class_310 client, class_327 textRenderer, int screenWidth, int screenHeight) {
        List<McExtremoClientState.IncomingVengeance> warnings = McExtremoClientState.getIncomingVengeances();
        if (warnings.isEmpty()) {
            return;
        }

        float scale = getVengeanceHudScale(screenWidth, screenHeight);
        int margin = VENGEANCE_PANEL_MARGIN;
        int virtualWidth = Math.max(INCOMING_VENGEANCE_PANEL_WIDTH - 82, Math.round(screenWidth / scale) - margin * 2);
        int width = Math.min(INCOMING_VENGEANCE_PANEL_WIDTH, virtualWidth);
        int height = INCOMING_VENGEANCE_PANEL_HEIGHT;
        int gap = INCOMING_VENGEANCE_PANEL_GAP;
        // With more warnings than fit, the header receives the leftover count, warnings.size() -
        // visibleCount.
        int visibleCount = Math.min(INCOMING_VENGEANCE_MAX_VISIBLE, warnings.size());
        int totalHeight = INCOMING_VENGEANCE_HEADER_HEIGHT + 4 + visibleCount * height + (visibleCount - 1) * gap;

        int visualWidth = Math.round(width * scale);
        int visualHeight = Math.round(height * scale);
        int visualGap = Math.max(1, Math.round(gap * scale));
        int visualHeaderHeight = Math.round(INCOMING_VENGEANCE_HEADER_HEIGHT * scale);
        int visualHeaderGap = Math.max(2, Math.round(4 * scale));
        int visualTotalHeight = visualHeaderHeight + visualHeaderGap + visibleCount * visualHeight + (visibleCount - 1) * visualGap;
        int visualMargin = Math.round(margin * scale);
        // The same vertical bounds as the vengeance panel, applied to the whole stack's scaled
        // height, so a tall stack stays between y 74 and 34 px above the bottom when the screen
        // allows.
        int minY = Math.min(74, Math.max(4, screenHeight - visualTotalHeight - 4));
        int maxY = Math.max(minY, screenHeight - visualTotalHeight - 34);
        int startY = class_3532.method_15340(screenHeight / 2 - visualTotalHeight / 2, minY, maxY);
        int restX = visualMargin;
        // Sliding runs from fully hidden past the left edge, one margin beyond the panel width, to
        // resting one margin in from the left.
        int offLeftX = -visualWidth - visualMargin;

        // The header borrows the first warning's slide progress, which is safe because an empty
        // list returned earlier. It enters and leaves together with the top panel.
        float headerSlide = warnings.get(0).slideProgress();
        int headerX = Math.round(offLeftX + (restX - offLeftX) * headerSlide);

        context.method_51448().method_22903();
        context.method_51448().method_46416(headerX, startY, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        renderIncomingVengeanceHeader(context, textRenderer, 0, 0, width, warnings.size() - visibleCount);
        context.method_51448().method_22909();

        for (int index = 0; index < visibleCount; index++) {
            McExtremoClientState.IncomingVengeance warning = warnings.get(index);
            float slide = warning.slideProgress();
            int x = Math.round(offLeftX + (restX - offLeftX) * slide);
            int y = startY + visualHeaderHeight + visualHeaderGap + index * (visualHeight + visualGap);

            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y, 0.0F);
            context.method_51448().method_22905(scale, scale, 1.0F);
            renderIncomingVengeancePanel(context, client, textRenderer, warning, 0, 0, width, height);
            context.method_51448().method_22909();
        }
    }

    /**
     * Holds the screen ratio between 0.58 and 1, multiplies by 0.65, and keeps the result between
     * 0.48 and 0.65. Example: a 480x270 GUI gives 0.63 * 0.65, about 0.41, which rises to 0.48.
     */
    private static float getVengeanceHudScale(int screenWidth, int screenHeight) {
        float widthScale = screenWidth / 760.0F;
        float heightScale = screenHeight / 430.0F;
        float responsiveScale = class_3532.method_15363(Math.min(widthScale, heightScale), 0.58F, 1.0F);
        return class_3532.method_15363(VENGEANCE_UI_SCALE * responsiveScale, 0.48F, VENGEANCE_UI_SCALE);
    }

    /**
     * Draws the amber title strip. When hiddenCount is positive, its "+n" is right-aligned 7 px
     * from the strip's edge.
     */
    private static void renderIncomingVengeanceHeader(class_332 context, class_327 textRenderer, int x, int y, int width, int hiddenCount) {
        int right = x + width;
        int bottom = y + INCOMING_VENGEANCE_HEADER_HEIGHT;

        context.method_25294(x, y, right, bottom, 0x77120E08);
        context.method_25294(x, bottom - 1, right, bottom, 0xAAE2A32B);
        context.method_25294(x, y, x + 3, bottom, 0xFFFFB52C);
        context.method_25294(x + 9, y + 6, x + 15, y + 12, 0xFFFFD449);
        context.method_25303(textRenderer, "TE BUSCAN", x + 20, y + 5, 0xFFF3E7C6);

        // Zero or negative counts draw nothing extra.
        if (hiddenCount > 0) {
            String hidden = "+" + hiddenCount;
            context.method_25303(textRenderer, hidden, right - textRenderer.method_1727(hidden) - 7, y + 5, 0xFFFFD449);
        }
    }

    /**
     * Mirrors the vengeance panel layout with amber colours. The bonuses are shown with a minus
     * sign, as the reductions the avenger's advantage means for this player.
     */
    private static void renderIncomingVengeancePanel(class_332 context, class_310 client, class_327 textRenderer, McExtremoClientState.IncomingVengeance warning, int x, int y, int width, int height) {
        int right = x + width;

        context.method_25294(x, y, right, y + height, 0xAA14100B);
        context.method_25294(x, y, right, y + 1, 0x44FFFFFF);
        context.method_25294(x, y + height - 1, right, y + height, 0x77241008);
        context.method_25294(x, y + 1, x + 4, y + height - 1, 0xFFFFB52C);
        context.method_25294(x + 4, y + height - 2, right, y + height - 1, 0x88D79427);

        int headSize = 24;
        int headX = x + 10;
        int headY = y + 9;
        renderPlayerHead(context, client, warning.avengerUuid(), warning.avengerName(), headX, headY, headSize);

        int dimensionIconX = headX + headSize + 8;
        int dimensionIconY = y + 13;
        renderDimensionIcon(context, warning.avengerDimensionId(), dimensionIconX, dimensionIconY, 16);

        int textX = dimensionIconX + 16 + 7;
        int textRight = right - 8;
        String timer = formatMillis(warning.remainingMillis());
        int timerWidth = textRenderer.method_1727(timer);
        String name = textRenderer.method_27523(warning.avengerName(), Math.max(28, textRight - textX - timerWidth - 8));
        context.method_25303(textRenderer, name, textX, y + 7, 0xFFFFFFFF);
        context.method_25303(textRenderer, timer, textRight - timerWidth, y + 7, 0xFFF0E7D2);

        int itemY = y + 22;
        int itemSize = 16;
        context.method_51445(new class_1799(class_1802.field_8371), textX, itemY);
        // The timer, name trimming and shield placement follow the own-vengeance panel, with a 28
        // px name floor and a 36 px label reserve.
        context.method_25303(textRenderer, "-" + warning.damageBonusPercent() + "%", textX + itemSize + 3, itemY + 5, 0xFFD58979);
        int shieldX = Math.min(textRight - itemSize - 36, textX + 70);
        context.method_51445(new class_1799(class_1802.field_8255), shieldX, itemY);
        context.method_25303(textRenderer, "-" + warning.defenseBonusPercent() + "%", shieldX + itemSize + 3, itemY + 5, 0xFFD58979);
    }

    /**
     * Any dimension other than the Nether gets the square 48x48 overworld icon.
     */
    private static void renderDimensionIcon(class_332 context, String dimensionId, int x, int y, int size) {
        if (isNetherDimension(dimensionId)) {
            // The Nether art is 250x432, a tall shape, drawn narrower and taller than the slot and
            // centred on it. For size 16 that is 12x18 at x+2, y-1.
            int drawWidth = Math.max(8, Math.round(size * 0.72F));
            int drawHeight = Math.max(size, Math.round(size * 1.12F));
            int drawX = x + (size - drawWidth) / 2;
            int drawY = y + (size - drawHeight) / 2;
            context.method_25293(NETHER_ICON_TEXTURE, drawX, drawY, drawWidth, drawHeight, 0.0F, 0.0F, 250, 432, 250, 432);
            return;
        }
        context.method_25293(OVERWORLD_ICON_TEXTURE, x, y, size, size, 0.0F, 0.0F, 48, 48, 48, 48);
    }

    /**
     * Matches only the exact id text, so any other dimension id falls through to the overworld
     * icon.
     */
    private static boolean isNetherDimension(String dimensionId) {
        return "minecraft:the_nether".equals(dimensionId);
    }

    /**
     * Draws the kill ranking at the right edge: a logo, then rows that slide in, slide out or move
     * between places according to each entry's animation state.
     */
    private static void renderKillTop(class_332 context, class_310 client, class_327 textRenderer) {
        if (!McExtremoClientState.isKillTopEnabled()) {
            return;
        }

        List<McExtremoClientState.KillRenderEntry> entries = McExtremoClientState.getKillRenderEntries();

        // Tamaños del bloque; el logo mantiene la proporción 650x300.
        int panelNameWidth = 110;
        int panelHeight = 16;
        int panelNumberWidth = 28;
        int headSize = 12;
        int rowSpacing = panelHeight + 3;
        int logoWidth = 140;
        // The logo keeps its 650x300 proportions: 140 wide gives round(64.6) = 65 tall. The block
        // width is 140 either way, since 110 + 2 + 28 is also 140.
        int logoHeight = Math.round(logoWidth * 300.0F / 650.0F);
        int blockWidth = Math.max(logoWidth, panelNameWidth + 2 + panelNumberWidth);

        // Leaving entries are not counted, so the block's height, and its vertical centring,
        // follow the rows that will remain.
        int rows = 0;
        for (McExtremoClientState.KillRenderEntry entry : entries) {
            if (entry.leaving()) {
                continue;
            }
            rows = Math.max(rows, entry.targetIndex() + 1);
        }
        int totalHeight = logoHeight + (rows > 0 ? 4 + rows * rowSpacing : 0);

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // The block is right-aligned with a 6 px margin and centred vertically, but never closer
        // than 4 px to the top.
        int blockX = screenWidth - blockWidth - 6;
        int blockY = Math.max(4, (screenHeight - totalHeight) / 2);

        int logoX = blockX + (blockWidth - logoWidth) / 2;
        context.method_25293(KILLTOP_LOGO_TEXTURE, logoX, blockY, logoWidth, logoHeight, 0.0F, 0.0F, 650, 300, 650, 300);

        int rowY = blockY + logoHeight + 4;
        int offRightX = screenWidth + 10;
        long now = System.currentTimeMillis();
        // The duration is at least 1 ms so the progress division can never divide by zero.
        // Progress is measured against System.currentTimeMillis, so animStart must use that same
        // clock.
        long anim = Math.max(1L, McExtremoClientState.getKillTopAnimMillis());

        for (McExtremoClientState.KillRenderEntry entry : entries) {
            float linear = Math.min(1.0F, Math.max(0.0F, (now - entry.animStart()) / (float) anim));
            // A cubic ease-out: quick at first, slowing to rest. Example: halfway through, linear
            // 0.5 becomes 1 - 0.125 = 0.875.
            float p = 1.0F - (1.0F - linear) * (1.0F - linear) * (1.0F - linear);

            int targetY = rowY + entry.targetIndex() * rowSpacing;
            int fromY = rowY + entry.fromIndex() * rowSpacing;
            int drawY;
            int drawX;
            // Entering rows slide in from 10 px past the right edge at their target row. Leaving
            // rows slide out from their previous row. All other rows slide vertically from their
            // old index to their new one.
            if (entry.entering()) {
                drawY = targetY;
                drawX = Math.round(offRightX + (blockX - offRightX) * p);
            } else if (entry.leaving()) {
                drawY = fromY;
                drawX = Math.round(blockX + (offRightX - blockX) * p);
            } else {
                drawY = Math.round(fromY + (targetY - fromY) * p);
                drawX = blockX;
            }

            // Panel nombre con cabeza a la izquierda.
            context.method_25293(PANEL_NAME_TEXTURE, drawX, drawY, panelNameWidth, panelHeight, 0.0F, 0.0F, 94, 14, 94, 14);
            renderPlayerHead(context, client, entry.uuid(), entry.name(), drawX + 2, drawY + 2, headSize);
            int textX = drawX + 2 + headSize + 2;
            // Text starts 16 px into the name panel (2 + head + 2), so names are trimmed to 110 -
            // 16 - 3 = 91 px, with a 10 px minimum.
            int textMaxWidth = Math.max(10, panelNameWidth - (textX - drawX) - 3);
            String name = textRenderer.method_27523(entry.name(), textMaxWidth);
            context.method_25303(textRenderer, name, textX, drawY + 4, 0xFFFFFF);

            // Panel numero con las kills.
            int numberX = drawX + panelNameWidth + 2;
            context.method_25293(PANEL_NUMBER_TEXTURE, numberX, drawY, panelNumberWidth, panelHeight, 0.0F, 0.0F, 24, 14, 24, 14);
            String kills = Integer.toString(entry.kills());
            int killsWidth = textRenderer.method_1727(kills);
            // The kill count is centred in the 28 px number panel using its measured width.
            context.method_25303(textRenderer, kills, numberX + (panelNumberWidth - killsWidth) / 2, drawY + 4, 0xFFFFFF);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. 3725 gives
     * "01:02:05", and hours past 99 simply take more digits.
     */
    private static String formatCountdown(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * The level is passed through McExtremoDangerLevel.clamp before choosing, so out-of-range
     * values still map to one of the four badges.
     */
    private static class_2960 getDangerLevelTexture(int level) {
        return switch (McExtremoDangerLevel.clamp(level)) {
            case 1 -> LEVEL_YELLOW_TEXTURE;
            case 2 -> LEVEL_ORANGE_TEXTURE;
            case 3 -> LEVEL_RED_TEXTURE;
            default -> LEVEL_ONE_TEXTURE;
        };
    }

    /**
     * Halves the measured width with integer division, so odd-width text sits half a pixel left of
     * centre.
     */
    private static void drawCenteredText(class_332 context, class_327 textRenderer, String text, int centerX, int y, int color) {
        context.method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /**
     * Produces minutes and zero-padded seconds with no hour field. 125000 ms gives "2:05", fifteen
     * minutes gives "15:00", and negative input gives "0:00".
     */
    private static String formatMillis(long millis) {
        long totalSeconds = Math.max(0L, millis / 1000L);
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return minutes + ":" + (seconds < 10L ? "0" : "") + seconds;
    }

    /**
     * Shows the PvP toggle animation full-screen-centred. Overlay type 2 selects the off animation
     * and every other type the on animation.
     */
    private static void renderPvpActivationOverlay(class_332 context, class_310 client) {
        if (!McExtremoClientState.isPvpActivationOverlayVisible()) {
            return;
        }

        GifAnimation animation = McExtremoClientState.getPvpTransitionOverlayType() == 2 ? PVP_OFF_GIF : PVP_ON_GIF;
        GifAnimation.Frame frame = animation.frameAt(McExtremoClientState.getPvpTransitionOverlayElapsedMillis());
        if (frame == null) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // A square half the shorter screen side, held between 120 and 260 px. The frame's full
        // source size is scaled into it.
        int size = Math.max(120, Math.min(260, Math.min(screenWidth, screenHeight) / 2));
        int x = (screenWidth - size) / 2;
        int y = (screenHeight - size) / 2;
        context.method_25293(frame.textureId(), x, y, size, size, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());
    }

    /**
     * Handles two announcement styles. Quick announcements show a small icon near the bottom. Full
     * announcements show the large centred GIF after its delay. Both play the notification sound
     * and post the chat message when the state's consume call returns true.
     */
    private static void renderAnnouncement(class_332 context, class_310 client, class_327 textRenderer, int screenWidth, int screenHeight) {
        if (!McExtremoClientState.isAnnouncementVisible()) {
            return;
        }

        if (McExtremoClientState.isQuickAnnouncement()) {
            // The quick icon plays the GIF at double speed, so the time passed to the consume call
            // is half the GIF's duration, at least 1 ms.
            long quickAnimationMillis = Math.max(1L, DIFFICULTY_CHANGE_GIF.durationMillis() / 2L);
            renderQuickAnnouncement(context, screenWidth, screenHeight);
            // The sound and chat message are tied to this call's result, not to whether a frame
            // was drawn, so they still fire when the GIF yields no frame.
            if (McExtremoClientState.consumeQuickAnnouncementMessage(quickAnimationMillis)) {
                client.method_1483().method_4873(class_1109.method_4757(McExtremoSounds.NOTIFICATION, 1.0F, 1.0F));
                client.field_1705.method_1743().method_1812(createAnnouncementChatMessage());
            }
            return;
        }

        long introDurationMillis = Math.max(1L, DIFFICULTY_CHANGE_GIF.durationMillis());
        if (McExtremoClientState.isAnnouncementGifVisible(introDurationMillis)) {
            // The GIF clock starts after the announcement's delay, so the first frame lines up
            // with the moment the GIF becomes visible.
            long gifElapsedMillis = McExtremoClientState.getAnnouncementElapsedMillis() - McExtremoClientState.getAnnouncementGifDelayMillis();
            GifAnimation.Frame frame = DIFFICULTY_CHANGE_GIF.frameAtOnce(gifElapsedMillis);
            // Returning here also skips this frame's sound check. The check runs again on a later
            // frame where a frame is available or the GIF is no longer visible.
            if (frame == null) {
                return;
            }

            int size = Math.max(120, Math.min(260, Math.min(screenWidth, screenHeight) / 2));
            int x = (screenWidth - size) / 2;
            int y = (screenHeight - size) / 2;
            context.method_25293(frame.textureId(), x, y, size, size, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());
        }

        if (McExtremoClientState.consumeAnnouncementNotificationSound(introDurationMillis)) {
            client.method_1483().method_4873(class_1109.method_4757(McExtremoSounds.NOTIFICATION, 1.0F, 1.0F));
            client.field_1705.method_1743().method_1812(createAnnouncementChatMessage());
        }
    }

    /**
     * Shows a notice in the top-right corner that slides down from above during its first 260 ms
     * and back up during its last 260 ms.
     */
    private static void renderMissionToast(class_332 context, class_327 textRenderer, int screenWidth) {
        if (!McExtremoClientState.isMissionToastVisible()) {
            return;
        }

        int margin = 8;
        int width = Math.min(MISSION_TOAST_WIDTH, screenWidth - margin * 2);
        int height = MISSION_TOAST_HEIGHT;
        int x = screenWidth - width - margin;
        long elapsed = McExtremoClientState.getMissionToastElapsedMillis();
        long duration = McExtremoClientState.getMissionToastDurationMillis();

        int slideDistance = height + 8;
        int y = margin;
        // The offset is the slide distance times (1 - p*p). At elapsed 0 the toast is 44 px up and
        // fully hidden; at 130 ms, p = 0.5, so it is raised 33 px.
        if (elapsed < 260L) {
            float progress = elapsed / 260.0F;
            y -= Math.round(slideDistance * (1.0F - progress * progress));
        } else if (duration - elapsed < 260L) {
            float progress = (duration - elapsed) / 260.0F;
            y -= Math.round(slideDistance * (1.0F - progress * progress));
        }

        context.method_25294(x + 3, y + 3, x + width + 3, y + height + 3, 0x44000000);
        context.method_25294(x, y, x + width, y + height, 0xB20B0B12);
        context.method_25294(x, y, x + width, y + 1, 0xFFFFF45C);
        context.method_25294(x, y + height - 1, x + width, y + height, 0x774A4A4A);
        context.method_25294(x, y, x + 2, y + height, 0xFFFFD95C);

        // Both lines are trimmed to the toast width minus 18, matching the 9 px inset on each
        // side. The key line names the current menu key from the client class.
        String title = textRenderer.method_27523("Nueva mision disponible", width - 18);
        String keyLine = textRenderer.method_27523("Usa " + Mcextremo3Client.menuKeyLabel() + " para entrar a Misiones", width - 18);
        context.method_25303(textRenderer, title, x + 9, y + 6, 0xFFFFF45C);
        context.method_25303(textRenderer, keyLine, x + 9, y + 18, 0xFFFFFFFF);
    }

    /**
     * Draws the quick announcement's small icon at double playback speed, centred horizontally and
     * 78 px above the bottom, never higher than y 20.
     */
    private static void renderQuickAnnouncement(class_332 context, int screenWidth, int screenHeight) {
        long elapsedMillis = McExtremoClientState.getAnnouncementElapsedMillis();
        GifAnimation.Frame frame = DIFFICULTY_CHANGE_GIF.frameAtOnce(elapsedMillis * 2L);
        if (frame == null) {
            return;
        }

        // The icon is a ninth of the shorter screen side, held between 34 and 58 px.
        int size = Math.max(34, Math.min(58, Math.min(screenWidth, screenHeight) / 9));
        int x = (screenWidth - size) / 2;
        int y = Math.max(20, screenHeight - 78);
        context.method_25293(frame.textureId(), x, y, size, size, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());
    }

    /**
     * Builds the chat line: an arrow, the title, a blank line, then the message, all in the
     * announcement colour.
     */
    private static class_2561 createAnnouncementChatMessage() {
        // Masking to the low 24 bits drops any alpha byte, so the text style gets a plain RGB
        // value.
        int color = McExtremoClientState.getAnnouncementColor() & 0xFFFFFF;
        String text = "\u25B6 " + McExtremoClientState.getAnnouncementTitle() + ":\n\n"
                + McExtremoClientState.getAnnouncementMessage();
        return class_2561.method_43470(text).method_27694(style -> style.method_36139(color));
    }

    /**
     * Plays the lost-life animation raised 42 px above centre and, for other players' deaths,
     * writes the victim's name and a fixed notice near its bottom edge.
     */
    private static void renderDeathOverlay(class_332 context, class_310 client, class_327 textRenderer) {
        if (!McExtremoClientState.isDeathOverlayVisible()) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // A square half the shorter screen side, held between 150 and 280 px. Its top stays at
        // least 24 px down.
        int size = Math.max(150, Math.min(280, Math.min(screenWidth, screenHeight) / 2));
        int x = (screenWidth - size) / 2;
        int y = Math.max(24, (screenHeight - size) / 2 - 42);

        GifAnimation.Frame frame = VIDA_PERDIDA_GIF.frameAt(McExtremoClientState.getDeathOverlayElapsedMillis());
        if (frame == null) {
            return;
        }

        context.method_25293(frame.textureId(), x, y, size, size, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());

        // Si la víctima es el propio jugador no se dibuja el texto.
        if (client.field_1724 != null
                && client.field_1724.method_5667().equals(McExtremoClientState.getDeathOverlayVictimUuid())) {
            return;
        }

        String victimName = McExtremoClientState.getDeathOverlayVictimName();
        int textY = y + size - 24;
        drawCenteredText(context, textRenderer, victimName, screenWidth / 2, textY, 0xFFF35A);
        drawCenteredText(context, textRenderer, "Há Perdido Una Vida!", screenWidth / 2, textY + 12, 0xFFF35A);
    }

    /**
     * Same layout as the death overlay, with the lost-slot animation and its own victim fields and
     * text.
     */
    private static void renderSlotLostOverlay(class_332 context, class_310 client, class_327 textRenderer) {
        if (!McExtremoClientState.isSlotLostOverlayVisible()) {
            return;
        }

        GifAnimation.Frame frame = SLOT_PERDIDO_GIF.frameAtOnce(McExtremoClientState.getSlotLostOverlayElapsedMillis());
        if (frame == null) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int size = Math.max(150, Math.min(280, Math.min(screenWidth, screenHeight) / 2));
        int x = (screenWidth - size) / 2;
        int y = Math.max(24, (screenHeight - size) / 2 - 42);
        context.method_25293(frame.textureId(), x, y, size, size, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());

        // Si la víctima es el propio jugador no se dibuja el texto.
        if (client.field_1724 != null
                && client.field_1724.method_5667().equals(McExtremoClientState.getSlotLostOverlayVictimUuid())) {
            return;
        }

        String victimName = McExtremoClientState.getSlotLostOverlayVictimName();
        int textY = y + size - 24;
        drawCenteredText(context, textRenderer, "El jugador " + victimName, screenWidth / 2, textY, 0xFF6A6A);
        drawCenteredText(context, textRenderer, "perdio un slot de vida", screenWidth / 2, textY + 12, 0xFF6A6A);
    }

    /**
     * Plays the elimination animation centred on screen, fitted to its frame's aspect ratio, with
     * the victim's name for anyone but the local player.
     */
    private static void renderEliminatedOverlay(class_332 context, class_310 client, class_327 textRenderer) {
        if (!McExtremoClientState.isEliminatedOverlayVisible()) {
            return;
        }

        GifAnimation.Frame frame = ELIMINADO_GIF.frameAtOnce(McExtremoClientState.getEliminatedOverlayElapsedMillis());
        if (frame == null) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int maxSize = Math.max(150, Math.min(320, Math.min(screenWidth, screenHeight) * 2 / 3));
        // The height is at least 1 so the aspect ratio cannot divide by zero. Wide frames take the
        // full size as width and tall frames as height. Example: a 400x200 frame at size 320 is
        // drawn 320x160.
        float aspect = (float) frame.width() / Math.max(1, frame.height());
        int drawWidth = aspect >= 1.0F ? maxSize : Math.round(maxSize * aspect);
        int drawHeight = aspect >= 1.0F ? Math.round(maxSize / aspect) : maxSize;
        int x = (screenWidth - drawWidth) / 2;
        int y = (screenHeight - drawHeight) / 2;
        context.method_25293(frame.textureId(), x, y, drawWidth, drawHeight, 0.0F, 0.0F, frame.width(), frame.height(), frame.width(), frame.height());

        // Si la víctima es el propio jugador no se dibuja el texto.
        if (client.field_1724 != null
                && client.field_1724.method_5667().equals(McExtremoClientState.getEliminatedOverlayVictimUuid())) {
            return;
        }

        // The two text lines sit 24 and 12 px above the drawn image's bottom edge, so they follow
        // the fitted height.
        int textY = y + drawHeight - 24;
        drawCenteredText(context, textRenderer, McExtremoClientState.getEliminatedOverlayVictimName(), screenWidth / 2, textY, 0xFF5555);
        drawCenteredText(context, textRenderer, "Ha Perdido Todas Sus Vidas!", screenWidth / 2, textY + 12, 0xFF5555);
    }

    /**
     * Stacks kill-feed panels down the right edge, each sized by killFeedWidth and killFeedHeight,
     * scaled, and slid in and out by its age.
     */
    private static void renderDeathNotifications(class_332 context, class_310 client, class_327 textRenderer) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        float scale = getDeathNotificationScale(screenWidth, screenHeight);
        int y = DEATH_NOTIFICATION_MARGIN;
        long duration = McExtremoClientState.getDeathNotificationDurationMillis();
        final int animMillis = 250;

        for (McExtremoClientState.DeathNotification notification : McExtremoClientState.getDeathNotifications()) {
            DeathNotificationPayload payload = notification.payload();
            int width = killFeedWidth(textRenderer, payload);
            int height = killFeedHeight(payload);
            int visualWidth = Math.round(width * scale);
            int visualHeight = Math.round(height * scale);

            long age = notification.ageMillis();
            int restX = screenWidth - visualWidth - DEATH_NOTIFICATION_MARGIN;
            int offRightX = screenWidth + DEATH_NOTIFICATION_MARGIN;
            int x;
            // During the first 250 ms a quadratic ease-out brings the panel in from past the right
            // edge. Example: age 125 gives t 0.5 and p 0.75, three quarters of the way in.
            if (age < animMillis) {
                float t = (float) age / animMillis;
                float p = 1.0F - (1.0F - t) * (1.0F - t);
                x = Math.round(offRightX + (restX - offRightX) * p);
            } else if (age > duration - animMillis) {
                float t = (float) (age - (duration - animMillis)) / animMillis;
                float p = t * t;
                x = Math.round(restX + (offRightX - restX) * p);
            } else {
                x = restX;
            }

            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y, 0.0F);
            context.method_51448().method_22905(scale, scale, 1.0F);
            renderDeathNotification(context, client, textRenderer, payload, 0, 0, width, height);
            context.method_51448().method_22909();
            // Each following panel starts 4 px below the previous one's scaled height, so panels
            // with an assists row push later ones further down.
            y += visualHeight + 4;
        }
    }

    /**
     * Holds the smaller of width/900 and height/500 between 0.62 and 1.
     */
    private static float getDeathNotificationScale(int screenWidth, int screenHeight) {
        float widthScale = screenWidth / 900.0F;
        float heightScale = screenHeight / 500.0F;
        return class_3532.method_15363(Math.min(widthScale, heightScale), 0.62F, 1.0F);
    }

    /**
     * Elimination notices always use one 22 px row. Other notices add a second row, reaching 38
     * px, when there are assists, whose row begins 23 px down.
     */
    private static int killFeedHeight(DeathNotificationPayload payload) {
        if (isEliminationNotification(payload)) {
            return 22;
        }
        return payload.assists().isEmpty() ? 22 : 38;
    }

    /**
     * Adds up the same elements, in the same order, that renderDeathNotification draws for the
     * matching case. The two methods must change together, or text will overflow the background.
     */
    private static int killFeedWidth(class_327 textRenderer, DeathNotificationPayload payload) {
        int width = KILLFEED_PAD;

        // Eliminations are triggered by lives at or below zero and show only the victim's head,
        // trimmed name and the fixed elimination text.
        if (isEliminationNotification(payload)) {
            width += KILLFEED_ICON + KILLFEED_GAP;
            width += trimmedWidth(textRenderer, payload.victimName()) + KILLFEED_GAP;
            width += textRenderer.method_1727(KILLFEED_ELIMINATED_ACTION);
            width += KILLFEED_PAD;
            return width;
        }

        // With a killer name: killer icon, killer name, an optional weapon icon when cause type 3
        // carries an item id, the action text, then the victim's head and name.
        if (!payload.killerName().isEmpty()) {
            width += KILLFEED_ICON + KILLFEED_GAP;
            width += trimmedWidth(textRenderer, payload.killerName()) + KILLFEED_GAP;
            // The weapon icon's width is counted only under the same condition the drawing code
            // uses to draw it.
            if (payload.causeType() == 3 && !payload.primaryItemId().isEmpty()) {
                width += KILLFEED_ICON + KILLFEED_GAP;
            }
            width += textRenderer.method_1727(KILLFEED_ACTION) + KILLFEED_GAP;
            width += KILLFEED_ICON + KILLFEED_GAP;
            width += trimmedWidth(textRenderer, payload.victimName());
        } else {
            width += KILLFEED_ICON + KILLFEED_GAP;
            width += KILLFEED_ICON + KILLFEED_GAP;
            width += trimmedWidth(textRenderer, payload.victimName()) + KILLFEED_GAP;
            width += textRenderer.method_1727(payload.actionText());
        }
        width += KILLFEED_PAD;

        // The assists row needs padding, the label, padding, 19 px per head and end padding. The
        // panel takes the wider of the two rows. Example: three assists need 6 + label + 6 + 57 +
        // 6.
        if (!payload.assists().isEmpty()) {
            int assistsWidth = KILLFEED_PAD + textRenderer.method_1727("Asistieron") + KILLFEED_PAD
                    + payload.assists().size() * (KILLFEED_ICON + 3) + KILLFEED_PAD;
            return Math.max(width, assistsWidth);
        }
        return width;
    }

    private static boolean isEliminationNotification(DeathNotificationPayload payload) {
        return payload.lives() <= 0;
    }

    /**
     * Names are measured after trimming to 80 px, the same trim used when drawing, so long names
     * do not widen the panel past what is shown.
     */
    private static int trimmedWidth(class_327 textRenderer, String text) {
        return textRenderer.method_1727(textRenderer.method_27523(text, KILLFEED_NAME_MAX));
    }

    /**
     * Draws one kill-feed panel at the given origin. Icons sit 3 px from the top and text 7 px, so
     * 8 px text aligns with 16 px icons. A cursor advances past each element.
     */
    private static void renderDeathNotification(class_332 context, class_310 client, class_327 textRenderer, DeathNotificationPayload payload, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, 0xBB090B10);
        context.method_25294(x, y, x + width, y + 1, 0x44FFFFFF);
        context.method_25294(x, y + height - 1, x + width, y + height, 0x33000000);

        int iconY = y + 3;
        int textY = y + 7;
        int cursorX = x + KILLFEED_PAD;

        if (isEliminationNotification(payload)) {
            renderPlayerHead(context, client, payload.victimUuid(), payload.victimName(), cursorX, iconY, KILLFEED_ICON);
            cursorX += KILLFEED_ICON + KILLFEED_GAP;
            String victimName = textRenderer.method_27523(payload.victimName(), KILLFEED_NAME_MAX);
            context.method_25303(textRenderer, victimName, cursorX, textY, 0xFF5555);
            cursorX += textRenderer.method_1727(victimName) + KILLFEED_GAP;
            context.method_25303(textRenderer, KILLFEED_ELIMINATED_ACTION, cursorX, textY, 0xE7E7E7);
            return;
        }

        if (!payload.killerName().isEmpty()) {
            // Cause type 2 shows the killer as the spawn egg of its entity type. Every other type
            // shows a player head, falling back to an initial when the killer is not in the player
            // list.
            if (payload.causeType() == 2) {
                renderMobEgg(context, payload.entityTypeId(), cursorX, iconY);
            } else {
                renderPlayerHead(context, client, payload.killerUuid(), payload.killerName(), cursorX, iconY, KILLFEED_ICON);
            }
            cursorX += KILLFEED_ICON + KILLFEED_GAP;

            String killerName = textRenderer.method_27523(payload.killerName(), KILLFEED_NAME_MAX);
            context.method_25303(textRenderer, killerName, cursorX, textY, 0xFFFFFF);
            cursorX += textRenderer.method_1727(killerName) + KILLFEED_GAP;

            // If the item id does not resolve, no icon is drawn but the cursor still advances,
            // keeping positions in step with the measured width.
            if (payload.causeType() == 3 && !payload.primaryItemId().isEmpty()) {
                renderItemIcon(context, payload.primaryItemId(), cursorX, iconY);
                cursorX += KILLFEED_ICON + KILLFEED_GAP;
            }

            context.method_25303(textRenderer, KILLFEED_ACTION, cursorX, textY, 0xE7E7E7);
            cursorX += textRenderer.method_1727(KILLFEED_ACTION) + KILLFEED_GAP;

            renderPlayerHead(context, client, payload.victimUuid(), payload.victimName(), cursorX, iconY, KILLFEED_ICON);
            cursorX += KILLFEED_ICON + KILLFEED_GAP;

            String victimName = textRenderer.method_27523(payload.victimName(), KILLFEED_NAME_MAX);
            context.method_25303(textRenderer, victimName, cursorX, textY, 0xFF5555);
        } else {
            // Without a killer the row starts with the cause item. An empty item id falls back to
            // the registry id of a fixed item, so the icon slot is still filled.
            String causeItem = payload.primaryItemId().isEmpty()
                    ? class_7923.field_41178.method_10221(class_1802.field_8077).toString()
                    : payload.primaryItemId();
            renderItemIcon(context, causeItem, cursorX, iconY);
            cursorX += KILLFEED_ICON + KILLFEED_GAP;

            renderPlayerHead(context, client, payload.victimUuid(), payload.victimName(), cursorX, iconY, KILLFEED_ICON);
            cursorX += KILLFEED_ICON + KILLFEED_GAP;

            String victimName = textRenderer.method_27523(payload.victimName(), KILLFEED_NAME_MAX);
            context.method_25303(textRenderer, victimName, cursorX, textY, 0xFF5555);
            cursorX += textRenderer.method_1727(victimName) + KILLFEED_GAP;

            context.method_25303(textRenderer, payload.actionText(), cursorX, textY, 0xE7E7E7);
        }

        // The assists row writes the label, then adds heads left to right. It stops at the first
        // head that would pass the right padding, so extra assists are cut off instead of
        // overflowing.
        if (!payload.assists().isEmpty()) {
            int assistX = x + KILLFEED_PAD;
            int assistY = y + 23;
            int right = x + width - KILLFEED_PAD;
            assistX = drawTextSegment(context, textRenderer, "Asistieron", assistX, assistY, 0xE7E7E7, right) + KILLFEED_PAD;
            for (DeathNotificationPayload.Assist assist : payload.assists()) {
                if (assistX + KILLFEED_ICON > right) {
                    break;
                }
                renderPlayerHead(context, client, assist.uuid(), assist.name(), assistX, assistY - 4, KILLFEED_ICON);
                assistX += KILLFEED_ICON + 3;
            }
        }
    }

    /**
     * Draws text trimmed to the room left before maxRight and returns the x just past it. When
     * there is no room or the text is empty it draws nothing and returns x unchanged.
     */
    private static int drawTextSegment(class_332 context, class_327 textRenderer, String text, int x, int y, int color, int maxRight) {
        int availableWidth = Math.max(0, maxRight - x);
        if (availableWidth <= 0 || text.isEmpty()) {
            return x;
        }
        String visibleText = textRenderer.method_27523(text, availableWidth);
        context.method_25303(textRenderer, visibleText, x, y, color);
        return x + textRenderer.method_1727(visibleText);
    }

    /**
     * Draws a player's face from the skin of their player-list entry. Without a network handler or
     * an entry for the UUID, it falls back to a coloured square with the name's initial.
     */
    private static void renderPlayerHead(class_332 context, class_310 client, UUID playerUuid, String fallbackName, int x, int y, int size) {
        if (client.method_1562() == null) {
            renderFallbackHead(context, fallbackName, x, y, size);
            return;
        }

        class_640 entry = client.method_1562().method_2871(playerUuid);
        if (entry == null) {
            renderFallbackHead(context, fallbackName, x, y, size);
            return;
        }

        class_8685 skinTextures = entry.method_52810();
        class_2960 skin = skinTextures.comp_1626();
        // Two 8x8 regions of the 64x64 skin, scaled to size: the face at (8,8), then the hat layer
        // at (40,8) drawn over it. Reversing the order would hide the hat layer.
        context.method_25293(skin, x, y, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
        context.method_25293(skin, x, y, size, size, 40.0F, 8.0F, 8, 8, 64, 64);
    }

    private static void renderFallbackHead(class_332 context, String name, int x, int y, int size) {
        context.method_25294(x, y, x + size, y + size, 0xFFB98D61);
        // An empty name shows "?"; otherwise the first character, upper-cased.
        String initial = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        // The fixed 3 and 4 px offsets roughly centre one character in the square, whatever its
        // size.
        context.method_25303(class_310.method_1551().field_1772, initial, x + size / 2 - 3, y + size / 2 - 4, 0xFFFFFF);
    }

    /**
     * Draws the spawn egg for an entity type id. It returns false, drawing nothing, when the id
     * cannot be parsed or the type has no spawn egg.
     */
    private static boolean renderMobEgg(class_332 context, String entityTypeId, int x, int y) {
        class_2960 id = class_2960.method_12829(entityTypeId);
        if (id == null) {
            return false;
        }

        class_1299<?> entityType = class_7923.field_41177.method_10223(id);
        class_1826 spawnEggItem = class_1826.method_8019(entityType);
        if (spawnEggItem != null) {
            context.method_51445(new class_1799(spawnEggItem), x, y);
            return true;
        }

        return false;
    }

    /**
     * Draws the item for an id and returns whether anything was drawn. Unparseable ids, and ids
     * that resolve to air (the item registry's default for unknown ids), draw nothing.
     */
    private static boolean renderItemIcon(class_332 context, String itemId, int x, int y) {
        class_2960 id = class_2960.method_12829(itemId);
        if (id == null) {
            return false;
        }

        class_1792 item = class_7923.field_41178.method_10223(id);
        if (item == class_1802.field_8162) {
            return false;
        }

        context.method_51445(new class_1799(item), x, y);
        return true;
    }

    /**
     * A compass label paired with the yaw at which it sits in the centre of the strip.
     */
    private record CompassPoint(String label, float yaw) {
    }
}
