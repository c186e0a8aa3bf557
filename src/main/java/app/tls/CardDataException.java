package app.tls;

/**
 * Card data that cannot be used as it is (e.g. a card field holding something other than
 * digits). The Masterpass tasks report it as error E001 with this exception's message.
 */
public class CardDataException extends Exception {
    public CardDataException(String message) {
        super(message);
    }
}
