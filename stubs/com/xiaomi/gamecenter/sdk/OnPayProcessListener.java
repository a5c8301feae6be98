// Stand-in for the Xiaomi game SDK: answers a payment (0 means paid).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
