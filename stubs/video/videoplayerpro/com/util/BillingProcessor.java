// Stand-in for the in-app billing library (a billing service): it answers unpaid, with nothing
// owned and nothing supported, and never reports a purchase.
package video.videoplayerpro.com.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
    }

    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean isOneTimePurchaseSupported() {
        return false;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }
}
