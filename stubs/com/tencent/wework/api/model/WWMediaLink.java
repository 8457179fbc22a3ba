/*
 * Stand-in for the WeWork SDK, which no registry serves: the WeWork app, its share and sign-in,
 * is not here. WWAPIFactory prints each message it takes.
 */
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String webpageUrl;
    public String title;
    public String description;
    public String thumbUrl;
}
