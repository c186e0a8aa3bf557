package pelriren.masterpass.management;

import app.tls.CardDataException;
import pelriren.masterpass.attributes.MasterPassEditText;

/**
 * Reads and writes MasterPassEditText values for the tasks.
 */
public final class EditTextHelper {

    public void setText(MasterPassEditText field, String text) {
        field.setText(text);
    }

    /** The field's raw value (digits, no spaces); "" for an absent field. */
    public String getText(MasterPassEditText field) throws CardDataException {
        return field == null ? "" : field.getRawText();
    }
}
