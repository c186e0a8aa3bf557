/*
 * Carries one of the five AccountSection constants, set at construction, in a public field.
 */
package app.events;

public class SectionHolder {
    public enum AccountSection {
        SETTINGS,
        CART,
        INFOUPDATE,
        MASTERPASS,
        PAYMENT
    }

    public AccountSection section;

    public SectionHolder(AccountSection section) {
        this.section = section;
    }
}
