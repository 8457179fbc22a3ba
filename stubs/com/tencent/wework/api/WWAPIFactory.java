/*
 * Stand-in for the WeWork SDK, which no registry serves: the WeWork app, its share and sign-in,
 * is not here. The API it makes takes each message, prints its kind and every field it carries,
 * and returns true.
 */
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

import java.lang.reflect.Field;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            public boolean registerApp(String schema) {
                return true;
            }

            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                return sendMessage(message);
            }

            public boolean sendMessage(BaseMessage message) {
                StringBuilder text = new StringBuilder("WeWork: " + message.getClass().getSimpleName());
                try {
                    for (Field field : message.getClass().getFields()) {
                        text.append(' ').append(field.getName()).append('=').append(field.get(message));
                    }
                } catch (IllegalAccessException e) {
                    return false;
                }
                System.out.println(text);
                return true;
            }
        };
    }
}
