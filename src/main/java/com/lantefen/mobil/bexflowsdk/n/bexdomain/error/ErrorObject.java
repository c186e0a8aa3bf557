/*
 * Holds a status string and an array of detail strings, with value-based equality, hashing and a
 * text form over both. The constructor goes through the setters. equals and hashCode read the same
 * two fields through the getters, so equal objects hash alike. The array is compared, hashed and
 * printed by content, not by reference.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.error;

import java.util.Arrays;

import app.common.text.util.ViewUtils;

public class ErrorObject {
    public String status;
    public String[] details;

    public ErrorObject(String status, String[] details) {
        this.setStatus(status);
        this.setDetails(details);
    }

    /**
     * equals calls this on the other object, so both sides must accept the comparison; a subclass
     * that overrides it to reject ErrorObject keeps equality symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof ErrorObject;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ErrorObject)) {
            return false;
        } else {
            ErrorObject other = (ErrorObject)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Breaking out of this labeled block means the statuses match, either both null or
                // equal strings; falling through reaches the return false.
                statusCheck: {
                    String status = this.getStatus();
                    String otherStatus = other.getStatus();
                    if (status == null) {
                        if (otherStatus == null) {
                            break statusCheck;
                        }
                    } else if (status.equals(otherStatus)) {
                        break statusCheck;
                    }

                    return false;
                }

                // deepEquals treats two null arrays as equal and a null and a non-null array as
                // different; otherwise lengths and each element must match in order.
                if (!Arrays.deepEquals(this.getDetails(), other.getDetails())) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public String[] getDetails() {
        return this.details;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Example: a null status and null details give 1*59+43 = 102, then 102*59 + 0 (deepHashCode of
     * null is 0) = 6018.
     */
    public int hashCode() {
        int result = 1;
        String status = this.getStatus();
        result = result * 59 + (status == null ? 43 : status.hashCode());
        result = result * 59 + Arrays.deepHashCode(this.getDetails());
        return result;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in
     * equals, hashCode and toString.
     */
    public void setDetails(String[] details) {
        this.details = details;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("ErrorObject(status=");
        
        String status = this.getStatus();
        builder = builder.append(status).append(", details=");
        
        // deepToString prints "null" for a null array and bracketed elements otherwise.
        String details = Arrays.deepToString(this.getDetails());
        builder = builder.append(details).append(")");
        return builder.toString();
    }
}
