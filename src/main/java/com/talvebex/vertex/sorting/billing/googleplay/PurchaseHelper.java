/*
 * Runs a purchase through Play's in-app billing service, version 3. startSetup binds to the
 * service, and onServiceConnected marks setup done once item type inapp is supported.
 * launchPurchaseFlow starts Play's buy activity under REQUEST_CODE. The host activity hands its
 * result to handleActivityResult, which checks the RSA signature and gives the listener a
 * Purchase. handlePurchase passes that purchase to a ConsumeTask on a new thread. The consuming
 * flag blocks new flows until flush clears it.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of Play's in-app billing service (API 3): binds to it, starts the purchase flow, checks
 * the purchase's signature with the app's public key and consumes it on a worker thread.
 */
public final class PurchaseHelper implements ServiceConnection {
    /**
     * Results that carry any other request code are left for the host activity to handle.
     */
    static final int REQUEST_CODE = 10001;
    private static final String[] RESPONSES = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
            "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned"};
    /**
     * Index i describes helper code -1001 - i, so -1003 maps to index 2, the signature failure.
     */
    private static final String[] HELPER_RESPONSES = {"Remote exception during initialization", "Bad response received",
            "Purchase signature verification failed", "Send intent failed", "User cancelled", "Unknown purchase response"};

    private final Context context;
    private final String publicKey;
    /**
     * Main-thread handler that is passed to each ConsumeTask.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IInAppBillingService service;
    private CompletionCallback setupListener;
    private boolean setupDone;
    /**
     * Set by handlePurchase and cleared by flush. While it is set, launchPurchaseFlow throws.
     */
    private boolean consuming;
    private OnResultListener purchaseListener;
    boolean disposed;

    public PurchaseHelper(final Context context, final String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    /**
     * Binds to the Play Store's billing service; listener runs only once in-app billing is supported.
     */
    public final void startSetup(final CompletionCallback listener) {
        this.setupListener = listener;
        final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package limits the bind to the Play Store app, and recent Android releases
        // reject implicit service intents in bindService.
        intent.setPackage("com.android.vending");
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        service = IInAppBillingService.Stub.asInterface(binder);
        try {
            // 0 means supported. On any other code, or a null service, setupDone stays false and
            // the setup listener never runs.
            if (service != null && service.isBillingSupported(3, context.getPackageName(), "inapp") == 0) {
                setupDone = true;
                setupListener.run();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // After a disconnect, launchPurchaseFlow throws until the service connects again.
        service = null;
        setupDone = false;
    }

    /**
     * Throws when billing is not set up; otherwise exactly one result reaches listener.
     */
    public final void launchPurchaseFlow(final Activity activity, final String sku, final String itemType,
                                         final OnResultListener listener, final String extraData) throws Exception {
        if (!setupDone || consuming) {
            throw new IllegalStateException("Billing service unavailable");
        }
        final Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
        final int response = getResponseCode(buyIntentBundle);
        if (response != 0) {
            // Play's failure code goes straight to the listener, and no result is awaited from an
            // activity.
            listener.onResult(new PurchaseResult(response, "Unable to buy item"), null);
            return;
        }
        final PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // The listener is stored only after a usable buy intent, so handleActivityResult claims a
        // result only for a flow that started.
        this.purchaseListener = listener;
        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
    }

    /**
     * Claims only its own request code; a purchase succeeds only when its signature verifies.
     */
    public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode != REQUEST_CODE || purchaseListener == null) {
            return false;
        }
        final OnResultListener listener = purchaseListener;
        // Cleared before any callback, so a second result with the same request code returns
        // false.
        purchaseListener = null;
        if (data == null) {
            listener.onResult(new PurchaseResult(-1002, "Null data in IAB result"), null);
            return true;
        }
        // Example: RESULT_CANCELED gives -1005 (User cancelled) and any other non-OK result gives
        // -1006. On RESULT_OK the code comes from the extras, and it is 0 when absent.
        final int response = resultCode == Activity.RESULT_OK ? getResponseCode(data.getExtras())
                : (resultCode == Activity.RESULT_CANCELED ? -1005 : -1006);
        final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        final String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (response != 0) {
            listener.onResult(new PurchaseResult(response, "Purchase not completed"), null);
        } else if (purchaseData == null || signature == null || !verify(purchaseData, signature)) {
            listener.onResult(new PurchaseResult(-1003, "Signature verification failed"), null);
        } else {
            try {
                listener.onResult(new PurchaseResult(0, "Success"), new Purchase(purchaseData));
            } catch (Exception e) {
                // A malformed purchase JSON makes the Purchase constructor throw, which is
                // reported here.
                listener.onResult(new PurchaseResult(-1002, "Failed to parse purchase data"), null);
            }
        }
        return true;
    }

    /**
     * Consumes the purchase on a worker thread; the result is delivered on the main thread.
     */
    public final void handlePurchase(final Purchase purchase, final PurchaseFinishedListener listener) {
        final List purchases = new ArrayList();
        purchases.add(purchase);
        consuming = true;
        new Thread(new ConsumeTask(this, purchases, listener, handler)).start();
    }

    final void consume(final Purchase purchase) throws BillingException {
        try {
            // Consumes by the token that Purchase read from the JSON's token or purchaseToken
            // field.
            final int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new BillingException(response, "Error consuming sku " + purchase.sku);
            }
        } catch (RemoteException | RuntimeException e) {
            throw new BillingException("Remote exception while consuming. " + purchase, e);
        }
    }

    /**
     * Ends the running consume, so a new purchase flow may start.
     */
    final void flush() {
        consuming = false;
    }

    public static String getResponseDesc(final int code) {
        if (code >= 0 && code < RESPONSES.length) {
            return code + ":" + RESPONSES[code];
        }
        // Example: -1003 is at most -1001 and above -1007, so it maps to index 2 and gives
        // "-1003:Purchase signature verification failed". A code of 9 gives "9:Unknown".
        if (code <= -1001 && code > -1001 - HELPER_RESPONSES.length) {
            return code + ":" + HELPER_RESPONSES[-1001 - code];
        }
        return code + ":Unknown";
    }

    private static int getResponseCode(final Bundle bundle) {
        // Play leaves the code out when it is OK.
        final Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        // Reads the value as a Number so that both an Integer and a Long work. A null bundle also
        // counts as 0.
        return code == null ? 0 : ((Number) code).intValue();
    }

    private boolean verify(final String signedData, final String signature) {
        try {
            final Signature verifier = Signature.getInstance("SHA1withRSA");
            // The key is the base64 X.509 public key given to the constructor, and the SHA1withRSA
            // signature covers the UTF-8 bytes of the purchase JSON.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A bad key, bad base64 or any other failure counts as unverified, which
            // handleActivityResult reports as -1003.
            return false;
        }
    }
}
