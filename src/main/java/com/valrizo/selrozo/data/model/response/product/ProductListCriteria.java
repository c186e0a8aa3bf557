package com.valrizo.selrozo.data.model.response.product;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.api.ProductService;
import com.valrizo.selrozo.data.model.response.Brand;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.CampaignLinkType;
import com.valrizo.selrozo.data.model.response.campaign.ShoppingListCampaign;

import app.di.service.ProductRepository;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ProductListCriteria model.
 */
public class ProductListCriteria implements Serializable {

    /**
     * Decides which request getProducts makes. The brand, campaign and shopping-list getters read
     * it and return null when this criterion kind never set them.
     */
    public Criterion criterion;

    /**
     * None of the factories set isBrand, isCampaign or isShoppingList, so callers set them through
     * the setters. Only the search factories set isSearch.
     */
    public boolean isBrand = false;

    public boolean isCampaign = false;

    public boolean isSearch = false;

    public boolean isShoppingList = false;

    public String title;

    public ProductListCriteria(final String title, final Criterion criterion) {
        this.title = title;
        this.criterion = criterion;
    }

    /**
     * Creates a ProductListCriteria with a FavoriteProductsCriterion.
     *
     * @param title ListPage title
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFavoriteProductsListCriteria(final String title) {
        // The only way to create a FavoriteProductsCriterion, whose constructor is private.
        return new ProductListCriteria(title, new FavoriteProductsCriterion());
    }

    /**
     * Creates a ProductListCriteria with a BrandProductsCriterion.
     *
     * @param brand    the Brand to be used in the Brand's Product list pages.
     * @param category the Category to be used in the Category's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromBrand(final Brand brand, final Long category) {
        // brand must be non-null, since its name becomes the title. isBrand stays false here.
        return new ProductListCriteria(brand.getName(), new BrandProductsCriterion(brand, category));
    }

    /**
     * Creates a ProductListCriteria with a CampaignCriterion.
     *
     * @param campaign the Campaign to be used in the Campaign's Product list pages.
     * @param category the Category to be used in the Campaign's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromCampaign(final BaseCampaign campaign, final Long category) {
        // campaign must be non-null, since its title becomes the list title.
        return new ProductListCriteria(campaign.getTitle(), new CampaignCriterion(campaign, category));
    }

    /**
     * Creates a ProductListCriteria with a CampaignCriterion.
     *
     * @param campaign the Campaign to be used in the Campaign's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromCampaign(final BaseCampaign campaign) {
        // Same as the two-argument form with a null category, so categoryId reaches the request as
        // null.
        return new ProductListCriteria(campaign.getTitle(), new CampaignCriterion(campaign, null));
    }

    /**
     * Creates a ProductListCriteria with a CategoryCriterion.
     *
     * @param category the Category to be used in the Category's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromCategory(final Category category) {
        // category.getData() must be non-null. The criterion copies its id, name and pretty name.
        return new ProductListCriteria(category.getData().getName(), new CategoryCriterion(category));
    }

    /**
     * Creates a  ProductListCriteria with a CategoryCriterion.
     *
     * @param title      ListPage title
     * @param categoryId CategoryId to load the category's Product List
     * @return a ProductListCriteria with a CategoryCriterion
     */
    public static ProductListCriteria createFromCategoryId(final String title, final Long categoryId) {
        return new ProductListCriteria(title, new CategoryCriterion(categoryId));
    }

