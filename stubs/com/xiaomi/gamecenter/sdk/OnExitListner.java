// Stand-in for the Xiaomi game SDK: answers its exit dialog (10001 means the player confirmed).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
