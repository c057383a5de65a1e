/*
 * Registers server-side StarLoader listeners that tie extractor blocks to the resource sources
 * near their entity. Placement events for non-ship entities go through tryPlaceExtractor into
 * addExtractorIfAbsent, which appends an ExtractingEntityContainer to each matching source that
 * does not yet list the entity. Ship placements are queued on SegmentPieceCleanupRunner instead.
 * Removal and overheat events walk the same sources and drop the entity's record. The block id
 * decides the extractor kind: the Magmatic Extractor is GROUND and only counts on planet entities,
 * and the Vapor Siphon is SPACE. All of these paths edit the source lists reached through
 * ResourcesReSourced.container in place.
 */
package org.drarezo.resourcesresourced.listeners;

import api.common.GameServer;
import api.listener.Listener;
import api.listener.events.block.SegmentPieceAddByMetadataEvent;
import api.listener.events.block.SegmentPieceAddEvent;
import api.listener.events.block.SegmentPieceRemoveEvent;
import api.listener.events.entity.SegmentControllerOverheatEvent;
import api.mod.StarLoader;

import java.util.ArrayList;

import javax.annotation.Nullable;

import org.drarezo.resourcesresourced.RRSElementInfoManager;
import org.drarezo.resourcesresourced.ResourcesReSourced;
import org.drarezo.resourcesresourced.industry.ExtractingEntityContainer;
import org.drarezo.resourcesresourced.industry.ResourceSourceInfo;
import org.drarezo.resourcesresourced.industry.ResourceSourceType;
import org.drarezo.resourcesresourced.universe.starsystem.SystemSheet;
import org.schema.common.util.linAlg.Vector3b;
import org.schema.common.util.linAlg.Vector3i;
import org.schema.game.common.controller.ElementCountMap;
import org.schema.game.common.controller.SegmentController;
import org.schema.game.common.data.SegmentPiece;
import org.schema.game.common.data.player.PlayerState;
import org.schema.game.common.data.world.Segment;
import org.schema.game.common.data.world.SimpleTransformableSendableObject;
import org.schema.game.common.data.world.SimpleTransformableSendableObject.EntityType;
import org.schema.game.server.data.Galaxy;
import org.schema.game.server.data.GameServerState;
import org.schema.game.server.data.PlayerNotFountException;
import org.schema.schine.common.language.Lng;
import org.schema.schine.graphicsengine.movie.craterstudio.data.tuples.Pair;
import org.schema.schine.network.RegisteredClientOnServer;

/**
 * Keeps resource sources' lists of extracting entities in sync with placed, removed and overheated extractors.
 */
public class BlockPlaceLogic {

