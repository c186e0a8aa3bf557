/*
 * Handles clicks on the onboarding screen of an OnBoardingActivity. Kind 0 goes straight home
 * through the activity's static goToHome. Kind 1 acts as a next button: it moves the ViewPager one
 * page ahead or, on the last step, navigates home. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.ResourceIds;
import com.valrizo.selrozo.activity.OnBoardingActivity;
import com.valrizo.selrozo.custom.OnboardIndicator;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingNextClickListener implements View.OnClickListener {
    // Selects which of the merged listeners runs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                OnboardIndicator onboardIndicator = (OnboardIndicator) ((OnBoardingActivity) this.target)._$_findCachedViewById(ResourceIds.onBoardIndicator);
                Intrinsics.checkExpressionValueIsNotNull(onboardIndicator, "onBoardIndicator");
                // The indicator's activeStep is compared with the activity's pageLimit. With
                // pageLimit 2, for example, clicks on steps 0 and 1 advance and a click on step 2
                // goes home.
                if (onboardIndicator.activeStep == ((OnBoardingActivity) this.target).pageLimit) {
                    ((OnBoardingActivity) this.target).navigateToHome();
                } else {
                    ViewPager viewPager = (ViewPager) ((OnBoardingActivity) this.target)._$_findCachedViewById(ResourceIds.viewPager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                    OnboardIndicator onboardIndicator2 = (OnboardIndicator) ((OnBoardingActivity) this.target)._$_findCachedViewById(ResourceIds.onBoardIndicator);
                    Intrinsics.checkExpressionValueIsNotNull(onboardIndicator2, "onBoardIndicator");
                    // The next page is computed from the indicator's step rather than from the
                    // pager's current item, so the indicator has to track the pager for this to
                    // land on the right page.
                    viewPager.setCurrentItem(onboardIndicator2.activeStep + 1);
                }
            } else {
                throw null;
            }
        } else {
            OnBoardingActivity.goToHome((OnBoardingActivity) this.target);
        }
    }

    public OnBoardingNextClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
