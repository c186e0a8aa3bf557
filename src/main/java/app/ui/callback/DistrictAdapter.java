/*
 * Spinner adapter over District objects: each row's id is the district id and its text the
 * district name. The fragment argument is not stored, and items of another type make the casts
 * throw.
 */
package app.ui.callback;

import android.content.Context;

import com.valrizo.selrozo.data.model.response.location.District;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;

import java.util.List;

import app.ui.adapter.BaseSpinnerAdapter;

public class DistrictAdapter
  extends BaseSpinnerAdapter
{
  public DistrictAdapter(DistrictDemandFragment paramDistrictDemandFragment, List paramList, Context paramContext)
  {
    super(paramList, paramContext);
  }
  
  @Override
  public long extractId(Object paramObject)
  {
    return ((District)paramObject).getId();
  }
  
  @Override
  public String extractLabel(Object paramObject)
  {
    return ((District)paramObject).getName();
  }
}
