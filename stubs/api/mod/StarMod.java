package api.mod;

import api.config.BlockConfig;

/**
 * Stand-in for the mod loader's mod base class: the hooks the host calls on a loaded mod.
 */
public abstract class StarMod {
    public void onBlockConfigLoad(BlockConfig config) {
    }

    public void onEnable() {
    }
}
