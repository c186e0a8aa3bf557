/*
 * Collapses the many backend order states into five delivery statuses and maps each one to a
 * localized label.
 */
package com.valrizo.selrozo.data.model;

import android.content.Context;
import android.content.res.Resources;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public enum DeliveryStatus implements Serializable {
    ACTIVE,
    CANCELLED,
    PREPARING,
    IN_DELIVERY,
    DELIVERED;

	/**
	 * The cancelled flag wins over any status text, so extractStatus("IN_DELIVERY", true) gives
	 * CANCELLED. A null flag is treated as not cancelled, and a null or unrecognised status falls
	 * back to ACTIVE.
	 */
	public static DeliveryStatus extractStatus(String status, Boolean isCancelled) {
		if (isCancelled != null && isCancelled) {
			return DeliveryStatus.CANCELLED;
		} else if (status == null) {
			return DeliveryStatus.ACTIVE;
		}

		// Matching is case-sensitive: "in_delivery" reaches the default branch and yields ACTIVE.
		switch (status) {
			case "CREATED":
			case "NEW_PENDING":
			case "IN_POOL":
				return DeliveryStatus.ACTIVE;

			// Every stage from collection up to hand-off reads as PREPARING, for example
			// "INVOICED" or "READY_FOR_DELIVERY".
			case "COLLECTING":
			case "COLLECTED":
			case "COLLECTION_APPROVED":
			case "INVOICED":
			case "ASSIGNED_FOR_DELIVERY":
			case "WAITING_APPROVAL_FOR_DELIVERY":
			case "READY_FOR_DELIVERY":
				return DeliveryStatus.PREPARING;

			case "IN_DELIVERY":
				return DeliveryStatus.IN_DELIVERY;

			case "CANCELLED":
				return DeliveryStatus.CANCELLED;

			case "DELIVERED":
			case "COMPLETED":
				return DeliveryStatus.DELIVERED;

			default:
				return DeliveryStatus.ACTIVE;
		}
	}

	/**
	 * ACTIVE has no branch of its own and gets the final fallback label.
	 */
	public String getStatusText(Context context) {
		final Resources resources = context.getResources();

		if (this == CANCELLED) {
			return resources.getString(R.string.cancelled);
		} else if (this == DELIVERED) {
			return resources.getString(R.string.delivered);
		} else if (this == IN_DELIVERY) {
			return resources.getString(R.string.in_delivery);
		} else if (this == PREPARING) {
			return resources.getString(R.string.being_prepared);
		}

		return resources.getString(R.string.active);
	}
}
