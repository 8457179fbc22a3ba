/*
 * Stand-in for the WeWork SDK, which no registry serves: the WeWork app, its share and sign-in,
 * is not here. WWAPIFactory prints each message it takes.
 */
package com.tencent.wework.api.model;

public final class WWAuthMessage {
    public static class Resp extends BaseMessage {
        public int errCode;
    }
}
