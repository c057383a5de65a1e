/*
 * Registers the mod's two extractor blocks with the loader's block config and keeps each new
 * element under its name, so that other code can look up the block id that was handed out at load
 * time.
 */
package org.drarezo.resourcesresourced;

import api.config.BlockConfig;
import api.mod.StarMod;

import java.util.HashMap;
import java.util.Map;

import org.schema.game.common.data.element.ElementInformation;

/**
 * The mod's blocks, by name.
 */
public class RRSElementInfoManager {
    /**
     * This map is filled by registerElements during onBlockConfigLoad. A lookup made before then,
     * or with a name that is not registered here, gives null.
     */
    public static final Map<String, ElementInformation> elementEntries = new HashMap<>();

    static void registerElements(StarMod mod, BlockConfig config) {
        registerElement(mod, config, "Vapor Siphon");
        registerElement(mod, config, "Magmatic Extractor");
    }

    private static void registerElement(StarMod mod, BlockConfig config, String name) {
        ElementInformation element = config.newElement(mod, name, new short[6]); //one texture per side
        config.add(element);
        elementEntries.put(name, element);
    }
}
