/*
 * Spinner adapter over FeedbackReason objects for order feedback, each row labelled by the
 * reason's message.
 */
package app.ui.order;

import android.content.Context;

import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.fragment.orders.OrderFeedbackFragment;

import java.util.List;

import app.ui.adapter.BaseSpinnerAdapter;

public class OrderFeedbackAdapter
  extends BaseSpinnerAdapter
{
  public OrderFeedbackAdapter(OrderFeedbackFragment paramOrderFeedbackFragment, List paramList, Context paramContext)
  {
    super(paramList, paramContext);
  }
  
  @Override
  public long extractId(Object paramObject)
  {
    // The id is the hash code of the reason's name, so reasons with equal names share an id and a
    // null name throws NullPointerException.
    return ((FeedbackReason)paramObject).getName().hashCode();
  }
  
  @Override
  public String extractLabel(Object paramObject)
  {
    return ((FeedbackReason)paramObject).getMessage();
  }
}
