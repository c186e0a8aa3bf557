/*
 * Groups two BaseData entries, named left and right, with Lombok accessors.
 */
package com.lantefen.mobil.bexflowsdk.api.bexdomain.register;

import lombok.Data;

@Data
public class RegisterData {
    public BaseData left;
    public BaseData right;
}
