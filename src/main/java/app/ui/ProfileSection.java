package app.ui;

/**
 * Profile menu sections, each carrying an int type from 1 to 4; most share type 3.
 */
public enum ProfileSection {
    DELIVERY_ADDRESS(2),
    ADDRESSES(3),
    ORDERS(3),
    SHOPPING_LISTS(4),
    FAVORITES(3),
    CARDS(3),
    CREDITS(3),
    HEALTHY_LIFE_JOURNEY(3),
    ENLIGHTENMENT(3),
    REACH_US(3),
    LOGIN(1),
    ANONYMOUS_ORDERS(1);

    public int type;
    ProfileSection(int type) {
        this.type = type;
    }
}
