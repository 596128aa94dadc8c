// Stand-in for ASkyBlock's Players: one known player.
package com.wasteofplastic.askyblock;

public class Players {

    private final String playerName;

    public Players(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
