package org.drarezo.resourcesresourced;

import api.config.BlockConfig;
import api.mod.StarMod;

import java.util.HashMap;
import java.util.Map;

import org.drarezo.resourcesresourced.industry.ResourceSourceContainer;
import org.drarezo.resourcesresourced.listeners.BlockPlaceLogic;
import org.drarezo.resourcesresourced.listeners.SegmentPieceCleanupRunner;
import org.drarezo.resourcesresourced.universe.starsystem.SystemSheet;
import org.schema.common.util.linAlg.Vector3i;

/**
 * The mod class that the loader starts: registers the extractor blocks, the listeners and the
 * cleanup runner.
 */
public class ResourcesReSourced extends StarMod {
    /**
     * Set in onEnable; it is null until the host enables the mod.
     */
    public static ResourcesReSourced modInstance;
    /**
     * A new container is made on each onEnable, so records made before it are dropped.
     */
    public static ResourceSourceContainer container;
    /**
     * Keyed by system position only: a later call with another galaxy gets the sheet made with the
     * first galaxy.
     */
    private static final Map<Vector3i, SystemSheet> systemSheets = new HashMap<>();

    @Override
    public void onBlockConfigLoad(BlockConfig config) {
        RRSElementInfoManager.registerElements(this, config);
    }

    @Override
    public void onEnable() {
        modInstance = this;
        container = new ResourceSourceContainer();
        BlockPlaceLogic.initListeners();
        new SegmentPieceCleanupRunner().runTimer(this, 1); //every server tick
    }

    /**
     * @return The sheet of the given star system, made the first time it is asked for.
     */
    public static SystemSheet getSystemSheet(Vector3i galaxy, Vector3i system) {
        // The key is a copy, so a caller may reuse its vector; the sheet gets that copy as its
        // system, but the galaxy vector as passed.
        return systemSheets.computeIfAbsent(new Vector3i(system), s -> new SystemSheet(galaxy, s));
    }
}
