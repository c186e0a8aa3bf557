/*
 * Routes clicks on the campaign-creation fragment to one of eight actions, chosen by the id given
 * at construction, with the fragment passed in as an untyped target. Action 0 hands the adapter's
 * selected campaign to the presenter, or posts an error when nothing is selected. Action 1 moves
 * the view flipper back one page. Actions 2 to 4 check exactly one of three quota cards and tell
 * the presenter which index, 0, 1 or 2, was chosen. Action 5 later reads those cards and enrolls
 * the first checked index, and actions 6 and 7 dismiss the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.ViewFlipper;

import app.core.ResourceIds;
import app.campaigns.create.ui.CampaignCategoryAdapter;
import checkout.timeslot.error.TimeSlotIllegalStateException;

import com.google.android.material.card.MaterialCardView;
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment;
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CreateCampaignClickListener implements View.OnClickListener {

    // Selects which click action of the fragment this listener performs.
    public final int id;
    /**
     * Cast to CreateCampaignFragment in every case, so it must be that fragment or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public CreateCampaignClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                CreateCampaignPresenter presenter = ((CreateCampaignFragment) this.target).getPresenter();
                CampaignCategoryAdapter campaignCategoryAdapter = ((CreateCampaignFragment) this.target).campaignCategoryAdapter;
                // The adapter is a late-initialized field. If it is still null, the Kotlin runtime
                // throws UninitializedPropertyAccessException instead of returning.
                if (campaignCategoryAdapter != null) {
                    KkyCampaignRaw kkyCampaignRaw2 = campaignCategoryAdapter.selectedItem;
                    if (kkyCampaignRaw2 != null) {
                        // The campaign is stored before progress is posted, so anything reacting
                        // synchronously to the progress value already sees the chosen campaign.
                        presenter.selectedCampaign.setValue(kkyCampaignRaw2);
                        presenter.progress.setValue(Unit.INSTANCE);
                    } else {
                        // With no selected item, progress is never posted; only the error value
                        // changes.
                        presenter.error.setValue(TimeSlotIllegalStateException.INSTANCE);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("campaignCategoryAdapter");
                throw null;
            case 1:
                CreateCampaignFragment createCampaignFragment = (CreateCampaignFragment) this.target;
                // The flipper comes from the fragment's view cache, and the not-null check throws
                // if it is absent from the current layout.
                ViewFlipper viewFlipper = (ViewFlipper) createCampaignFragment.findCachedViewById(ResourceIds.viewSwitcher);
                Intrinsics.checkExpressionValueIsNotNull(viewFlipper, "viewSwitcher");
                createCampaignFragment.showPreviousPage(viewFlipper);
                return;
            case 2:
                // The three quota cards act as a single-choice group. The clicked card is checked
                // and the other two are unchecked before the presenter learns the index, so after
                // any of cases 2 to 4 exactly one card is checked.
                MaterialCardView materialCardView = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.firstQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView, "firstQuotaCardView");
                materialCardView.setChecked(true);
                MaterialCardView materialCardView2 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.secondQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView2, "secondQuotaCardView");
                materialCardView2.setChecked(false);
                MaterialCardView materialCardView3 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.thirdQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView3, "thirdQuotaCardView");
                materialCardView3.setChecked(false);
                ((CreateCampaignFragment) this.target).getPresenter().selectOption(0);
                return;
            case 3:
                // Same pattern for the second card, reported as index 1.
                MaterialCardView materialCardView4 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.secondQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView4, "secondQuotaCardView");
                materialCardView4.setChecked(true);
                MaterialCardView materialCardView5 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.thirdQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView5, "thirdQuotaCardView");
                materialCardView5.setChecked(false);
                MaterialCardView materialCardView6 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.firstQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView6, "firstQuotaCardView");
                materialCardView6.setChecked(false);
                ((CreateCampaignFragment) this.target).getPresenter().selectOption(1);
                return;
            case 4:
                // Same pattern for the third card, reported as index 2.
                MaterialCardView materialCardView7 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.thirdQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView7, "thirdQuotaCardView");
                materialCardView7.setChecked(true);
                MaterialCardView materialCardView8 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.firstQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView8, "firstQuotaCardView");
                materialCardView8.setChecked(false);
                MaterialCardView materialCardView9 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.secondQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView9, "secondQuotaCardView");
                materialCardView9.setChecked(false);
                ((CreateCampaignFragment) this.target).getPresenter().selectOption(2);
                return;
            case 5:
                // Cards are read in the order first, second, third, and the first checked one
                // wins. For example, if only the second is checked, enrollOption(1) is called; if
                // none is checked, enrollOption(null) is called.
                MaterialCardView materialCardView10 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.firstQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView10, "firstQuotaCardView");
                if (materialCardView10.isChecked()) {
                    ((CreateCampaignFragment) this.target).getPresenter().enrollOption(0);
                    return;
                }
                MaterialCardView materialCardView11 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.secondQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView11, "secondQuotaCardView");
                if (materialCardView11.isChecked()) {
                    ((CreateCampaignFragment) this.target).getPresenter().enrollOption(1);
                    return;
                }
                MaterialCardView materialCardView12 = (MaterialCardView) ((CreateCampaignFragment) this.target).findCachedViewById(ResourceIds.thirdQuotaCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView12, "thirdQuotaCardView");
                if (materialCardView12.isChecked()) {
                    ((CreateCampaignFragment) this.target).getPresenter().enrollOption(2);
                    return;
                } else {
                    ((CreateCampaignFragment) this.target).getPresenter().enrollOption(null);
                    return;
                }
            // Cases 6 and 7 both only dismiss, so two different views can share the same closing
            // behavior.
            case 6:
                ((CreateCampaignFragment) this.target).dismiss();
                return;
            case 7:
                ((CreateCampaignFragment) this.target).dismiss();
                return;
            // Any id outside 0 to 7 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
