/*
 * Asks the backend for listings through the app's own criteria and use-case classes, with no
 * screen involved. firstPage fetches page 1 of a ProductListCriteria and fails with the response's
 * error detail when the request is not successful; names turns a page into its product names in
 * order. The category test changes one criteria object between two requests, first setting the
 * sort and then adding a brand filter. The barcode test builds the product-with-cart use case over
 * the repository singletons.
 */
package com.valrizo.selrozo.data.model.response.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.cart.CartInfoUseCase;
import app.checkout.apierror.ApiErrorState;
import app.di.database.GetProductWithCartUseCase;
import app.di.service.CartRepository;
import app.di.service.ProductRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/** Catalogue listings as the app asks for them, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class ProductSearchTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private static ProductSearchInfo firstPage(ProductListCriteria criteria) {
        // blockingFirst waits only for the first emitted response, so this is a single request for
        // page 1.
        AppResponse<ProductSearchInfo> response = criteria.getProducts(1).blockingFirst();
        // The error detail is the assertion message, so a failed request reports its cause.
        assertTrue(response.getErrorDetail(), response.getSuccessful());
        return response.getData();
    }

    private static List<String> names(ProductSearchInfo info) {
        return info.getStoreProductInfos().stream().map(StoreProductInfo::getName).collect(Collectors.toList());
    }

    @Test
    public void categoryListIsSortedByPriceAndNarrowedByACheckedBrand() {
        ProductListCriteria criteria = ProductListCriteria.createFromCategoryId("Süt & Kahvaltılık", 2L);
        criteria.setSortOrder("PRICE_ASC");
        ProductSearchInfo all = firstPage(criteria);
        List<Integer> prices = all.getStoreProductInfos().stream().map(StoreProductInfo::getSalePrice).collect(Collectors.toList());
        // Equal to its own sorted copy means no price is lower than the one before it.
        assertEquals(prices.stream().sorted().collect(Collectors.toList()), prices);
        // The hit count is the category's total of nine products, not the size of one page.
        assertEquals(Long.valueOf(9), all.getHitCount());

        // get() throws if the answer has no BRAND group or no entry with the label, which ends the
        // test there.
        AggregationGroup brands = all.getAggregationGroups().stream()
                .filter(g -> g.getAggregationType() == AggregationGroup.AggregationType.BRAND).findFirst().get();
        Aggregation pinar = brands.getAggregationInfos().stream().filter(a -> a.getLabel().equals("Pınar")).findFirst().get();
        HashMap<String, String> checked = new HashMap<>();
        // The filter map is keyed by the group's request parameter key and holds the chosen
        // entry's id.
        checked.put(brands.getRequestParamKey(), pinar.getId());
        criteria.setFilteredAggregations(checked);

        // The sort order and the brand filter both stay set on the criteria, and the expected
        // names are given in that order.
        assertEquals(List.of("Laktozsuz Süt 1 L", "Beyaz Peynir 500 g"), names(firstPage(criteria)));
    }

    @Test
    public void textSearchMatchesProductNames() {
        ProductSearchInfo found = firstPage(ProductListCriteria.createFromSearchQuery("süt", new HashMap<>()));

        // An empty filter map leaves the text search without any aggregation filter.
        assertEquals(List.of("Tam Yağlı Süt 1 L", "Yarım Yağlı Süt 1 L", "Laktozsuz Süt 1 L"), names(found));
    }

    @Test
    public void barcodeFindsItsProductAndAnUnknownCodeEndsInTheAppsError() {
        // The cart use case gets fresh subjects, so no cart state from elsewhere is fed into the
        // scan.
        GetProductWithCartUseCase scan = new GetProductWithCartUseCase(ProductRepository.getInstance(),
                new CartInfoUseCase(BehaviorSubject.create(), CartRepository.getInstance(), PublishSubject.create()));

        ProductModel milk = scan.execute(new GetProductWithCartUseCase.Params("8690000002101")).blockingGet();
        assertEquals("Tam Yağlı Süt 1 L", milk.getName());

        // test() subscribes and records, and the first recorded error is read right after
        // subscribing.
        Throwable error = scan.execute(new GetProductWithCartUseCase.Params("0000000000000")).test().errors().get(0);
        assertTrue(error instanceof ApiErrorState);
        assertEquals("Bu barkoda ait ürün bulunamadı.", error.getMessage());
    }
}
