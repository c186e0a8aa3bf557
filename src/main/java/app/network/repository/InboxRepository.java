package app.network.repository;

/**
 * The shared handle on the push inbox; the messages themselves are kept by the SDK's MessageInbox.
 */
public class InboxRepository {

    public static InboxRepository instance;
}
