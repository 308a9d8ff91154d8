/*
 * A two-way outcome callback; in AdvManagerTest, onFail receives the server's code or a message
 * starting with unknown.
 */
package com.hradsdk.api.listener;

public interface hrsdkListener {
    void onSuccess();

    void onFail(String msg);
}
