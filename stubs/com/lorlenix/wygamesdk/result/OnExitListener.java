// Stand-in for the WyGame channel SDK: told when the player has confirmed leaving the game.
package com.lorlenix.wygamesdk.result;

public interface OnExitListener {
    void onExit();
}
