/*
 * Builds planets whose ground blocks come from the given material set but whose ore decorations
 * are four fixed block ids instead of the set's own decorations. It adds no extra regions, and
 * terrain is generated through the inherited initialize path.
 */
package org.drarezo.resourcesresourced.universe.terrestrial.factory;

import java.util.Random;

import javax.vecmath.Vector3f;

import org.drarezo.resourcesresourced.universe.terrestrial.TerrestrialPlanetGroundType;
import org.schema.game.server.controller.world.factory.terrain.GeneratorFloraPlugin;
import org.schema.game.server.controller.world.factory.terrain.TerrainDeco;

public class EnergizedPlanetFactory extends RRSPlanetFactory {

    public EnergizedPlanetFactory(long seed, Vector3f[] polygons, float radius, TerrestrialPlanetGroundType materials) {
        super(seed, polygons, radius, materials);
        // replaces the decorations taken from the material set
        minable = new TerrainDeco[4];
        // The top and filler ids passed to each plugin are read from the material set that super
        // has already stored, so these calls only work after the base constructor has run.
        minable[0] = new GeneratorFloraPlugin((short)101, new short[] {getTop(), getFiller()});
        minable[1] = new GeneratorFloraPlugin((short)107, new short[] {getTop(), getFiller()});
        minable[2] = new GeneratorFloraPlugin((short)109, new short[] {getTop(), getFiller()});
        minable[3] = new GeneratorFloraPlugin((short)279, new short[] {getTop(), getFiller()});
    }

    /**
     * Left empty, so no regions are added beyond the base terrain.
     */
    @Override
    public void createAdditionalRegions(Random random) {

    }
}
