/* Stand-in for the Momo game SDK's game server provider. */
package com.immomo.gamesdk.api;

public interface GameServer {
    String gameServer();
}
