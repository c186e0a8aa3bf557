/*
 * Pairs a message string resource with an icon drawable and groups such pairs into Status values,
 * which are chosen from a user's CRM status. A Status holds one or more pairs to show together.
 */
package com.valrizo.selrozo.data.model;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.User;

import java.io.Serializable;

public class MccStatus implements Serializable {
	/**
	 * Message and icon are resource ids, not text or images.
	 */
	public int message;
	public int icon;

	private MccStatus(int message, int icon) {
		this.message = message;
		this.icon = icon;
	}

	public MccStatus() {
	}

	public int getIcon() {
		return icon;
	}

	public int getMessage() {
		return message;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	/**
	 * VERIFIED gives CONFIRMED_AND_DISCOUNT, UNVERIFIED gives WAITING_FOR_CONFIRM, and any other
	 * value gives CONFIRMED. A null argument throws NullPointerException at the switch.
	 */
	public static MccStatus.Status getStatus(User.CrmStatus crmStatus) {
		switch (crmStatus) {
			case UNVERIFIED:
				return MccStatus.Status.WAITING_FOR_CONFIRM;
			case VERIFIED:
				return MccStatus.Status.CONFIRMED_AND_DISCOUNT;
		}
		return MccStatus.Status.CONFIRMED;
	}

	public enum Status implements Serializable {
		CONFIRMED(new MccStatus(R.string.label_confirmed_message_for_sm, R.drawable.ic_mcc_confirmed)),
		WAITING_FOR_CONFIRM(new MccStatus(R.string.label_waiting_confirm_message, R.drawable.ic_waiting_confirm)),
		/**
		 * The only constant with two entries, so code reading getStatuses must handle arrays
		 * longer than one.
		 */
		CONFIRMED_AND_DISCOUNT(new MccStatus(R.string.label_confirmed_message, R.drawable.ic_mcc_confirmed),
				new MccStatus(R.string.label_mcc_discount_message, R.drawable.ic_mcc_discount));

		private Status(MccStatus... statuses) {
			this.statuses = statuses;
		}

		public MccStatus[] statuses;

		public MccStatus[] getStatuses() {
			return statuses;
		}

		/**
		 * The arrays belong to enum constants shared across the process, so replacing or editing
		 * them changes what every caller of that Status sees.
		 */
		public void setStatuses(MccStatus[] statuses) {
			this.statuses = statuses;
		}
	}
}
