// Stand-in for the ProtectedArea server mod's API (me.marquinho.protectedareaserver.api.ProtectedAreaServerAPI):
// only the members this mod reaches by reflection, plus areas() for the host's console. Absent unless the host
// runs with the "protectedarea" option (standin.HostClassLoader).
package me.marquinho.protectedareaserver.api;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ProtectedAreaServerAPI {
    private static final ProtectedAreaServerAPI INSTANCE = new ProtectedAreaServerAPI();

    private final Map<String, Area> areas = new TreeMap<>();

    public static ProtectedAreaServerAPI getInstance() {
        return INSTANCE;
    }

    /** False when an area with that id already exists. */
    public boolean createArea(String id, String worldName, String dimensionId, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (areas.containsKey(id)) {
            return false;
        }
        areas.put(id, new Area(id, worldName, dimensionId, minX, minY, minZ, maxX, maxY, maxZ,
                EnumSet.noneOf(AreaRule.class), new EnumMap<>(AreaRule.class)));
        return true;
    }

    /** Throws IllegalArgumentException for an unknown id. */
    public void removeArea(String id) {
        area(id);
        areas.remove(id);
    }

    /** Removes every area whose id starts with the folder; returns how many. */
    public Integer removeAreasByFolder(String folder) {
        int before = areas.size();
        areas.keySet().removeIf(id -> id.startsWith(folder));
        return before - areas.size();
    }

    public void addRule(String id, AreaRule rule) {
        area(id).rules().add(rule);
    }

    /** The player is exempt from that rule of the area. */
    public void addException(String id, String playerName, AreaRule rule) {
        area(id).exceptions().computeIfAbsent(rule, key -> new LinkedHashSet<>()).add(playerName);
    }

    public Collection<Area> areas() {
        return areas.values();
    }

    private Area area(String id) {
        Area area = areas.get(id);
        if (area == null) {
            throw new IllegalArgumentException("Unknown area " + id);
        }
        return area;
    }

    public record Area(String id, String worldName, String dimensionId, int minX, int minY, int minZ, int maxX, int maxY,
            int maxZ, Set<AreaRule> rules, Map<AreaRule, Set<String>> exceptions) {
    }

    public enum AreaRule {
        NO_BREAK,
        NO_PLACE,
        NO_INTERACT,
        NO_MOBGRIEFING,
        NO_PVP,
        NO_ENTITYATTACK,
        NO_DAMAGE,
        NO_DROP,
        NO_COLLECT,
        NO_SPAWN,
        NO_ENTRY,
        NO_EXIT
    }
}
