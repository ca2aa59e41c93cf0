/*
 * Sends what a client needs to show a nexo: its entity, identity, name, color, claim and owner
 * details, remaining protection time, a management flag and up to 32 members. Write and read walk
 * the fields in one fixed order. Decoding ends in the canonical constructor, so received data gets
 * the same defaults and clamps.
 */
package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NexoOpenPayload(
        int entityId,
        UUID nexoId,
        String nexoName,
        int color,
        boolean claimed,
        UUID ownerUuid,
        String ownerName,
        long protectionRemainingSeconds,
        boolean canManage,
        List<Member> members
) implements class_8710 {
    /**
     * Member cap for both write and read. MAX_STRING_LENGTH caps the nexo name, the owner name and
     * each member name.
     */
    private static final int MAX_MEMBERS = 32;
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<NexoOpenPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "nexo_open"));

    public static final class_9139<class_9129, NexoOpenPayload> CODEC =
            class_9139.method_56437(NexoOpenPayload::write, NexoOpenPayload::read);

    /**
     * A null nexoId becomes a fixed placeholder UUID, null names become empty and negative
     * protection time becomes 0. The member list is copied into an unmodifiable one. Only
     * ownerUuid may stay null, and the owner flag on the wire records that case.
     */
    public NexoOpenPayload {
        nexoId = nexoId == null ? new UUID(0L, 0L) : nexoId;
        nexoName = nexoName == null ? "" : nexoName;
        ownerName = ownerName == null ? "" : ownerName;
        protectionRemainingSeconds = Math.max(0L, protectionRemainingSeconds);
        members = List.copyOf(members);
    }

    /**
     * Shortcut for a payload that carries only the entity id. It is unclaimed, with no owner, zero
     * protection time, no management rights and no members; the remaining values are fixed
     * defaults.
     */
    public NexoOpenPayload(int entityId) {
        this(entityId, new UUID(0L, 0L), "", 9, false, null, "", 0L, false, List.of());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, NexoOpenPayload payload) {
        buf.method_10804(payload.entityId());
        buf.method_10797(payload.nexoId());
        buf.method_10788(payload.nexoName(), MAX_STRING_LENGTH);
        buf.method_10804(payload.color());
        buf.method_52964(payload.claimed());
        // Presence flag, followed by the owner UUID only when there is one.
        buf.method_52964(payload.ownerUuid() != null);
        if (payload.ownerUuid() != null) {
            buf.method_10797(payload.ownerUuid());
        }
        buf.method_10788(payload.ownerName(), MAX_STRING_LENGTH);
        buf.method_10791(Math.max(0L, payload.protectionRemainingSeconds()));
        buf.method_52964(payload.canManage());
        // Members beyond 32 are not sent. For example, 40 members send a count of 32.
        int memberCount = Math.min(MAX_MEMBERS, payload.members().size());
        buf.method_10804(memberCount);
        for (int index = 0; index < memberCount; index++) {
            Member member = payload.members().get(index);
            buf.method_10797(member.uuid());
            buf.method_10788(member.name(), MAX_STRING_LENGTH);
            buf.method_52964(member.owner());
        }
    }

    private static NexoOpenPayload read(class_9129 buf) {
        int entityId = buf.method_10816();
        UUID nexoId = buf.method_10790();
        String nexoName = buf.method_10800(MAX_STRING_LENGTH);
        int color = buf.method_10816();
        boolean claimed = buf.readBoolean();
        // Reads the presence flag first, and reads the UUID only when the flag is true. This keeps
        // the stream aligned with write.
        UUID ownerUuid = buf.readBoolean() ? buf.method_10790() : null;
        String ownerName = buf.method_10800(MAX_STRING_LENGTH);
        long protectionRemainingSeconds = Math.max(0L, buf.method_10792());
        boolean canManage = buf.readBoolean();
        // Clamps a negative or oversized count into 0..32.
        int memberCount = Math.max(0, Math.min(MAX_MEMBERS, buf.method_10816()));
        List<Member> members = new ArrayList<>();
        for (int index = 0; index < memberCount; index++) {
            // Arguments are evaluated left to right, which matches the uuid, name, owner order
            // used by write.
            members.add(new Member(buf.method_10790(), buf.method_10800(MAX_STRING_LENGTH), buf.readBoolean()));
        }
        return new NexoOpenPayload(entityId, nexoId, nexoName, color, claimed, ownerUuid, ownerName,
                protectionRemainingSeconds, canManage, members);
    }

    public record Member(UUID uuid, String name, boolean owner) {
        public Member {
            name = name == null ? "" : name;
        }
    }
}
