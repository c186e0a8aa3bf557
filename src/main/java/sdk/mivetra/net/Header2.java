/*
 * An immutable header name and value pair whose equality and hash depend on both fields.
 */
package sdk.mivetra.net;

import android.text.TextUtils;

public final class Header2 {
    public final String name;
    public final String value;

    /**
     * Constructs a header with the given field name and value.
     */
    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            Header2 header = (Header2) o;
            // TextUtils.equals accepts nulls and compares case-sensitively, so Content-Type and
            // content-type count as different headers.
            return (TextUtils.equals(name, header.name) && TextUtils.equals(value, header.value));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Needs a non-null name and value, since both are dereferenced; ("a","b") hashes to 31
        // times the hash of "a" plus the hash of "b".
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Header[name=" + name + "," + "value=" + value + "]";
    }
}
