/*
 * Purple-style planet factory with constant ground block ids and four decorations of its own in
 * place of the VANILLA material set. It adds no extra regions. Its first createWorld call lazily
 * builds, under a lock, a terrain generator with a set flatness, columns turned on and a
 * defaultMax of 14. Every call then generates the requested segment with it.
 */
package org.drarezo.resourcesresourced.universe.terrestrial.factory.VanillaTweaks;

import java.util.Random;

import javax.vecmath.Vector3f;

import org.drarezo.resourcesresourced.universe.terrestrial.TerrestrialPlanetGroundType;
import org.drarezo.resourcesresourced.universe.terrestrial.factory.RRSPlanetFactory;
import org.drarezo.resourcesresourced.universe.terrestrial.factory.RRSTerrainGenerator;
import org.schema.game.common.controller.Planet;
import org.schema.game.common.controller.SegmentController;
import org.schema.game.common.data.world.Segment;
import org.schema.game.common.data.world.SegmentDataWriteException;
import org.schema.game.server.controller.RequestData;
import org.schema.game.server.controller.RequestDataPlanet;
import org.schema.game.server.controller.world.factory.terrain.GeneratorFloraPlugin;
import org.schema.game.server.controller.world.factory.terrain.TerrainDeco;

public class VPurplePlanetFactory extends RRSPlanetFactory {
    /**
     * Shadows the base class field of the same name, and getGen returns this copy. It is created
     * after super returns, so the constructor can fill it.
     */
    private TerrainDeco[] minable = new TerrainDeco[4];

    public VPurplePlanetFactory(long seed, Vector3f[] polys, float radius) {
        super(seed, polys, radius, TerrestrialPlanetGroundType.VANILLA);

        // Each plugin gets this class's overridden top and filler ids, 90 and 92.
        minable[0] = new GeneratorFloraPlugin((short)97, new short[] {getTop(), getFiller()});
        minable[1] = new GeneratorFloraPlugin((short)101, new short[] {getTop(), getFiller()});
        minable[2] = new GeneratorFloraPlugin((short)105, new short[] {getTop(), getFiller()});
        minable[3] = new GeneratorFloraPlugin((short)109, new short[] {getTop(), getFiller()});
    }
    @Override
    public void createAdditionalRegions(Random random) {

    }
    @Override
    public void createWorld(SegmentController world, Segment segment, RequestData requestData) {
        synchronized(this) {
            if (!this.initialized) {
                this.generator = new RRSTerrainGenerator(((Planet)world).getSeed()) {
                    {
                        setFlatness(0.45);
                        hasColumns = true;
                        defaultMax = 14;
                    }
                };
                this.generator.setWorldCreator(this);
                this.init(world);
                this.initialized = true;
            }
        }

        try {
            // Runs outside the lock on the shared generator. A SegmentDataWriteException is
            // printed and not rethrown.
            this.gen(segment, (RequestDataPlanet)requestData);
        } catch (SegmentDataWriteException e) {
            e.printStackTrace();
        }

    }
    /**
     * The constant getters take the place of the base versions that read from the material set.
     */
    public short getTop() {
        return 90;
    }

    public short getFiller() {
        return 92;
    }

    public short getSolid() {
        return 91;
    }
    public TerrainDeco[] getGen() {
        return minable;
    }
}
