package org.schema.game.server.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.schema.game.common.data.player.PlayerState;
import org.schema.schine.network.RegisteredClientOnServer;

/**
 * Stand-in for the game's server state: the connected clients and their players.
 */
public class GameServerState {
    public static GameServerState instance;
    private final Map<Integer, RegisteredClientOnServer> clients = new LinkedHashMap<>();
    private final Map<String, PlayerState> players = new HashMap<>();

    public GameServerState() {
        instance = this;
    }

    public Map<Integer, RegisteredClientOnServer> getClients() {
        return clients;
    }

    public PlayerState getPlayerFromName(String name) throws PlayerNotFountException {
        PlayerState player = players.get(name);
        if (player == null) throw new PlayerNotFountException(name);
        return player;
    }

    /**
     * Host: a player connects.
     */
    public void connect(String playerName) {
        clients.put(clients.size(), new RegisteredClientOnServer(playerName));
        players.put(playerName, new PlayerState(playerName));
    }
}
