// Stand-in for Minecraft 1.21.1 client.sound.SoundManager (intermediary class_1144): play finds the event in
// its namespace's sounds.json and its files (sounds/<name>.ogg) through the client's resource manager (the game
// reads sounds.json at each resource reload, this at each play) and prints "[client] sound: <id>", or the game's
// warnings when the event or all its files are missing.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import standin.host.Out;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        class_2960 id = sound.getId();
        class_3300 manager = class_310.method_1551().method_1478();
        JsonObject event = manager.method_14486(class_2960.method_60655(id.method_12836(), "sounds.json"))
                .map(class_1144::read).map(events -> events.getAsJsonObject(id.method_12832())).orElse(null);
        if (event == null) {
            Out.line("[client] sound: Unable to play unknown soundEvent: " + id);
            return;
        }
        // The files are named as plain strings ("namespace:path"); a missing one is left out of the event.
        boolean found = false;
        for (JsonElement name : event.getAsJsonArray("sounds")) {
            class_2960 file = class_2960.method_60654(name.getAsString());
            class_2960 path = class_2960.method_60655(file.method_12836(), "sounds/" + file.method_12832() + ".ogg");
            if (manager.method_14486(path).isPresent()) {
                found = true;
            } else {
                Out.line("[client] sound: File " + path + " does not exist, cannot add it to event " + id);
            }
        }
        Out.line("[client] sound: " + (found ? "" : "Unable to play empty soundEvent: ") + id);
    }

    private static JsonObject read(class_3298 resource) {
        try (Reader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
