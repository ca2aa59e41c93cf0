/*
 * Renders a mission board over a dimmed view: a scrollable list of missions on the left and the
 * chosen mission's details on the right, both read from McExtremoClientState on every frame.
 * Layout constants are in background-texture pixels. Init computes one scale factor and an origin,
 * and every bound, row and icon then goes through scaled, scaledX or scaledY, so init must run
 * before rendering or input handling. Selection and scroll offset are plain indices, clamped
 * against the current mission list on each frame because that list can change between frames. A
 * left click picks a row or returns to the parent screen, and each wheel event scrolls the list by
 * one row.
 */
package velvavio.modrith.mcextremo3.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.network.MissionSyncPayload;
import velvavio.modrith.mcextremo3.registry.McExtremoItems;

public final class McExtremoMissionsScreen extends class_437 {
    /**
     * Texture drawn stretched to the menu rectangle; its full size is given by BACKGROUND_WIDTH
     * and BACKGROUND_HEIGHT below, so those must match the image's real pixel size.
     */
    private static final class_2960 BACKGROUND =
            class_2960.method_60655("mcextremo3", "menu/missionsbackground.png");
    private static final int BACKGROUND_WIDTH = 1671;
    private static final int BACKGROUND_HEIGHT = 941;
    /**
     * Largest share of the window, per axis, that the background may take up before it is scaled
     * down.
     */
    private static final float SCREEN_FILL = 0.94F;

    /**
     * LIST_, DETAIL_ and BACK_BUTTON_ values are unscaled offsets and sizes measured on the
     * background texture, relative to its top-left corner.
     */
    private static final int LIST_X = 105;
    private static final int LIST_Y = 215;
    private static final int LIST_WIDTH = 625;
    private static final int LIST_HEIGHT = 625;
    private static final int DETAIL_X = 950;
    private static final int DETAIL_Y = 205;
    private static final int DETAIL_WIDTH = 560;
    private static final int DETAIL_HEIGHT = 625;
    /**
     * One list row is ROW_HEIGHT tall, followed by ROW_GAP of empty space, so rows repeat every 94
     * texture pixels.
     */
    private static final int ROW_HEIGHT = 86;
    private static final int ROW_GAP = 8;
    private static final int BACK_BUTTON_X = 788;
    private static final int BACK_BUTTON_Y = 850;
    private static final int BACK_BUTTON_WIDTH = 122;
    private static final int BACK_BUTTON_HEIGHT = 86;

    /**
     * Screen that close() reopens, so leaving returns to where this menu was opened from.
     */
    private final class_437 parent;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    /**
     * Set only in init; it is never above 1, so the menu shrinks to fit small windows but never
     * grows beyond texture size.
     */
    private float menuScale;
    /**
     * Index into the client mission list, not a mission id; if the list's order changes, the
     * selection follows the position.
     */
    private int selectedIndex = 0;
    /**
     * Index of the mission shown in the first visible row, kept between 0 and missions.size() -
     * visibleRows().
     */
    private int scrollOffset = 0;

