/*
 * Keeps an in-memory set of favorite product ids in step with the server and announces changes on
 * the app bus. Loading, adding and removing each send a service call through LoadingManager and
 * change the set only in the success callback, then post a tagged event. Add and remove also
 * record a WebStatsTracker event. Failures go to SecondaryErrorLogger and leave the set unchanged.
 */
package app.analytics2;

import com.valrizo.selrozo.data.AppResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.events.FavoriteAddedEvent;
import app.events.FavoriteRemovedEvent;
import app.network.LoadingManager;
import app.di.service.ProductRepository;
import app.util.AppUtils;

public class FavoriteManager {

    public Set<Long> favoriteIds;
    public static FavoriteManager instance;

    /**
     * The shared instance is created on the first call; the public constructor still allows
     * separate instances, each with its own set.
     */
    public static FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    public FavoriteManager() {
        this.favoriteIds = new HashSet<>();
    }

    public void loadFavoriteIds() {
        LoadingManager.getInstance().subscribeSilentlyWithError(ProductRepository.getInstance().productService.getFavoriteIds(), response -> {
            onFavoriteIdsLoaded(response);
        }, new SecondaryErrorLogger(this));
    }

    public final void onFavoriteIdsLoaded(AppResponse<List<Long>> response) {
        List<Long> ids = response.getData();

        if (ids != null) {
            // Loaded ids are merged into the set rather than replacing it, and each id gets an
            // added event even if it was already present.
            favoriteIds.addAll(ids);

            for (Long id : ids) {
                AppUtils.getBus().post("TAG_FAVOURITE_ADDED", new FavoriteAddedEvent(id));
            }
        }
    }

    public boolean isFavorite(Long productId) {

        // Returns false when the set is null or the id is absent; Long ids match by value, not by
        // reference.
        boolean isFound = false;

        if (favoriteIds != null) {
            isFound = favoriteIds.contains(productId);
        }

        return isFound;
    }

    public void addFavorite(Long productId) {
        LoadingManager.getInstance().subscribeSilentlyWithError(ProductRepository.getInstance().productService.addFavorite(productId), response -> {
            onAddFavoriteResult(productId, response);
        }, new SecondaryErrorLogger(this));
    }

    public void onAddFavoriteResult(Long productId, AppResponse response) {
        // An unsuccessful response changes nothing and posts no event.
        if (response.getSuccessful()) {
            FavoriteAddedEvent holder = new FavoriteAddedEvent(productId);

            if (favoriteIds == null) {
                favoriteIds = new HashSet<>();
            }

            favoriteIds.add(productId);

            AppUtils.getBus().post("TAG_FAVOURITE_ADDED", holder);

            WebStatsTracker.INSTANCE.tracker.createEvent("AddFavorite");
        }
    }

    public void removeFavorite(Long productId) {
        LoadingManager.getInstance().subscribeSilentlyWithError(ProductRepository.getInstance().productService.removeFavorite(productId), response -> {
            onRemoveFavoriteResult(productId, response);
        }, new SecondaryErrorLogger(this));
    }

    public void onRemoveFavoriteResult(Long productId, AppResponse response) {
        if (response.getSuccessful()) {
            FavoriteRemovedEvent holder = new FavoriteRemovedEvent(productId);

            if (favoriteIds == null) {
                favoriteIds = new HashSet<>();
            }

            // Removing an id that is not in the set is a no-op, but the removed event is still
            // posted.
            favoriteIds.remove(productId);
            AppUtils.getBus().post("TAG_FAVOURITE_REMOVED", holder);

            WebStatsTracker.INSTANCE.tracker.createEvent("RemoveFavorite");
        }
    }
}
