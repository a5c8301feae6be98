// Stand-in for the WyGame channel SDK: the callback a fusion plug-in answers the game through.
package com.lorlenix.wygamesdk.result;

public interface ICallBack<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
