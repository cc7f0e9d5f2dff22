/*
 * Stands in for androidx.appcompat.app.AlertDialog (appcompat, an AAR no registry serves): the
 * platform alert dialog, built by a Builder with a title, a message, a custom view, buttons or a
 * single-choice list.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private ListAdapter adapter;
        private int checkedItem = -1;
        private DialogInterface.OnClickListener itemListener;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // A single-choice list takes the place of any view given to setView in this stub,
            // while appcompat shows the list and the custom view in separate panels of the same
            // dialog.
            if (adapter != null) {
                ListView listView = new ListView(context);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                if (checkedItem >= 0) {
                    listView.setItemChecked(checkedItem, true);
                    listView.setSelection(checkedItem);
                }
                if (itemListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            itemListener.onClick(dialog, position);
                        }
                    });
                }
                dialog.setView(listView);
            } else if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            // Unlike appcompat's Builder, which leaves the dialog uncreated until it is shown,
            // this stub runs create() at once, so onCreate has already run when create() returns.
            dialog.create();
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
