package org.schema.game.common.data.player;

/**
 * Stand-in for the game's player. A server message is printed.
 */
public class PlayerState {
    private final String name;

    public PlayerState(String name) {
        this.name = name;
    }

    public void sendServerMessage(Object[] message, int messageType) {
        StringBuilder line = new StringBuilder("to " + name + ": ");
        for (Object part : message) line.append(part);
        System.out.println(line);
    }
}
