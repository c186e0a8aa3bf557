/*
 * Keeps inbox messages in the wis_messages SharedPreferences file, one JSON string per message id,
 * plus a store_expired_messages flag key that readers skip. getAllMessages parses every entry
 * through parseMessage, and removeExpiredMessages and deleteFirstMessage build on that list and
 * delete through deleteMessage. Each method reassigns the shared static prefs field before use and
 * absorbs its own exceptions, giving an empty or false result instead of throwing.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInbox {
    public static SharedPreferences prefs;

    public static int maxMessages = 20;

    public static void removeExpiredMessages(Context context){
        try {
            List<InboxMessage> messages = getAllMessages(context);
            for(InboxMessage msg : messages){
                // The comparison is strict: with startTimeSeconds at 1000, an expireTime of "900"
                // counts as expired while "1000" does not.
                if(WisTracker.startTimeSeconds > Long.parseLong(msg.expireTime)){
                    boolean store_expired = false;
                    try {
                        prefs = context.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);
                        String store_expired_messages = prefs.getString("store_expired_messages", "");
                        // Only the exact flag value "1" keeps expired messages; a missing flag
                        // reads as the empty default and lets deletion go ahead.
                        if(store_expired_messages.equals("1")){
                            store_expired = true;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    if(!store_expired){
                        deleteMessage(context, msg.id);
                        WisUtil.log(context,"WisInbox checkMessages deleted message. id : " + msg.id);
                    }
                }
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    public static boolean deleteMessage(Context context, String id){
        boolean deleted = false;
        WisUtil.log(context, "WisInbox deleteMessage called.with id : " + id);
        try {
            prefs = context.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);
            String message = prefs.getString(id, null);
            if(message != null){
                // commit() writes synchronously, so the removal is persisted before true is
                // returned; an id with no stored entry returns false without writing.
                prefs.edit().remove(id).commit();
                deleted = true;
            }
        } catch (Exception e) {
            e.getMessage();
            WisUtil.log(context, "WisInbox deleteMessage failed.with id : " + id);
        }
        return deleted;
    }

    public static List<InboxMessage> getAllMessages(Context context){
        List<InboxMessage> messages = new ArrayList<InboxMessage>();
        WisUtil.log(context, "WisInbox getAllMessages called.");
        try {
            prefs = context.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);
            Map<String, ?> keys = prefs.getAll();
            for(Map.Entry<String, ?> entry : keys.entrySet()){
                // The flag shares the file with the messages, so it must be skipped or
                // parseMessage would be handed a value that is not a JSON object.
                if("store_expired_messages".equals(entry.getKey())){
                    continue;
                }
                // If any entry fails to parse, the catch below returns only the messages collected
                // before it.
                messages.add(parseMessage(entry.getValue().toString()));
            }
        } catch (Exception e) {
            WisUtil.log(context, "WisInbox getAllMessages failed.");
        }
        return messages;
    }

    public static boolean deleteFirstMessage(Context context){
        boolean deleted = false;
        try {
            Map<String, InboxMessage> sorted_times = new HashMap<String, InboxMessage>();

            List<InboxMessage> messages = getAllMessages(context);
            for(InboxMessage msg : messages){
                // Messages are keyed by their expireTime text, so two messages sharing an
                // expireTime leave only the one added last.
                sorted_times.put(msg.expireTime, msg);
            }

            // The TreeMap orders keys by String comparison and firstKey picks the smallest; with
            // no messages firstKey throws, which is caught and gives false.
            TreeMap<String, InboxMessage> sorted_map = new TreeMap<String, InboxMessage>(sorted_times);
            String firstKey = sorted_map.firstKey();
            boolean delete = deleteMessage(context, sorted_map.get(firstKey).id);
            if(delete){
                deleted = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return deleted;
    }

    /**
     * Reads one stored entry, the JSON text that saveInboxMessage keeps under the message id, into
     * an InboxMessage. Missing keys give empty strings (0 for timeout).
     */
    public static InboxMessage parseMessage(String raw) throws JSONException {
        JSONObject json = new JSONObject(raw);
        InboxMessage inboxMessage = new InboxMessage();
        inboxMessage.id = json.optString("zbid");
        inboxMessage.updateId = json.optString("wisibxzbid");
        inboxMessage.timeout = json.optInt("wisibxttl");
        inboxMessage.caption = json.optString("wisibxcap");
        inboxMessage.message = json.optString("wisibxbody");
        inboxMessage.url = json.optString("wisibxu");
        inboxMessage.imageUrl = json.optString("wisibximg");
        inboxMessage.status = json.optString("wisibxr");
        inboxMessage.messageDate = json.optString("wisibxdate");
        inboxMessage.channel = json.optString("wisibxchannel");
        inboxMessage.expireTime = json.optString("wisibxtimeout");
        return inboxMessage;
    }
}
