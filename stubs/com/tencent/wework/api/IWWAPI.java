/*
 * Stand-in for the WeWork SDK, which no registry serves: the WeWork app, its share and sign-in,
 * is not here. WWAPIFactory prints each message it takes.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);

    boolean sendMessage(BaseMessage message);
}
