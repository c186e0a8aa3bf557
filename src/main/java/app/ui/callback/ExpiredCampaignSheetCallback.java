/*
 * Bottom sheet callback that closes the expired campaign fragment once its sheet is hidden, by
 * calling the fragment's onBackPressed; slide progress and every other state are ignored.
 */
package app.ui.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrizo.selrozo.fragment.ExpiredCampaignFragment;

public class ExpiredCampaignSheetCallback
  extends BottomSheetBehavior.BottomSheetCallback
{
  public final ExpiredCampaignFragment fragment;
  
  public ExpiredCampaignSheetCallback(ExpiredCampaignFragment paramExpiredCampaignFragment)
  {
    this.fragment = paramExpiredCampaignFragment;
  }
  
  @Override
  public void onSlide(@NonNull View paramView, float paramFloat) {}
  
  @Override
  public void onStateChanged(@NonNull View paramView, int paramInt)
  {
    // 5: sheet hidden
    if (paramInt == 5) {
      // A swipe that hides the sheet thus leaves the screen the same way the back button does.
      this.fragment.onBackPressed();
    }
  }
}
