/*
 * Spinner adapter over City objects: each row's id is the city id and its text the city name. The
 * fragment argument is not stored, and items of another type make the casts throw.
 */
package app.ui.callback;

import android.content.Context;

import com.valrizo.selrozo.data.model.response.location.City;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;

import java.util.List;

import app.ui.adapter.BaseSpinnerAdapter;

public class CityAdapter
  extends BaseSpinnerAdapter
{
  public CityAdapter(DistrictDemandFragment paramDistrictDemandFragment, List paramList, Context paramContext)
  {
    super(paramList, paramContext);
  }
  
  @Override
  public long extractId(Object paramObject)
  {
    return ((City)paramObject).getId();
  }
  
  @Override
  public String extractLabel(Object paramObject)
  {
    return ((City)paramObject).getName();
  }
}
