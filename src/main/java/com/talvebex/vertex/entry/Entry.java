/*
 * Game subclass that builds service modules from a list of classes, then forwards lifecycle
 * events, string commands, billing calls, tracking and dialog requests to them. setModuleClasses
 * must come before setCurrentDisplay, which creates the modules, lays out the view and registers
 * ModuleReadyListener to start them once loading is ready. Dialog, back and done requests are
 * posted as handler messages 1, 0 and 4 to EntryMessageHandler, which reaches the base
 * implementations through the static helpers. Billing calls cache the first BillingAdapter module
 * and fall back when none exists.
 */
package com.talvebex.vertex.entry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talvebex.matrix.game.Game;
import com.talvebex.vertex.sorting.BaseGameService;
import com.talvebex.vertex.sorting.billing.BillingAdapter;
import com.talvebex.vertex.sorting.listeners.SortItemListener;
import com.talvebex.vertex.sorting.pageview.BrowserLauncher;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.platform.billing.BillingCallback;

public abstract class Entry extends Game {
    /**
     * Read only in onCreate, so changing it later neither creates nor drops the tracker.
     */
    public static boolean loggingEnabled = true;
    /**
     * Package-private cache of the first BillingAdapter module; findBillingModule fills it, and
     * most billing methods reassign it first.
     */
    BillingAdapter billingModule;
    /**
     * Cached first module that implements SortItemListener; stays null when there is none.
     */
    private SortItemListener layoutModule;
    private ActivityResultCallback activityResultListener;
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds this object,
     * so posted messages run on that thread.
     */
    private Handler handler = new Handler(new EntryMessageHandler(this));
    /**
     * Null unless logging was on at onCreate; every use checks for null.
     */
    private HitCallback tracker;
    private boolean loaded;
    /**
     * Consumed once by setCurrentDisplay, which then sets it to null.
     */
    private Class[] moduleClasses;
    /**
     * Parallel to moduleClasses: slot i holds an instance of class i, or null when that class was
     * null or building stopped earlier.
     */
    BaseGameService[] modules;

    static void superNotifyDone(Entry entry) {
        entry.callSuperNotifyDone();
    }

    static void superGoBack(Entry entry) {
        entry.callSuperGoBack();
    }

