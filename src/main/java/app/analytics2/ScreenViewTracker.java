/*
 * Reports a screen view for a fragment name unless it is one of the product-listing screens. Each
 * name first maps to a tier, and tiered names are dropped. The rest get a unique numeric id and a
 * label, either taken from a fixed table or derived by splitting the CamelCase name. They are then
 * sent as a SendScreenRequest whose result is ignored. The id counter is static, so all instances
 * share it.
 */
package app.analytics2;

import com.valrizo.selrozo.data.model.request.SendScreenRequest;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

import app.network.LoadingManager;
import app.di.service.ScreenViewRepository;
import app.util.AppUtils;

public class ScreenViewTracker {

    /**
     * Leaves room for six decimal digits of counter below the millisecond timestamp.
     */
    public static final Integer idModulus = 1000000;

    /**
     * Starts at 1; getAndIncrement is atomic, so concurrent calls read distinct values.
     */
    public static final AtomicLong counter = new AtomicLong(1);

    public ScreenViewTracker() {
        new LinkedList<>();
    }

    public void trackScreen(String currentActivityName) {
        // -1 marks names that will be reported; a null name would throw NullPointerException at
        // the switch.
        int tiers = -1;

        switch (currentActivityName) {
            case "SortOrderProductsFragment":
                tiers = 3;
                break;

            case "ProductListFragment":
                tiers = 1;
                break;

            case "FilterProductsFragmentNew":
                tiers = 2;
                break;

            case "AggregationsFragment":
                tiers = 3;
                break;
        }

        // product listing screens are not reported
        boolean forbidden = (tiers == 1 || tiers == 2 || tiers == 3 || tiers == 0);

        if (!forbidden) {
            // unique id: current time in milliseconds followed by a rolling counter
            long now = (new Date()).getTime();
            // Example: now 5000 and counter 1000002 give modIndex 2 and id 5000000002. Ids stay
            // distinct within one millisecond for fewer than a million calls. The product now
            // times one million fits in a long while now is below about 9.2e12.
            long modIndex = counter.getAndIncrement() % idModulus;
            long id = (now * idModulus) + modIndex;

            String template = "";

            switch (currentActivityName) {
                case "HomeFragment":
                    template = "Home";
                    break;

                case "SearchFragment":
                    template = "Search";
                    break;

                case "AccountFragment":
                    template = "My Account";
                    break;

                case "OrderListFragment":
                    template = "Order";
                    break;

                case "AddressListFragment":
                    template = "Address";
                    break;

                case "CampaignsFragment":
                    template = "Campaigns";
                    break;

                case "ChequesAndPointsFragment":
                    template = "MyCheques";
                    break;

                // Both fragments report the same label.
                case "MccRegistrationFragment":
                case "PersonalDetailsFragment":
                    template = "MembershipInformation";
                    break;

                case "ProductDetailFragment":
                    template = "ProductDetail";
                    break;

                case "LoginFragment":
                    template = "Login";
                    break;

                case "RegisterFragment":
                    template = "Register";
                    break;

                case "CannotLoginFragment":
                    template = "RecoveryAccount";
                    break;

                case "CartFragment":
                    template = "Shopping Cart";
                    break;

                case "ChangeEmailFragment":
                    template = "Update Email";
                    break;

                case "DemandFormFragment":
                    template = "ContactUs";
                    break;

                case "CategoryTreeFragment":
                    template = "Categories";
                    break;

                case "DynamicContentFragment":
                    template = "DynamicPage";
                    break;

                case "FaqFragment":
                    template = "Login Faq";
                    break;

                // Names without the "Fragment" suffix are sent unchanged.
                default:
                    template = currentActivityName;

                    // e.g. "OrderDetailFragment" -> "Order Detail"
                    if (currentActivityName.endsWith("Fragment")) {
                        // Removes every occurrence of "Fragment", not only the suffix.
                        template = currentActivityName.replaceAll("Fragment", "");

                        // Uses three zero-width breaks. The first falls before an uppercase letter
                        // that starts a word after another uppercase ("SMSCode" becomes "SMS
                        // Code"). The second falls before an uppercase letter after a
                        // non-uppercase one. The third falls between a letter and a non-letter
                        // ("Step2Payment" becomes "Step 2 Payment").
                        String patternString = String.format("%s|%s|%s",
                                "(?<=[A-Z])(?=[A-Z][a-z])",
                                "(?<=[^A-Z])(?=[A-Z])",
                                "(?<=[A-Za-z])(?=[^A-Za-z])"
                        );

                        template = template.replaceAll(patternString, " ");
                    }

                    break;
            }

            SendScreenRequest request = new SendScreenRequest(id, template);

            LoadingManager loadingManager = LoadingManager.getInstance();
            // The repository singleton is created on first use.
            if (ScreenViewRepository.instance == null) {
                ScreenViewRepository.instance = new ScreenViewRepository();
            }
            ScreenViewRepository screenViewRepository = ScreenViewRepository.instance;

            // No result callback is given, so nothing here reacts to the response.
            loadingManager.subscribeSilently(AppUtils.applySchedulers(screenViewRepository.screenViewService.sendScreen(request)).toObservable(), null);
        }
    }
}
