/*
 * Extends the AppCompat text view so a layout can give a project id, space id and text key. When
 * all three are set, the view's text is replaced with the string the i18n client returns for the
 * current locale. The values are read from the I18n styleable only in the two constructors that
 * take an attribute set. The setters just store new values and do not reload the text.
 */
package com.sankuai.sailor.baseadapter.i18n;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sankuai.sailor.baseadapter.StyleableIds;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;

/**
 * TextView增强国际化能力
 */
public class I18nTextView extends AppCompatTextView {
    public String projectId;
    public String spaceId;
    public String textKey;

    /**
     * A view built in code reads no attributes, so all three keys stay null and no localized text
     * is loaded.
     */
    public I18nTextView(Context context) {
        super(context);
    }

    public I18nTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public I18nTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // The TypedArray is recycled in the finally block so it goes back to the pool even if the
        // text lookup below throws.
        TypedArray tu = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.I18n, 0, 0);
        try {
            projectId = tu.getString(StyleableIds.I18n_projectId);
            spaceId =  tu.getString(StyleableIds.I18n_spaceId);
            textKey =  tu.getString(StyleableIds.I18n_textKey);
            if(TextUtils.isEmpty(projectId) && !TextUtils.isEmpty("")) {
                //如果未设置projectId,且未全局设置projectId时,使用默认的processId
                projectId = "";
            }

            // All three values must be non-empty; if any attribute is missing, the view keeps the
            // text set by the layout.
            if (!TextUtils.isEmpty(spaceId) && !TextUtils.isEmpty(textKey) && !TextUtils.isEmpty(projectId)) {
                String captureText = I18nFacade.getClientByKey(projectId, spaceId).getTextForLocale(textKey, MLocale.getCurrentLocale());
                // A null lookup result leaves the current text unchanged.
                if (captureText != null) {
                    setText(captureText);
                }
            }
        } finally {
            tu.recycle();
        }

    }

    public String getProjectId() {
        return projectId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getTextKey() {
        return textKey;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }
}
