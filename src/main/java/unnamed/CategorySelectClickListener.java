/*
 * Handles clicks in a SelectCategoryFragment that shows three category cards, and the int kind
 * picks the behaviour. Kinds 0, 1 and 2 check the first, second or third card and uncheck the
 * other two, so these clicks leave exactly one card checked. Kind 3 dismisses the fragment. Kind 4
 * confirms: it reports the category of the checked card to the fragment's category listener and
 * dismisses, or shows a toast when no card is checked. Any other kind throws a
 * NullPointerException, and every kind casts the target to the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import app.core.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.healthylifejourney.SelectCategoryFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the kind and target set at construction, so one instance can stay attached to a view
 * and handle every click on it.
 */
public final class CategorySelectClickListener implements View.OnClickListener {
    // Selects which of the merged listeners runs
    public final int kind;
    /**
     * The SelectCategoryFragment that every branch casts to; any other object makes the cast in
     * onClick throw ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            // Confirmation tests the cards in order (first, second, third) and
                            // reports the first checked one, so if two were checked at once the
                            // earlier card wins. Card position maps to list index: the first card
                            // reports getCategoryList().get(0).
                            MaterialCardView materialCardView = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.firstCategoryCardView);
                            // Kotlin's check throws if the cached view lookup returned null, so
                            // the fragment's views must exist when the click arrives.
                            Intrinsics.checkExpressionValueIsNotNull(materialCardView, "firstCategoryCardView");
                            if (materialCardView.isChecked()) {
                                ((SelectCategoryFragment) this.target).getCategoryListener().onCategorySelected(((SelectCategoryFragment) this.target).getCategoryList().get(0));
                                ((SelectCategoryFragment) this.target).dismiss();
                            } else {
                                // Reached only when the first card is unchecked; a checked second
                                // card reports list index 1.
                                MaterialCardView materialCardView2 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.secondCategoryCardView);
                                Intrinsics.checkExpressionValueIsNotNull(materialCardView2, "secondCategoryCardView");
                                if (materialCardView2.isChecked()) {
                                    ((SelectCategoryFragment) this.target).getCategoryListener().onCategorySelected(((SelectCategoryFragment) this.target).getCategoryList().get(1));
                                    ((SelectCategoryFragment) this.target).dismiss();
                                } else {
                                    // A checked third card reports index 2, so the category list
                                    // must hold at least three entries or get throws.
                                    MaterialCardView materialCardView3 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.thirdCategoryCardView);
                                    Intrinsics.checkExpressionValueIsNotNull(materialCardView3, "thirdCategoryCardView");
                                    if (materialCardView3.isChecked()) {
                                        ((SelectCategoryFragment) this.target).getCategoryListener().onCategorySelected(((SelectCategoryFragment) this.target).getCategoryList().get(2));
                                        ((SelectCategoryFragment) this.target).dismiss();
                                    } else {
                                        // No card is checked, so the fragment stays open and a
                                        // short toast asks the user to pick a category.
                                        Toast.makeText(((SelectCategoryFragment) this.target).requireContext(), ((SelectCategoryFragment) this.target).getString(R.string.error_select_a_category), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // Kinds outside 0 to 4 end here and throw a NullPointerException.
                            throw null;
                        }
                    } else {
                        ((SelectCategoryFragment) this.target).dismiss();
                    }
                } else {
                    // Kind 2 makes the third card the only checked one by checking it and then
                    // explicitly unchecking the first and second.
                    MaterialCardView materialCardView4 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.thirdCategoryCardView);
                    Intrinsics.checkExpressionValueIsNotNull(materialCardView4, "thirdCategoryCardView");
                    materialCardView4.setChecked(true);
                    MaterialCardView materialCardView5 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.firstCategoryCardView);
                    Intrinsics.checkExpressionValueIsNotNull(materialCardView5, "firstCategoryCardView");
                    materialCardView5.setChecked(false);
                    MaterialCardView materialCardView6 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.secondCategoryCardView);
                    Intrinsics.checkExpressionValueIsNotNull(materialCardView6, "secondCategoryCardView");
                    materialCardView6.setChecked(false);
                }
            } else {
                // Kind 1 does the same for the second card, clearing the third and the first.
                MaterialCardView materialCardView7 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.secondCategoryCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView7, "secondCategoryCardView");
                materialCardView7.setChecked(true);
                MaterialCardView materialCardView8 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.thirdCategoryCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView8, "thirdCategoryCardView");
                materialCardView8.setChecked(false);
                MaterialCardView materialCardView9 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.firstCategoryCardView);
                Intrinsics.checkExpressionValueIsNotNull(materialCardView9, "firstCategoryCardView");
                materialCardView9.setChecked(false);
            }
        } else {
            // Kind 0 does the same for the first card, clearing the second and the third.
            MaterialCardView materialCardView10 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.firstCategoryCardView);
            Intrinsics.checkExpressionValueIsNotNull(materialCardView10, "firstCategoryCardView");
            materialCardView10.setChecked(true);
            MaterialCardView materialCardView11 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.secondCategoryCardView);
            Intrinsics.checkExpressionValueIsNotNull(materialCardView11, "secondCategoryCardView");
            materialCardView11.setChecked(false);
            MaterialCardView materialCardView12 = (MaterialCardView) ((SelectCategoryFragment) this.target).findCachedViewById(ResourceIds.thirdCategoryCardView);
            Intrinsics.checkExpressionValueIsNotNull(materialCardView12, "thirdCategoryCardView");
            materialCardView12.setChecked(false);
        }
    }

    /**
     * Neither argument is checked here; a wrong kind or target fails only when a click arrives.
     */
    public CategorySelectClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
