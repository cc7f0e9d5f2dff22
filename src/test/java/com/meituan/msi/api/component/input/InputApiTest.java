/*
 * Checks inserting and removing a page component against a page built in the test, whose views
 * live in a sparse array keyed by view id. The page creates an Input only for the MSIInput type
 * and returns null for anything else. Showing a view puts it into that array and hiding removes
 * it. Every page lookup in the container returns this page, so the apis reach it whatever page id
 * or path they ask for.
 */
package com.meituan.msi.api.component.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.View;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.api.component.canvas.MsiCanvasViewApi;
import com.meituan.msi.page.ComponentParam;
import com.meituan.msi.page.IPage;
import com.meituan.msi.page.ViewCreateParams;
import com.meituan.msi.page.a_2;
import com.meituan.msi.page.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The views the page shows, by view id. */
    private final SparseArray<View> shown = new SparseArray<>();
    /** A page that hosts input fields only. */
    private final IPage page = new IPage() {
        public a_2 getKeyBoard() {
            return null;
        }

        public b getViewGroup() {
            return null;
        }

        // Any type other than MSIInput yields null, which is what makes the canvas insert below
        // fail.
        public View getAndCreateView(int viewId, String type, ViewCreateParams params) {
            return "MSIInput".equals(type) ? new Input(activity) : null;
        }

        public View findView(int viewId, ViewParams params) {
            return shown.get(viewId);
        }

        public void showView(int viewId, View view, ViewParams params) {
            shown.put(viewId, view);
        }

        public void hideView(int viewId, View view, ViewParams params) {
            shown.remove(viewId);
        }
    };
    /**
     * Only the page-lookup argument is filled in; every lookup answers with the same page, and the
     * current path is /order.
     */
    private final ContainerContext container = new ContainerContext(null, null, null, new com.meituan.msi.context.i() {
        public String getCurrentPagePath() {
            return "/order";
        }

        public IPage getPageById(int pageId) {
            return page;
        }

        public IPage getTopPage() {
            return page;
        }
    }, null, null, null, null, null);

    @Test
    public void anInputGoesOnThePageWithItsTextAndComesOff() {
        MsiCall calls = new MsiCall();
        InputParam param = new InputParam();
        param.viewId = 3;
        param.value = "No onions";
        new InputApi().insertInput(param, calls.from(container));
        assertEquals(false, calls.failed);
        // The view shown under id 3 must be the created Input, holding the given value as its
        // text.
        assertEquals("No onions", ((Input) shown.get(3)).getText().toString());

        new InputApi().removeInput(param, calls.from(container));
        // Removal goes through hideView, the only place that takes entries out of the array, so it
        // ends up empty.
        assertEquals(0, shown.size());
    }

    @Test
    public void aComponentThePageCannotHostFails() {
        MsiCall calls = new MsiCall();
        ComponentParam param = new ComponentParam();
        param.viewId = 4;
        // The canvas type gets no view from this page, so the insertion is answered as a failure.
        new MsiCanvasViewApi().insertCanvas(param, calls.from(container));
        assertTrue(calls.failed);
    }
}
