/*
 * Base factory for this package's planets that answers the world creator's block queries from a
 * TerrestrialPlanetGroundType: surface, soil, substrate and cave-bottom liquid ids, plus its
 * decoration array. Subclasses may swap the decorations or override the getters. On initialize it
 * builds an RRSTerrainGenerator from the planet's seed, links it back to this factory, runs init
 * and only then marks itself initialized. The world passed in must be a Planet, or the cast fails.
 */
package org.drarezo.resourcesresourced.universe.terrestrial.factory;

import java.util.Random;

import javax.vecmath.Vector3f;

import org.drarezo.resourcesresourced.universe.terrestrial.TerrestrialPlanetGroundType;
import org.schema.game.common.controller.Planet;
import org.schema.game.common.controller.SegmentController;
import org.schema.game.server.controller.world.factory.WorldCreatorPlanetFactory;
import org.schema.game.server.controller.world.factory.terrain.TerrainDeco;

public abstract class RRSPlanetFactory extends WorldCreatorPlanetFactory {
    public final TerrestrialPlanetGroundType materials;
    public short caveBottom = 80;
    TerrainDeco[] minable;

    public RRSPlanetFactory(long seed, Vector3f[] polys, float radius, TerrestrialPlanetGroundType materials) {
        super(seed, polys, radius);
        this.materials = materials;
        Random random = new Random(seed);
        // The material set's array is assigned by reference rather than copied, so subclasses that
        // want other decorations assign a new array instead of writing into this one.
        this.minable = materials.decos;
    }

    @Override
    public short getTop() {
        return materials.surface;
    }

    @Override
    public short getFiller() {
        return materials.soil;
    }

    @Override
    public short getSolid() {
        return materials.substrate;
    }
    public TerrainDeco[] getGen() {
        return minable;
    }
    public short getCaveBottom() {
        return materials.caveBottomLiquid;
    }
    @Override
    public void initialize(SegmentController world) {
        // The generator is seeded from the planet itself, not from the seed given to the
        // constructor, and is given this factory so it can read the block getters during
        // generation.
        this.generator = new RRSTerrainGenerator(((Planet)world).getSeed());
        this.generator.setWorldCreator(this);
        this.init(world);
        this.initialized = true;
    }
}
