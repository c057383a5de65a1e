package api.common;

import org.schema.game.server.data.GameServerState;

/**
 * Stand-in for the mod loader's access to the running server.
 */
public class GameServer {
    public static GameServerState getServerState() {
        return GameServerState.instance;
    }
}