    /**
     * Non-cancelable notice with a single OK button; the message is passed as a resource id, which
     * the builder resolves.
     */
    static void showNoticeDialog(Entry entry) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(entry);
        dialogBuilder.setTitle(entry.getString(StringIds.prompt));
        dialogBuilder.setMessage(StringIds.exitGameOutofmemory);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(StringIds.okText, new DismissDialogListener(entry));
        dialogBuilder.show();
    }

    /**
     * Falls back to the quit dialog when there is no billing module.
     */
    static void openBilling(Entry entry) {
        entry.billingModule = entry.findBillingModule();
        if (entry.billingModule != null) {
            entry.billingModule.consumeEntry(entry);
        } else {
            entry.showQuitDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (loggingEnabled)
            this.tracker = createTracker(this);
    }

    protected abstract HitCallback createTracker(Entry entry);

    public final void setModuleClasses(Class[] classes) {
        this.moduleClasses = classes;
    }

    /**
     * Matches the exact runtime class, so a subclass of clazz does not match; returns null before
     * the modules are built.
     */
    public final BaseGameService findModule(Class clazz) {
        if (this.modules != null)
            for (BaseGameService module : this.modules)
                if ((module != null) && (module.getClass().equals(clazz))) {
                    return module;
                }
        return null;
    }

    // Hands the command to the first module whose prefix it starts with.
    @Override
    public final Object dispatchCommand(Object command, Object... args) {
        if (this.modules != null)
            for (BaseGameService module : this.modules)
                if (module != null) {
                    String prefix = module.getKey();
                    if ((prefix != null) && (command.toString().startsWith(prefix))) {
                        return module.invoke(command, args);
                    }
                }
        return null;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Scans only while nothing is cached; once a module is found, later calls return it without
     * scanning.
     */
    private SortItemListener findLayoutModule() {
        if ((this.modules != null) && (this.layoutModule == null))
            for (BaseGameService module : this.modules)
                if ((module != null) && ((module instanceof SortItemListener))) {
                    this.layoutModule = (SortItemListener) module;
                    break;
                }
        return this.layoutModule;
    }

    /**
     * Expects modules to be built, since the loop reads the array directly; while no
     * BillingAdapter exists, each call scans again.
     */
    final BillingAdapter findBillingModule()
    {
        if (this.billingModule == null)
            for (BaseGameService module : this.modules)
                if ((module != null) && ((module instanceof BillingAdapter))) {
                    this.billingModule = (BillingAdapter) module;
                    break;
                }
        return this.billingModule;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Like onStop, onResume and onPause, this loops over modules directly, so
        // setCurrentDisplay must have built the array first.
        for (BaseGameService module : this.modules)
            if (module != null)
                module.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        for (BaseGameService module : this.modules)
            if (module != null)
                module.onRelease();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        for (BaseGameService module : this.modules)
            if (module != null)
                module.onPause();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        for (BaseGameService module : this.modules)
            if (module != null)
                module.onStop();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Each module is released and its slot cleared before super.onDestroy, and the array is
        // dropped so later lookups find nothing.
        if (this.modules != null) {
            for (int i = 0; i < this.modules.length; i++)
                if (this.modules[i] != null) {
                    this.modules[i].release();
                    this.modules[i] = null;
                }
            this.modules = null;
        }
        super.onDestroy();
    }

    @Override
    public void setCurrentDisplay(View view)
    {
        // Modules are built only on the first call, because moduleClasses is cleared afterwards.
        if (this.moduleClasses != null) {
            try {
                this.modules = new BaseGameService[this.moduleClasses.length];
                for (int i = 0; i < this.moduleClasses.length; i++) {
                    Class cls = this.moduleClasses[i];
                    if (cls != null) {
                        // Class.newInstance needs an accessible no-argument constructor; setEntry
                        // runs right after, so each module knows its owner before any lifecycle
                        // call.
                        this.modules[i] = ((BaseGameService) cls.newInstance());
                        this.modules[i].setEntry(this);
                    }
                }
            }
            catch (Exception e) {
                // One failing class stops the loop: earlier slots keep their modules, later slots
                // stay null, and moduleClasses is still cleared, so nothing is retried.
                e.printStackTrace();
            }
            this.moduleClasses = null;
        }
        this.layoutModule = findLayoutModule();
        // With a layout module, the view is placed inside the inflated container, and the module
        // is attached to adLayout.
        if (this.layoutModule != null) {
            setContentView(DimensionIds.gameView);
            LinearLayout contentContainer = (LinearLayout) findViewById(ViewIds.gameView);
            contentContainer.addView(view);
            LinearLayout adLayout = (LinearLayout) findViewById(ViewIds.adRelativeLayout);
            this.layoutModule.attachTo(adLayout);
        } else {
            super.setCurrentDisplay(view);
        }
        // Registered on every call; when loading reports ready, the listener calls onStart on each
        // module.
        setReadyListener(new ModuleReadyListener(this));
    }

    @Override
    public final void openUrl(String url)
    {
        if (url.contains("[systemBrowser]")) {
            // Example: the marker followed by a page address drops the 15-character marker and
            // opens the rest through the base class.
            super.openUrl(url.substring("[systemBrowser]".length()));
        } else if (url.equalsIgnoreCase("[billingBrowser]")) {
            this.billingModule = findBillingModule();
            if (this.billingModule != null);
        }
        else
            try {
                if (url.equalsIgnoreCase("[rate]")) {
                    // The "[rate]" marker becomes the store listing address for this package
                    // before launch.
                    url = String.valueOf("https://play.google.com/store/apps/details?id=") + getPackageName();
                }BrowserLauncher.getInstance().launchUrl(this, "browser " + url);
                // After BrowserLauncher opens the URL with "browser " prefixed, the tracker
                // records a hit named by the final URL; an exception skips the hit.
                if (this.tracker != null)
                    this.tracker.send(url, HitCallback.EMPTY_ARGS);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public final boolean initBilling()
    {
        this.billingModule = findBillingModule();
        if (this.billingModule != null) {}
        // Returns true whether or not a billing module exists; the call only refreshes the cache.
        return true;
    }

    @Override
    public final void showStatus(String text)
    {
        this.layoutModule = findLayoutModule();
        // Without a layout module the text is dropped.
        if (this.layoutModule != null)
            this.layoutModule.showMessage(text);
    }

    @Override
    public final void shareApp()
    {
        // With null text, only the app name and store link are shared.
        shareText(null);
    }

    @Override
    public final void shareText(String text)
    {
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", getString(StringIds.appName));
            String str = String.valueOf(getString(StringIds.appName)) + " - https://play.google.com/store/apps/details?id=" + applicationInfo.packageName;
            // Example: text "Hi" gives "Hi \n" followed by the app name, " - " and the store link;
            // null text gives just that suffix.
            intent.putExtra("android.intent.extra.TEXT", text != null ? text + " \n" + str : str);
            startActivity(Intent.createChooser(intent, getTitle()));

            // Reached only when the chooser started without throwing, so a failed share records no
            // hit.
            if (this.tracker != null)
                this.tracker.send("share", HitCallback.EMPTY_ARGS);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void showDialog(String message, String title, ResultCallback callback)
    {
        Message dialogMessage = new Message();
        dialogMessage.what = 1;
        // DialogInfo takes the title before the message, the reverse of this method's parameters.
        dialogMessage.obj = new DialogInfo(this, title, message, callback);
        // Posting message 1 moves dialog creation onto the handler's thread, so callers may be on
        // any thread.
        this.handler.sendMessage(dialogMessage);
    }

    @Override
    public void goBack()
    {
        // When a billing module is present, it gets update(null) and message 0 is not posted.
        if (findBillingModule() != null) {
            findBillingModule().update(null);
        }
        else
            this.handler.sendEmptyMessage(0);
    }

    @Override
    public final void notifyDone()
    {
        // Posted as message 4 instead of calling the base method directly.
        this.handler.sendEmptyMessage(4);
    }

    public final void showQuitDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(StringIds.prompt));
        dialogBuilder.setMessage(StringIds.exitMessageText);
        dialogBuilder.setCancelable(false);
        // OK runs DismissAndRunListener; Cancel only closes the dialog.
        dialogBuilder.setPositiveButton(StringIds.okText, new DismissAndRunListener(this));
        dialogBuilder.setNegativeButton(StringIds.cancel, new DismissListener(this));
        dialogBuilder.show();
    }

    @Override
    public final void forwardToBilling(String skuId, String purchaseToken, String price, BillingCallback callback, int position, Object itemData, boolean showAd)
    {
        this.billingModule = findBillingModule();
        // Without a billing module the purchase request is ignored and the callback is never
        // called.
        if (this.billingModule != null)
            this.billingModule.purchase(skuId, purchaseToken, price, callback, position, itemData, showAd);
    }

    @Override
    public final boolean isBillingAvailable()
    {
        this.billingModule = findBillingModule();
        // False when no billing module exists.
        return this.billingModule != null ? this.billingModule.isAvailable() : false;
    }

    @Override
    public final boolean requestBilling(String skuId, int position, Object itemData, BillingCallback callback)
    {
        this.billingModule = findBillingModule();
        // Delegates to the module's showAd; false when there is no module.
        return this.billingModule != null ? this.billingModule.showAd(skuId, position, itemData, callback) : false;
    }

    public final void setActivityResultListener(ActivityResultCallback listener)
    {
        this.activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A registered listener replaces the base handling; onParentActivityResult lets it still
        // reach the base.
        if (this.activityResultListener != null)
            this.activityResultListener.onActivityResult(requestCode, resultCode, data);
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Every module is reset after each result, whichever path handled it.
        if (this.modules != null)
            for (BaseGameService module : this.modules)
                if (module != null)
                    module.reset();
    }

    public final void onParentActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final Handler getHandler()
    {
        return this.handler;
    }

    public final void setLoaded(boolean value)
    {
        this.loaded = value;
    }

    @Override
    public final void onTick()
    {
        super.onTick();
    }

    @Override
    public final Object transform(Object data)
    {
        // Without a tracker the data passes through unchanged.
        return this.tracker != null ? this.tracker.call(data) : data;
    }

    @Override
    public final Object processBilling(Object skuId, Object payload)
    {
        this.billingModule = findBillingModule();
        // With a billing module, skuId is ignored and only the payload is unwrapped.
        return this.billingModule != null ? BillingAdapter.unwrap(payload) : super.processBilling(skuId, payload);
    }

    @Override
    public final void trackEvent(String event, Object... data)
    {
        if (this.tracker != null) {
            this.tracker.send(event, data);
        }
        this.billingModule = findBillingModule();
    }

    /**
     * Builds the dialog that info describes; it cannot be cancelled, OK reports 0 and Cancel
     * reports 1 to the callback, and build errors are only printed.
     */
    static void showDialogInfo(Entry entry, DialogInfo info) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(entry);
            dialogBuilder.setTitle(info.title);
            dialogBuilder.setMessage(info.message);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(StringIds.okText, new PositiveButtonListener(entry, info));
            dialogBuilder.setNegativeButton(StringIds.cancel, new NegativeButtonListener(entry, info));
            dialogBuilder.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the message handler reach the base class implementations.
    private void callSuperNotifyDone() {
        super.notifyDone();
    }

    private void callSuperGoBack() {
        super.goBack();
    }
}
