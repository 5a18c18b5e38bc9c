/*
 * Parcelable payment-risk data exposing a name and a description.
 */
package com.alterel.function.security.data;

import android.os.Parcelable;

public interface DataInterface$IPaymentData extends Parcelable {

    String getName();
    String getDescription();

}