    /**
     * Creates a ProductListCriteria with a CategoryCriterion.
     *
     * @param categoryInfo the CategoryInfo to be used in the Category's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromCategoryInfo(final CategoryInfo categoryInfo) {
        // Only the id is kept on the criterion, so categoryName and prettyName stay null.
        return new ProductListCriteria(categoryInfo.getName(), new CategoryCriterion(categoryInfo));
    }

    /**
     * Creates a ProductListCriteria with a SearchCriterion.
     *
     * @param query                query text
     * @param filteredAggregations filteredAggregations
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromSearchQuery(final String query, final HashMap<String, String> filteredAggregations) {
        // The query doubles as the title. The filter map is stored by reference, so later changes
        // the caller makes show up in later requests.
        ProductListCriteria productListCriteria = new ProductListCriteria(query, new SearchCriterion(query, filteredAggregations));
        // Marks this as a search listing. The non-search factories leave isSearch false.
        productListCriteria.setSearch(true);
        return productListCriteria;
    }

    /**
     * Creates a ProductListCriteria with a SearchWithCategoryCriterion.
     *
     * @param query                 query text
     * @param categoryId            category id
     * @param filteredAggregations  filteredAggregations
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromSearchWithCategoryQuery(final String query, final Long categoryId, final HashMap<String, String> filteredAggregations) {
        ProductListCriteria productListCriteria = new ProductListCriteria(query, new SearchWithCategoryCriterion(query, categoryId, filteredAggregations));
        productListCriteria.setSearch(true);
        return productListCriteria;
    }

    /**
     * Creates a ProductListCriteria with a ShoppingListCriterion.
     *
     * @param shoppingListInfo the ShoppingListInfo to be used in the ShoppingList's Product list pages.
     * @return ProductListCriteria
     */
    public static ProductListCriteria createFromShoppingListInfo(final ShoppingListInfo shoppingListInfo, final Long categoryId) {
        // categoryId is passed on to the repository unchanged and may be null.
        return new ProductListCriteria(shoppingListInfo.getName(), new ShoppingListCriterion(shoppingListInfo, categoryId));
    }

    public Brand getBrand() {
        return criterion.brand;
    }

    public BaseCampaign getCampaign() {
        return criterion.campaign;
    }

    public Criterion getCriterion() {
        return criterion;
    }

    /**
     * Returns productsList for the ProductListCriteria categoryId, page number.
     *
     * @param page page number
     * @return product list info
     */

