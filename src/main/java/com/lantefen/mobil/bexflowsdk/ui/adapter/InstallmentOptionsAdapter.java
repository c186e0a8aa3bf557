/*
 * Fills each row from the Installment at its position, inflating bxflow_item_installment_option or
 * reusing a recycled row. Amounts go through FormatterUtil.parseAmount and then formatAmount. A
 * row is marked activated only when its position equals selectedPosition, so with -1 no row is
 * marked. A null array makes the list empty.
 */
package com.lantefen.mobil.bexflowsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.Installment;
import com.lantefen.mobil.bexflowsdk.util.FormatterUtil;

/**
 * The installment options of a card: the count, the monthly and the total amount of each, the one
 * chosen before (selectedPosition, -1 for none) marked. installmentModeCode is handed to
 * FormatterUtil.formatInstallments.
 */
public class InstallmentOptionsAdapter extends BaseAdapter {

    public final Context context;
    public final Installment[] installments;
    public final boolean installmentModeCode;
    public final int selectedPosition;

    public InstallmentOptionsAdapter(Context context, Installment[] installments, boolean installmentModeCode, int selectedPosition) {
        this.context = context;
        this.installments = installments;
        this.installmentModeCode = installmentModeCode;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Has no bounds check: a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    public Installment getInstallment(int position) {
        return installments[position];
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so getView is not asked for any row.
        return installments == null ? 0 : installments.length;
    }

    @Override
    public Object getItem(int position) {
        return getInstallment(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the array is final, so ids stay valid for the adapter's
        // life.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set again, so nothing from its
        // former position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bxflow_item_installment_option, parent, false);
        // The installment count is passed to formatInstallments as both of its count arguments.
        Installment installment = installments[position];
        ((TextView) view.findViewById(R.id.apptxt_installment_count)).setText(FormatterUtil.formatInstallments(
                context, installment.getNumberOfInstallment(), installment.getNumberOfInstallment(), installmentModeCode));
        ((TextView) view.findViewById(R.id.apptxt_monthly_amount)).setText(FormatterUtil.formatAmount(
                context, FormatterUtil.parseAmount(installment.getInstallmentAmount(), true), true, true));
        ((TextView) view.findViewById(R.id.apptxt_total_amount)).setText(FormatterUtil.formatAmount(
                context, FormatterUtil.parseAmount(installment.getTotalAmount(), true), true, true));
        // Set both ways, so a recycled row that was marked loses its mark when it shows another
        // position.
        view.setActivated(position == selectedPosition);
        return view;
    }
}