    /**
     * Registers the four listeners under ResourcesReSourced.modInstance; until this runs, placing
     * or removing extractor blocks changes no source list.
     */
    public static void initListeners() {
        StarLoader.registerListener(SegmentPieceAddEvent.class, new Listener<SegmentPieceAddEvent>() {
            @Override
            public void onEvent(SegmentPieceAddEvent e) {
                // The GameServerState.instance check limits the logic to runs where a server state
                // exists, and isExtractor filters out every block except the two extractor types.
                if (GameServerState.instance != null && isExtractor(e.getNewType())) {

                    if (e.getSegmentController().getType() == SimpleTransformableSendableObject.EntityType.SHIP) {
                        //Ships are handed over to the cleanup runner.
                        SegmentPieceCleanupRunner.cleanupQueue.enqueue(new Pair<>(new Vector3b(e.getX(), e.getY(), e.getZ()), e.getSegment()));
                    } else {
                        // The event constructor copies type, absolute index, local coordinates and
                        // segment; true marks a placement made through this event, while the
                        // metadata path passes false.
                        SegmentPieceAddInfo info = new SegmentPieceAddInfo(e);
                        tryPlaceExtractor(info, true);
                    }
                }
            }
        }, ResourcesReSourced.modInstance);

        // Same handling for blocks added from metadata, whose event exposes getType rather than
        // getNewType, so the info object is filled field by field below.
        StarLoader.registerListener(SegmentPieceAddByMetadataEvent.class, new Listener<SegmentPieceAddByMetadataEvent>() {
            @Override
            public void onEvent(SegmentPieceAddByMetadataEvent e) {
                if ((GameServerState.instance != null) && isExtractor(e.getType())) {
                    if (e.getSegment().getSegmentController().getType() == SimpleTransformableSendableObject.EntityType.SHIP) {
                        //Ships are handed over to the cleanup runner.
                        SegmentPieceCleanupRunner.cleanupQueue.enqueue(new Pair<>(new Vector3b(e.getX(), e.getY(), e.getZ()), e.getSegment()));
                    } else {
                        SegmentPieceAddInfo info = new SegmentPieceAddInfo();
                        info.type = e.getType();
                        info.absIndex = e.getAbsIndex();
                        info.x = e.getX();
                        info.y = e.getY();
                        info.z = e.getZ();
                        info.segment = e.getSegment();
                        tryPlaceExtractor(info, false);
                    }
                }
            }
        }, ResourcesReSourced.modInstance);

        StarLoader.registerListener(SegmentPieceRemoveEvent.class, new Listener<SegmentPieceRemoveEvent>() {
            @Override
            public void onEvent(SegmentPieceRemoveEvent event) {
                if (GameServerState.instance != null && isExtractor(event.getType())) {
                    EntityType entityType = event.getSegment().getSegmentController().getType();
                    // The Magmatic Extractor id maps to GROUND; any other id that passed
                    // isExtractor, which can only be the Vapor Siphon, maps to SPACE.
                    ResourceSourceType thisExtractorType =
                            (event.getType() == RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id)
                                    ? ResourceSourceType.GROUND : ResourceSourceType.SPACE;

                    //Ground extractors only count on planets
                    if (entityType != EntityType.PLANET_SEGMENT && entityType != EntityType.PLANET_ICO && thisExtractorType == ResourceSourceType.GROUND)
                        return;

                    String thisEntityUID = event.getSegment().getSegmentController().getUniqueIdentifier();
                    Vector3i sys = event.getSegment().getSegmentController().getSystem(new Vector3i());
                    // The system sheet is found through the galaxy that contains this system; the
                    // assert only fires when the JVM runs with assertions enabled.
                    SystemSheet sheet = ResourcesReSourced.getSystemSheet(Galaxy.getContainingGalaxyFromSystemPos(sys, new Vector3i()), sys);
                    assert sheet != null;
                    // Every source in the entity's area is scanned, including sources of the other
                    // type, because the type test sits in the inner loop.
                    ResourceSourceInfo[] resourceSourceInfos = ResourcesReSourced.container.getAllAvailableSourcesInArea(event.getSegment().getSegmentController());
                    for (ResourceSourceInfo well : resourceSourceInfos) {
                        if (well != null) {
                            for (ExtractingEntityContainer extractingEntityInfo : well.extractingEntities) {
                                // A record matches on both source type and entity UID, so removing
                                // a siphon never touches the entity's GROUND records and the
                                // reverse.
                                if (well.type == thisExtractorType && extractingEntityInfo.entityUid.equals(thisEntityUID)) {
                                    //the entity stays registered while it still has more than one extractor of this type
                                    if (numberOfExtractors(event.getSegment().getSegmentController(), thisExtractorType) > 1)
                                        continue;
                                    // After the record is removed, the break leaves the for-each
                                    // at once, so the list that was just changed is not iterated
                                    // any further.
                                    well.extractingEntities.remove(extractingEntityInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }, ResourcesReSourced.modInstance);

        //An overheated entity stops extracting from every source around it.
        StarLoader.registerListener(SegmentControllerOverheatEvent.class, new Listener<SegmentControllerOverheatEvent>() {
            @Override
            public void onEvent(SegmentControllerOverheatEvent event) {
                // Unlike the removal listener, there is no server-state or extractor check here:
                // the entity's record is dropped from each nearby source whatever its type, and
                // only the first matching record per source is removed.
                String uid = event.getEntity().getUniqueIdentifier();
                ResourceSourceInfo[] wells = ResourcesReSourced.container.getAllAvailableSourcesInArea(event.getEntity());
                for (ResourceSourceInfo well : wells)
                    if (well != null) {
                        for (ExtractingEntityContainer extractingEntity : well.extractingEntities)
                            if (extractingEntity.entityUid.equals(uid)) {
                                well.extractingEntities.remove(extractingEntity);
                                // Leaving right after the removal keeps the for-each from
                                // continuing over the modified list.
                                break;
                            }
                    }
            }
        }, ResourcesReSourced.modInstance);
    }

    /**
     * Entry point for non-ship placements. The ship test is repeated so that a direct caller
     * passing a ship segment does nothing. It derives the extractor type the same way as the
     * removal listener, skips GROUND extractors off planets, and passes the entity's sector so
     * GROUND extractors can reach the passive sources of that sector.
     */
    public static void tryPlaceExtractor(SegmentPieceAddInfo info, boolean playerPlacement) {
        if (GameServerState.instance != null && info.segment.getSegmentController().getType() != EntityType.SHIP) {
            SegmentController controller = info.segment.getSegmentController();
            ResourceSourceType thisExtractorType =
                    (info.type == RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id)
                            ? ResourceSourceType.GROUND : ResourceSourceType.SPACE;

            //Ground extractors only count on planets
            if (controller.getType() != EntityType.PLANET_SEGMENT && controller.getType() != EntityType.PLANET_ICO && thisExtractorType == ResourceSourceType.GROUND)
                return;
            Vector3i sys = controller.getSystem(new Vector3i()); //Get local system coordinates

            SystemSheet sheet = ResourcesReSourced.getSystemSheet(Galaxy.getContainingGalaxyFromSystemPos(sys, new Vector3i()), sys);
            assert sheet != null;

            // The boolean result is not needed by this caller; the sector from getSector is used
            // only for GROUND lookups.
            addExtractorIfAbsent(
                    controller.getSector(new Vector3i()),
                    controller,
                    thisExtractorType,
                    info.absIndex
            );
        }
    }

    /**
     * @param entity The entity to count extractors on.
     * @param type   The extractor type to count.
     * @return The number of extractor blocks of the given type the specified entity has
     */
    static int numberOfExtractors(SegmentController entity, ResourceSourceType type) {
        // getElementClassCountMap gives per-type block totals for the whole entity. The total is
        // read by the siphon id for SPACE or the magmatic extractor id for GROUND, so an entity
        // with three siphons returns 3 for SPACE.
        ElementCountMap allBlocksOnEntity = entity.getElementClassCountMap();
        int extractorCount;
        if (type == ResourceSourceType.SPACE)
            extractorCount = allBlocksOnEntity.get(RRSElementInfoManager.elementEntries.get("Vapor Siphon").id);
        else
            extractorCount = allBlocksOnEntity.get(RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id);

        return extractorCount;
    }

    /**
     * Both ids are looked up by name on every call; any other block id returns false, so all
     * listeners ignore that block.
     */
    public static boolean isExtractor(short id) {
        return id == RRSElementInfoManager.elementEntries.get("Vapor Siphon").id ||
                id == RRSElementInfoManager.elementEntries.get("Magmatic Extractor").id;
    }

    /**
     * Reuses the caller's SegmentPiece when one is given, which avoids an allocation, and
     * otherwise creates one; setByReference points it at the block at tileLoc inside segment.
     */
    public static SegmentPiece getBlockFromSegment(Segment segment, Vector3b tileLoc, @Nullable SegmentPiece segmentPieceTmp) {
        if (segmentPieceTmp == null) segmentPieceTmp = new SegmentPiece();

        segmentPieceTmp.setByReference(segment, tileLoc.x, tileLoc.y, tileLoc.z);

        return segmentPieceTmp;
    }

    /**
     * Check if an extractor of this type has already been registered for this well/body, and if not, add it.
     *
     * @param sourceSector   The sector that this entity exists in. Used by GROUND extractors to farm sources around planet.
     * @param thisEntity     The entity that is calling this check
     * @param extractorType  SPACE or GROUND
     * @param extractorIndex Absolute block index of the extractor
     * @return true if the entity already had more than one extractor of this type, or if it was added to a source.
     */
    private static boolean addExtractorIfAbsent(Vector3i sourceSector, SegmentController thisEntity,
                                                ResourceSourceType extractorType, long extractorIndex) {
        // SPACE extractors may join every source in the entity's area, while GROUND extractors may
        // join only the passive sources of the given sector.
        ResourceSourceInfo[] connectableRscSources;
        if (extractorType == ResourceSourceType.SPACE)
            connectableRscSources = ResourcesReSourced.container.getAllAvailableSourcesInArea(thisEntity);
        else
            connectableRscSources = ResourcesReSourced.container.getPassiveSources(sourceSector);

        //With more than one extractor of this type, the entity is treated as already registered.
        boolean registered = numberOfExtractors(thisEntity, extractorType) > 1;

        // When the entity already holds more than one extractor of this type, no source is touched
        // and true is returned. For example, with a siphon count of 2 no new record is made; with
        // a count of 1, each matching source is tried.
        if (!registered) {
            for (ResourceSourceInfo resourceWell : connectableRscSources) {
                // skip starts true for null sources and for sources of the other type; null
                // sources are then left out entirely, while sources of the other type still pass
                // through the repairs below.
                boolean skip = resourceWell == null || resourceWell.type != extractorType;
                if (resourceWell == null) continue;

                // A null list is replaced by an empty one so the scan and add below cannot fail on
                // it, and every connected client is told; a client whose player cannot be found is
                // passed over silently.
                if (resourceWell.extractingEntities == null) {
                    resourceWell.extractingEntities = new ArrayList<>();
                    //warn every connected player about the inconsistency
                    for (RegisteredClientOnServer client : GameServer.getServerState().getClients().values()) {
                        try {
                            PlayerState player = GameServer.getServerState().getPlayerFromName(client.getPlayerName());
                            player.sendServerMessage(Lng.astr(
                                    "[SERVER][WARNING] [ResourcesReSourced] Resource source had null extracting entity list. A new empty list was added, but please report this to the mod author."), 3);
                        } catch (PlayerNotFountException e) {
                        }
                    }
                }

                // A null entry would throw on entityUid.equals during the UID scan, so all nulls
                // are stripped before it.
                if (resourceWell.extractingEntities.contains(null)) {
                    while (resourceWell.extractingEntities.contains(null)) resourceWell.extractingEntities.remove(null); //remove(null) only drops the first null
                    //warn every connected player about the inconsistency
                    for (RegisteredClientOnServer client : GameServer.getServerState().getClients().values()) {
                        try {
                            PlayerState player = GameServer.getServerState().getPlayerFromName(client.getPlayerName());
                            player.sendServerMessage(Lng.astr("[SERVER][WARNING] [ResourcesReSourced] Null entity record in resource source's list of extractors. Null records were purged, but please report this to the mod author."), 3);
                        } catch (PlayerNotFountException e) {
                        }
                    }
                }

                //skip sources that already list this entity
                if (!skip) {
                    // The UID scan never stops early; skip becomes true if any record already
                    // carries this entity's UID, so this path adds at most one record per entity
                    // to each source.
                    for (ExtractingEntityContainer extractingEntity : resourceWell.extractingEntities) {
                        skip = skip || extractingEntity.entityUid.equals(thisEntity.getUniqueIdentifier());
                    }
                }

                if (!skip) {
                    // The record stores the entity UID, the absolute index of the block that
                    // triggered the placement, and the extractor type.
                    ExtractingEntityContainer extractingEntity = new ExtractingEntityContainer(thisEntity.getUniqueIdentifier(), extractorIndex, extractorType);
                    resourceWell.extractingEntities.add(extractingEntity);
                    // registered turns true once any source accepts the entity, so the method
                    // returns false only when the count check failed and no source took the
                    // entity.
                    registered = true;
                }
            }
        }
        return registered;
    }

    /**
     * Gives both placement listeners one shape to pass to tryPlaceExtractor, whichever event
     * produced the block.
     */
    public static class SegmentPieceAddInfo {

        public short type; //element type
        public Segment segment;
        /**
         * Block coordinates inside the segment, stored as bytes just as the events return them.
         */
        public byte x;
        public byte y;
        public byte z;
        public long absIndex; //absolute block index

        /**
         * Left empty for the metadata path, which sets the public fields one by one.
         */
        public SegmentPieceAddInfo() {
        }

        public SegmentPieceAddInfo(short type, long absIndex, byte x, byte y, byte z, Segment segment) {
            this.type = type;
            this.absIndex = absIndex;
            this.x = x;
            this.y = y;
            this.z = z;
            this.segment = segment;
        }

        /**
         * Copies from a normal add event, taking getNewType as the block type.
         */
        public SegmentPieceAddInfo(SegmentPieceAddEvent e) {
            this(
                    e.getNewType(),
                    e.getAbsIndex(),
                    e.getX(), e.getY(), e.getZ(),
                    e.getSegment()
            );
        }
    }

}
