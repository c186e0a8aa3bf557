/*
 * Boxes an item id as a Long, which may be null.
 */
package app.events;

public class ItemIdHolder {
    public Long itemId;

    public ItemIdHolder(Long itemId) {
        this.itemId = itemId;
    }
}
