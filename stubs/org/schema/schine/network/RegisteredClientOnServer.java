package org.schema.schine.network;

/**
 * Stand-in for the game's connected client.
 */
public class RegisteredClientOnServer {
    private final String playerName;

    public RegisteredClientOnServer(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
