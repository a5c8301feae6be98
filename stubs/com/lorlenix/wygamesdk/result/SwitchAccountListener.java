// Stand-in for the WyGame channel SDK: told when the SDK logs the player out to switch accounts.
package com.lorlenix.wygamesdk.result;

public interface SwitchAccountListener {
    void onLogout();
}
