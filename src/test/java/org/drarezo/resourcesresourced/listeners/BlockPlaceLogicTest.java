/*
 * Tests the mod's block listeners end to end. The mod is loaded once through the same hooks the
 * host calls. Blocks are then placed or removed, or entities overheated, through the host classes,
 * and each test reads the extractor records on its sector's SPACE and GROUND sources. The
 * container, the registered listeners and the cleanup queue are static and shared by every test,
 * so each test takes a fresh sector from newSector and cannot see records left by other tests.
 * Ticks are advanced by hand with StarRunnable.tick, which runs the cleanup runner.
 */
package org.drarezo.resourcesresourced.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.config.BlockConfig;
import api.utils.StarRunnable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.drarezo.resourcesresourced.RRSElementInfoManager;
import org.drarezo.resourcesresourced.ResourcesReSourced;
import org.drarezo.resourcesresourced.industry.ResourceSourceInfo;
import org.drarezo.resourcesresourced.industry.ResourceSourceType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.schema.common.util.linAlg.Vector3i;
import org.schema.game.common.data.world.Segment;
import org.schema.game.common.controller.SegmentController;
import org.schema.game.common.data.world.SimpleTransformableSendableObject.EntityType;
import org.schema.game.server.data.GameServerState;

/**
 * The mod loaded as the host loads it, with blocks placed and removed through the host so that the
 * events reach the listeners. Each test works in a sector of its own.
 */
class BlockPlaceLogicTest {
    static ResourcesReSourced mod;
    /**
     * These block ids are handed out by BlockConfig during loadMod; the tests rely only on the two
     * being different extractor ids.
     */
    static short siphon;
    static short magmatic;
    /**
     * This counts the sectors handed out so far. newSector increments it before use, so the first
     * sector is (100, 7, -3).
     */
    static int sectors;

    @BeforeAll
    static void loadMod() {
        // Constructing the server state makes it the static instance that
        // GameServer.getServerState returns. Both players connect before the mod loads, so the
        // warning test can check that each of them gets the messages.
        GameServerState server = new GameServerState();
        server.connect("Alice");
        server.connect("Bob");
        mod = new ResourcesReSourced();
        // onBlockConfigLoad must run before the id lookups below, because elementEntries stays
        // empty until the blocks are registered.
        mod.onBlockConfigLoad(new BlockConfig());
        mod.onEnable();
        siphon = RRSElementInfoManager.elementEntries.get("Vapor Siphon").id;
        magmatic = RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id;
    }

    static Vector3i newSector() {
        // Sectors step by 100 along x, so with SYSTEM_SIZE 16 each test also lands in a different
        // system. For example, the second call gives (200, 7, -3), which lies in system (12, 0,
        // -1).
        return new Vector3i(100 * ++sectors, 7, -3);
    }

    static Segment entity(String uid, EntityType type, Vector3i sector) {
        // Each call makes a new entity with its own block counts, so equal uids in one sector
        // still give separate controllers.
        return new Segment(new SegmentController(uid, type, sector));
    }

    static ResourceSourceInfo source(Vector3i sector, ResourceSourceType type) {
        // getPassiveSources creates a sector's two sources the first time they are asked for, so
        // this works even for a sector no block has touched. orElseThrow fails the test if a type
        // is missing.
        return Arrays.stream(ResourcesReSourced.container.getPassiveSources(sector))
                .filter(s -> s.type == type).findFirst().orElseThrow();
    }

    static List<String> uids(Vector3i sector, ResourceSourceType type) {
        // Uids are kept in record order with duplicates, so an entity recorded twice would show up
        // as two entries.
        return source(sector, type).extractingEntities.stream().map(r -> r.entityUid).toList();
    }

    @Test
    void startRegistersBothExtractors() {
        assertSame(mod, ResourcesReSourced.modInstance);
        assertNotEquals(siphon, magmatic);
        assertTrue(BlockPlaceLogic.isExtractor(siphon) && BlockPlaceLogic.isExtractor(magmatic));
    }

    @Test
    void siphonPlacedOnStationIsRecordedOnSpaceSource() {
        Vector3i sector = newSector();
        entity("station", EntityType.SPACE_STATION, sector).placeBlock(1, 2, 3, siphon);
        assertEquals(List.of("station"), uids(sector, ResourceSourceType.SPACE));
        assertEquals(List.of(), uids(sector, ResourceSourceType.GROUND));
    }

    @Test
    void extractorFromMetadataIsRecorded() {
        Vector3i sector = newSector();
        // StarLoader dispatches by exact event class, so placement from metadata reaches only
        // listeners registered for SegmentPieceAddByMetadataEvent, not those for
        // SegmentPieceAddEvent.
        entity("planet", EntityType.PLANET_ICO, sector).placeBlockByMetadata(4, 4, 4, magmatic);
        assertEquals(List.of("planet"), uids(sector, ResourceSourceType.GROUND));
    }

    @Test
    void extractorOnShipIsRemovedOnNextTick() {
        Vector3i sector = newSector();
        Segment ship = entity("ship", EntityType.SHIP, sector);
        ship.placeBlock(1, 1, 1, siphon);
        // One tick is enough because the runner's period is 1. The siphon was counted when it was
        // placed, so a count of 0 shows it was written back as type 0.
        StarRunnable.tick();
        assertEquals(0, ship.getSegmentController().getElementClassCountMap().get(siphon));
        assertEquals(List.of(), uids(sector, ResourceSourceType.SPACE));
    }

