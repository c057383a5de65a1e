package org.schema.game.server.data;

/**
 * Stand-in for the game's exception for a player name that is not on the server.
 */
public class PlayerNotFountException extends Exception {
    public PlayerNotFountException(String name) {
        super(name);
    }
}