    public McExtremoMissionsScreen(class_437 parent) {
        super(class_2561.method_43470("Misiones"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Example: an 854x480 window gives 854*0.94/1671 ≈ 0.480 and 480*0.94/941 ≈ 0.4795, so the
        // height wins and the scale is about 0.4795.
        this.menuScale = Math.min(1.0F, Math.min(
                this.field_22789 * SCREEN_FILL / BACKGROUND_WIDTH,
                this.field_22790 * SCREEN_FILL / BACKGROUND_HEIGHT
        ));
        this.menuWidth = Math.round(BACKGROUND_WIDTH * this.menuScale);
        this.menuHeight = Math.round(BACKGROUND_HEIGHT * this.menuScale);
        // With the example scale the menu is 801x451, so it is centred at (26, 14); integer
        // division drops a half pixel on odd leftovers.
        this.menuX = (this.field_22789 - this.menuWidth) / 2;
        this.menuY = (this.field_22790 - this.menuHeight) / 2;
        // Scroll offset depends on visibleRows(), which uses the new scale, so clamping must come
        // after the scale is set.
        this.clampSelection();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The list is fetched fresh each frame; the same list instance feeds both panels so they
        // agree within one frame.
        List<MissionSyncPayload.Entry> missions = McExtremoClientState.getMissions();
        // Re-clamps before drawing because missions may have been removed since the last frame,
        // leaving selectedIndex past the end.
        this.clampSelection();

        // Translucent black over the whole window; it replaces the base background drawing, which
        // is switched off below.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
        // Draws the whole texture region (0,0 to its full size) squeezed into the scaled menu
        // rectangle.
        context.method_25293(BACKGROUND, this.menuX, this.menuY, this.menuWidth, this.menuHeight,
                0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        this.drawMissionList(context, missions, mouseX, mouseY);
        this.drawMissionDetails(context, this.selectedMission(missions));

        // The back button has no widget of its own; it is a region of the background art, so hover
        // feedback is a drawn outline plus a tooltip.
        ButtonBounds backButton = this.backButtonBounds();
        if (backButton.contains(mouseX, mouseY)) {
            drawHoverFrame(context, backButton);
            context.method_51438(this.field_22793, class_2561.method_43470("Volver"), mouseX, mouseY);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The back button is tested before the list so a click inside both regions closes the
        // screen.
        if (button == 0 && this.backButtonBounds().contains((int) mouseX, (int) mouseY)) {
            this.method_25419();
            return true;
        }
        // Row index comes from the click height divided by the scaled row step, then shifted by
        // the scroll offset. Example at scale 1: a click 200 pixels below the list top gives row 2
        // (200/94), which is mission scrollOffset + 2.
        if (button == 0 && this.listBounds().contains((int) mouseX, (int) mouseY)) {
            int localY = (int) mouseY - this.listBounds().y();
            int rowStep = this.scaled(ROW_HEIGHT + ROW_GAP);
            int row = rowStep <= 0 ? 0 : localY / rowStep;
            int index = this.scrollOffset + row;
            // Clicks below the last mission or the last drawn row fall through to the base handler.
            if (index >= 0 && index < McExtremoClientState.getMissions().size() && row < this.visibleRows()) {
                this.selectedIndex = index;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling outside the list rectangle is left to the base handler.
        if (!this.listBounds().contains((int) mouseX, (int) mouseY)) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        int visibleRows = this.visibleRows();
        // Same limit as in drawMissionList and clampSelection: the last mission can be scrolled up
        // to the bottom row but not further.
        int maxScroll = Math.max(0, McExtremoClientState.getMissions().size() - visibleRows);
        // Only the sign of the wheel amount is used, so each event moves exactly one row; a
        // positive amount (wheel up) lowers the offset and shows earlier missions.
        this.scrollOffset = class_3532.method_15340(this.scrollOffset - (int) Math.signum(verticalAmount), 0, maxScroll);
        return true;
    }

    @Override
    public void method_25419() {
        // The client reference can be null before the screen is attached, so switching screens is
        // skipped then.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Empty, so the base background (blur and darkening) does not run: render calls super last,
     * and its darkening would cover the menu. render paints its own translucent dim fill instead.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Draws up to visibleRows() rows starting at scrollOffset; with no missions it only shows a
     * centred notice and no scroll bar.
     */
    private void drawMissionList(class_332 context, List<MissionSyncPayload.Entry> missions, int mouseX, int mouseY) {
        ButtonBounds bounds = this.listBounds();
        if (missions.isEmpty()) {
            drawCenteredScaledText(context, "No hay misiones disponibles", bounds.x() + bounds.width() / 2,
                    bounds.y() + bounds.height() / 2, 0xFFBBBBBB, 1.1F);
            return;
        }

        int rowHeight = this.scaled(ROW_HEIGHT);
        int rowGap = this.scaled(ROW_GAP);
        int visibleRows = this.visibleRows();
        int maxScroll = Math.max(0, missions.size() - visibleRows);
        // Clamps again here so a list that shrank between frames cannot leave rows starting past
        // the end.
        this.scrollOffset = class_3532.method_15340(this.scrollOffset, 0, maxScroll);

        for (int slot = 0; slot < visibleRows; slot++) {
            int index = this.scrollOffset + slot;
            if (index >= missions.size()) {
                break;
            }
            int rowX = bounds.x();
            // Rows are placed at fixed steps from the list top; the slot, not the mission index,
            // decides the height.
            int rowY = bounds.y() + slot * (rowHeight + rowGap);
            drawMissionRow(context, missions.get(index), index, rowX, rowY, bounds.width(), rowHeight, mouseX, mouseY);
        }

        // The bar is drawn only when the list overflows, which also keeps maxScroll above zero for
        // the division in drawScrollBar.
        if (maxScroll > 0) {
            drawScrollBar(context, bounds, maxScroll);
        }
    }

    /**
     * Lays out one row: accent strip, icon slot, category prefix and title on one line,
     * description under it, reward at top right and a progress bar with a count at the bottom.
     */
    private void drawMissionRow(class_332 context, MissionSyncPayload.Entry mission, int index, int x, int y,
                                int rowWidth, int rowHeight, int mouseX, int mouseY) {
        boolean selected = index == this.selectedIndex;
        boolean hovered = mouseX >= x && mouseX < x + rowWidth && mouseY >= y && mouseY < y + rowHeight;
        // Completed missions take the green accent whatever their category; others use the
        // category colour.
        int accent = mission.completed() ? 0xFF55FF55 : categoryColor(mission.category());
        int left = x + this.scaled(6);
        int right = x + rowWidth - this.scaled(12);
        int top = y + this.scaled(3);
        int bottom = y + rowHeight - this.scaled(3);

        // A selected row gets a tinted fill plus a yellow top line; hover shading only shows on
        // rows that are not selected.
        if (selected) {
            context.method_25294(left, top, right, bottom, 0x265B5530);
            context.method_25294(left, top, right, top + this.scaled(2), 0xFFFFF45C);
        } else if (hovered) {
            context.method_25294(left, top, right, bottom, 0x22222222);
        }

        context.method_25294(left, bottom - 1, right, bottom, 0x55494949);
        context.method_25294(left, top, left + this.scaled(3), bottom, accent);

        // The max() floors keep the icon slot and item readable when the menu scale is small; at
        // scale 0.5 the slot is 34 instead of 22.
        int iconBox = Math.max(34, this.scaled(44));
        int iconX = left + this.scaled(18);
        int iconY = top + this.scaled(15);
        drawSlotFrame(context, iconX, iconY, iconBox, accent);
        // Item drawn at about 30 texture pixels but at least 23, centred in the slot by splitting
        // the leftover space evenly.
        int itemSize = Math.max(23, Math.round(30.0F * this.menuScale));
        drawScaledItem(context, iconFor(mission), iconX + (iconBox - itemSize) / 2, iconY + (iconBox - itemSize) / 2, itemSize);

        int textX = iconX + iconBox + this.scaled(18);
        int titleY = top + this.scaled(13);
        int descriptionY = top + this.scaled(31);
        String category = categoryLabel(mission.category());
        String progress = mission.progress() + "/" + mission.amount();
        // Reward is right-aligned: its width is measured first with rewardInlineWidth so its left
        // edge can be placed, and the title is trimmed to stop 12 scaled pixels before it.
        int rewardWidth = rewardInlineWidth(mission.rewardMinecoins(), true);
        int rewardX = right - rewardWidth;
        String categoryPrefix = category + " | ";
        // Title starts after the measured width of the category prefix, so both share one baseline
        // and read as "Category | Title".
        int titleX = textX + this.field_22793.method_1727(categoryPrefix);
        // Text is trimmed to the pixel width without an ellipsis; the 40-pixel floor keeps some
        // title when the reward is wide.
        String title = this.field_22793.method_27523(mission.title(),
                Math.max(40, rewardX - titleX - this.scaled(12)));
        String description = this.field_22793.method_27523(descriptionFor(mission),
                Math.max(40, right - textX - this.scaled(8)));
        context.method_25303(this.field_22793, categoryPrefix, textX, titleY, accent);
        context.method_25303(this.field_22793, title, titleX, titleY, mission.completed() ? 0xFF55FF55 : 0xFFFFFFFF);
        context.method_25303(this.field_22793, description, textX, descriptionY, 0xFFDDDDDD);
        drawRewardInline(context, rewardX, titleY - this.scaled(3), mission.rewardMinecoins(), true);

        // Bar stops 86 scaled pixels before the row's right edge to leave room for the
        // right-aligned "progress/amount" text, but is never narrower than 120 scaled pixels.
        int progressWidth = Math.max(this.scaled(120), right - textX - this.scaled(86));
        int progressY = bottom - this.scaled(14);
        drawProgressBar(context, textX, progressY, progressWidth, this.scaled(6), mission);
        context.method_25303(this.field_22793, progress, right - this.field_22793.method_1727(progress),
                progressY - this.scaled(4), mission.completed() ? 0xFF55FF55 : 0xFFFFFFFF);
    }

    /**
     * Shows the selected mission in a fixed vertical stack: title, category and optional tag,
     * objective and reward icons with an arrow, wrapped description, then a progress bar with
     * either the count or "Completada".
     */
    private void drawMissionDetails(class_332 context, MissionSyncPayload.Entry mission) {
        ButtonBounds bounds = this.detailsBounds();
        if (mission == null) {
            drawCenteredScaledText(context, "Selecciona una mision", bounds.x() + bounds.width() / 2,
                    bounds.y() + bounds.height() / 2, 0xFFBBBBBB, 1.2F);
            return;
        }

        int centerX = bounds.x() + bounds.width() / 2;
        String title = this.field_22793.method_27523(mission.title(), bounds.width() - this.scaled(60));
        drawCenteredScaledText(context, title, centerX, bounds.y() + this.scaled(44), 0xFFFFFFFF, 1.15F);
        String category = categoryLabel(mission.category());
        String obligatory = mission.obligatory() ? "Obligatoria" : "Opcional";
        drawCenteredScaledText(context, category + " - " + obligatory, centerX, bounds.y() + this.scaled(78),
                mission.completed() ? 0xFF55FF55 : 0xFFFFF45C, 1.0F);

        // Objective and reward icons sit 116 scaled pixels either side of the panel centre, with
        // the arrow between them.
        int objectiveX = centerX - this.scaled(116);
        int rewardX = centerX + this.scaled(116);
        int iconY = bounds.y() + this.scaled(142);
        drawDetailIcon(context, objectiveX, iconY, "Objetivo", iconFor(mission), mission.amount() + "x",
                displayNameFor(mission), categoryColor(mission.category()));
        drawCenteredScaledText(context, ">", centerX, iconY + this.scaled(26), 0xFFFFF45C, 1.35F);
        drawDetailIcon(context, rewardX, iconY, "Recompensa", new class_1799(McExtremoItems.MINECOIN),
                mission.rewardMinecoins() + "x", "Minecoins", 0xFFFFF45C);

        // Description is wrapped to at most four lines by drawWrappedText, with 15 scaled pixels
        // between lines.
        drawWrappedText(context, descriptionFor(mission), bounds.x() + this.scaled(64), bounds.y() + this.scaled(326),
                bounds.width() - this.scaled(112), 0xFFE7E7E7);

        drawProgressBar(context, bounds.x() + this.scaled(82), bounds.y() + this.scaled(396),
                bounds.width() - this.scaled(164), this.scaled(10), mission);
        String progress = mission.progress() + "/" + mission.amount();
        drawCenteredScaledText(context, mission.completed() ? "Completada" : progress, centerX,
                bounds.y() + this.scaled(424), mission.completed() ? 0xFF55FF55 : 0xFFFFFFFF, 1.0F);
    }

    /**
     * Fills a dark track, a grey top line, then the coloured share of the width. Example: progress
     * 3 of 8 on a 200-pixel bar fills round(200*0.375) = 75 pixels.
     */
    private void drawProgressBar(class_332 context, int x, int y, int width, int height, MissionSyncPayload.Entry mission) {
        int safeWidth = Math.max(8, width);
        int safeHeight = Math.max(4, height);
        // An amount of zero or less counts as no progress, which avoids dividing by zero.
        float progress = mission.amount() <= 0 ? 0.0F : (float) mission.progress() / mission.amount();
        // Clamped to 0..1, so progress beyond the amount fills the bar without drawing past it.
        int fillWidth = Math.round(safeWidth * class_3532.method_15363(progress, 0.0F, 1.0F));
        int color = mission.completed() ? 0xFF55FF55 : 0xFFFFF45C;
        context.method_25294(x, y, x + safeWidth, y + safeHeight, 0xFF050505);
        context.method_25294(x, y, x + safeWidth, y + 1, 0xFF606060);
        context.method_25294(x, y, x + fillWidth, y + safeHeight, color);
    }

    /**
     * Handle size is the visible share of the list, and its position is scrollOffset as a share of
     * maxScroll. Example at scale 1 with 10 missions and 6 rows: maxScroll 4, handle 625*6/10 =
     * 375 tall, travel 250, and offset 2 puts it 125 below the top.
     */
    private void drawScrollBar(class_332 context, ButtonBounds bounds, int maxScroll) {
        int trackWidth = Math.max(2, this.scaled(5));
        int trackX = bounds.x() + bounds.width() - trackWidth;
        int trackY = bounds.y();
        int trackHeight = bounds.height();
        // The handle keeps at least 38 scaled pixels of height so it stays visible when there are
        // many missions.
        int handleHeight = Math.max(this.scaled(38), trackHeight * this.visibleRows() / Math.max(this.visibleRows() + maxScroll, 1));
        int handleTravel = Math.max(1, trackHeight - handleHeight);
        int handleY = trackY + Math.round(handleTravel * ((float) this.scrollOffset / maxScroll));
        context.method_25294(trackX, trackY, trackX + trackWidth, trackY + trackHeight, 0x77000000);
        context.method_25294(trackX, handleY, trackX + trackWidth, handleY + handleHeight, 0xFFFFF45C);
    }

    private void drawDetailIcon(class_332 context, int centerX, int y, String label, class_1799 stack,
                                String amountText, String name, int accentColor) {
        // One slot for the details panel: label above, framed item in the middle, amount and
        // trimmed name under it; the slot is at least 48 pixels wide at any scale.
        int slotSize = Math.max(48, this.scaled(64));
        int slotX = centerX - slotSize / 2;
        drawCenteredScaledText(context, label, centerX, y - this.scaled(24), accentColor, 0.95F);
        drawSlotFrame(context, slotX, y, slotSize, accentColor);
        int itemSize = Math.max(32, Math.round(44.0F * this.menuScale));
        drawScaledItem(context, stack, slotX + (slotSize - itemSize) / 2,
                y + (slotSize - itemSize) / 2, itemSize);
        drawCenteredScaledText(context, amountText, centerX, y + slotSize + this.scaled(8), 0xFFFFFFFF, 1.0F);
        drawCenteredScaledText(context, this.field_22793.method_27523(name, this.scaled(128)), centerX,
                y + slotSize + this.scaled(27), 0xFFE7E7E7, 0.9F);
    }

    /**
     * Draws the coin item and "+ Nx" text from x and returns the x just past the text. Its width
     * must stay in step with rewardInlineWidth, which the row layout uses to right-align it.
     */
    private int drawRewardInline(class_332 context, int x, int y, int amount, boolean plus) {
        int iconSize = Math.max(12, this.scaled(16));
        drawScaledItem(context, new class_1799(McExtremoItems.MINECOIN), x, y, iconSize);
        String text = (plus ? "+ " : "") + amount + "x";
        int textX = x + iconSize + this.scaled(4);
        context.method_25303(this.field_22793, text, textX, y + this.scaled(4), 0xFFFFF45C);
        return textX + this.field_22793.method_1727(text);
    }

    /**
     * Same sum as drawRewardInline (icon, 4-pixel gap, text) without drawing, so the reward's left
     * edge can be worked out beforehand.
     */
    private int rewardInlineWidth(int amount, boolean plus) {
        int iconSize = Math.max(12, this.scaled(16));
        String text = (plus ? "+ " : "") + amount + "x";
        return iconSize + this.scaled(4) + this.field_22793.method_1727(text);
    }

    /**
     * Greedy wrap: each pass trims the remaining text to maxWidth, draws that part and cuts it off
     * the front. It stops after four lines, on blank text, or when nothing fits on a line, so a
     * long description is cut off silently.
     */
    private void drawWrappedText(class_332 context, String text, int x, int y, int maxWidth, int color) {
        String remaining = text == null ? "" : text;
        int lineY = y;
        for (int line = 0; line < 4 && !remaining.isBlank(); line++) {
            String visible = this.field_22793.method_27523(remaining, maxWidth);
            if (visible.isBlank()) {
                return;
            }
            context.method_25303(this.field_22793, visible, x, lineY, color);
            // Cutting by the visible part's length and trimming drops the space at the break.
            // Example: "Consigue 5x Hierro." trimmed to "Consigue 5x" leaves "Hierro." for the
            // next line.
            remaining = remaining.substring(Math.min(visible.length(), remaining.length())).trim();
            lineY += this.scaled(15);
        }
    }

    /**
     * Scales around the centre point: it translates to (centerX, y), scales, and draws at minus
     * half the unscaled width, so the text stays centred at any scale. The y value is the top of
     * the text, not its middle.
     */
    private void drawCenteredScaledText(class_332 context, String text, int centerX, int y, int color, float scale) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(centerX, y, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        int textX = -this.field_22793.method_1727(text) / 2;
        context.method_25303(this.field_22793, text, textX, 0, color);
        context.method_51448().method_22909();
    }

    /**
     * Items render at a base size of 16 pixels, so the scale is size/16; a 30-pixel icon uses
     * 1.875. The pose push and pop keep the transform from leaking into later drawing.
     */
    private static void drawScaledItem(class_332 context, class_1799 stack, int x, int y, int size) {
        float scale = size / 16.0F;
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_51445(stack, 0, 0);
        context.method_51448().method_22909();
    }

    /**
     * Slot look: outer fill, darker inner fill two pixels in, light top and left edges, dark
     * bottom and right edges, then a two-pixel accent bar over the top.
     */
    private void drawSlotFrame(class_332 context, int x, int y, int size, int accentColor) {
        context.method_25294(x, y, x + size, y + size, 0x805A5A55);
        context.method_25294(x + 2, y + 2, x + size - 2, y + size - 2, 0x7A181818);
        context.method_25294(x, y, x + size, y + 1, 0x99B6B6AD);
        context.method_25294(x, y, x + 1, y + size, 0x99B6B6AD);
        context.method_25294(x, y + size - 1, x + size, y + size, 0x99000000);
        context.method_25294(x + size - 1, y, x + size, y + size, 0x99000000);
        // The accent is drawn last so it covers the light top edge.
        context.method_25294(x, y, x + size, y + 2, accentColor);
    }

    /**
     * Draws a one-pixel outline exactly on the bounds' edges, inside the rectangle because the
     * bounds are half-open.
     */
    private static void drawHoverFrame(class_332 context, ButtonBounds bounds) {
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + bounds.width(), bounds.y() + 1, 0xFFFFFF55);
        context.method_25294(bounds.x(), bounds.y() + bounds.height() - 1,
                bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFFFFFF55);
        context.method_25294(bounds.x(), bounds.y(), bounds.x() + 1, bounds.y() + bounds.height(), 0xFFFFFF55);
        context.method_25294(bounds.x() + bounds.width() - 1, bounds.y(),
                bounds.x() + bounds.width(), bounds.y() + bounds.height(), 0xFFFFFF55);
    }

    /**
     * Right- and bottom-aligned label: the dark backing box reaches two scaled pixels past rightX
     * and bottomY, and the text starts five scaled pixels left of its own width.
     */
    private void drawAmountBadge(class_332 context, String amountText, int rightX, int bottomY, int color) {
        int textWidth = this.field_22793.method_1727(amountText);
        int badgeX = rightX - textWidth - this.scaled(5);
        int badgeY = bottomY - this.scaled(9);
        context.method_25294(badgeX - this.scaled(2), badgeY - this.scaled(1),
                rightX + this.scaled(2), bottomY + this.scaled(2), 0xB9000000);
        context.method_25303(this.field_22793, amountText, badgeX, badgeY, color);
    }

    /**
     * Picks an item to show for a mission. Armor missions map through armorIconFor; mob missions
     * use the entity's spawn egg or a fixed fallback item; other ids try the item registry, then
     * the block's item, and otherwise use a fixed default item.
     */
    private class_1799 iconFor(MissionSyncPayload.Entry mission) {
        class_2960 id = class_2960.method_12829(mission.targetId());
        if ("armadura".equals(mission.category())) {
            return armorIconFor(mission.targetId());
        }
        // A null id here means targetId did not parse as an identifier, and such mob missions fall
        // through to the final default.
        if ("mob".equals(mission.category()) && id != null) {
            class_1299<?> entityType = class_7923.field_41177.method_10223(id);
            class_1826 egg = class_1826.method_8019(entityType);
            if (egg != null) {
                return new class_1799(egg);
            }
            return new class_1799(class_1802.field_8849);
        }
        // The item lookup returns the empty item for unknown ids instead of null, so comparing
        // against it tells whether the id names an item.
        if (id != null) {
            class_1792 item = class_7923.field_41178.method_10223(id);
            if (item != class_1802.field_8162) {
                return new class_1799(item);
            }
            class_2248 block = class_7923.field_41175.method_10223(id);
            if (block.method_8389() != class_1802.field_8162) {
                return new class_1799(block.method_8389());
            }
        }
        return new class_1799(class_1802.field_8077);
    }

    /**
     * Returns null for an empty list or an out-of-range index; the details panel shows a prompt
     * instead.
     */
    private MissionSyncPayload.Entry selectedMission(List<MissionSyncPayload.Entry> missions) {
        if (missions.isEmpty() || this.selectedIndex < 0 || this.selectedIndex >= missions.size()) {
            return null;
        }
        return missions.get(this.selectedIndex);
    }

    /**
     * With no missions both indices reset to 0; otherwise the selection is clamped to the last
     * mission and the scroll to the last full page.
     */
    private void clampSelection() {
        List<MissionSyncPayload.Entry> missions = McExtremoClientState.getMissions();
        if (missions.isEmpty()) {
            this.selectedIndex = 0;
            this.scrollOffset = 0;
            return;
        }
        this.selectedIndex = class_3532.method_15340(this.selectedIndex, 0, missions.size() - 1);
        this.scrollOffset = class_3532.method_15340(this.scrollOffset, 0, Math.max(0, missions.size() - this.visibleRows()));
    }

    /**
     * Rows that fully fit in the list height, at least one. At scale 0.5: step round(94*0.5) = 47,
     * height 313, so 6 rows.
     */
    private int visibleRows() {
        int rowStep = Math.max(1, this.scaled(ROW_HEIGHT + ROW_GAP));
        return Math.max(1, this.listBounds().height() / rowStep);
    }

    /**
     * The three bounds methods rebuild their rectangles from the current scale on each call, so
     * they follow any change made in init.
     */
    private ButtonBounds listBounds() {
        return new ButtonBounds(this.scaledX(LIST_X), this.scaledY(LIST_Y),
                this.scaled(LIST_WIDTH), this.scaled(LIST_HEIGHT));
    }

    private ButtonBounds detailsBounds() {
        return new ButtonBounds(this.scaledX(DETAIL_X), this.scaledY(DETAIL_Y),
                this.scaled(DETAIL_WIDTH), this.scaled(DETAIL_HEIGHT));
    }

    private ButtonBounds backButtonBounds() {
        return new ButtonBounds(this.scaledX(BACK_BUTTON_X), this.scaledY(BACK_BUTTON_Y),
                this.scaled(BACK_BUTTON_WIDTH), this.scaled(BACK_BUTTON_HEIGHT));
    }

    private int scaledX(int value) {
        return this.menuX + this.scaled(value);
    }

    private int scaledY(int value) {
        return this.menuY + this.scaled(value);
    }

    /**
     * Rounds each value on its own, so a sum of scaled parts can differ by a pixel from the scaled
     * sum.
     */
    private int scaled(int value) {
        return Math.round(value * this.menuScale);
    }

    /**
     * Category keys are plain strings; any other value, such as an unknown category, falls back to
     * a generic label.
     */
    private static String categoryLabel(String category) {
        return switch (category) {
            case "crafteo" -> "Fabricar";
            case "conseguir" -> "Conseguir";
            case "mob" -> "Matar";
            case "armadura" -> "Armadura";
            default -> "Mision";
        };
    }

    private static int categoryColor(String category) {
        return switch (category) {
            case "crafteo" -> 0xFFFFAA00;
            case "conseguir" -> 0xFF55AAFF;
            case "mob" -> 0xFFFF5555;
            case "armadura" -> 0xFFA978FF;
            default -> 0xFFFFF45C;
        };
    }

    /**
     * Builds the Spanish objective sentence from the category, amount and target name; only
     * "crafteo" special-cases an amount of 1.
     */
    private static String descriptionFor(MissionSyncPayload.Entry mission) {
        String target = displayNameFor(mission);
        return switch (mission.category()) {
            case "crafteo" -> mission.amount() == 1 ? "Crea un " + target + "." : "Crea " + mission.amount() + "x " + target + ".";
            case "conseguir" -> "Consigue " + mission.amount() + "x " + target + ".";
            case "mob" -> "Elimina " + mission.amount() + "x " + target + ".";
            case "armadura" -> "Equipa un set completo de " + target + ".";
            default -> "Completa el objetivo de esta mision.";
        };
    }

    /**
     * Fallback name from the raw id: drops the namespace, turns underscores and hyphens into
     * spaces and capitalises the first letter. Example: "minecraft:iron_ingot" becomes "Iron
     * ingot"; a null or blank id gives "objetivo".
     */
    private static String readableTarget(String targetId) {
        String value = targetId == null ? "" : targetId;
        int namespaceIndex = value.indexOf(':');
        // The namespace is dropped only if something follows the colon, so "abc:" keeps its colon.
        if (namespaceIndex >= 0 && namespaceIndex + 1 < value.length()) {
            value = value.substring(namespaceIndex + 1);
        }
        value = value.replace('_', ' ').replace('-', ' ').trim();
        if (value.isBlank()) {
            return "objetivo";
        }
        return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }

    /**
     * Resolves a display name in order: armor sets by material, mob entity names, item names,
     * block item names, and finally readableTarget on the raw id.
     */
    private static String displayNameFor(MissionSyncPayload.Entry mission) {
        if ("armadura".equals(mission.category())) {
            return armorDisplayName(mission.targetId());
        }

        class_2960 id = class_2960.method_12829(mission.targetId());
        if (id != null) {
            if ("mob".equals(mission.category())) {
                class_1299<?> entityType = class_7923.field_41177.method_10223(id);
                // The entity lookup falls back to a default type for unknown ids, so that type's
                // name is only used when the id really names it; otherwise the item and block
                // lookups are tried next.
                if (entityType != class_1299.field_6093 || id.equals(class_7923.field_41177.method_10221(class_1299.field_6093))) {
                    return entityType.method_5897().getString();
                }
            }

            class_1792 item = class_7923.field_41178.method_10223(id);
            if (item != class_1802.field_8162) {
                return new class_1799(item).method_7964().getString();
            }

            class_2248 block = class_7923.field_41175.method_10223(id);
            if (block.method_8389() != class_1802.field_8162) {
                return new class_1799(block.method_8389()).method_7964().getString();
            }
        }

        return readableTarget(mission.targetId());
    }

    /**
     * Shows the chestplate-like item chosen per material key; unknown keys use the same item as
     * iron.
     */
    private static class_1799 armorIconFor(String targetId) {
        return switch (armorTargetKey(targetId)) {
            case "leather" -> new class_1799(class_1802.field_8577);
            case "chainmail" -> new class_1799(class_1802.field_8873);
            case "iron" -> new class_1799(class_1802.field_8523);
            case "gold" -> new class_1799(class_1802.field_8678);
            case "diamond" -> new class_1799(class_1802.field_8058);
            case "netherite" -> new class_1799(class_1802.field_22028);
            default -> new class_1799(class_1802.field_8523);
        };
    }

    /**
     * Unknown materials fall back to readableTarget on the original id, not on the normalised key.
     */
    private static String armorDisplayName(String targetId) {
        return switch (armorTargetKey(targetId)) {
            case "leather" -> "Cuero";
            case "chainmail" -> "Cadena";
            case "iron" -> "Hierro";
            case "gold" -> "Oro";
            case "diamond" -> "Diamante";
            case "netherite" -> "Netherite";
            default -> readableTarget(targetId);
        };
    }

    /**
     * Normalises an armor target to one material key: trims, lowercases, drops the namespace and
     * turns hyphens into underscores. Example: " minecraft:Iron-Helmet" becomes "iron_helmet",
     * which maps to "iron".
     */
    private static String armorTargetKey(String targetId) {
        String key = targetId == null ? "" : targetId.trim().toLowerCase(Locale.ROOT);
        int namespaceIndex = key.indexOf(':');
        if (namespaceIndex >= 0 && namespaceIndex + 1 < key.length()) {
            key = key.substring(namespaceIndex + 1);
        }
        // Spanish and English names, ingots and each armor piece all fold into the same key, so
        // matching only needs the underscore form.
        key = key.replace('-', '_');
        return switch (key) {
            case "cuero",
                    "leather",
                    "leather_helmet",
                    "leather_chestplate",
                    "leather_leggings",
                    "leather_boots" -> "leather";
            case "cadena",
                    "malla",
                    "chain",
                    "chainmail",
                    "chainmail_helmet",
                    "chainmail_chestplate",
                    "chainmail_leggings",
                    "chainmail_boots" -> "chainmail";
            case "hierro",
                    "iron",
                    "iron_ingot",
                    "iron_helmet",
                    "iron_chestplate",
                    "iron_leggings",
                    "iron_boots" -> "iron";
            case "oro",
                    "gold",
                    "golden",
                    "gold_ingot",
                    "golden_helmet",
                    "golden_chestplate",
                    "golden_leggings",
                    "golden_boots" -> "gold";
            case "diamante",
                    "diamond",
                    "diamond_helmet",
                    "diamond_chestplate",
                    "diamond_leggings",
                    "diamond_boots" -> "diamond";
            case "nererite",
                    "netherita",
                    "netherite",
                    "netherite_ingot",
                    "netherite_helmet",
                    "netherite_chestplate",
                    "netherite_leggings",
                    "netherite_boots" -> "netherite";
            // Unmatched keys are returned as they are, which makes both armor switches take their
            // default branch.
            default -> key;
        };
    }

    /**
     * Rectangle with half-open edges: x and y are inside, x + width and y + height are not, so
     * neighbouring bounds never both contain one point.
     */
    private record ButtonBounds(int x, int y, int width, int height) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.width
                    && mouseY >= this.y && mouseY < this.y + this.height;
        }
    }
}
