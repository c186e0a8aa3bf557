package app.ui.callback;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.valrizo.selrozo.fragment.CampaignsFragment;

/**
 * Only the vertical snap preference is overridden; horizontal snapping keeps the
 * LinearSmoothScroller default.
 */
public class CampaignsScroller extends LinearSmoothScroller {
  public CampaignsScroller(CampaignsFragment paramCampaignsFragment, Context paramContext)
  {
    super(paramContext);
  }
  
  // Snap the target item to the start of the list.
  @Override
  public int getVerticalSnapPreference()
  {
    return -1;
  }
}
