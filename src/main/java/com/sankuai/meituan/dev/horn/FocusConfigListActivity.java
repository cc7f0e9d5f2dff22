/*
 * Shows the entries from NetworkMonitorStore.c() in a ListView, with a letter side bar,
 * multi-select and an add dialog. onCreate binds every view field and then calls refreshList,
 * which reads the store again and switches between an empty state (intro text plus a centred add
 * button) and the list. The adapter is built once and refreshed in place after that. Both add
 * buttons open showAddConfigDialog, whose confirm button is handled by AddConfigConfirmListener
 * with the typed name and the dialog.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.meituan.android.common.horn.devtools.R;
import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;
import com.sankuai.meituan.dev.horn.view.CircleTextView;
import com.sankuai.meituan.dev.horn.view.SideBar;

public class FocusConfigListActivity extends Activity {

    /**
     * Stays null until the first refresh that finds entries, then is reused by every later
     * refresh.
     */
    public FocusConfigAdapter adapter;
    public ListView listView;
    public ImageView addButton;
    public ImageView centerAddButton;
    public ImageView backButton;
    public TextView introText;

    public SideBar sideBar;

    /**
     * Static, so the click handlers pass the activity in explicitly. The layout is inflated with
     * no parent, and the name field and the dialog go to AddConfigConfirmListener, which handles
     * the confirm tap.
     */
    public static void showAddConfigDialog(final FocusConfigListActivity focusConfigListActivity) {
        View content = LayoutInflater.from(focusConfigListActivity)
                .inflate(R.layout.dialog_add_focus_config, null, false);
        final AlertDialog dsNamePopup = new AlertDialog.Builder(focusConfigListActivity)
                .setView(content)
                .create();

        final EditText configName = (EditText) content.findViewById(R.id.et_config_name);

        Button btnConfirm = (Button) content.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new AddConfigConfirmListener(focusConfigListActivity, configName, dsNamePopup));

        // Size and background must be set on the dialog's window, which exists after create(). It
        // wraps its content and uses bg_dialog instead of the default window background.
        dsNamePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dsNamePopup.getWindow().setBackgroundDrawable(focusConfigListActivity.getResources().getDrawable(R.drawable.bg_dialog));
        dsNamePopup.show();
    }

    /**
     * A null result from NetworkMonitorStore.c() and an empty list both count as empty. Either one
     * shows the intro text and the centred add button and hides the list.
     */
    public final void refreshList() {
        if (NetworkMonitorStore.c() == null || NetworkMonitorStore.c().size() == 0) {
            introText.setVisibility(View.VISIBLE);
            centerAddButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            introText.setVisibility(View.GONE);
            centerAddButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The first non-empty refresh attaches a new adapter. Later ones pass the new data to
            // that adapter and notify it, so the ListView keeps the same adapter instance.
            if (adapter == null) {
                adapter = new FocusConfigAdapter(this, NetworkMonitorStore.c());
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(NetworkMonitorStore.c());
                adapter.notifyDataSetChanged();
            }

            // The listener reads the adapter field when a letter is touched and looks up only the
            // first character of the letter string. A result of -1 means no row matches, and the
            // selection is left as it was.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    char word = s.charAt(0);
                    int position = adapter.positionForLetter(word);
                    if (-1 != position) {
                        listView.setSelection(position);
                    }
                }
            });


            // Because onCreate set CHOICE_MODE_MULTIPLE_MODAL, a long press starts the contextual
            // selection handled by FocusListItemHolder.
            listView.setMultiChoiceModeListener(new FocusListItemHolder(listView, adapter, this));
            listView.setOnItemClickListener(new EmptyItemClickListener());
        }

        // These are set outside the empty/non-empty branch, so back and both add buttons work in
        // either state.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //追加
                showAddConfigDialog(FocusConfigListActivity.this);
            }
        });
        centerAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增首次
                showAddConfigDialog(FocusConfigListActivity.this);
            }
        });
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_config_list);

        listView = (ListView) findViewById(R.id.listView);

        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        sideBar = (SideBar) findViewById(R.id.sidebar);

        final CircleTextView circleTextView = (CircleTextView) findViewById(R.id.circleTextView);
        sideBar.setTextView(circleTextView);
        addButton = (ImageView) findViewById(R.id.iv_add);
        backButton = (ImageView) findViewById(R.id.iv_back);
        introText = (TextView) findViewById(R.id.tv_intro);
        centerAddButton = (ImageView) findViewById(R.id.iv_center_add);


        refreshList();
    }

}
