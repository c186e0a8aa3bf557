/*
 * Drives RegionSavePresenter against the MockWebServer held by the LocalBackend rule and logs
 * every view callback it asserts on as a string in shown, so each test checks both the requests
 * the presenter sent and the order of what it displayed. Before each test a fresh presenter is
 * built with a RecordingView, the LocationRepository singleton and a RegionSaveUseCase, and the
 * presenter and the use case share one UserRepository. Replies are queued before the presenter
 * call that consumes them, because MockWebServer answers in queue order. takeRequest then reads
 * the recorded requests back in that same order.
 */
package com.valrizo.selrozo.account.region;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressUpdateRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest;
import com.valrizo.selrozo.data.model.response.location.Address;
import com.valrizo.selrozo.data.model.response.location.City;
import com.valrizo.selrozo.data.model.response.location.DefaultLocation;
import com.valrizo.selrozo.data.model.response.location.District;
import com.valrizo.selrozo.data.model.response.location.Street;
import com.valrizo.selrozo.data.model.response.location.Town;
import com.valrizo.selrozo.data.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.di.cart.RegionSaveUseCase;
import app.di.module.BadRequestErrorHandler;
import app.di.module.Code40002ErrorHandler;
import app.di.module.EnforcementErrorHandler;
import app.di.module.UserRepository;
import app.di.module.user.UserHolder;
import app.di.module.user.UserServiceHolder;
import app.di.service.LocationRepository;
import app.events.DeliveryHolder;
import app.home.navigation.InvoiceType;
import app.host.HostedApplication;
import app.host.LocalBackend;
import app.network.ServiceFactory;
import app.region.RegionSaveView;
import app.util.AppUtils;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The address form's region choice: where the cities, towns and districts of a service area go, where a
 * saved address goes, and what a saved region does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class RegionSavePresenterTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();
    private final MockWebServer server = backend.server;
    /**
     * Log of view callbacks in call order, written only by RecordingView; list callbacks log their
     * size, e.g. two cities give "cities:2".
     */
    private final List<String> shown = new ArrayList<>();
    private RegionSavePresenter presenter;

    @Before
    public void pointAtLocalServer() throws Exception {
        // The same UserRepository instance goes to both the presenter and RegionSaveUseCase, and
        // the same LocationRepository singleton goes to both as well.
        UserRepository users = new UserRepository(new UserServiceHolder(ServiceFactory.createService(UserService.class)),
                new UserHolder(), new EnforcementErrorHandler(), new Code40002ErrorHandler(), new BadRequestErrorHandler());
        LocationRepository locations = LocationRepository.getInstance();
        // The BehaviorSubject and PublishSubject are created here and subscribed to nowhere in
        // this test, so nothing in it reacts to them.
        presenter = new RegionSavePresenter(new RecordingView(), locations,
                new RegionSaveUseCase(BehaviorSubject.create(), locations, PublishSubject.create(), users), users);
    }

    @Test
    public void citiesOfTheDistrictAreaAreOfferedAsOptionsOthersAsTheCityList() {
        // Each reply holds two cities, so either view call logs a count of 2; the body is queued
        // twice, once for each loadServiceAreas call.
        String cities = "{\"successful\":true,\"data\":[{\"id\":34,\"name\":\"İstanbul\"},{\"id\":6,\"name\":\"Ankara\"}]}";
        server.enqueue(new MockResponse().setBody(cities));
        server.enqueue(new MockResponse().setBody(cities));

        // The DISTRICT area is expected to route the list to showCityOptions and PICK_POINT to
        // showCities, logged in call order.
        presenter.loadServiceAreas(false, ServiceArea.DISTRICT);
        presenter.loadServiceAreas(false, ServiceArea.PICK_POINT);

        assertEquals(List.of("cityOptions:2", "cities:2"), shown);
    }

    @Test
    public void savedDeliveryRegionIsAnnouncedAndAFailedSaveShowsTheGeneralError() {
        List<String> announced = new ArrayList<>();
        // Subscribes on the app bus under the TAG_DELIVERY_REGION_SAVED tag; it is unregistered
        // before the asserts so it does not linger into other tests.
        Object listener = new Object() {
            @Subscribe(tags = @Tag("TAG_DELIVERY_REGION_SAVED"))
            public void onSaved(DeliveryHolder holder) {
                // The assertion expects deliveryKey to carry the saved address's fullAddress.
                announced.add(holder.deliveryKey);
            }
        };
        AppUtils.getBus().register(listener);
        // DELIVERY is the address type under which this test expects the save to be announced.
        presenter.addressType = InvoiceType.DELIVERY;
        // Gson sets only fullAddress; every other field of the Address keeps its default.
        Address address = new Gson().fromJson("{\"fullAddress\":\"Moda Cad. 1, Kadıköy\"}", Address.class);
        AppResponse<Address> saved = new AppResponse<>();
        saved.setSuccessful(true);
        saved.setData(address);

        // The first call gets a successful response with data, the second a bare AppResponse whose
        // fields keep their defaults; together they are expected to announce one address and log
        // hideProgress then generalError.
        RegionSavePresenter.handleSaveResponse(presenter, saved);
        RegionSavePresenter.handleSaveResponse(presenter, new AppResponse<Address>());
        AppUtils.getBus().unregister(listener);

        assertEquals(List.of("Moda Cad. 1, Kadıköy"), announced);
        assertEquals(List.of("hideProgress", "generalError"), shown);
    }

    @Test
    public void aDeliveryAddressPicksAmongTheDeliverableTownsAndDistrictsAnInvoiceAddressAmongAll() throws Exception {
        // One entry per reply, so each towns or districts callback logs a count of 1; the queue
        // order matches the four selection calls below.
        String towns = "{\"successful\":true,\"data\":[{\"id\":1,\"name\":\"Kadıköy\",\"cityId\":34}]}";
        String districts = "{\"successful\":true,\"data\":[{\"id\":7,\"name\":\"Moda\",\"townId\":1}]}";
        for (String reply : List.of(towns, districts, towns, districts)) {
            server.enqueue(new MockResponse().setBody(reply));
        }

        // City 34 and town 1 are selected twice, once as a delivery address and once as a personal
        // invoice address; only addressType changes between the passes.
        presenter.addressType = InvoiceType.DELIVERY;
        presenter.onCitySelected(34L);
        presenter.onTownSelected(1L, 34L);
        presenter.addressType = InvoiceType.PERSONAL_INVOICE;
        presenter.onCitySelected(34L);
        presenter.onTownSelected(1L, 34L);

        // List.of evaluates the takeRequest calls left to right, so the paths line up with the
        // request order: the delivery pass asks the deliverable endpoints (towns with
        // serviceAreaObjectType=DISTRICT), the invoice pass the plain ones.
        assertEquals(List.of("/locations/towns/34/deliverable?serviceAreaObjectType=DISTRICT",
                "/locations/districts/1/deliverable", "/locations/towns/34", "/locations/districts/1"),
                List.of(server.takeRequest().getPath(), server.takeRequest().getPath(),
                        server.takeRequest().getPath(), server.takeRequest().getPath()));
        assertEquals(List.of("towns:1", "districts:1", "towns:1", "districts:1"), shown);
    }

    @Test
    public void theFormsAddressGoesToTheAddOrUpdateCallOfItsKind() throws Exception {
        // One successful body answers both saves; per the last assertion, each save logs only
        // hideProgress.
        String saved = "{\"successful\":true,\"data\":{\"id\":5,\"fullAddress\":\"Moda Cad. 1\"}}";
        server.enqueue(new MockResponse().setBody(saved));
        server.enqueue(new MockResponse().setBody(saved));
        // addressType stays CORPORATE_INVOICE for both calls, yet the first goes to the delivery
        // endpoint, so the request's own class, not addressType, is expected to choose the call.
        presenter.addressType = InvoiceType.CORPORATE_INVOICE;
        AddressSaveRequest form = new AddressSaveRequest();

        // A DeliveryAddressSaveRequest is expected as POST /addresses/delivery; a
        // CorporateInvoiceAddressUpdateRequest, with 5L as its last argument, as PUT
        // /addresses/invoice/corporate.
        presenter.saveAddress(new DeliveryAddressSaveRequest(form, "Ayşe", "Yılmaz", true, null));
        presenter.saveAddress(new CorporateInvoiceAddressUpdateRequest(form, "Acme", "Kadıköy", "1234567890", 5L));

        RecordedRequest added = server.takeRequest();
        RecordedRequest updated = server.takeRequest();
        assertEquals("POST /addresses/delivery", added.getMethod() + " " + added.getPath());
        assertEquals("PUT /addresses/invoice/corporate", updated.getMethod() + " " + updated.getPath());
        assertEquals(List.of("hideProgress", "hideProgress"), shown);
    }

    /**
     * Appends to shown only for the callbacks these tests assert on; the other methods are empty,
     * so calls to them leave no entry in the log.
     */
    private class RecordingView implements RegionSaveView {
        @Override public void showCityOptions(List<? extends City> cities) { shown.add("cityOptions:" + cities.size()); }
        @Override public void showCities(List<? extends City> cities) { shown.add("cities:" + cities.size()); }
        @Override public void hideProgress() { shown.add("hideProgress"); }
        @Override public void showGeneralError() { shown.add("generalError"); }
        @Override public void showErrorMessage(String message) { shown.add("error:" + message); }
        @Override public void showDefaultLocation(DefaultLocation defaultLocation) { }
        @Override public void showTowns(List<? extends Town> towns) { shown.add("towns:" + towns.size()); }
        @Override public void showDistrictTowns(List<? extends Town> towns) { }
        @Override public void showStreets(List<? extends Street> streets) { }
        @Override public void showDistricts(List<? extends District> districts) { shown.add("districts:" + districts.size()); }
        @Override public void showShipToAddresses(List<? extends Address> shipToAddresses) { }
        @Override public void showAddresses(List<? extends Address> addresses) { }
        @Override public void showNoAddresses() { }
    }
}
