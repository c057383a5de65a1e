package example;

import api.config.BlockConfig;
import api.utils.StarRunnable;

import org.drarezo.resourcesresourced.RRSElementInfoManager;
import org.drarezo.resourcesresourced.ResourcesReSourced;
import org.drarezo.resourcesresourced.industry.ExtractingEntityContainer;
import org.drarezo.resourcesresourced.industry.ResourceSourceInfo;
import org.schema.common.util.linAlg.Vector3i;
import org.schema.game.common.controller.SegmentController;
import org.schema.game.common.data.world.Segment;
import org.schema.game.common.data.world.SimpleTransformableSendableObject.EntityType;
import org.schema.game.server.data.GameServerState;

/**
 * Example, part of the host stand-in: a server with one player loads the mod, and extractors are
 * placed and removed on a station, a planet and a ship in one sector.
 */
public class ExampleServer {
    public static void main(String[] args) {
        new GameServerState().connect("Alice");
        ResourcesReSourced mod = new ResourcesReSourced();
        mod.onBlockConfigLoad(new BlockConfig());
        mod.onEnable();
        short siphon = RRSElementInfoManager.elementEntries.get("Vapor Siphon").id;
        short magmatic = RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id;

        Vector3i sector = new Vector3i(20, 3, -5);
        Segment station = new Segment(new SegmentController("STATION_Outpost", EntityType.SPACE_STATION, sector));
        Segment planet = new Segment(new SegmentController("PLANET_Rock", EntityType.PLANET_SEGMENT, sector));
        Segment ship = new Segment(new SegmentController("SHIP_Hauler", EntityType.SHIP, sector));
        station.placeBlock(1, 1, 1, siphon);
        station.placeBlock(2, 1, 1, siphon);
        station.placeBlock(3, 1, 1, magmatic);
        planet.placeBlock(4, 5, 6, magmatic);
        ship.placeBlock(1, 2, 3, siphon);
        StarRunnable.tick();
        printSources(sector);

        planet.removeBlock(4, 5, 6);
        System.out.println("after the planet's extractor is removed:");
        printSources(sector);
        System.out.println("Vapor Siphons left on the ship: " + ship.getSegmentController().getElementClassCountMap().get(siphon));
    }

    private static void printSources(Vector3i sector) {
        for (ResourceSourceInfo source : ResourcesReSourced.container.getPassiveSources(sector)) {
            StringBuilder line = new StringBuilder(source.type + " source of sector " + sector + ":");
            for (ExtractingEntityContainer record : source.extractingEntities) {
                line.append(' ').append(record.entityUid).append(" (block ").append(record.extractorIndex).append(')');
            }
            System.out.println(line);
        }
    }
}
