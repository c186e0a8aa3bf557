package app.ui.checkout.di;

import pelriren.masterpass.MasterPassServices;
import pelriren.masterpass.util.MasterPassInfo;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.network.ServiceFactory;

import app.util.AppUtils;

/**
 * Class instances are created by this factory and injected whenever requested
 */
public final class MasterPassServicesProvider implements Factory {

    public final Provider<CheckoutActivity> checkoutActivityProvider;

    public MasterPassServicesProvider(Provider<CheckoutActivity> checkoutActivityProvider) {
        this.checkoutActivityProvider = checkoutActivityProvider;
    }

    @Override
    public Object get() {
        CheckoutActivity activity = checkoutActivityProvider.get();
        String phoneNumber = activity.getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        // Adds "90" in front of the phone number extra, so "5321234567" becomes "905321234567". If
        // the extra is missing, string concatenation gives "90null".
        MasterPassServices services = new MasterPassServices(activity.getApplicationContext(), "90" + phoneNumber);
        // Both operands are constants, so isInternal is always false, and the fixed URL and client
        // id below are the ones used (the URL unless MasterPassInfo.baseUrl is set).
        boolean isInternal = "prod".equals("internal");
        String[] endpoints = activity.getResources().getStringArray(R.array.endpoints);
        String currentEndpoint = ServiceFactory.baseUrl;
        // Position of the current endpoint; stays 0 when it is not listed
        int index = 0;
        // The index found here is reused for the masterpass arrays, so those arrays must list
        // their entries in the same order as endpoints.
        for (int i = 0; i < endpoints.length; i++) {
            if (endpoints[i].equals(currentEndpoint)) {
                index = i;
                break;
            }
        }
        String url;
        if (isInternal) {
            String[] masterpassEndpoints = activity.getResources().getStringArray(R.array.masterpass_endpoints);
            url = masterpassEndpoints[index];
        } else {
            url = "https://ui.masterpassturkiye.com/v2";
        }
        MasterPassInfo.setUrl(url);
        String clientId;
        if (isInternal) {
            String[] masterpassClientIds = activity.getResources().getStringArray(R.array.masterpass_client_ids);
            clientId = masterpassClientIds[index];
        } else {
            clientId = "YOUR_MASTERPASS_CLIENT_ID";
        }
        MasterPassInfo.setClientID(clientId);
        MasterPassInfo.setLanguage("tur");
        AppUtils.checkNotNull(services, "Cannot return null from a non-@Nullable @Provides method");
        return services;
    }

}
