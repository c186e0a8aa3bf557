/*
 * Runnable that expands the sort order fragment's bottom sheet when run, so the fragment's
 * bottomSheetBehavior must be set before it is posted.
 */
package app.ui.callback;

import com.valrizo.selrozo.fragment.SortOrderProductsFragment;

public class SortOrderCollapseRunnable
  implements Runnable
{
  public final SortOrderProductsFragment fragment;
  
  public SortOrderCollapseRunnable(SortOrderProductsFragment paramSortOrderProductsFragment)
  {
    this.fragment = paramSortOrderProductsFragment;
  }
  
  // 3: expand the bottom sheet
  @Override
  public void run()
  {
    this.fragment.bottomSheetBehavior.setState(3);
  }
}
