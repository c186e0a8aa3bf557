/*
 * Spinner adapter over Town objects: each row's id is the town id and its text the town name. The
 * fragment argument is not stored, and items of another type make the casts throw.
 */
package app.ui.callback;

import android.content.Context;

import com.valrizo.selrozo.data.model.response.location.Town;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;

import java.util.List;

import app.ui.adapter.BaseSpinnerAdapter;

public class TownAdapter
  extends BaseSpinnerAdapter
{
  public TownAdapter(DistrictDemandFragment paramDistrictDemandFragment, List paramList, Context paramContext)
  {
    super(paramList, paramContext);
  }
  
  @Override
  public long extractId(Object paramObject)
  {
    return ((Town)paramObject).getId();
  }
  
  @Override
  public String extractLabel(Object paramObject)
  {
    return ((Town)paramObject).getName();
  }
}
