/*
 * Draws a scaled, three-tab panel for one nexo entity and turns clicks into network packets. The
 * payload constructor takes the server's state once, and while the screen is open only nexoName
 * and selectedColor change. method_25426 sets menuScale and the panel origin. Every bounds helper
 * derives from those fields through scaled, scaledX and scaledY, so the same rectangles serve both
 * drawing and hit testing. Changing tabs rebuilds the widgets, and only the compass tab gets a
 * text field. Actions go out as NexoActionPayload or NexoSettingsPayload; the add-member button
 * instead closes the screen and prints command help.
 */
package velvavio.modrith.mcextremo3.client;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import velvavio.modrith.mcextremo3.network.NexoActionPayload;
import velvavio.modrith.mcextremo3.network.NexoOpenPayload;
import velvavio.modrith.mcextremo3.network.NexoSettingsPayload;

public final class McExtremoNexoScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/nexo_menu_estado.png");
    private static final class_2960 BUTTON_TEXTURE = class_2960.method_60655("mcextremo3", "textures/gui/nexo_menu_button.png");
    /**
     * The background and button sizes below are each used as both the sampled region and the full
     * texture size, so the whole image is stretched to the target rectangle.
     */
    private static final int BACKGROUND_WIDTH = 176;
    private static final int BACKGROUND_HEIGHT = 166;
    private static final int BUTTON_SOURCE_WIDTH = 170;
    private static final int BUTTON_SOURCE_HEIGHT = 64;
    /**
     * Share of the screen's width and height that the panel aims to fill before method_25426
     * clamps the scale.
     */
    private static final float SCREEN_FILL = 0.54F;
    /**
     * Sixteen ARGB swatches indexed by selectedColor and drawn as two rows of eight; clampColor
     * keeps any index within 0..15 so these lookups stay in range.
     */
    private static final int[] XAERO_COLORS = {
            0xFF000000,
            0xFF0000AA,
            0xFF00AA00,
            0xFF00AAAA,
            0xFFAA0000,
            0xFFAA00AA,
            0xFFFFAA00,
            0xFFAAAAAA,
            0xFF555555,
            0xFF5555FF,
            0xFF55FF55,
            0xFF55FFFF,
            0xFFFF5555,
            0xFFFF55FF,
            0xFFFFFF55,
            0xFFFFFFFF
    };

    /**
     * Sent with every payload to name the target entity on the server.
     */
    private final int entityId;
    private final UUID nexoId;
    private String nexoName;
    /**
     * The layout fields below are zero until method_25426 runs, and all bounds helpers read them.
     */
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private float menuScale;
    private Tab currentTab = Tab.STATUS;
    private final boolean claimed;
    private final String ownerName;
    /**
     * Absolute time on the client clock, built from the remaining seconds at construction, so the
     * status countdown keeps falling while the screen stays open.
     */
    private final long protectionEndMillis;
    /**
     * Gates the name field, palette clicks, the save button and the add-member button.
     */
    private final boolean canManage;
    private final List<NexoOpenPayload.Member> members;
    /**
     * Index into XAERO_COLORS; palette clicks change it locally, and it is only sent when settings
     * are saved.
     */
    private int selectedColor;
    /**
     * Non-null only while the compass tab is showing; rebuildWidgets resets it on every rebuild.
     */
    private class_342 nameField;

    /**
     * Builds placeholder state: unclaimed, no members, management off, colour index 9, and a
     * protection end of "now", so the status tab reads Inactivo.
     */
    public McExtremoNexoScreen(int entityId) {
        super(class_2561.method_43471("screen.mcextremo3.nexo"));
        this.entityId = entityId;
        this.nexoId = new UUID(0L, 0L);
        this.nexoName = "Nexo";
        this.claimed = false;
        this.ownerName = "";
        this.protectionEndMillis = System.currentTimeMillis();
        this.canManage = false;
        this.members = List.of();
        this.selectedColor = 9;
    }

    /**
     * Copies the server snapshot; a blank name becomes "Nexo", and an out-of-range colour is
     * clamped, e.g. 20 becomes 15 and -3 becomes 0.
     */
    public McExtremoNexoScreen(NexoOpenPayload payload) {
        super(class_2561.method_43471("screen.mcextremo3.nexo"));
        this.entityId = payload.entityId();
        this.nexoId = payload.nexoId();
        this.nexoName = payload.nexoName().isBlank() ? "Nexo" : payload.nexoName();
        this.claimed = payload.claimed();
        this.ownerName = payload.ownerName();
        // The 1000L literal forces long arithmetic for the seconds-to-millis conversion.
        this.protectionEndMillis = System.currentTimeMillis() + (payload.protectionRemainingSeconds() * 1000L);
        this.canManage = payload.canManage();
        this.members = payload.members();
        this.selectedColor = clampColor(payload.color());
    }

    /**
     * Computes the scale and the centred origin. Example: on a 427x240 screen the width ratio is
     * 1.31 and the height ratio 0.78; the smaller wins and is clamped up to 1.15, giving a 202x191
     * panel at (112, 24).
     */
    protected void method_25426() {
        float fitScale = Math.min(
                (this.field_22789 * SCREEN_FILL) / BACKGROUND_WIDTH,
                (this.field_22790 * SCREEN_FILL) / BACKGROUND_HEIGHT
        );
        this.menuScale = class_3532.method_15363(fitScale, 1.15F, 2.05F);
        this.menuWidth = Math.round(BACKGROUND_WIDTH * this.menuScale);
        this.menuHeight = Math.round(BACKGROUND_HEIGHT * this.menuScale);
        this.menuX = (this.field_22789 - this.menuWidth) / 2;
        this.menuY = (this.field_22790 - this.menuHeight) / 2;
        // Must follow the layout math, because the text field's position comes from
        // nameInputBounds and therefore from menuX and menuScale.
        rebuildWidgets();
    }

    /**
     * Clears every child widget first so a text field left from an earlier tab cannot stay on
     * screen or take clicks.
     */
    private void rebuildWidgets() {
        this.method_37067();
        this.nameField = null;
        if (this.currentTab != Tab.COMPASS) {
            return;
        }

        ButtonBounds inputBounds = nameInputBounds();
        // The field is inset 5 pixels on each side and 4 pixels top and bottom inside the frame
        // drawn by drawCompass; at scale 1.15 the 94x21 frame yields an 84x13 field.
        this.nameField = new class_342(this.field_22793, inputBounds.x() + 5, inputBounds.y() + 4, inputBounds.width() - 10, inputBounds.height() - 8, class_2561.method_43470("Nombre"));
        // 32 matches the cap saveSettings applies to the stored name.
        this.nameField.method_1880(32);
        this.nameField.method_1852(this.nexoName);
        this.nameField.method_1858(false);
        this.nameField.method_1868(0xFFFFFFFF);
        this.nameField.method_1860(0xFFBBBBBB);
        this.nameField.field_22763 = this.canManage;
        this.nameField.method_1888(this.canManage);
        this.method_37063(this.nameField);
        // Focus is given only to managers, so viewers are not placed in a field they cannot edit.
        if (this.canManage) {
            this.method_25395(nameField);
            this.nameField.method_25365(true);
        }
    }

    /**
     * Dims the whole screen, draws the panel, then lets the superclass draw the registered
     * widgets, which puts the name field above its frame.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
        drawPanel(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Only button 0 is handled here. Tab hits are checked first on any tab, then the buttons of
     * the current tab; every handled click returns true, and anything else falls through to the
     * superclass so the text field still gets its clicks.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int intMouseX = (int) mouseX;
            int intMouseY = (int) mouseY;
            if (statusTabBounds().contains(intMouseX, intMouseY)) {
                setTab(Tab.STATUS);
                return true;
            }
            if (membersTabBounds().contains(intMouseX, intMouseY)) {
                setTab(Tab.MEMBERS);
                return true;
            }
            if (compassTabBounds().contains(intMouseX, intMouseY)) {
                setTab(Tab.COMPASS);
                return true;
            }

            // The "Activar Proteccion" button sends ACTION_OPEN_DEPOSIT for this entity.
            if (this.currentTab == Tab.STATUS && activateButtonBounds().contains(intMouseX, intMouseY)) {
                ClientPlayNetworking.send(new NexoActionPayload(this.entityId, NexoActionPayload.ACTION_OPEN_DEPOSIT));
                return true;
            }

            // The canManage check matters because the button is not drawn for viewers; without it,
            // its invisible area would still react.
            if (this.currentTab == Tab.MEMBERS && this.canManage && addMemberButtonBounds().contains(intMouseX, intMouseY)) {
                showMemberCommandHelp();
                return true;
            }

            // The waypoint action is not gated by canManage, so any viewer can send it.
            if (this.currentTab == Tab.COMPASS && addWaypointButtonBounds().contains(intMouseX, intMouseY)) {
                ClientPlayNetworking.send(new NexoActionPayload(this.entityId, NexoActionPayload.ACTION_ADD_WAYPOINT));
                return true;
            }

            // Palette rows end at y 106 in panel units and the save button starts at 109, so the
            // palette check and the save check never compete.
            if (this.currentTab == Tab.COMPASS && this.canManage) {
                int colorIndex = clickedColorIndex(intMouseX, intMouseY);
                if (colorIndex >= 0) {
                    this.selectedColor = colorIndex;
                    return true;
                }
                if (saveSettingsButtonBounds().contains(intMouseX, intMouseY)) {
                    saveSettings();
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returns early on the current tab so that clicking it again does not recreate the field and
     * discard unsaved text.
     */
    private void setTab(Tab tab) {
        if (this.currentTab == tab) {
            return;
        }
        this.currentTab = tab;
        rebuildWidgets();
    }

    public boolean method_25421() {
        return false;
    }

    /**
     * Overridden with an empty body so the inherited background (blur and darkening) is not drawn
     * over the panel.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * The background is drawn first, then the tabs, then the content of the active tab.
     */
    private void drawPanel(class_332 context, int mouseX, int mouseY) {
        context.method_25293(BACKGROUND_TEXTURE, this.menuX, this.menuY, this.menuWidth, this.menuHeight, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        drawTabs(context, mouseX, mouseY);
        if (this.currentTab == Tab.STATUS) {
            drawStatus(context, mouseX, mouseY);
        } else if (this.currentTab == Tab.MEMBERS) {
            drawMembers(context, mouseX, mouseY);
        } else {
            drawCompass(context, mouseX, mouseY);
        }
    }

    /**
     * A tab gets the yellow frame when it is active or hovered, so hovering Miembros while on
     * Estado frames both tabs.
     */
    private void drawTabs(class_332 context, int mouseX, int mouseY) {
        ButtonBounds status = statusTabBounds();
        ButtonBounds members = membersTabBounds();
        ButtonBounds compass = compassTabBounds();
        drawButton(context, status, "Estado");
        drawButton(context, members, "Miembros");
        drawButton(context, compass, "Brujula");
        if (this.currentTab == Tab.STATUS || status.contains(mouseX, mouseY)) {
            drawHoverFrame(context, status);
        }
        if (this.currentTab == Tab.MEMBERS || members.contains(mouseX, mouseY)) {
            drawHoverFrame(context, members);
        }
        if (this.currentTab == Tab.COMPASS || compass.contains(mouseX, mouseY)) {
            drawHoverFrame(context, compass);
        }
    }

    private void drawStatus(class_332 context, int mouseX, int mouseY) {
        int left = scaledX(32);
        int top = scaledY(40);
        // The floor of 2 keeps the dot visible; at scale 1.15 it is round(3.45) = 3 pixels.
        int dotSize = Math.max(2, Math.round(3 * this.menuScale));
        int statusColor = this.claimed ? 0xFF57F5F3 : 0xFFFF3355;
        context.method_25294(left, top + scaled(4), left + dotSize, top + scaled(4) + dotSize, statusColor);
        context.method_25303(this.field_22793, this.nexoName, left + scaled(8), top, 0xFFFFFFFF);
        context.method_25303(this.field_22793, this.claimed ? "Due\u00f1o: " + this.ownerName : "Sin reclamar", left, top + scaled(16), this.claimed ? 0xFF57F5F3 : 0xFFFF5368);
        context.method_25303(this.field_22793, "ID: " + shortId(this.nexoId), left, top + scaled(30), 0xFFBBBBBB);

        // Recomputed every frame, which is what makes the countdown tick.
        long remainingSeconds = getProtectionRemainingSeconds();
        context.method_25303(
                this.field_22793,
                remainingSeconds > 0L ? "Activo: " + formatTime(remainingSeconds) : "Inactivo",
                left,
                top + scaled(44),
                remainingSeconds > 0L ? 0xFF57F5F3 : 0xFFFF5368
        );
        context.method_25303(this.field_22793, "Coste: 1/5min", left, top + scaled(56), 0xFFFFFFFF);
        context.method_25303(this.field_22793, "Deposito", scaledX(119), top, 0xFFFFFFFF);
        // Only an empty slot outline is drawn; no item is rendered in it.
        drawDepositSlotFrame(context);

        ButtonBounds activateBounds = activateButtonBounds();
        drawButton(context, activateBounds, "Activar Proteccion");
        if (activateBounds.contains(mouseX, mouseY)) {
            drawHoverFrame(context, activateBounds);
        }
    }

    private void drawMembers(class_332 context, int mouseX, int mouseY) {
        int left = scaledX(26);
        int top = scaledY(42);
        context.method_25303(this.field_22793, "Miembros del Nexo", left, top, 0xFFFFFFFF);
        if (this.members.isEmpty()) {
            context.method_25303(this.field_22793, "Sin miembros", left, top + scaled(22), 0xFFBBBBBB);
        } else {
            // At most 6 members are shown in a 2-column grid, and the rest are counted beside the
            // title, clear of the sixth entry. With 9 members, 6 heads are drawn plus "+3 mas".
            int visibleMembers = Math.min(6, this.members.size());
            for (int index = 0; index < visibleMembers; index++) {
                drawMemberEntry(context, this.members.get(index), index);
            }
            if (this.members.size() > visibleMembers) {
                context.method_25303(this.field_22793, "+" + (this.members.size() - visibleMembers) + " mas", scaledX(118), top, 0xFFBBBBBB);
            }
        }

        if (this.canManage) {
            ButtonBounds addBounds = addMemberButtonBounds();
            drawButton(context, addBounds, "Agregar usuario");
            if (addBounds.contains(mouseX, mouseY)) {
                drawHoverFrame(context, addBounds);
            }
        } else {
            context.method_25303(this.field_22793, "Solo el due\u00f1o puede gestionar.", left, scaledY(128), 0xFFBBBBBB);
        }
    }

    /**
     * Places entries in two columns 76 units apart and rows 22 units apart; index 3 gives column 1
     * and row 1, at panel position (100, 80) before scaling.
     */
    private void drawMemberEntry(class_332 context, NexoOpenPayload.Member member, int index) {
        int column = index % 2;
        int row = index / 2;
        int x = scaledX(24 + column * 76);
        int y = scaledY(58 + row * 22);
        int headSize = scaled(16);
        renderPlayerHead(context, member.uuid(), member.name(), x, y, headSize);

        int textX = x + headSize + scaled(4);
        int maxTextWidth = scaled(46);
        String name = member.name().isBlank() ? "Jugador" : member.name();
        // Trims the name to 46 scaled pixels so it stays inside its column.
        String visibleName = this.field_22793.method_27523(name, maxTextWidth);
        context.method_25303(this.field_22793, visibleName, textX, y + scaled(1), member.owner() ? 0xFFFFF45C : 0xFFFFFFFF);
        if (member.owner()) {
            context.method_25303(this.field_22793, "Due\u00f1o", textX, y + scaled(10), 0xFF57F5F3);
        }
    }

    /**
     * Looks the UUID up in the client's player list; only players found there get their skin, and
     * everyone else, including when there is no network handler, gets the drawn fallback head.
     */
    private void renderPlayerHead(class_332 context, UUID playerUuid, String fallbackName, int x, int y, int size) {
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(playerUuid);
            if (entry != null) {
                class_8685 skinTextures = entry.method_52810();
                class_2960 skin = skinTextures.comp_1626();
                // Face layer, then the hat overlay on top
                context.method_25293(skin, x, y, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
                // Both draws sample an 8x8 region of the 64x64 skin at (8,8) and at (40,8),
                // stretched to the requested size.
                context.method_25293(skin, x, y, size, size, 40.0F, 8.0F, 8, 8, 64, 64);
                return;
            }
        }
        renderFallbackHead(context, fallbackName, x, y, size);
    }

    /**
     * Draws a brown square with lighter top and left edges and the name's first letter in upper
     * case; null or blank names show "?".
     */
    private void renderFallbackHead(class_332 context, String name, int x, int y, int size) {
        context.method_25294(x, y, x + size, y + size, 0xFF7A5A43);
        context.method_25294(x, y, x + size, y + 1, 0xFFB98D61);
        context.method_25294(x, y, x + 1, y + size, 0xFFB98D61);
        String initial = name == null || name.isBlank() ? "?" : name.substring(0, 1).toUpperCase();
        context.method_27534(this.field_22793, class_2561.method_43470(initial), x + (size / 2), y + (size / 2) - 4, 0xFFFFFFFF);
    }

    /**
     * Membership is not edited here: the screen is closed first, and the command syntax is then
     * shown to the local player, if one exists.
     */
    private void showMemberCommandHelp() {
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(null);
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Comandos del Nexo:"), false);
                client.field_1724.method_7353(class_2561.method_43470("/nexo miembros add <jugador>"), false);
                client.field_1724.method_7353(class_2561.method_43470("/nexo miembros remove <jugador>"), false);
                client.field_1724.method_7353(class_2561.method_43470("/nexo miembros list"), false);
            }
        }
    }

    /**
     * Only the label and the input frame are drawn here; the text field itself is drawn later by
     * the superclass render.
     */
    private void drawCompass(class_332 context, int mouseX, int mouseY) {
        int left = scaledX(22);
        int top = scaledY(42);
        context.method_25303(this.field_22793, "Nombre", left, top, 0xFFFFFFFF);
        drawInputFrame(context, nameInputBounds());

        context.method_25303(this.field_22793, "Color", left, top + scaled(34), 0xFFFFFFFF);
        drawColorPalette(context, mouseX, mouseY);
        int previewX = scaledX(127);
        int previewY = top + scaled(36);
        int previewSize = scaled(15);
        // Clamps again so the preview lookup stays within the 16 entries.
        context.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, XAERO_COLORS[clampColor(this.selectedColor)]);
        drawSimpleFrame(context, previewX, previewY, previewSize, 0xFF101010);

        if (!this.canManage) {
            context.method_25303(this.field_22793, "Solo el due\u00f1o puede editar.", left, top + scaled(76), 0xFFBBBBBB);
        } else {
            ButtonBounds saveBounds = saveSettingsButtonBounds();
            drawButton(context, saveBounds, "Guardar");
            if (saveBounds.contains(mouseX, mouseY)) {
                drawHoverFrame(context, saveBounds);
            }
        }

        ButtonBounds addWaypointBounds = addWaypointButtonBounds();
        drawButton(context, addWaypointBounds, "Agregar Waypoint");
        if (addWaypointBounds.contains(mouseX, mouseY)) {
            drawHoverFrame(context, addWaypointBounds);
        }
    }

    /**
     * The selected swatch gets a yellow 1-pixel frame; the hover frame appears only for managers,
     * matching the click gating.
     */
    private void drawColorPalette(class_332 context, int mouseX, int mouseY) {
        int swatchSize = scaled(10);
        for (int index = 0; index < XAERO_COLORS.length; index++) {
            ButtonBounds bounds = colorBounds(index);
            context.method_25294(bounds.x(), bounds.y(), bounds.x() + swatchSize, bounds.y() + swatchSize, XAERO_COLORS[index]);
            drawSimpleFrame(context, bounds.x(), bounds.y(), swatchSize, index == this.selectedColor ? 0xFFFFF45C : 0xFF101010);
            if (this.canManage && bounds.contains(mouseX, mouseY)) {
                drawHoverFrame(context, bounds);
            }
        }
    }

    /**
     * Linear scan over all 16 swatches; returns -1 when none contains the point.
     */
    private int clickedColorIndex(int mouseX, int mouseY) {
        for (int index = 0; index < XAERO_COLORS.length; index++) {
            if (colorBounds(index).contains(mouseX, mouseY)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Trims the field text and falls back to "Nexo" when it is blank, then stores at most 32
     * characters locally and sends the name with the selected colour index.
     */
    private void saveSettings() {
        String newName = this.nameField == null ? this.nexoName : this.nameField.method_1882().trim();
        if (newName.isBlank()) {
            newName = "Nexo";
        }
        this.nexoName = newName.length() > 32 ? newName.substring(0, 32) : newName;
        ClientPlayNetworking.send(new NexoSettingsPayload(this.entityId, newName, this.selectedColor));
    }

    /**
     * Draws a translucent dark fill with light top and left edges and dark bottom and right edges,
     * all inside the bounds.
     */
    private static void drawInputFrame(class_332 context, ButtonBounds bounds) {
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xAA050505);
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + bounds.width(), bounds.y() + 1, 0xFF606060);
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + 1, bounds.y() + bounds.height(), 0xFF606060);
        context.method_25294(bounds.x() + bounds.width() - 1, bounds.y(), bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFF202020);
        context.method_25294(bounds.x(), bounds.y() + bounds.height() - 1, bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFF202020);
    }

    /**
     * The frame is 1 pixel wide and lies just outside the size-by-size square, so it does not
     * cover the swatch colour.
     */
    private static void drawSimpleFrame(class_332 context, int x, int y, int size, int color) {
        context.method_25294(x - 1, y - 1, x + size + 1, y, color);
        context.method_25294(x - 1, y + size, x + size + 1, y + size + 1, color);
        context.method_25294(x - 1, y - 1, x, y + size + 1, color);
        context.method_25294(x + size, y - 1, x + size + 1, y + size + 1, color);
    }

    /**
     * Shifted one pixel up and left; at scale 1.15 the slot is scaled(18) = 21 pixels square.
     */
    private void drawDepositSlotFrame(class_332 context) {
        int slotX = scaledX(130) - 1;
        int slotY = scaledY(47) - 1;
        int slotSize = scaled(18);
        context.method_25294(slotX, slotY, slotX + slotSize, slotY + slotSize, 0xFF0A0A0A);
        context.method_25294(slotX, slotY, slotX + slotSize, slotY + 1, 0xFF606060);
        context.method_25294(slotX, slotY, slotX + 1, slotY + slotSize, 0xFF606060);
        context.method_25294(slotX + slotSize - 1, slotY, slotX + slotSize, slotY + slotSize, 0xFF202020);
        context.method_25294(slotX, slotY + slotSize - 1, slotX + slotSize, slotY + slotSize, 0xFF202020);
    }

    /**
     * The label is centred horizontally, and the y - 4 offset roughly centres a single text line
     * vertically.
     */
    private void drawButton(class_332 context, ButtonBounds bounds, String label) {
        context.method_25293(BUTTON_TEXTURE, bounds.x(), bounds.y(), bounds.width(), bounds.height(), 0.0F, 0.0F, BUTTON_SOURCE_WIDTH, BUTTON_SOURCE_HEIGHT, BUTTON_SOURCE_WIDTH, BUTTON_SOURCE_HEIGHT);
        context.method_27534(this.field_22793, class_2561.method_43470(label), bounds.x() + (bounds.width() / 2), bounds.y() + (bounds.height() / 2) - 4, 0xFFFFFFFF);
    }

    /**
     * Draws a 1-pixel ring two pixels outside the bounds, leaving a 1-pixel gap so it does not
     * cover the button's edge.
     */
    private static void drawHoverFrame(class_332 context, ButtonBounds bounds) {
        int color = 0xFFFFF45C;
        context.method_25294(bounds.x() - 2, bounds.y() - 2, bounds.x() + bounds.width() + 2, bounds.y() - 1, color);
        context.method_25294(bounds.x() - 2, bounds.y() + bounds.height() + 1, bounds.x() + bounds.width() + 2, bounds.y() + bounds.height() + 2, color);
        context.method_25294(bounds.x() - 2, bounds.y() - 2, bounds.x() - 1, bounds.y() + bounds.height() + 2, color);
        context.method_25294(bounds.x() + bounds.width() + 1, bounds.y() - 2, bounds.x() + bounds.width() + 2, bounds.y() + bounds.height() + 2, color);
    }

    /**
     * The three tabs share one row at y 18 in panel units and differ only in x and width.
     */
    private ButtonBounds statusTabBounds() {
        return new ButtonBounds(scaledX(20), scaledY(18), scaled(42), scaled(14));
    }

    private ButtonBounds membersTabBounds() {
        return new ButtonBounds(scaledX(68), scaledY(18), scaled(48), scaled(14));
    }

    private ButtonBounds compassTabBounds() {
        return new ButtonBounds(scaledX(122), scaledY(18), scaled(38), scaled(14));
    }

    private ButtonBounds activateButtonBounds() {
        return new ButtonBounds(scaledX(48), scaledY(112), scaled(88), scaled(14));
    }

    private ButtonBounds addMemberButtonBounds() {
        return new ButtonBounds(scaledX(45), scaledY(124), scaled(92), scaled(14));
    }

    private ButtonBounds nameInputBounds() {
        return new ButtonBounds(scaledX(66), scaledY(39), scaled(82), scaled(18));
    }

    /**
     * Eight swatches per row, 12 units apart, with rows 14 units apart; index 10 lands in column 2
     * of row 1, at panel position (49, 96).
     */
    private ButtonBounds colorBounds(int index) {
        int column = index % 8;
        int row = index / 8;
        return new ButtonBounds(scaledX(25 + column * 12), scaledY(82 + row * 14), scaled(10), scaled(10));
    }

    private ButtonBounds saveSettingsButtonBounds() {
        return new ButtonBounds(scaledX(45), scaledY(109), scaled(92), scaled(14));
    }

    private ButtonBounds addWaypointButtonBounds() {
        return new ButtonBounds(scaledX(45), scaledY(128), scaled(92), scaled(14));
    }

    private int scaledX(int value) {
        return this.menuX + scaled(value);
    }

    private int scaledY(int value) {
        return this.menuY + scaled(value);
    }

    /**
     * Each coordinate is rounded on its own, e.g. scaled(42) at 1.15 is round(48.3) = 48, so
     * neighbouring rectangles can be off from each other by a pixel.
     */
    private int scaled(int value) {
        return Math.round(value * this.menuScale);
    }

    private static int clampColor(int color) {
        return Math.max(0, Math.min(15, color));
    }

    /**
     * Keeps the first eight characters of the UUID's string form; null shows "sin-id".
     */
    private static String shortId(UUID uuid) {
        if (uuid == null) {
            return "sin-id";
        }
        String value = uuid.toString();
        return value.length() <= 8 ? value : value.substring(0, 8);
    }

    /**
     * Negative input shows "0s". Examples: 3725 gives "1h 2m 5s", 125 gives "2m 5s", and 59 gives
     * "59s".
     */
    private static String formatTime(long totalSeconds) {
        long safeSeconds = Math.max(0L, totalSeconds);
        long hours = safeSeconds / 3600L;
        long minutes = (safeSeconds % 3600L) / 60L;
        long seconds = safeSeconds % 60L;
        if (hours > 0L) {
            return hours + "h " + minutes + "m " + seconds + "s";
        }
        if (minutes > 0L) {
            return minutes + "m " + seconds + "s";
        }
        return seconds + "s";
    }

    /**
     * Adding 999 before dividing rounds up: 1500 ms left shows 2 seconds and 1 ms shows 1, while
     * -2000 ms gives -1, which the max turns into 0.
     */
    private long getProtectionRemainingSeconds() {
        return Math.max(0L, (this.protectionEndMillis - System.currentTimeMillis() + 999L) / 1000L);
    }

    private enum Tab {
        STATUS,
        MEMBERS,
        COMPASS
    }

    /**
     * The x and y edges are inclusive and the far edges exclusive, so a point on a shared border
     * matches only one of two touching rectangles.
     */
    private record ButtonBounds(int x, int y, int width, int height) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x
                    && mouseX < this.x + this.width
                    && mouseY >= this.y
                    && mouseY < this.y + this.height;
        }
    }
}
