// Stand-in for xUtils' ResponseInfo: a successful HTTP reply's result.
package com.lidroid.xutils.http;

/**
 * Holds only the result here, while xUtils' ResponseInfo also gives the status code and headers.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
