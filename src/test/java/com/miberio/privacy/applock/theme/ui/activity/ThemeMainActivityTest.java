/*
 * Robolectric tests for the main screen. The continue button's label and action depend on whether
 * the app lock service is registered: tapping it either offers the app lock's store page or sends
 * this theme's package to the service. Opening the screen logs the ad failure and a tracked screen
 * view. Each test starts fresh activities, and AppLockHost.install is called before starting the
 * activity it should affect.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.lock.apps.privacy.theme.football.R;
import com.miberio.privacy.applock.ApplyThemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks queued on the main looper. Posted work only happens after this, such as the
     * service's reply, dialog button clicks and the ad's failure callback.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after the click, so assertions see what the click posted.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ThemeMainActivity start() {
        return Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
    }

    private String label(ThemeMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.btn_continue)).getText().toString();
    }

    /**
     * The label is chosen when the activity is set up, so a new activity is started after install
     * to see the changed text.
     */
    @Test
    public void labelTellsWhetherTheAppLockIsInstalled() {
        assertEquals("install app lock", label(start()));
        AppLockHost.install();
        assertEquals("apply theme", label(start()));
    }

    @Test
    public void installDialogOpensTheStorePageOrCancels() {
        ThemeMainActivity activity = start();
        tap(activity, R.id.btn_continue);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Install app lock", shadowOf(dialog).getTitle().toString());
        // The positive button opens the store page through an ACTION_VIEW intent, which the shadow
        // application records instead of starting.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.miberio.privacy.applock", store.getDataString());

        // A second tap shows a new dialog. Its negative button only dismisses it, so no activity
        // is queued.
        tap(activity, R.id.btn_continue);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void applySendsThisThemeAndReusesTheBindingUntilDisconnected() {
        ApplyThemeService appLock = AppLockHost.install();
        // The controller is kept so the same activity can be tapped several times and destroyed at
        // the end.
        ActivityController<ThemeMainActivity> controller = Robolectric.buildActivity(ThemeMainActivity.class).setup();
        tap(controller.get(), R.id.btn_continue);
        assertEquals("com.lock.apps.privacy.theme.football", appLock.appliedTheme);
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        // No dialog is left showing once the service's reply, what 17, has been handled.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Cleared so the next assertion proves a second request really reached the service.
        appLock.appliedTheme = null;
        tap(controller.get(), R.id.btn_continue);
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // There is still one connection after two taps, because the activity reused its first
        // binding.
        assertEquals(1, bound.size());
        assertEquals("com.lock.apps.privacy.theme.football", appLock.appliedTheme);

        // Simulates the app lock going away. The next tap has to bind again, so the same list now
        // holds two connections.
        bound.get(0).onServiceDisconnected(null);
        tap(controller.get(), R.id.btn_continue);
        assertEquals(2, bound.size());

        // Destroying the activity must unbind the first connection.
        controller.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(bound.get(0)));
    }

    @Test
    public void failedRequestShowsTheFailureToast() {
        // Every transaction throws DeadObjectException, a RemoteException, so sending the request
        // fails and the activity shows its failure toast.
        AppLockHost.install(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        tap(start(), R.id.btn_continue);
        assertEquals("Failed to apply theme", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explicitIntentOnlyWhenExactlyOneServiceMatches() {
        // The implicit action-plus-category intent resolves to null while no service matches.
        Intent intent = new Intent(AppLockHost.ACTION).addCategory(Intent.CATEGORY_DEFAULT);
        assertNull(ThemeMainActivity.createExplicitIntent(app, intent));
        AppLockHost.install();
        Intent explicit = ThemeMainActivity.createExplicitIntent(app, intent);
        assertEquals(ApplyThemeService.class.getName(), explicit.getComponent().getClassName());
        assertEquals(AppLockHost.ACTION, explicit.getAction());

        // A second app with the same filter makes two matches, which also gives null rather than
        // picking one.
        ComponentName other = new ComponentName("other.app", "other.app.ApplyThemeService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(other);
        IntentFilter filter = new IntentFilter(AppLockHost.ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other, filter);
        assertNull(ThemeMainActivity.createExplicitIntent(app, intent));

        // With no single match the tap cannot bind, so it shows the failure toast and leaves no
        // dialog open.
        tap(start(), R.id.btn_continue);
        assertEquals("Failed to apply theme", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void openingLogsTheMissingAdAndTracksTheScreen() {
        start();
        // InterstitialAd here reports no fill from a task posted to the main looper, so the log
        // holds that line only after idling.
        idle();
        assertTrue(logged("ThemeMainActivity", "onAdFailedToLoad:ERROR_CODE_NO_FILL"));
        // The tracker logs its hit map, for example send {&t=screenview, &tid=...,
        // &cd=ThemeMainPage} in any key order, so a substring check finds the screen name.
        assertTrue(logged("Tracker", "&cd=ThemeMainPage"));
    }

    /**
     * Scans every log line under the tag for the text. It is shared with the preview tests.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
