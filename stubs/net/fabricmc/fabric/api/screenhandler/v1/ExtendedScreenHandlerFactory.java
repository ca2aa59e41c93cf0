// Stand-in for Fabric API's net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory
// (screen-handler-api-v1, 1.20.5+ generic form): a screen handler factory that also gives the data sent
// to the client when the screen opens, encoded with the ExtendedScreenHandlerType's codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

public interface ExtendedScreenHandlerFactory<D> extends class_3908 {
    /** The opening data for this player. */
    D getScreenOpeningData(class_3222 player);
}
