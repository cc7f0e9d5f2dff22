package com.meituan.android.internationCashier.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dianping.video.util.FontUtils;
import com.google.gson.Gson;
import com.meituan.android.internationCashier.CashierIds;
import com.meituan.android.internationCashier.bean.TransFee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTICashierOrderInfoViewTest {

    @Test
    public void theOrderShowsItsFeeInUnitsInTheDigitalFontAndKeepsTheSymbolWhenNoneIsGiven() {
        MTICashierOrderInfoView view = new MTICashierOrderInfoView(RuntimeEnvironment.getApplication());
        view.init();
        TransFee fee = new Gson().fromJson("{\"cent\":12350}", TransFee.class);

        view.refreshView(fee, "Lunch", "$");
        view.refreshView(fee, "Lunch", "");

        assertEquals("$", ((TextView) view.findViewById(CashierIds.money_symbol)).getText().toString());
        assertEquals("123.5", ((TextView) view.findViewById(CashierIds.money_txt)).getText().toString());
        assertEquals("Lunch", ((TextView) view.findViewById(CashierIds.order_name)).getText().toString());
        Typeface number = FontUtils.getNumberTypeface(RuntimeEnvironment.getApplication());
        assertNotNull(number);
        assertSame(number, ((TextView) view.findViewById(CashierIds.money_txt)).getTypeface());
        Typeface symbol = FontUtils.getSymbolTypeface(RuntimeEnvironment.getApplication());
        assertNotNull(symbol);
        assertSame(symbol, ((TextView) view.findViewById(CashierIds.money_symbol)).getTypeface());
    }
}
