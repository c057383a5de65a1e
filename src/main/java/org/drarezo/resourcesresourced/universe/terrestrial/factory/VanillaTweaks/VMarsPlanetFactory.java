/*
 * Mars-style planet factory whose surface, filler and solid block ids are constants, overriding
 * the VANILLA material set passed to super. It has four fixed decorations and no extra regions.
 * Terrain comes from the inherited initialize, which uses an unmodified RRSTerrainGenerator.
 */
package org.drarezo.resourcesresourced.universe.terrestrial.factory.VanillaTweaks;

import java.util.Random;

import javax.vecmath.Vector3f;

import org.drarezo.resourcesresourced.universe.terrestrial.TerrestrialPlanetGroundType;
import org.drarezo.resourcesresourced.universe.terrestrial.factory.RRSPlanetFactory;
import org.schema.game.server.controller.world.factory.terrain.GeneratorFloraPlugin;
import org.schema.game.server.controller.world.factory.terrain.TerrainDeco;

public class VMarsPlanetFactory extends RRSPlanetFactory {
    /**
     * Shadows the base class field of the same name, and getGen returns this copy. It is
     * initialized after super returns, so it is ready for the constructor.
     */
    private TerrainDeco[] minable = new TerrainDeco[4];

    public VMarsPlanetFactory(long seed, Vector3f[] polys, float radius) {
        super(seed, polys, radius, TerrestrialPlanetGroundType.VANILLA);

        // The plugins receive this class's overridden top and filler ids, 138 and 140.
        minable[0] = new GeneratorFloraPlugin((short)96, new short[] {getTop(), getFiller()});
        minable[1] = new GeneratorFloraPlugin((short)104, new short[] {getTop(), getFiller()});
        minable[2] = new GeneratorFloraPlugin((short)100, new short[] {getTop(), getFiller()});
        minable[3] = new GeneratorFloraPlugin((short)108, new short[] {getTop(), getFiller()});
    }
    @Override
    public void createAdditionalRegions(Random random) {

    }
    public short getTop() {
        return 138;
    }

    public short getFiller() {
        return 140;
    }

    public short getSolid() {
        return 139;
    }
    public TerrainDeco[] getGen() {
        return minable;
    }
}
