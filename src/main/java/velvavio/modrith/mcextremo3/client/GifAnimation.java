package velvavio.modrith.mcextremo3.client;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import velvavio.modrith.mcextremo3.Mcextremo3;

/**
 * A GIF from the resource packs, decoded by preload into one dynamic texture per frame, each the
 * size of the whole GIF canvas. Until preload has run, and for a GIF that is missing or cannot be
 * read, every frame is null and the duration is 0.
 */
final class GifAnimation {
    /**
     * GIF delays are in hundredths of a second. Like browsers, a delay under 20 ms counts as
     * 100 ms, so a GIF written with delay 0 still plays at a visible speed.
     */
    private static final int MIN_DELAY_MILLIS = 20;
    private static final int DEFAULT_DELAY_MILLIS = 100;

    private final class_2960 gifId;
    private final String textureName;
    private List<Frame> frames = List.of();
    /**
     * endMillis[i] is when frame i stops showing, counted from the start of the GIF. The last value
     * is the total duration.
     */
    private long[] endMillis = new long[0];

    GifAnimation(class_2960 gifId, String textureName) {
        this.gifId = gifId;
        this.textureName = textureName;
    }

    /**
     * Replaces the frames with those of the GIF in the given manager. The textures of the previous
     * load are released first, so a resource reload does not leak them. A failure is logged and
     * leaves no frames.
     */
    void preload(class_3300 manager) {
        class_1060 textures = class_310.method_1551().method_1531();
        for (Frame frame : this.frames) {
            textures.method_4615(frame.textureId());
        }
        this.frames = List.of();
        this.endMillis = new long[0];

        Optional<class_3298> resource = manager.method_14486(this.gifId);
        if (resource.isEmpty()) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se encontro el GIF {}.", this.gifId);
            return;
        }
        List<Frame> loaded = new ArrayList<>();
        List<Long> ends = new ArrayList<>();
        try (InputStream in = resource.get().method_14482()) {
            long elapsed = 0L;
            for (DecodedFrame decoded : decode(in)) {
                class_2960 textureId = textures.method_4617(this.textureName, new class_1043(toNativeImage(decoded.image())));
                loaded.add(new Frame(textureId, decoded.image().getWidth(), decoded.image().getHeight()));
                elapsed += decoded.delayMillis();
                ends.add(elapsed);
            }
        } catch (IOException | RuntimeException exception) {
            // Frames registered before the failure are released, so a broken GIF shows nothing.
            for (Frame frame : loaded) {
                textures.method_4615(frame.textureId());
            }
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo leer el GIF {}.", this.gifId, exception);
            return;
        }
        this.frames = List.copyOf(loaded);
        this.endMillis = ends.stream().mapToLong(Long::longValue).toArray();
    }

    /**
     * The frame at that time with the GIF looping.
     */
    Frame frameAt(long elapsedMillis) {
        long duration = durationMillis();
        if (duration <= 0L) {
            return null;
        }
        return frameAtOnce(Math.floorMod(elapsedMillis, duration));
    }

    /**
     * The frame at that time with the GIF played a single time. After the end the last frame
     * stays, so an overlay longer than its GIF keeps showing the GIF's final image.
     */
    Frame frameAtOnce(long elapsedMillis) {
        if (this.frames.isEmpty()) {
            return null;
        }
        for (int index = 0; index < this.endMillis.length; index++) {
            if (elapsedMillis < this.endMillis[index]) {
                return this.frames.get(index);
            }
        }
        return this.frames.get(this.frames.size() - 1);
    }

    /**
     * The sum of every frame's delay, 0 while there are no frames.
     */
    long durationMillis() {
        return this.endMillis.length == 0 ? 0L : this.endMillis[this.endMillis.length - 1];
    }

    /**
     * GIF frames can cover only part of the canvas and say what happens to their area afterwards
     * (the disposal method), so each one is drawn onto a running canvas and a copy of the canvas is
     * kept.
     */
    private static List<DecodedFrame> decode(InputStream in) throws IOException {
        try (ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            if (stream == null || !readers.hasNext()) {
                throw new IOException("No hay lector de GIF");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(stream, false);
                IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
                int count = reader.getNumImages(true);
                if (count <= 0) {
                    throw new IOException("El GIF no tiene frames");
                }
                int width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
                int height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
                BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                List<DecodedFrame> frames = new ArrayList<>();
                for (int index = 0; index < count; index++) {
                    BufferedImage image = reader.read(index);
                    IIOMetadataNode metadata = (IIOMetadataNode) reader.getImageMetadata(index).getAsTree("javax_imageio_gif_image_1.0");
                    IIOMetadataNode descriptor = child(metadata, "ImageDescriptor");
                    IIOMetadataNode control = child(metadata, "GraphicControlExtension");
                    int left = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
                    int top = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
                    String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
                    int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;

                    BufferedImage previous = "restoreToPrevious".equals(disposal) ? copy(canvas) : null;
                    Graphics2D graphics = canvas.createGraphics();
                    graphics.drawImage(image, left, top, null);
                    graphics.dispose();
                    frames.add(new DecodedFrame(copy(canvas), delay < MIN_DELAY_MILLIS ? DEFAULT_DELAY_MILLIS : delay));

                    if ("restoreToBackgroundColor".equals(disposal)) {
                        Graphics2D clear = canvas.createGraphics();
                        clear.setComposite(AlphaComposite.Clear);
                        clear.fillRect(left, top, image.getWidth(), image.getHeight());
                        clear.dispose();
                    } else if (previous != null) {
                        canvas = previous;
                    }
                }
                return frames;
            } finally {
                reader.dispose();
            }
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode parent, String name) {
        for (int index = 0; index < parent.getLength(); index++) {
            if (parent.item(index) instanceof IIOMetadataNode node && node.getNodeName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    private static BufferedImage copy(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = copy.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return copy;
    }

    /**
     * NativeImage keeps ABGR, so red and blue trade places.
     */
    private static class_1011 toNativeImage(BufferedImage image) {
        class_1011 nativeImage = new class_1011(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                nativeImage.method_4305(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
        }
        return nativeImage;
    }

    private record DecodedFrame(BufferedImage image, int delayMillis) {
    }

    /**
     * One frame: its texture and the canvas size, which is also the texture size.
     */
    record Frame(class_2960 textureId, int width, int height) {
    }
}
