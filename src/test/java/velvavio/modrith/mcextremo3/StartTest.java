package velvavio.modrith.mcextremo3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;

import velvavio.modrith.mcextremo3.network.ArmorBonusPayload;
import velvavio.modrith.mcextremo3.network.DangerLevelPayload;
import velvavio.modrith.mcextremo3.network.DeathNotificationPayload;
import velvavio.modrith.mcextremo3.network.DeathOverlayPayload;
import velvavio.modrith.mcextremo3.network.EliminatedPayload;
import velvavio.modrith.mcextremo3.network.FogZonesPayload;
import velvavio.modrith.mcextremo3.network.KillTopPayload;
import velvavio.modrith.mcextremo3.network.LivesStatePayload;
import velvavio.modrith.mcextremo3.network.MenuStatePayload;
import velvavio.modrith.mcextremo3.network.MinecoinBalancePayload;
import velvavio.modrith.mcextremo3.network.PozoActionPayload;
import velvavio.modrith.mcextremo3.network.PozoBalancePayload;
import velvavio.modrith.mcextremo3.network.PozoOpenPayload;
import velvavio.modrith.mcextremo3.network.PvpStatePayload;
import velvavio.modrith.mcextremo3.network.SlotLostPayload;
import velvavio.modrith.mcextremo3.network.VengeanceHuntersPayload;
import velvavio.modrith.mcextremo3.network.VengeanceStatePayload;

class StartTest {
    private static final UUID A = UUID.fromString("36532b5e-c442-3dbb-a24c-c7e55d0f979a");
    private static final UUID B = new UUID(7L, 9L);

    @Test
    void theConsoleStartsTheModFromFabricModJsonAndRunsItsCommands() {
        TestHost host = new TestHost();
        // The main entrypoint ran: its config load wrote the files.
        assertTrue(Files.exists(host.gameDir.resolve("config/mcextremo3/config.yml")));
        List<String> out = host.run("join Alex", "Alex /nexo info");
        assertTrue(out.contains("[server] Alex joined"), out.toString());
        assertEquals("[Alex] chat: Debes estar cerca de tu Nexo para usar /nexo.", out.get(out.size() - 1));
    }

    @Test
    void everyPayloadReadsBackTheFieldsItWrote() {
        List<class_8710> payloads = List.of(
                new PvpStatePayload(true, 2, 90),
                new LivesStatePayload(A, 3, 5),
                new ArmorBonusPayload(A, 6, 6),
                new DangerLevelPayload(A, 3, 86399),
                new KillTopPayload(true, List.of(new KillTopPayload.Entry(A, "Alex", 4), new KillTopPayload.Entry(B, "Steve", 1))),
                new MenuStatePayload(true),
                new DeathNotificationPayload(A, "Alex", "Alex fue eliminado por Steve", "fue eliminado por", B, "Steve", 2, 5, 3,
                        "minecraft:zombie", "minecraft:diamond_sword", "minecraft:feather", List.of(new DeathNotificationPayload.Assist(B, "Bob"))),
                new DeathOverlayPayload(A, "Alex", 98),
                new SlotLostPayload(A, "Alex", 100),
                new EliminatedPayload(A, "Alex", 100),
                new VengeanceStatePayload(A, true, B, "Steve", "minecraft:the_nether", 1.5, 64.0, -3.25, 899000L, 25, 25),
                new VengeanceHuntersPayload(B, List.of(new VengeanceHuntersPayload.Hunter(A, "Alex", "minecraft:overworld", 5000L, 25, 25))),
                new FogZonesPayload(List.of(new FogZonesPayload.Zone("bruma", "minecraft:overworld", 0, 60, 0, 10, 70, 10, 40, "circle"))),
                new MinecoinBalancePayload(42),
                new PozoOpenPayload(12, 30),
                new PozoBalancePayload(12, 7),
                new PozoActionPayload(12, PozoActionPayload.ACTION_WITHDRAW, 5));
        for (class_8710 payload : payloads) {
            assertEquals(payload, roundTrip(payload));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T roundTrip(T payload) {
        try {
            class_9139<class_9129, T> codec = (class_9139<class_9129, T>) payload.getClass().getField("CODEC").get(null);
            class_9129 buf = new class_9129();
            codec.encode(buf, payload);
            T copy = codec.decode(buf);
            assertEquals(0, buf.readableBytes(), payload.getClass().getSimpleName() + " left bytes unread");
            return copy;
        } catch (ReflectiveOperationException error) {
            throw new AssertionError(error);
        }
    }
}
