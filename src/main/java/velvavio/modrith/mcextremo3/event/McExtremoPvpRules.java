/*
 * Decides on the server whether one player may damage another. Non-player cases and self-damage
 * pass untouched, and a protection block vetoes the hit. The attacker gets a safe-zone notice only
 * when global PvP is on and both players are protected.
 */
package velvavio.modrith.mcextremo3.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;
import velvavio.modrith.mcextremo3.state.McExtremoServerState;
import velvavio.modrith.mcextremo3.state.McExtremoVengeanceManager;

public final class McExtremoPvpRules {
	private McExtremoPvpRules() {
	}

	public static void register() {
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			class_1297 attacker = source.method_5529();
			if (!(entity instanceof class_3222 victim) || !(attacker instanceof class_3222 serverAttacker) || attacker == entity) {
				return true;
			}

			if (McExtremoProtectionManager.isPvpBlocked(serverAttacker, victim)) {
				if (McExtremoServerState.isPvpEnabled() && McExtremoProtectionManager.areBothInSafeProtection(serverAttacker, victim)) {
					serverAttacker.method_7353(class_2561.method_43470("Estan en zona segura no pueden hacer pvp")
							.method_27692(class_124.field_1054), true);
				}
				return false;
			}

			// Any one grant suffices: protection allowing the pair, global PvP, or a vengeance
			// between them.
			return McExtremoProtectionManager.canPlayersFight(serverAttacker, victim)
					|| McExtremoServerState.isPvpEnabled()
					|| McExtremoVengeanceManager.canPlayersFight(serverAttacker, victim);
		});
	}
}