    @Test
    void removingLastExtractorDropsRecord() {
        Vector3i sector = newSector();
        Segment station = entity("station", EntityType.SPACE_STATION, sector);
        station.placeBlock(1, 1, 1, siphon);
        // removeBlock fires its event while the siphon is still counted, so the listener sees a
        // count of 1 for the last siphon, not 0.
        station.removeBlock(1, 1, 1);
        assertEquals(List.of(), uids(sector, ResourceSourceType.SPACE));
    }

    @Test
    void overheatDropsRecordsOfEveryType() {
        Vector3i sector = newSector();
        Segment planet = entity("planet", EntityType.PLANET_SEGMENT, sector);
        planet.placeBlock(1, 1, 1, siphon);
        planet.placeBlock(2, 1, 1, magmatic);
        planet.getSegmentController().overheat();
        assertEquals(List.of(), uids(sector, ResourceSourceType.SPACE));
        assertEquals(List.of(), uids(sector, ResourceSourceType.GROUND));
    }

    @Test
    void damagedSourceListsAreRepairedAndPlayersWarned() {
        Vector3i sector = newSector();
        // A null list on one source and null entries on the other; the placement below has to
        // rebuild both rather than throw.
        source(sector, ResourceSourceType.SPACE).extractingEntities = null;
        source(sector, ResourceSourceType.GROUND).extractingEntities = new ArrayList<>(Arrays.asList(null, null));
        // PlayerState.sendServerMessage prints to System.out, so the output is captured only
        // around the placement. The finally block restores it even if a listener throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            entity("station", EntityType.SPACE_STATION, sector).placeBlock(1, 1, 1, siphon);
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("station"), uids(sector, ResourceSourceType.SPACE));
        assertEquals(List.of(), uids(sector, ResourceSourceType.GROUND));
        String warnings = printed.toString();
        for (String player : List.of("Alice", "Bob")) {
            assertTrue(warnings.contains("to " + player + ": [SERVER][WARNING] [ResourcesReSourced] Resource source had null"));
            assertTrue(warnings.contains("to " + player + ": [SERVER][WARNING] [ResourcesReSourced] Null entity record"));
        }
    }

    @Nested
    class Rules {
        @Test
        void magmaticExtractorCountsOnlyOnPlanets() {
            Vector3i sector = newSector();
            entity("station", EntityType.SPACE_STATION, sector).placeBlock(1, 1, 1, magmatic);
            // Both entities share the sector, so only the entity type decides that the station's
            // extractor is left off the GROUND source.
            entity("planet", EntityType.PLANET_SEGMENT, sector).placeBlock(1, 1, 1, magmatic);
            assertEquals(List.of("planet"), uids(sector, ResourceSourceType.GROUND));
            assertEquals(List.of(), uids(sector, ResourceSourceType.SPACE));
        }

        @Test
        void secondExtractorOfTypeAddsNoRecord() {
            Vector3i sector = newSector();
            Segment station = entity("station", EntityType.SPACE_STATION, sector);
            station.placeBlock(1, 1, 1, siphon);
            // The second siphon raises the station's count to 2 but must add no second record;
            // otherwise the station's uid would be listed twice.
            station.placeBlock(2, 1, 1, siphon);
            assertEquals(List.of("station"), uids(sector, ResourceSourceType.SPACE));
        }

        @Test
        void removingOneOfTwoExtractorsKeepsRecord() {
            Vector3i sector = newSector();
            Segment station = entity("station", EntityType.SPACE_STATION, sector);
            station.placeBlock(1, 1, 1, siphon);
            station.placeBlock(2, 1, 1, siphon);
            // One siphon is still counted after this removal, so the record stays.
            station.removeBlock(1, 1, 1);
            assertEquals(List.of("station"), uids(sector, ResourceSourceType.SPACE));
        }

        @Test
        void removalOnlyTouchesSourcesOfItsType() {
            Vector3i sector = newSector();
            Segment planet = entity("planet", EntityType.PLANET_SEGMENT, sector);
            planet.placeBlock(1, 1, 1, siphon);
            planet.placeBlock(2, 1, 1, magmatic);
            // The planet holds one block of each type, and removing the magmatic block must clear
            // only the GROUND record.
            planet.removeBlock(2, 1, 1);
            assertEquals(List.of("planet"), uids(sector, ResourceSourceType.SPACE));
            assertEquals(List.of(), uids(sector, ResourceSourceType.GROUND));
        }

        @Test
        void extractorFromMetadataOnShipIsRemovedOnNextTick() {
            Segment ship = entity("ship", EntityType.SHIP, newSector());
            ship.placeBlockByMetadata(1, 1, 1, magmatic);
            StarRunnable.tick();
            assertEquals(0, ship.getSegmentController().getElementClassCountMap().get(magmatic));
        }

        @Test
        void directPlacementForShipDoesNothing() {
            Vector3i sector = newSector();
            Segment ship = entity("ship", EntityType.SHIP, sector);
            // This goes around the event bus and hands a ship's siphon straight to
            // tryPlaceExtractor, which must leave the SPACE source empty.
            BlockPlaceLogic.tryPlaceExtractor(new BlockPlaceLogic.SegmentPieceAddInfo(siphon, 0, (byte) 0, (byte) 0, (byte) 0, ship), true);
            assertEquals(List.of(), uids(sector, ResourceSourceType.SPACE));
        }
    }
}
