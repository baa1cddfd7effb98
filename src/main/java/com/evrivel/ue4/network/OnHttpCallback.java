/*
 * Receives either the decoded response body or the exception from a failed request.
 */
package com.evrivel.ue4.network;

public interface OnHttpCallback<T> {

    void onSuccess(T bean);

    void onFailed(Exception e);
}
