package app.events;

/**
 * Posted once the server has removed the product from the favorites.
 */
public class FavoriteRemovedEvent {
    public Long productId;

    public FavoriteRemovedEvent(Long productId) {
        this.productId = productId;
    }
}
