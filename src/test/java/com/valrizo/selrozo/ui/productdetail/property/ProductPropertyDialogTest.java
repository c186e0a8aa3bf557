/*
 * Opens `ProductPropertyDialogFragment` on a list of two details with index 1 and checks the
 * result. It expects one tab per detail, the pager on the requested detail, and the nutrition page
 * listing the property infos as name and value rows. The first detail has text; the second has an
 * empty text and carries the nutrition infos.
 */
package com.valrizo.selrozo.ui.productdetail.property;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotra.sm.data.product.ProductPropertyInfo;
import com.google.android.material.tabs.TabLayout;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.ProductDetail;
import com.valrizo.selrozo.ui.productdetail.property.nutritional.ProductNutritionalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** A product's details: one tab per detail, text for the description, a table for the nutrition facts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductPropertyDialogTest {

    @Test
    public void detailWithoutTextOpensAsTheNutritionTable() {
        ProductDetail description = new ProductDetail("Açıklama", "Tam yağlı süt");
        // An empty text with property infos attached is the case expected to open as a table.
        ProductDetail nutrition = new ProductDetail("Besin Değerleri", "");
        // Both infos are typed "NUTRITIONAL"; each should become one row showing its name and
        // value.
        nutrition.setPropertyInfos(Arrays.asList(new ProductPropertyInfo(1, "NUTRITIONAL", "Enerji", "64 kcal", null),
                new ProductPropertyInfo(2, "NUTRITIONAL", "Protein", "3,2 g", null)));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the dialog inflates its views, so they use the app theme.
        activity.setTheme(R.style.AppTheme);

        // Index 1 asks the dialog to open on the second detail, the nutrition one.
        ProductPropertyDialogFragment dialog = ProductPropertyDialogFragment.newInstance(
                new ArrayList<>(Arrays.asList(description, nutrition)), 1);
        dialog.show(activity.getSupportFragmentManager(), "properties");
        // Runs the fragment transaction started by `show`, so the dialog's view and pages exist
        // before they are inspected.
        ShadowLooper.idleMainLooper();

        View root = dialog.requireView();
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Tabs are titled with each detail's first constructor argument, in list order.
        assertEquals("Açıklama", tabs.getTabAt(0).getText().toString());
        assertEquals(1, ((ViewPager) root.findViewById(R.id.vp_properties)).getCurrentItem());
        // The nutrition page is found among the dialog's child fragments; `get()` throws if there
        // is none, failing the test.
        ProductNutritionalFragment page = (ProductNutritionalFragment) dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductNutritionalFragment).findFirst().get();
        RecyclerView rows = page.requireView().findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only after it is measured and laid out; an exact 800
        // × 800 gives room for the rows read below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 800);
        // One row per property info.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 0 holds the first info, "Enerji"; its holder exists only because of the layout
        // pass above.
        View energy = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Enerji", ((TextView) energy.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("64 kcal", ((TextView) energy.findViewById(R.id.tv_value)).getText().toString());
    }
}
