/*
 * Serves the "RECImageView" element: each view comes from the factory held in a static field, and
 * each image-only prop index is decoded by PropVisitorAcceptIndex, which calls this manager's
 * visit method for it. The visit methods only pass values into the view. Nothing loads until
 * recceOnAfterUpdateTransaction calls maybeUpdateView once the update's props are in, so a source,
 * its headers and its method are seen together. The source text is turned into a map by
 * parseSource before the view gets it.
 */
package com.meituan.android.recce.views.image;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.image.props.gens.PropVisitor;
import com.meituan.android.recce.views.image.props.gens.PropVisitorAcceptIndex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binds the Recce "RECImageView" component to the image view that the current factory builds.
 * The view loads once all props of an update are applied.
 */
public class RecceImageManager extends AbstractRecceBaseViewManager<BaseRecceRoundImageView, RecceShadowNodeImpl>
        implements PropVisitor<BaseRecceRoundImageView> {

    public static final String RECCE_CLASS = "RECImageView";

    /**
     * Static, so setViewFactory affects every manager. It applies only to views created after the
     * call.
     */
    private static IRecceImageFactory mViewFactory = new MTRecceImageFactory();

    /**
     * A null factory is stored as it is, and the next createViewInstance then throws a
     * NullPointerException.
     */
    public static void setViewFactory(IRecceImageFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public BaseRecceRoundImageView createViewInstance(@NonNull RecceComponentApi component) {
        return mViewFactory.createRecceImageViewInstance(component);
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        return RecceShadowNodeImpl.class;
    }

    @NonNull
    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceShadowNodeImpl();
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int propKey, BinReader dataReader) {
        // Hands the index to the index table with this manager as the visitor; false means the
        // index is not an image-only prop and the reader was left untouched, so the caller can
        // handle it another way.
        return PropVisitorAcceptIndex.accept(propKey, view, dataReader, this);
    }

    @Override
    public void recceOnAfterUpdateTransaction(BaseRecceRoundImageView view) {
        // The base finishes its own end-of-update work first. Only then does maybeUpdateView run,
        // so an update that sets several props triggers one load check instead of one per setter.
        super.recceOnAfterUpdateTransaction(view);
        view.maybeUpdateView();
    }

    /**
     * The source arrives as JSON: an object with "uri" and maybe "width" and "height", or a list
     * of such objects, of which the first is taken. A plain text is the uri itself.
     */
    @Override
    public void visitSource(BaseRecceRoundImageView view, String value) {
        view.setSource(parseSource(value));
    }

    /**
     * For '[{"uri":"a.png","width":100,"height":null}]' the first item is taken and the null
     * height is dropped, giving {uri=a.png, width=100}; every value is turned into text.
     */
    static Map<String, String> parseSource(String value) {
        Map<String, String> source = new HashMap<>();
        if (TextUtils.isEmpty(value)) {
            return source;
        }
        try {
            Object json = new JSONTokener(value).nextValue();
            if (json instanceof JSONArray) {
                // An empty list leaves nothing to take, so the whole text, brackets included,
                // becomes the uri further down.
                json = ((JSONArray) json).length() > 0 ? ((JSONArray) json).opt(0) : null;
            }
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys whose value is JSON null are left out rather than stored as the text
                    // "null".
                    if (!object.isNull(key)) {
                        source.put(key, String.valueOf(object.get(key)));
                    }
                }
                // An object returns even when it has no uri key, and the view then gets no uri.
                return source;
            }
        } catch (JSONException e) {
            // Not JSON: the text is the uri.
        }
        source.put("uri", value);
        return source;
    }

    @Override
    public void visitResizeMode(BaseRecceRoundImageView view, int value) {
        view.setResizeMode(value);
    }

    @Override
    public void visitTintColor(BaseRecceRoundImageView view, int value) {
        // SRC_IN keeps each pixel's alpha and replaces its colour with the tint, so the image
        // becomes a silhouette in one colour.
        view.setColorFilter(value, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void visitOnLoad(BaseRecceRoundImageView view) {
        // Event props carry no value: the prop being present turns notification on, and nothing in
        // this manager turns it off again.
        view.setShouldNotifyOnLoad(true);
    }

    @Override
    public void visitOnError(BaseRecceRoundImageView view) {
        view.setShouldNotifyOnError(true);
    }

    @Override
    public void visitOnLoadStart(BaseRecceRoundImageView view) {
        view.setShouldNotifyOnLoadStart(true);
    }

    @Override
    public void visitLoadingIndicatorSource(BaseRecceRoundImageView view, String value) {
        view.setLoadingIndicatorSource(value);
    }

    @Override
    public void visitErrorSource(BaseRecceRoundImageView view, String value) {
        view.setError(value);
    }

    @Override
    public void visitBlurRadius(BaseRecceRoundImageView view, float value) {
        view.setBlurRadius(value);
    }

    @Override
    public void visitFadeDuration(BaseRecceRoundImageView view, int value) {
        view.setFadeDuration(value);
    }

    @Override
    public void visitCapInsets(BaseRecceRoundImageView view, double[] value) {
        view.setCapInsets(value);
    }

    @Override
    public void visitHeaders(BaseRecceRoundImageView view, String value) {
        view.setHeaders(value);
    }

    @Override
    public void visitMethod(BaseRecceRoundImageView view, String value) {
        view.setMethod(value);
    }

    @Override
    public void visitSkipMemoryCache(BaseRecceRoundImageView view, boolean value) {
        view.skipMemoryCache(value);
    }

    @Override
    public void visitTransformToWebp(BaseRecceRoundImageView view, boolean value) {
        view.setTransformToWebp(value);
    }

    @Override
    public void visitShrinkGif(BaseRecceRoundImageView view, boolean value) {
        view.setShrinkGif(value);
    }

    @Override
    public void visitEnableShrink(BaseRecceRoundImageView view, boolean value) {
        view.setEnableShrink(value);
    }

    @Override
    public void visitShrinkRatio(BaseRecceRoundImageView view, float value) {
        view.setShrinkRatio(value);
    }

    @Override
    public void visitNeedRTLAutoMirror(BaseRecceRoundImageView view, boolean value) {
        view.setNeedRTLAutoMirror(value);
    }
}
