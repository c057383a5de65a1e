/*
 * Ice-style planet factory that ignores the material set's block ids and returns its own constant
 * ids and four decorations. On the first createWorld call it builds, under a lock, a terrain
 * generator subclass with its own shape parameters, noise scales and noise generators. Every call
 * then generates the requested segment with that shared generator. createAdditionalRegions adds
 * nothing.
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
import org.schema.game.server.controller.world.factory.terrain.OctavesGenerator;
import org.schema.game.server.controller.world.factory.terrain.TerrainDeco;

public class VIcePlanetFactory extends RRSPlanetFactory {
    /**
     * Shadows the base class field of the same name, and getGen is overridden to return this one.
     * The initializer runs after the super constructor returns, so the array exists before the
     * constructor fills it.
     */
    private TerrainDeco[] minable = new TerrainDeco[4];

    public VIcePlanetFactory(long seed, Vector3f[] polys, float radius) {
        super(seed, polys, radius, TerrestrialPlanetGroundType.VANILLA);
        // getTop and getFiller here are this class's overrides, so each plugin receives 274 and 64
        // rather than ids from the material set.
        minable[0] = new GeneratorFloraPlugin(1, (short)280, new short[] {getTop(), getFiller()});
        minable[1] = new GeneratorFloraPlugin(1, (short)279, new short[] {getTop(), getFiller()});
        minable[2] = new GeneratorFloraPlugin(1, (short)281, new short[] {getTop(), getFiller()});
        minable[3] = new GeneratorFloraPlugin(1, (short)278, new short[] {getTop(), getFiller()});
    }
    @Override
    public void createAdditionalRegions(Random random) {

    }

    /**
     * The lock makes the lazy setup happen once even when several segments are requested at the
     * same time. Generation itself runs outside the lock, using the generator that is already
     * shared.
     */
    public void createWorld(SegmentController world, Segment segment, RequestData requestData) {
        synchronized(this) {
            if (!this.initialized) {
                // Instance initializer settings run when the anonymous generator is constructed,
                // before it is linked to this factory.
                this.generator = new RRSTerrainGenerator(((Planet)world).getSeed()) {
                    {
                        this.setFlatness(0.6523427423424416);
                        this.halfHeightFactor = 0.4;
                        this.heighNormValue = 48.0;
                        this.planetEdgeHeight = 36.0F;
                        this.polyMargin = 44.0F;
                        this.hasC = true;
                    }
                    // Stores each noise field on the request's data instead of on the generator.
                    // For the small field the scales are 393.123/40 ≈ 9.83 horizontally and
                    // 621.513/180 ≈ 3.45 vertically. For the big fields the horizontal scale is
                    // 393.123×3 ≈ 1179.37, and the vertical scale is 621.513/1.6 ≈ 388.45 or
                    // 621.513/1.9 ≈ 327.11.
                    protected void initOctaves(int xPos, int yPos, int zPos, int width, int height, int depth, RequestDataPlanet requestData) {
                        double baseScaleXZ = 393.12345431233;
                        double baseScaleY = 621.5127634345;
                        double smooth2d = 100.0;
                        (requestData.getR()).noise2DMid16 = this.noiseGen6Oct16for2D.make2DOctaves(xPos, zPos, width, depth, smooth2d, smooth2d, (requestData.getR()).noise2DMid16);
                        double smoothXZ = 40.0;
                        double smoothY = 180.0;
                        (requestData.getR()).noiseSmall8 = this.noiseGen3Oct8.make3DOctaves(xPos, yPos, zPos, width, height, depth, baseScaleXZ / smoothXZ, baseScaleY / smoothY, baseScaleXZ / smoothXZ, (requestData.getR()).noiseSmall8);
                        (requestData.getR()).noise1Big16 = this.noiseGen1Oct16.make3DOctaves(xPos, yPos, zPos, width, height, depth, baseScaleXZ * (double)3.0F, baseScaleY / 1.6, baseScaleXZ * (double)3.0F, (requestData.getR()).noise1Big16);
                        (requestData.getR()).noise2Big16 = this.noiseGen2Oct16.make3DOctaves(xPos, yPos, zPos, width, height, depth, baseScaleXZ * (double)3.0F, baseScaleY / 1.9, baseScaleXZ * (double)3.0F, (requestData.getR()).noise2Big16);
                    }
                    // All generators draw from the same Random, so the order in which they are
                    // constructed fixes which values each receives for a given seed. Reordering
                    // them changes the terrain.
                    protected void initNoises(Random rand) {
                        this.noiseGen1Oct16 = new OctavesGenerator(rand, 20);
                        this.noiseGen2Oct16 = new OctavesGenerator(rand, 19);
                        this.noiseGen3Oct8 = new OctavesGenerator(rand, 7);
                        this.noiseGen4Oct4 = new OctavesGenerator(rand, 5);
                        this.noiseGen6Oct16for2D = new OctavesGenerator(rand, 8);
                    }
                };
                this.generator.setWorldCreator(this);
                this.init(world);
                this.initialized = true;
            }
        }

        try {
            // A SegmentDataWriteException is printed and not rethrown, so createWorld returns
            // normally to its caller.
            this.gen(segment, (RequestDataPlanet)requestData);
        } catch (SegmentDataWriteException e) {
            e.printStackTrace();
        }

    }

    /**
     * These constant getters replace the base versions, so the VANILLA material set passed to
     * super never decides this planet's blocks.
     */
    public short getCaveBottom() {
        return 286;
    }

    public short getFiller() {
        return 64;
    }

    public TerrainDeco[] getGen() {
        return this.minable;
    }

    public short getSolid() {
        return 275;
    }

    public short getTop() {
        return 274;
    }
}
