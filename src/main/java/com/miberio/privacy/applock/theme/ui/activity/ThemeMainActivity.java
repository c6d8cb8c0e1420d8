/*
 * Shows the main theme screen and asks a separately installed lock app to apply this package as
 * its theme. If the lock app is missing, tapping the continue button opens an install dialog. If
 * it is installed, the tap sends a Messenger request to its service, or first shows a wait dialog
 * and binds, with the request then sent from onServiceConnected. Replies come back through
 * replyMessenger to IncomingHandler, which shows a success toast. The click path, the connection
 * callbacks and onDestroy share isServiceBound, serviceMessenger and progressDialog. onCreate also
 * loads an interstitial ad and records a screen view.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miberio.privacy.applock.theme.ThemeApplication;
import com.miberio.privacy.applock.theme.util.AppLog;
import com.miberio.privacy.applock.theme.util.PackageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lock.apps.privacy.theme.football.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThemeMainActivity extends Activity{
    @BindView(R.id.btn_continue)
    TextView btn_continue;

    /**
     * Set in onServiceConnected and cleared on disconnect; a tap sends directly only when it is
     * non-null.
     */
    private Messenger serviceMessenger;
    /**
     * Created once in onCreate and attached as replyTo on every request, so the lock app has
     * somewhere to answer.
     */
    private Messenger replyMessenger;
    /**
     * Holds the result of the last bindService call and is set true on connect; onDestroy unbinds
     * only when it is true.
     */
    private boolean isServiceBound;
    /**
     * Points to the last dialog built by showWaitDialog. It is kept after dismissal, so later
     * dismissWaitDialog calls act on that same dialog.
     */
    private MaterialDialog progressDialog;

    public ThemeMainActivity() {
        isServiceBound = false;
    }

    /**
     * Registered by bindAppLockService. The platform delivers these callbacks on the main thread,
     * so they can touch dialogs directly.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLog.info(getLogTag(), "onServiceConnected");
            isServiceBound = true;
            serviceMessenger = new Messenger(service);

            dismissWaitDialog();
            // Finishes the tap that started the bind: the request is sent as soon as the binder
            // arrives, with no second tap needed.
            sendApplyThemeRequest();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLog.info(getLogTag(), "onServiceDisconnected");
            dismissWaitDialog();
            // Cleared so the next tap shows the wait dialog and binds again instead of sending to
            // a dead binder; the binding itself stays until onDestroy unbinds it.
            serviceMessenger = null;
        }

    };

    /**
     * Turns an ad load error code into its constant name for logging; an unknown code falls back
     * to its decimal text, e.g. 42 gives "42".
     */
    private String errorCodeToString(int errorCode) {
        String message = String.valueOf(errorCode);
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                message = "ERROR_CODE_INTERNAL_ERROR";
                break;

            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                message = "ERROR_CODE_INVALID_REQUEST";
                break;

            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                message = "ERROR_CODE_NETWORK_ERROR";
                break;

            case AdRequest.ERROR_CODE_NO_FILL:
                message = "ERROR_CODE_NO_FILL";
                break;
        }

        return message;
    }

    /**
     * Sends one screen view named ThemeMainPage through the application's shared tracker.
     */
    private void trackThemeMainScreen() {
        Tracker mTracker = ThemeApplication.getInstance().getTracker();
        mTracker.setScreenName("ThemeMainPage");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Created in onCreate, so it handles lock app replies on the main thread. The weak reference
     * stops a queued reply from keeping the activity in memory; once the activity is collected,
     * replies are dropped.
     */
    private static class IncomingHandler extends Handler {
        private WeakReference<ThemeMainActivity> activityRef;

        private IncomingHandler(ThemeMainActivity activity){
            super();
            activityRef = new WeakReference<ThemeMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeMainActivity activity = activityRef.get();
            if(activity == null){
                return;
            }

            switch (msg.what) {
                // reply from app lock: theme applied
                case 17:
                    activity.showApplySuccessToast();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the button label by whether the lock app is installed. It is called only from
     * onCreate, so the label reflects the install state at creation time.
     */
    private void updateApplyButtonText() {
        if(isAppLockInstalled()){
            btn_continue.setText(R.string.btn_apply_theme);
        }else{
            btn_continue.setText(R.string.btn_install_applock);
        }
    }

    private boolean isAppLockInstalled() {
        return PackageUtils.isPackageInstalled(this,getAppLockPackageName());
    }

    /**
     * 展示安装dialog
     */
    private void showInstallDialog() {
        // The positive button opens the store listing for the lock app package; cancel just closes
        // the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_install_applock)
                .content(R.string.dialog_msg_install_applock)
                .positiveText(R.string.btn_install)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String url = "https://play.google.com/store/apps/details?id=" + getAppLockPackageName();
                        PackageUtils.openUrl(ThemeMainActivity.this, url);
                    }
                })
                .show();
    }

    /**
     * Both the install check and the store link read the lock app package from this string
     * resource.
     */
    private String getAppLockPackageName() {
        return getString(R.string.app_locker_package_name);
    }

    /**
     * Sends request code 1 with this package's name under themePackageName. serviceMessenger must
     * be non-null here, which both callers ensure: the click path checks it and onServiceConnected
     * has just set it.
     */
    private void sendApplyThemeRequest() {

        String packageName = getPackageName();

        Bundle bundle = new Bundle();
        bundle.putString("themePackageName", packageName);
        Message msg = Message.obtain(null, 1, bundle);
        // replyTo is the messenger whose handler turns a code 17 reply into the success toast.
        msg.replyTo = replyMessenger;
        try {
            AppLog.info(getLogTag(), "Request app lock to apply theme : " + packageName);
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
            AppLog.error(getLogTag(), "Failed to request app lock to apply theme : " + packageName);
            Toast.makeText(getApplicationContext(), R.string.toast_failed_to_apply_theme, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds an indeterminate progress dialog and replaces progressDialog with it. It is dismissed
     * on connect, on disconnect, when the service lookup fails, or on destroy.
     */
    private void showWaitDialog(){
        progressDialog = new MaterialDialog.Builder(this)
                .content(R.string.dialog_msg_wait)
                .progress(true, 0)
                .build();
        progressDialog.show();
    }

    private void dismissWaitDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    private void showApplySuccessToast() {
        Toast.makeText(this, R.string.toast_apply_theme_success, Toast.LENGTH_LONG).show();
    }

    @OnClick
    void applyThemeOrDownloadAppLock(){
        // Installed and connected sends at once. Installed but not connected shows the wait dialog
        // and binds, and the request goes out from onServiceConnected.
        if(isAppLockInstalled()){
            if(isServiceBound && serviceMessenger != null){
                sendApplyThemeRequest();
            }else{
                showWaitDialog();
                bindAppLockService();
            }
        }else{
            showInstallDialog();
        }
    }

    @OnClick
    void goToPreviewPage(){
        Intent intent = new Intent(this, ThemePreviewActivity.class);
        this.startActivity(intent);
    }

    private void bindAppLockService(){
        // From Android 5.0 on, bindService needs an explicit intent, so the action is first
        // resolved to a component. If that fails, the wait dialog closes and a failure toast
        // appears.
        Intent intent = new Intent("com.applock.theme.aurora.APPLY_THEME").addCategory(Intent.CATEGORY_DEFAULT);
        Intent explicitIntent = createExplicitIntent(this, intent);
        if(explicitIntent == null){
            dismissWaitDialog();
            Toast.makeText(getApplicationContext(), R.string.toast_failed_to_apply_theme, Toast.LENGTH_LONG).show();
            return;
        }
        // Set as soon as the bind starts, so onDestroy also releases one that has not connected.
        isServiceBound = bindService(explicitIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Resolves the implicit intent to exactly one service component. It returns null when no
     * service matches or when more than one does, e.g. two installed apps answering the action.
     * The copy keeps the action and category and adds the component.
     */
    public static Intent createExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Builds an interstitial ad and shows it as soon as it loads; a failed load is only logged,
     * using the named error code.
     */
    private void loadInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(ThemeMainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad));

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                AppLog.info(getLogTag(), "onAdFailedToLoad:" + errorCodeToString(i));
            }

            @Override
            public void onAdLoaded() {
                AppLog.info(getLogTag(), "onAdLoaded");

                interstitialAd.show();
            }
        });

        // Registered test devices receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("50FA188CF8236D24CF26871383A72554")
                .addTestDevice("F144783E9C898DA7694434753C82A454")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_main);
        ButterKnife.bind(this);

        // The reply messenger must exist before any tap, because sendApplyThemeRequest attaches it
        // to every request.
        replyMessenger = new Messenger(new IncomingHandler(this));
        updateApplyButtonText();
        loadInterstitialAd();
        trackThemeMainScreen();
    }


    @Override
    protected void onDestroy() {
        // Unbinds only when a bind succeeded; calling unbindService for a connection that was
        // never registered throws.
        if(isServiceBound){
            unbindService(serviceConnection);
        }
        // Closes any wait dialog still open so it does not outlive the activity's window.
        dismissWaitDialog();
        super.onDestroy();
    }
}
