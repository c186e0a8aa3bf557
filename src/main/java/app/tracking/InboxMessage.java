/*
 * Holds one inbox message as plain public fields, filled by MessageInbox.parseMessage from the
 * stored JSON.
 */
package app.tracking;

import androidx.annotation.NonNull;

public class InboxMessage {
    public String id;
    public String updateId;
    public int timeout;
    public String category;
    public String caption;
    public String message;
    public String url;
    public String imageUrl;
    public String status;
    public String messageDate;
    public String channel;
    public String expireTime;

    @NonNull
    @Override
    public String toString() {
        // Lists each field as a labelled line, except expireTime, which is left out; null fields
        // print as the text null.
        return "id : " +
                id +
                "\nupdate id : " +
                updateId +
                "\ntimeout : " +
                timeout +
                "\ncategory : " +
                category +
                "\ncaption : " +
                caption +
                "\nmessage : " +
                message +
                "\nurl : " +
                url +
                "\nimage Url : " +
                imageUrl +
                "\nstatus : " +
                status +
                "\nmessage date : " +
                messageDate +
                "\nmessage channel : " +
                channel;
    }
}
