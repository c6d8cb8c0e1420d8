/*
 * Registers a service component under the app_locker_package_name package that answers the
 * APPLY_THEME action with the default category. It also tells the shadow application which binder
 * to hand back when the app binds that explicit intent. Tests call install before starting an
 * activity, so the app then finds the app lock present.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lock.apps.privacy.theme.football.R;
import com.miberio.privacy.applock.ApplyThemeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of installing the app lock stand-in: its package, its APPLY_THEME service and
 * the binder that bindService hands over for the resolved explicit intent.
 */
public class AppLockHost {
    public static final String ACTION = "com.applock.theme.aurora.APPLY_THEME";

    /**
     * Builds a real ApplyThemeService through Robolectric and installs its Messenger binder. It
     * returns the service so a test can read appliedTheme afterwards.
     */
    public static ApplyThemeService install() {
        ApplyThemeService service = Robolectric.setupService(ApplyThemeService.class);
        install(service.onBind(null));
        return service;
    }

    /**
     * Accepts any binder, which lets a test install one that fails every transaction.
     */
    public static void install(IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app.getString(R.string.app_locker_package_name),
                ApplyThemeService.class.getName());
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With addServiceIfNotPresent, a second install in the same test does not register the
        // component twice.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, filter);
        // The binder is registered for this exact intent shape: the action, the default category
        // and the resolved component that the app binds.
        Intent intent = new Intent(ACTION).addCategory(Intent.CATEGORY_DEFAULT).setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
    }
}
