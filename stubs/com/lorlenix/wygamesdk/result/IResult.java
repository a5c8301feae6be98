// Stand-in for the WyGame channel SDK: the result a game call answers with.
package com.lorlenix.wygamesdk.result;

public interface IResult<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
