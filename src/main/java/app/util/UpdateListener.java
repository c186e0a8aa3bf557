/*
 * A callback with one method for a required update and one for an optional update.
 */
package app.util;

public interface UpdateListener {

    void onRequiredUpdate();

    void onOptionalUpdate();
}
