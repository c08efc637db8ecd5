/*
 * Robolectric tests of the generated data-binding classes on three layouts. The first is a plainly
 * inflated item, the second a binding attached to a row that was already inflated, and the third a
 * content view whose included layouts carry their own bindings. Each test sets variables and calls
 * executePendingBindings to apply them at once. It then reads the views back by child position or
 * through the generated fields.
 */
package com.zalmevio.shangyantong.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.sytlilly.BR;
import com.zalmevio.sytlilly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity is enough as the inflater's context and as the host for setContentView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void plainBindingShowsItsVariables() {
        EddingpharmCodeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.eddingpharm_code_item, null, false);
        ColorDrawable icon = new ColorDrawable(0xFF00AA00);
        binding.setCode("ED-001");
        binding.setTitle("有效期：2024-12-31");
        // setVariable by BR id returns true only when the layout declares that variable, so this
        // also proves subtitle exists.
        assertTrue(binding.setVariable(BR.subtitle, "预    算：300元"));
        binding.setIcon(icon);
        // Setters only schedule a rebind; without this call the views would keep their old text
        // when the asserts read them.
        binding.executePendingBindings();

        // eddingpharm_code_item: code, subtitle, title and icon, in slot order
        ViewGroup views = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0);
        assertEquals("ED-001", ((TextView) views.getChildAt(0)).getText().toString());
        assertEquals("预    算：300元", ((TextView) views.getChildAt(1)).getText().toString());
        assertEquals("有效期：2024-12-31", ((TextView) views.getChildAt(2)).getText().toString());
        assertSame(icon, ((ImageView) views.getChildAt(3)).getDrawable());
        // getBinding on the root returns the same object, showing that the binding is tagged on
        // its root view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void obfuscatedOriginBindingHidesAnEmptyHint() {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_order_hint, null, false);
        // bind attaches to a row inflated without DataBindingUtil, which works because the layout
        // still carries its binding tags.
        ItemOrderHintBinding binding = DataBindingUtil.bind(row);
        TextView hintView = (TextView) ((ViewGroup) row).getChildAt(0);
        TextView titleView = (TextView) ((ViewGroup) row).getChildAt(1);
        binding.setTitleText("订单已确认");
        // An empty hint hides the hint view, and the later non-empty one shows it again, so
        // visibility follows the text in both directions.
        binding.setHintText("");
        binding.executePendingBindings();
        assertEquals("订单已确认", titleView.getText().toString());
        assertEquals(View.GONE, hintView.getVisibility());

        binding.setHintText("请按时到店");
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, hintView.getVisibility());
        assertEquals("请按时到店", hintView.getText().toString());
    }

    @Test
    public void includedLayoutsGetTheParentsVariables() {
        // setContentView inflates the layout, installs it in the activity and returns its binding.
        HomepageBinding binding = DataBindingUtil.setContentView(activity, R.layout.fragment_homepage);
        final View[] clicked = new View[1];
        binding.setCity("上海");
        binding.setHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = v;
            }
        });
        binding.executePendingBindings();

        // The city set on the parent reaches labelText inside the included title layout.
        assertEquals("上海", binding.titleLayout.labelText.getText().toString());
        assertSame(binding.listView, activity.findViewById(R.id.lv_home));
        // The included layout has its own binding, which can be found from its root.
        assertSame(binding.titleLayout, DataBindingUtil.getBinding(binding.titleLayout.getRoot()));
        // One handler serves both click targets; the clicked view's id tells which one fired.
        binding.titleBar.searchBar.performClick();
        assertEquals(R.id.et_home_search, clicked[0].getId());
        binding.titleLayout.messageEntranceView.performClick();
        assertEquals(R.id.fl_home_message, clicked[0].getId());
    }
}
