package com.sankuai.sailor.kmp.resources.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.text.font.AndroidFont;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontListFontFamily;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeetaFontFamilyTest {

    private static FontFamily remember() {
        FontFamily[] family = new FontFamily[1];
        Composition composition = CompositionKt.Composition(new AbstractApplier<Object>(Unit.INSTANCE) {
            @Override public void insertTopDown(int index, Object instance) { }
            @Override public void insertBottomUp(int index, Object instance) { }
            @Override public void remove(int index, int count) { }
            @Override public void move(int from, int to, int count) { }
            @Override protected void onClear() { }
        }, new Recomposer(EmptyCoroutineContext.INSTANCE));
        composition.setContent((composer, changed) -> {
            family[0] = KeetaFont_androidKt.rememberKeetaFontFamily(composer, 0);
            return Unit.INSTANCE;
        });
        composition.dispose();
        return family[0];
    }

    @Test
    public void theRegisteredKeetaWeightsMakeOneCachedFamily() {
        TypefaceUtil.regularFallbackTypeface = Typeface.DEFAULT;
        TypefaceUtil.mediumFallbackTypeface = Typeface.DEFAULT;
        TypefaceUtil.semiBoldFallbackTypeface = Typeface.DEFAULT;
        TypefaceUtil.boldFallbackTypeface = Typeface.DEFAULT_BOLD;

        FontListFontFamily family = (FontListFontFamily) remember();

        assertEquals(4, family.getFonts().size());
        assertEquals(400, family.getFonts().get(0).getWeight().getWeight());
        assertEquals(700, family.getFonts().get(3).getWeight().getWeight());
        AndroidFont bold = (AndroidFont) family.getFonts().get(3);
        assertNotNull(bold.getTypefaceLoader().loadBlocking(RuntimeEnvironment.getApplication(), bold));
        assertSame(family, remember());
    }
}
