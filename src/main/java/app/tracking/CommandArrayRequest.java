/*
 * Runs a JSON array of server commands while the response is parsed, then hands the same response
 * to the parent request's own parsing and delivery. For each element, parseNetworkResponse reads a
 * function name and an optional params object, maps the name to a small code and dispatches to
 * WisTracker or EventTracker helpers. The stored activity is passed to the helpers in the ui_sb
 * branch that need a context. deliverResponse reads the listener under the inherited lock and
 * calls it outside the lock.
 */
package app.tracking;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.mivetra.net.NetworkResponse;
import sdk.mivetra.net.Response2;
import app.tracking.net.request.ArrayRequest;
import com.android.volley.toolbox.HttpHeaderParser;

public class CommandArrayRequest extends ArrayRequest {
    /**
     * Context handed to the UI-event, inbox-check, message-action and inbox-save helpers in the
     * ui_sb branch.
     */
    public Activity activity;

    public CommandArrayRequest(int method, String endpoint, @Nullable JSONArray jsonRequest,
                              Response2.ResponseListener<JSONArray> listener, @Nullable Response2.ErrorListener errorListener,
                               Activity activity) {
        super(method, endpoint, null, listener, errorListener);

        this.activity=activity;
    }

    @Override
    public void deliverResponse(JSONArray response) {
        Response2.ResponseListener<JSONArray> listener;

        // The listener field is guarded by the inherited lock; copying it inside the block and
        // calling it outside keeps the callback from running while the lock is held.
        synchronized(lock) {
            listener = this.listener;
        }

        // With a null listener the parsed array is simply not delivered to anyone.
        if (listener != null) {
            listener.onResponse(response);
        }

    }

    @Override
    public Response2<JSONArray> parseNetworkResponse(NetworkResponse response) {

        String function="";
        try {
            // Decodes the body with the charset named in the response headers, falling back to
            // UTF-8 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                function=WisTracker.optJsonString(function, "function", "", object);

                new JSONObject();
                JSONObject params=null;
                // getJSONObject throws when params is missing or not an object, so the catch
                // leaves params null for commands without arguments, and every branch below may
                // receive that null.
                try {
                    if (object.getJSONObject("params") != null) {
                        params = object.getJSONObject("params");
                    }
                }catch (JSONException e){
                    // command without params
                }

                //function mapping
                int code=-1;
                // An unknown name keeps code -1, which matches no case below, so that command is
                // skipped; for example add_lbl gives 3 and goes to EventTracker.addLabel.
                switch (function){
                    case "ui_sb": code=0;break;
                    case "_sc": code=1;break;
                    case "_sl": code=2;break;
                    case "add_lbl": code=3;break;
                    case "add_act":code=4;break;
                }
                switch (code){
                    case 0:
                        // ui_sb is ignored when the tracker's extra params report a React-Native
                        // platform, and the break leaves the switch before any inbox handling.
                        if(Tracker.extraParams.get("_wis_plt")!=null && Tracker.extraParams.get("_wis_plt").equals("React-Native")){
                            Log.v("mivetra_log","not called ui_sb in react native");
                            break;
                        }
                        WisTracker.handleUiEvent(activity,params);

                        // Inbox storage needs both params and an enabled inbox; the channel is
                        // forced to campaign, and wisibxr is set to 2 when it is missing or JSON
                        // null.
                        if(params != null && WisTracker.isInboxEnabled(activity)){

                            params.put("wisibxchannel","campaign");
                            if (params.isNull("wisibxr")) {
                                params.put("wisibxr","2");
                            }
                            // Only the write action stores the message.
                            String action=WisTracker.resolveMessageAction(activity, params);
                            if(action.equals("write")){
                                // wisibxttl is parsed and multiplied by 60 into seconds, then
                                // added to WisTracker.startTimeSeconds; ttl 30 gives 1800, and a
                                // start of 1000 gives a timeout of 2800. A non-numeric value
                                // throws NumberFormatException, which neither catch below handles.
                                long ttlSeconds=Integer.parseInt(params.getString("wisibxttl"))*60;
                                long timeout=ttlSeconds+ WisTracker.startTimeSeconds;
                                params.put("wisibxdate", WisTracker.startTimeSeconds);
                                params.put("wisibxtimeout",timeout);

                                // The stored text is the whole params object, including the
                                // channel, date and timeout fields added above.
                                String msg= params.toString();

                                WisTracker.saveInboxMessage(activity, msg);

                            }

                        }
                        break;
                    case 1:
                        // _sc and _sl pass params, possibly null, to two different WisTracker
                        // setting helpers.
                        WisTracker.saveSetting(params);
                        break;
                    case 2:
                        WisTracker.persistSetting(params);
                        break;
                    case 3:
                        EventTracker.addLabel(params);
                        break;
                    case 4:
                        // Last case of the switch, so no break is needed.
                        WisTracker.handleAddAct(params);
                }
            }
        } catch (JSONException e) {
               // A JSON error stops the loop at that element; commands already dispatched stay
               // applied, and parsing still continues with the parent below.
               e.getMessage();
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        // The parent's parsing produces the result the listener receives, whether or not any
        // command was handled.
        return super.parseNetworkResponse(response);
    }


}
