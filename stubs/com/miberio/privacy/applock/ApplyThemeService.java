/*
 * Stand-in for the app lock, the separately installed app that applies themes: its service for the
 * action com.applock.theme.aurora.APPLY_THEME takes a request (what 1, Bundle "themePackageName"),
 * keeps that package as the theme applied and replies what 17 to the request's replyTo.
 */
package com.miberio.privacy.applock;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class ApplyThemeService extends Service {
    public String appliedTheme;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            appliedTheme = ((Bundle) msg.obj).getString("themePackageName");
            try {
                msg.replyTo.send(Message.obtain(null, 17));
            } catch (RemoteException e) {
                Log.e("ApplyThemeService", "Failed to reply to " + appliedTheme, e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
