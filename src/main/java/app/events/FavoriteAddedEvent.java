package app.events;

/**
 * Posted once the server has added the product to the favorites.
 */
public class FavoriteAddedEvent {
    public Long productId;

    public FavoriteAddedEvent(Long productId) {
        this.productId = productId;
    }
}
