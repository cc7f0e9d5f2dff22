package com.sankuai.sailor.kmp.components.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

public class KAsyncImageTest {

    @Test
    public void aModelWithoutAnImageReportsLoadingThenError() throws InterruptedException {
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        Composition composition = CompositionKt.Composition(new AbstractApplier<Object>(Unit.INSTANCE) {
            @Override public void insertTopDown(int index, Object instance) { }
            @Override public void insertBottomUp(int index, Object instance) { }
            @Override public void remove(int index, int count) { }
            @Override public void move(int from, int to, int count) { }
            @Override protected void onClear() { }
        }, new Recomposer(Dispatchers.getUnconfined()));
        composition.setContent((composer, changed) -> {
            KAsyncImageKt.KAsyncImage("https://example.invalid/a.png",
                    () -> { calls.add("loading"); return Unit.INSTANCE; },
                    image -> { calls.add("success"); done.countDown(); return Unit.INSTANCE; },
                    () -> { calls.add("error"); done.countDown(); return Unit.INSTANCE; },
                    composer, 0);
            return Unit.INSTANCE;
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("loading", "error"), calls);
        composition.dispose();
    }
}
