/*
 * Lists two value kinds, USER_ID and MSISDN, with no further data.
 */
package pelriren.masterpass.util;

public enum ValueType {
    USER_ID, MSISDN
}
