package com.telravik.tool.network.response;

/** Result of one network call: the parsed data, or an error code and message. */
public interface IResponse<T> {
    void onSuccess(T t);

    void onFailure(String code, String msg);
}
