/*
 * Billing adapter that loads settings from a bundled properties asset, sets up a purchase helper
 * and an ad manager, and turns purchase and ad requests into handler messages. Each request writes
 * its details into the single shared purchaseData record, so a new request overwrites the previous
 * one. The handler callback, dialog listeners and runnables all read that record later. Message 1
 * starts the real purchase flow, and message 2 shows a confirmation dialog instead. setEntry must
 * run first because it creates the record and the properties.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.os.Handler;
import android.os.Message;

import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.ActivityResultCallback;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.BillingAdapter;
import com.talvebex.vertex.sorting.billing.PurchaseRecord;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;
import com.talvebex.vertex.sorting.billing.mediation.AdManager;
import com.talvebex.platform.billing.BillingCallback;

import java.io.InputStream;
import java.util.Properties;

public class GooglePlayBilling extends BillingAdapter implements BillingEventMarker {

    private Properties properties;
    private AdManager billingWorker;
    boolean pendingSetup = false;
    PurchaseRecord purchaseData;
    PurchaseHelper activityHelper;
    IabBroadcastReceiver receiver;
    /**
     * The callback reads purchaseData when each message is handled, not when it is sent.
     */
    private Handler handler = new Handler(new MessageHandlerCallback(this));
    OnResultListener purchaseListener = new ConsumeResultListener(this);
    PurchaseFinishedListener resultListener = new PurchaseFinishedDispatcher(this);
    Runnable queryRunnable = new QueryRunnable(this);
    Runnable errorRunnable = new InventoryQueryTask(this);
    ActivityResultCallback activityResultListener = new ActivityResultHandler(this);
    private AdListener2 setupListener = new BindingListener(this);

    static {
        // Loads the shared attribute strings once per class load, before any instance can read
        // AttributeList.lines.
        AttributeList.load();
    }

    public GooglePlayBilling() {
        super();
    }

    @Override
    public final void setEntry(final Entry entry) {
        super.setEntry(entry);
        // Both objects are recreated on each call, so calling setEntry again discards any stored
        // request.
        this.properties = new Properties();
        this.purchaseData = new PurchaseRecord();

        final InputStream inputStream;
        try {
            // An exception anywhere in this block is printed and swallowed, so every field
            // assigned after the failing step stays null.
            inputStream = AssetLoader.openStream("attribute/", "mos");
            this.properties.load(inputStream);
            inputStream.close();

            this.billingWorker = new AdManager(entry, this.setupListener, this.properties);

            // The key is looked up under a name taken from the attribute strings; a missing entry
            // yields null.
            final String publicKey = this.properties.getProperty(AttributeList.lines[53]);
            this.activityHelper = new PurchaseHelper(entry, publicKey);
            this.activityHelper.startSetup(new BroadcastRegistrar(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The worker is null if setEntry failed before creating it, so each lifecycle hook checks
        // for that.
        if (this.billingWorker != null) {
            this.billingWorker.pause();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.billingWorker != null) {
            this.billingWorker.resume();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void purchase(final String description, final String orderCode, final String placement, final BillingCallback callback,
                               final int requestCode, final Object payload, final boolean passive) {
        try {
            this.purchaseData.payload = payload;
            this.purchaseData.token = description;
            this.purchaseData.productId = orderCode;
            this.purchaseData.code = requestCode;
            this.purchaseData.listener = callback;
            // The order ID is the property named by placement, converted back from its ISO-8859-1
            // bytes and read as UTF-8, because Properties.load reads the stream as ISO-8859-1. For
            // example, "é" stored as the bytes C3 A9 loads as "Ã©", and the conversion restores
            // "é". A missing property throws, the exception is caught, and orderId keeps its
            // previous value while the message is still sent.
            this.purchaseData.orderId = new String(this.properties.getProperty(placement).getBytes("ISO-8859-1"), "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passive requests, and all requests while disabled, go to message 2 (the dialog); the
        // rest go to message 1 (the purchase flow).
        if (passive || !enabled) {
            final Message message = this.handler.obtainMessage();
            message.what = 2;
            message.obj = this.purchaseData;
            this.handler.sendMessage(message);
        } else {
            final Message message = this.handler.obtainMessage();
            message.what = 1;
            message.obj = this.purchaseData;
            this.handler.sendMessage(message);
        }
    }

    @Override
    public final boolean isAvailable() {
        // When disabled this always returns true; otherwise the answer depends on whether the ad
        // manager has an ad ready.
        return !enabled || this.billingWorker.isAdAvailable();
    }

    @Override
    public final boolean showAd(final String title, final int adId, final Object payload, final BillingCallback callback) {
        try {
            this.purchaseData.payload = payload;
            this.purchaseData.orderId = title;
            this.purchaseData.code = adId;
            this.purchaseData.listener = callback;

            // When disabled, the dialog's title and message come from fixed attribute strings
            // instead of the request.
            if (!enabled) {
                this.purchaseData.token = AttributeList.lines[54];
                this.purchaseData.productId = AttributeList.lines[55];

                final Message message = this.handler.obtainMessage();
                message.what = 2;
                message.obj = this.purchaseData;
                this.handler.sendMessage(message);
            } else {
                return this.billingWorker.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public final String getKey() {
        return null;
    }

    @Override
    public final void release() {
        // Drops every reference the adapter holds, including the handler and listeners, which
        // setEntry does not recreate, so the adapter cannot be used again afterwards.
        this.purchaseData = null;
        this.properties.clear();
        this.properties = null;
        this.activityHelper = null;
        this.receiver = null;
        this.handler = null;
        this.queryRunnable = null;
        this.errorRunnable = null;
        this.activityResultListener = null;
        this.purchaseListener = null;
        this.resultListener = null;
        this.billingWorker.release();
        this.billingWorker = null;
        this.setupListener = null;
    }
}
