package app.di.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.RegionRequest;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.location.City;
import com.valrizo.selrozo.data.model.response.location.District;
import com.valrizo.selrozo.data.model.response.location.Town;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import app.host.HostedApplication;
import app.host.StandInBackend;
import app.region.exception.RegionSaveException;
import app.util.AppUtils;

/** The delivery region: from the served cities down to a district, which the cart is then delivered to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class LocationRepositoryTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private static RegionRequest district(long id) {
        RegionRequest request = new RegionRequest();
        // Only serviceAreaObjectId is set; the district is named by its id alone.
        request.setServiceAreaObjectId(id);
        return request;
    }

    @Test
    public void servedDistrictIsFoundFromItsCityAndBecomesTheCartsRegion() {
        LocationRepository locations = LocationRepository.getInstance();

        List<City> cities = locations.getDeliverableCities(ServiceArea.DISTRICT).blockingGet();
        assertEquals(List.of("İstanbul", "Ankara"), cities.stream().map(City::getName).collect(Collectors.toList()));
        List<Town> towns = locations.getDeliverableTowns(cities.get(0).getId(), ServiceArea.DISTRICT).blockingGet();
        assertEquals(List.of("Kadıköy", "Beşiktaş"), towns.stream().map(Town::getName).collect(Collectors.toList()));
        // Districts come straight from the location service, so they need applySchedulers, unlike
        // the repository's city and town calls.
        List<District> districts = AppUtils.<List<District>>applySchedulers(
                locations.locationService.getDeliverableDistricts(towns.get(0).getId())).blockingGet();
        assertEquals(List.of("Moda", "Caferağa"), districts.stream().map(District::getName).collect(Collectors.toList()));

        CartInfo cart = locations.saveRegion(district(districts.get(0).getId())).blockingGet();
        // The saved region comes back as the cart's serviceAreaObjectId.
        assertEquals(districts.get(0).getId(), cart.getLine().getServiceAreaObjectId());
    }

    @Test
    public void districtThatIsNotServedIsRefusedWithTheRegionError() {
        Throwable error = LocationRepository.getInstance().saveRegion(district(340103)).test().errors().get(0);

        // Compared by identity, so the error must be the INSTANCE itself and not a wrapper around
        // it.
        assertSame(RegionSaveException.INSTANCE, error);
    }
}
