/*
 * Describes a failed step with a status string, an error message and three flags, and gives value
 * equality, hashing and a text form over all five fields. The four constructors differ in which
 * fields they set: the one-argument form fixes status to "fail", and the no-argument form leaves
 * the strings null and the flags false. equals and hashCode walk the fields in the same order
 * (status, error, ticketStatusException, businessException, vposFailed). A field added to the
 * class has to be added to both methods, and to toString, to keep them consistent.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.error;

import app.common.text.util.ViewUtils;

public class FlowError {
    public String status;
    public String error;
    public boolean ticketStatusException;
    public boolean businessException;
    public boolean vposFailed;

    /**
     * Sets status to "fail" and clears the two exception flags; vposFailed is not set here and
     * keeps its default false.
     */
    public FlowError(String error) {
        this.setStatus("fail");
        this.setError(error);
        this.setTicketStatusException(false);
        this.setBusinessException(false);
    }

    /**
     * Both exception flags are cleared; only status, error and vposFailed come from the caller.
     */
    public FlowError(String status, String error, boolean vposFailed) {

        this.setStatus(status);
        this.setError(error);
        this.setTicketStatusException(false);
        this.setBusinessException(false);
        this.setVposFailed(vposFailed);
    }

    public FlowError(String status, String error, boolean ticketStatusException, boolean businessException, boolean vposFailed) {
        this.setStatus(status);
        this.setError(error);
        this.setTicketStatusException(ticketStatusException);
        this.setBusinessException(businessException);
        this.setVposFailed(vposFailed);
    }

    public boolean canEqual(Object o) {
        return o instanceof FlowError;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FlowError)) {
            return false;
        } else {
            FlowError other = (FlowError)o;
            // Lets a subclass refuse equality with a plain FlowError by overriding canEqual,
            // keeping equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Leaving this block by break means both statuses are null or equal; any other
                // outcome falls through to return false.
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

                String error = this.getError();
                String otherError = other.getError();
                if (error == null) {
                    if (otherError == null) {
                        // Once the errors match (both null on this branch), the three flags
                        // decide: any differing flag gives false, otherwise true.
                        return this.isTicketStatusException() != other.isTicketStatusException() ? false : (this.isBusinessException() != other.isBusinessException() ? false : this.isVposFailed() == other.isVposFailed());
                    }
                } else if (error.equals(otherError)) {
                    return this.isTicketStatusException() != other.isTicketStatusException() ? false : (this.isBusinessException() != other.isBusinessException() ? false : this.isVposFailed() == other.isVposFailed());
                }

                // Reached when exactly one error is null or the two strings differ.
                return false;
            }
        }
    }

    public String getError() {
        return this.error;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Example for the no-argument constructor: null status gives 1*59+43 = 102, null error gives
     * 102*59+43 = 6061, and the false ticketStatusException gives 6061*59+97 = 357696.
     */
    public int hashCode() {
        int result = 1;
        String status = this.getStatus();
        result = result * 59 + (status == null ? 43 : status.hashCode());
        String error = this.getError();
        result = result * 59 + (error == null ? 43 : error.hashCode());
        // Booleans contribute 79 for true and 97 for false, so flipping one flag changes the hash.
        result = result * 59 + (this.isTicketStatusException() ? 79 : 97);
        result = result * 59 + (this.isBusinessException() ? 79 : 97);
        result = result * 59 + (this.isVposFailed() ? 79 : 97);
        return result;
    }

    public boolean isBusinessException() {
        return this.businessException;
    }

    public boolean isTicketStatusException() {
        return this.ticketStatusException;
    }

    public boolean isVposFailed() {
        return this.vposFailed;
    }

    public void setBusinessException(boolean businessException) {
        this.businessException = businessException;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketStatusException(boolean ticketStatusException) {
        this.ticketStatusException = ticketStatusException;
    }

    public void setVposFailed(boolean vposFailed) {
        this.vposFailed = vposFailed;
    }

    /**
     * Flags are written as true or false; null strings print as "null".
     */
    public String toString() {
        StringBuilder builder = ViewUtils.startBuilder("FlowError(status=");
        
        String text = this.getStatus();
        builder = builder.append(text).append(", error=");
        
        text = this.getError();
        builder = builder.append(text).append(", ticketStatusException=");
        
        boolean flag = this.isTicketStatusException();
        builder = builder.append(flag).append(", businessException=");
        
        flag = this.isBusinessException();
        builder = builder.append(flag).append(", vposFailed=");
        
        flag = this.isVposFailed();
        builder = builder.append(flag).append(")");
        return builder.toString();
    }

    /**
     * Leaves both strings null and all three flags false, as the field defaults.
     */
    public FlowError() {
    }
}
