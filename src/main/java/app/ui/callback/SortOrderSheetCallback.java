/*
 * Bottom sheet callback that removes the sort order fragment once its sheet collapses, asking the
 * fragment's delegate, cast to HomeActivity, to do the removal. The delegate must be a
 * HomeActivity or the cast throws; sliding and all other states are ignored.
 */
package app.ui.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.fragment.SortOrderProductsFragment;

public class SortOrderSheetCallback
  extends BottomSheetBehavior.BottomSheetCallback
{
  public final SortOrderProductsFragment fragment;
  
  public SortOrderSheetCallback(SortOrderProductsFragment paramSortOrderProductsFragment)
  {
    this.fragment = paramSortOrderProductsFragment;
  }
  
  @Override
  public void onSlide(@NonNull View paramView, float paramFloat) {}
  
  @Override
  public void onStateChanged(@NonNull View paramView, int paramInt)
  {
    // 4: sheet collapsed
    if (4 == paramInt) {
      ((HomeActivity)this.fragment.getDelegate()).removeFragment(this.fragment);
    }
  }
}