    public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
        // Delegates to the current criterion, so the filters and sort order set before this call
        // are included.
        return criterion.getProducts(page);
    }

    public ShoppingListInfo getShoppingListInfo() {
        return criterion.shoppingListInfo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBrand() {
        return isBrand;
    }

    public boolean isCampaign() {
        return isCampaign;
    }

    public boolean isCategoryProductListing() {
        // Checks the criterion type rather than a flag, so it needs no setter.
        return this.criterion instanceof CategoryCriterion;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean isShoppingList() {
        return isShoppingList;
    }

    public void setBrand(final boolean brand) {
        isBrand = brand;
    }

    public void setCampaign(final boolean campaign) {
        isCampaign = campaign;
    }

    /**
     * Set the filtered aggregations to this ProductListCriteria.
     *
     * @param filteredAggregations the filtered aggregations
     */
    public void setFilteredAggregations(final HashMap<String, String> filteredAggregations) {
        // Replaces the map on the criterion. It applies to the next getProducts call, not to
        // requests already made.
        criterion.filteredAggregations = filteredAggregations;
    }

    public void setSearch(final boolean search) {
        this.isSearch = search;
    }

    public void setShoppingList(final boolean shoppingList) {
        this.isShoppingList = shoppingList;
    }

    /**
     * Set the sort parameter to this ProductListCriteria.
     *
     * @param sortOrder sort type
     */
    public void setSortOrder(final String sortOrder) {
        // Applies to the next getProducts call, not to requests already made.
        criterion.sortOrder = sortOrder;
    }

    /**
     * Base representation of the Products criteria.
     */
    public abstract static class Criterion implements Serializable {

        public Brand brand;

        public BaseCampaign campaign;

        public Long categoryId;

        public HashMap<String, String> filteredAggregations;

        public ShoppingListInfo shoppingListInfo;

        public String sortOrder;

        /**
         * Private, so only the criterion classes nested in ProductListCriteria can extend it.
         */
        private Criterion() {
        }

        public BaseCampaign getCampaign() {
            return campaign;
        }

        /**
         * Each call builds a new request for the given page.
         */
        public abstract Observable<AppResponse<ProductSearchInfo>> getProducts(Integer page);
    }

    /**
     * BrandProducts criterion.
     */
    public static class BrandProductsCriterion extends Criterion {

        public BrandProductsCriterion(final Brand brand, final Long categoryId) {
            this.brand = brand;
            this.categoryId = categoryId;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
            // Passes filteredAggregations as it is, possibly null. The category, search and
            // favorite criteria substitute an empty map instead.
            return ProductRepository.getInstance().getByShoppingList(brand.getId(), categoryId, page, filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * CampaignCriterion.
     */
    public static class CampaignCriterion extends Criterion {

        public CampaignCriterion(final BaseCampaign campaign, final Long categoryId) {
            this.campaign = campaign;
            this.categoryId = categoryId;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer pageNumber) {
            // A SHOPPING_LIST link type requires campaign to be a ShoppingListCampaign. Any other
            // class throws ClassCastException on the cast.
            if (campaign.getLinkType() == CampaignLinkType.SHOPPING_LIST) {
                return ProductRepository.getInstance().getByShoppingList(((ShoppingListCampaign) campaign).getShoppingList().getId(), categoryId, pageNumber, filteredAggregations, sortOrder)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());
            } else {
                final ProductRepository repository = ProductRepository.getInstance();
                final CampaignLinkType linkType = campaign.getLinkType();
                // A null filter map is replaced by an empty one for the request only. The
                // criterion's own field stays null.
                final HashMap<String, String> aggregations = filteredAggregations == null ? new HashMap<>() : filteredAggregations;
                final ProductService productService = repository.productService;
                // The discount type is sent as the link type's name, or empty when there is none
                final String discountType = linkType == null ? "" : linkType.name();
                return productService.getProductsByDiscountType(discountType, pageNumber, categoryId, aggregations, sortOrder)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());
            }
        }
    }

    /**
     * CategoryCriterion.
     */
    public static class CategoryCriterion extends Criterion {

        /**
         * Hides Criterion.categoryId. Code that reads categoryId through a Criterion reference
         * gets the base field, which these constructors leave null.
         */
        public Long categoryId;

        public String categoryName;

        public String prettyName;

        /**
         * Only the id is set, so categoryName and prettyName stay null.
         */
        public CategoryCriterion(final Long categoryId) {
            this.categoryId = categoryId;
        }

        public CategoryCriterion(final Category category) {
            this.categoryId = category.getData().getId();
            this.categoryName = category.getData().getName();
            this.prettyName = category.getData().getPrettyName();
        }

        public CategoryCriterion(final CategoryInfo categoryInfo) {
            this.categoryId = categoryInfo.getId();
        }

        /**
         * prettyName stays null here, unlike the single-argument Category constructor.
         */
        public CategoryCriterion(final Category category, final HashMap<String, String> filteredAggregations) {
            this.categoryId = category.getData().getId();
            this.categoryName = category.getData().getName();
            this.filteredAggregations = filteredAggregations;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getPrettyName() {
            return prettyName;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer pageNumber) {
            // Uses this class's categoryId, not the hidden base field.
            return ProductRepository.getInstance().productService.getByCategoryId(categoryId, pageNumber,
                    filteredAggregations == null ? new HashMap<>() : filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * favorite products criterion.
     */
    public static class FavoriteProductsCriterion extends Criterion {

        /**
         * Private, so instances come only from createFavoriteProductsListCriteria.
         */
        private FavoriteProductsCriterion() {
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
            return ProductRepository.getInstance().productService.getFavoriteProducts(page,
                    filteredAggregations == null ? new HashMap<>() : filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * SearchCriterion.
     */
    public static class SearchCriterion extends Criterion {

        public String query;

        public SearchCriterion(final String query, final HashMap<String, String> filteredAggregations) {
            this.query = query;
            this.filteredAggregations = filteredAggregations;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
            return ProductRepository.getInstance().productService.searchProduct(query, page,
                    filteredAggregations == null ? new HashMap<>() : filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * SearchWithCategory Criterion.
     */
    public static class SearchWithCategoryCriterion extends Criterion {

        public String query;

        public SearchWithCategoryCriterion(final String query, final Long categoryId, final HashMap<String, String> filteredAggregations) {
            this.query = query;
            this.filteredAggregations = filteredAggregations;
            // Here categoryId is the base Criterion field, which this class does not hide.
            this.categoryId = categoryId;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
            return ProductRepository.getInstance().productService.searchProductWithCategory(query, categoryId, page,
                    filteredAggregations == null ? new HashMap<>() : filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * ShoppingListCriterion.
     */
    public static class ShoppingListCriterion extends Criterion {

        public ShoppingListCriterion(final ShoppingListInfo shoppingListInfo, final Long categoryId) {
            this.shoppingListInfo = shoppingListInfo;
            this.categoryId = categoryId;
        }

        @Override
        public Observable<AppResponse<ProductSearchInfo>> getProducts(final Integer page) {
            // shoppingListInfo must be non-null. filteredAggregations is passed as it is, possibly
            // null.
            return ProductRepository.getInstance().getByShoppingList(shoppingListInfo.getId(), categoryId, page, filteredAggregations, sortOrder)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
    }
}
