/*
 * Binds a list of DiscountInfo entries to rows of the order discount layout. Each row shows the
 * entry's title and its amount as a negative lira figure, both tinted with the entry's own colour.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.DiscountInfo;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiscountListAdapter extends BaseQuickAdapter {

    public Context context;

    public DiscountListAdapter(Context context, @Nullable List<DiscountInfo> data) {
        super(R.layout.item_order_discount_list, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        DiscountInfo item = (DiscountInfo) o;
        helper.setText(R.id.tv_discount_title, item.getTitle());
        // The minus sign and the " TL" suffix wrap whatever AppUtils.formatCurrency returns, so
        // every amount reads as a deduction.
        helper.setText(R.id.tv_discount_amount, "-" + AppUtils.formatCurrency(item.getAmount()) + " TL");

        // getColor on the item holds a colour resource id, which ContextCompat resolves against
        // the stored context; the title and the amount get the same colour.
        int colorId = ContextCompat.getColor(this.context, item.getColor());
        ((TextView)helper.getView(R.id.tv_discount_title)).setTextColor(colorId);
        int colorId2 = ContextCompat.getColor(this.context, item.getColor());
        ((TextView)helper.getView(R.id.tv_discount_amount)).setTextColor(colorId2);
    }
}
