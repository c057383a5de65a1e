package api.config;

import api.mod.StarMod;

import java.util.ArrayList;
import java.util.List;

import org.schema.game.common.data.element.ElementInformation;

/**
 * Stand-in for the mod loader's block config: hands out block ids and keeps the added blocks.
 */
public class BlockConfig {
    private static short nextFreeId = 1;
    private final List<ElementInformation> elements = new ArrayList<>();

    /**
     * This stub ignores the name and textures; the mod loader's config sets them on the block it
     * makes.
     */
    public ElementInformation newElement(StarMod mod, String name, short[] textures) {
        return new ElementInformation(nextFreeId++);
    }

    public void add(ElementInformation element) {
        elements.add(element);
    }
}
