/*
 * Stateless type; its constructor takes an Address but stores none of it.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.location.Address;

public class AddressHolder {
    public AddressHolder(Address a) {

    }
}
