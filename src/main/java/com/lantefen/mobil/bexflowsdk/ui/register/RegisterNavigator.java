/*
 * Controls a two-page registration flow inside RegisterActivity. The constructor sets up the
 * toolbar and adds the account fragment as page 0 without a back-stack entry. goToPage moves to
 * page 1 by replacing it with InstallmentHost and adding an entry, and moves back by popping that
 * entry. selectedPosition, the page indicator and the toolbar title are kept in step after each
 * move. onActivityResult turns results for request 1001 into this activity's own result, and
 * finishes the activity for all known codes except 2008.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.lantefen.mobil.bexflowsdk.ui.fragment.InstallmentHost;
import com.lantefen.mobil.bexflowsdk.ui.fragment.RegisterAccountFragment;
import com.viewpagerindicator.CirclePageIndicator;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@EqualsAndHashCode
public class RegisterNavigator {

    @Setter
    public RegisterActivity activity;
    public Toolbar toolbar;

    /**
     * -1 until showFirstFragment sets it to 0; after that it only holds 0 or 1 and follows the
     * page indicator.
     */
    public int selectedPosition = -1;
    @Setter
    public CirclePageIndicator pageIndicator;
    /**
     * showFirstFragment sets this to false; otherwise only the setter changes it.
     */
    @Setter
    public boolean campaignEnabled;

    public RegisterNavigator(final RegisterActivity activity, final CirclePageIndicator pageIndicator) {
        // The activity must be set before showFirstFragment, which reads its views and fragment
        // manager.
        this.setActivity(activity);
        this.setPageIndicator(pageIndicator);
        showFirstFragment();
    }

    private void updateTitle(final int position) {

        // The range guard means only cases 0 and 1 can run; any other position leaves the title
        // unchanged.
        if (position >= 0 && position <= 1) {
            switch (position) {
                case 0:
                    toolbar.setTitle(com.lantefen.mobil.bexflowsdk.R.string.bxflow_account_infos);
                    break;
                case 1:
                    toolbar.setTitle(com.lantefen.mobil.bexflowsdk.R.string.bxflow_cardadd_infos);
                    break;
                default:
                    toolbar.setTitle(com.lantefen.mobil.bexflowsdk.R.string.bxflow_account_infos);
                    break;
            }
        }
    }

    /**
     * Activity ayaga kalktiginda ilk olarak hangi sayfayı göstericeğini belirler.
     */
    private void showFirstFragment() {
        setupToolbar();
        campaignEnabled = false;
        // The first page is added without addToBackStack, so the back stack is empty on page 0;
        // goBack relies on this to finish the activity.
        activity.getFragmentManager()
                .beginTransaction().add(R.id.register_frame, RegisterAccountFragment.newInstance(activity), "frg1")
                .commit();
        selectedPosition = 0;
    }

    /**
     * ActionBar'a ilgili icerikleri set ediyoruz ve geri buton görünür oluyor.
     */
    private void setupToolbar() {
        // The activity's layout must already hold tlbr_green and toolbar_logo_img, or findViewById
        // returns null and the next calls fail.
        toolbar = activity.findViewById(R.id.tlbr_green);
        final AppCompatImageView imgToolbarGreen = activity.findViewById(R.id.toolbar_logo_img);
        imgToolbarGreen.setVisibility(View.GONE);

        toolbar.setTitle(R.string.bxflow_account_infos);
        activity.setSupportActionBar(toolbar);
        final ActionBar supportEbs = activity.getSupportActionBar();
        assert supportEbs != null;
        supportEbs.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * ActionBarda geri butona basildiginda calisan metod.
     * İslem sonlandiginda activity sonluyor sebebi ise zaten önceki sayfaya gidecek bir yer yok.
     */
    public void goBack() {
        // Example: on page 1 the stack holds "frg2" (count 1), so selectedPosition drops to 0, the
        // title goes back to account infos and the pop brings back the account fragment.
        if (activity.getFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            --selectedPosition;
            pageIndicator.setCurrentItem(selectedPosition);
            updateTitle(selectedPosition);
            activity.getFragmentManager().popBackStack();
        }

    }

    /**
     * Viewpager'a ait indislerin hangi sayfaya karsilik geldiginin kontroluna göre ilgili sayfaya yonlendiriyoruz.
     */
    public void goToPage(final int position) {
        // Only pages 0 and 1 exist; any other position is ignored.
        if (position < 0 || position > 1) {
            return;
        }

        // Returning early stops a second replace or pop for the page already shown.
        if (position == selectedPosition) {
            return;
        }

        updateTitle(position);

        if (selectedPosition == 1 && position == 0) { //eğer şuan 2. sayfadaysak, 1.sayfaya yönlendiriyoruz.
            // Popping the "frg2" entry undoes the replace, which restores the account fragment
            // with the reverse animations.
            activity.getFragmentManager().popBackStack();
        } else if (selectedPosition == 0 && position == 1) {
            final FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            // The four animators are enter, exit, pop-enter and pop-exit, so the later
            // popBackStack plays the slide-right pair.
            transaction.setCustomAnimations(
                    R.animator.bxflow_fragment_slide_left_enter,
                    R.animator.bxflow_fragment_slide_left_exit,
                    R.animator.bxflow_fragment_slide_right_enter,
                    R.animator.bxflow_fragment_slide_right_exit);

            transaction.replace(R.id.register_frame, InstallmentHost.newInstance(activity));
            transaction.addToBackStack("frg2");
            transaction.commit();
        }
        // Runs for both moves, so the indicator and selectedPosition stay in step with the
        // fragment stack.
        pageIndicator.setCurrentItem(position);
        selectedPosition = position;

    }


    /**
     * Activity'e gönderdiğimiz context üzerinden tekrar geldiğinde bunu ele alan bölüm.
     * akışı bitirdiğimizde activity sonlandırılıcak.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results for any other request code are ignored.
        if (1001 == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    activity.setResult(Activity.RESULT_OK);
                    break;
                case 2001:
                    // The error extras are copied from the returned intent into this activity's
                    // own intent, which is returned as the result; data must not be null for this
                    // code.
                    activity.getIntent().putExtra("errorId", data.getStringExtra("errorId"));
                    activity.getIntent().putExtra("error", data.getStringExtra("error"));
                    activity.setResult(2001, activity.getIntent());
                    break;
                case 2003:
                    activity.setResult(2003);
                    break;
                case 2005:
                    activity.setResult(2005);
                    break;
                case 2008:
                    final Intent intent = new Intent(activity, FlowActivity.class);
                    // Starts the flow again with the same request code, and returns before finish
                    // so that this activity stays open to receive the next result.
                    activity.startActivityForResult(intent, 1001);
                    return;
                case 2009:
                    activity.setResult(2009);
                    break;
                default:
                    // Unknown result codes set no result and keep the activity open.
                    return;
            }
            activity.finish();
        }
    }

    @Override
    public String toString() {
        return "RGH(rgActivity=" + getActivity() + ", tlbrGreen=" + getToolbar() + ", selectedPosition="
                + getSelectedPosition() + ", pageIndicator=" + getPageIndicator() + ", campaignEnabled="
                + isCampaignEnabled() + ")";
    }
}
