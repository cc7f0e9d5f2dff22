/*
 * Shows a searchable list of test environments taken from DevOnekeySwitchTestEnv and lets the user
 * choose one as the current environment. onCreate loads the shared data and copies
 * DevOnekeySwitchTestEnv.envObjectList into curEnvObjectList. onActivityCreated binds the list,
 * the search box and the adapter. A switch toggle, a group tap, a refresh, a search edit or a
 * finish callback each replace curEnvObjectList and then call notifyDataSetChanged, so every row
 * is rebuilt from the new list. The options menu can also refresh the data, open a scanner URL, or
 * store a custom scanner URL.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.android.cipstorage.w;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as itself to DevOnekeySwitchTestEnv.initDataList and refreshTestEnvDataList, and its own
 * row-click handler, so one object receives both data callbacks and list clicks.
 */
public class TestEnvListFragment extends Fragment
        implements DevOnekeySwitchTestEnv.OpenTestEnvListener, AdapterView.OnItemClickListener {
    public ListView listView;
    public EditText editText;
    private BaseAdapter adapter;
    /**
     * The list the adapter reads: either a copy of the shared envObjectList or a search result.
     * While it is null the list shows no rows and clicks are ignored.
     */
    public List<DevOnekeySwitchTestEnv.EnvObject> curEnvObjectList = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so getView() must already return
        // the devmode_testenvurl layout inflated by onCreateView.
        listView = (ListView) getView().findViewById(R.id.list);
        editText = (EditText) getView().findViewById(R.id.editurl);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                if (curEnvObjectList == null) {
                    return 0;
                }
                // Row count and row lookup both go through DevOnekeySwitchTestEnv helpers instead
                // of size() and get(), so those helpers decide how a position maps to an entry,
                // and the two must stay consistent.
                return DevOnekeySwitchTestEnv.getEnvObjectCount(curEnvObjectList);
            }

            @Override
            public String getItem(int i) {
                if (curEnvObjectList == null) {
                    return "";
                }
                DevOnekeySwitchTestEnv.EnvObject envObject = DevOnekeySwitchTestEnv.getEnvObjectWithPosition(i,
                        curEnvObjectList);
                if (envObject == null) {
                    return "";
                }
                return envObject.name;
            }

            @Override
            public long getItemId(int i) {
                // Every row reports id 0; onItemClick uses only the position.
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Rows are recycled, so every field below is reset on each bind, including the
                // switch's visibility, checked state and listener.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_devmode_testenv,
                            viewGroup, false);
                }
                if (curEnvObjectList == null) {
                    return view;
                }
                DevOnekeySwitchTestEnv.EnvObject envObject = DevOnekeySwitchTestEnv.getEnvObjectWithPosition(i,
                        curEnvObjectList);
                if (envObject != null) {
                    TextView textView = (TextView) view.findViewById(R.id.name);
                    textView.setText(envObject.name);

                } else {
                    TextView textView = (TextView) view.findViewById(R.id.name);
                    textView.setText("");
                }
                Switch aSwitch = (Switch) view.findViewById(R.id.envswitch);
                // An entry with children acts as a group and gets no switch. INVISIBLE, unlike
                // GONE, keeps the switch's space so group and leaf rows stay aligned.
                if (envObject.envObjectList.size() > 0) {
                    aSwitch.setVisibility(View.INVISIBLE);
                } else {
                    aSwitch.setVisibility(View.VISIBLE);
                    // The old listener is removed before setChecked, so restoring the checked
                    // state on a recycled row does not fire the previous row's listener and switch
                    // environments.
                    aSwitch.setOnCheckedChangeListener(null);
                    // This is an identity comparison: the switch is checked only when this row's
                    // object is the same instance as DevOnekeySwitchTestEnv.curEnvObject.
                    if (envObject == DevOnekeySwitchTestEnv.curEnvObject) {
                        aSwitch.setChecked(true);
                    } else {
                        aSwitch.setChecked(false);
                    }
                    aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Turning a switch on makes this entry current and saves it with
                            // false. Turning it off calls switchOnlineUrl instead.
                            if (b) {
                                DevOnekeySwitchTestEnv.curEnvObject = envObject;
                                DevOnekeySwitchTestEnv.saveCurEnv(false);
                            } else {
                                DevOnekeySwitchTestEnv.switchOnlineUrl();
                            }
                            // The list is rebuilt from the full shared list, so any search filter
                            // is dropped even though the search text stays in the box. Redrawing
                            // unchecks the other rows, since only the row holding curEnvObject
                            // shows as checked.
                            curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
                            notifyDataSetChanged();
                        }
                    });
                }

                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Each edit replaces curEnvObjectList with LocalUrlSearch.searchEnvObject's result over
        // the full shared list, so filters never build on one another.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                curEnvObjectList = LocalUrlSearch.searchEnvObject(s, DevOnekeySwitchTestEnv.envObjectList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // initDataList receives this fragment as its listener. The copy below holds whatever the
        // shared list contains at this moment, and testEnvFinish copies it again later.
        DevOnekeySwitchTestEnv.initDataList(this);
        curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
        // switchTestEnvListener is a field initializer, so it is already non-null here, because
        // initializers run before onCreate.
        DevOnekeySwitchTestEnv.setSwitchTestEnvListener(switchTestEnvListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.devmode_testenv_refresh, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.devmode_testenvurl, container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A click does nothing when no list is shown or the position maps to no entry.
        if (null == curEnvObjectList)
            return;
        DevOnekeySwitchTestEnv.EnvObject envObject = DevOnekeySwitchTestEnv.getEnvObjectWithPosition(i,
                curEnvObjectList);
        if (envObject == null)
            return;
        // Tapping a group flips isDisplay on the shared object and rebuilds from the full list.
        // Tapping a leaf opens TestEnvUrlListActivity with the extra "envId", which
        // TestEnvUrlListFragment reads back with getInt.
        if (envObject.envObjectList.size() > 0) {
            envObject.isDisplay = !envObject.isDisplay;
            curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TestEnvUrlListActivity.class);
            intent.putExtra("envId", envObject.id);
            startActivity(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only refresh returns true here; the scan and custom branches fall through to the
        // superclass result.
        if (item.getItemId() == R.id.refresh) {
            DevOnekeySwitchTestEnv.refreshTestEnvDataList(this);
            curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
            adapter.notifyDataSetChanged();
            return true;
        } else if (item.getItemId() == R.id.scan) {
            // The scan and custom branches open the same store under the name
            // "mtplatform_oneclick" and share the key "custom_url". When that key is present, its
            // saved value replaces the default scan URI.
            final w oneClickUrlMemory = w.D(getActivity(),
                    "mtplatform_oneclick", 2);
            Uri uri;
            if (oneClickUrlMemory.E("custom_url")) {
                uri = Uri.parse(oneClickUrlMemory.x("custom_url", ""));
            } else {
                uri = Uri.parse("imeituan://www.meituan.com/scanQRCodeForResult/");
            }
            Intent intentScan = new Intent(
                    Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to this app. resolveActivity is checked first because
            // startActivity throws ActivityNotFoundException when no activity matches; in that
            // case a snackbar is shown instead.
            intentScan.setPackage(getActivity().getPackageName());
            if (intentScan.resolveActivity(
                    getActivity().getPackageManager()) == null) {
                new SnackbarHelper(getActivity(), "没找到对应的扫码器，请设置扫码器", -1).show();
            } else {
                this.startActivity(intentScan);
            }
        } else if (item.getItemId() == R.id.custom) {
            final w oneClickUrlMemory = w.D(getActivity(),
                    "mtplatform_oneclick", 2);
            // The input box is prefilled with the saved "custom_url" value, if one exists.
            final EditText input = new EditText(getActivity());
            if (oneClickUrlMemory.E("custom_url")) {
                input.setText(oneClickUrlMemory.x("custom_url", ""));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("输入扫码器url").setView(input).setNegativeButton("Cancel", null);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String value = input.getText().toString();
                    // Empty input is not stored, and a message is shown instead. Non-empty input
                    // is written under "custom_url" and confirmed with a snackbar.
                    if (!TextUtils.isEmpty(value)) {
                        oneClickUrlMemory.I("custom_url");
                        oneClickUrlMemory.k0("custom_url", value);
                        new SnackbarHelper(getActivity(), "已成功保存输入内容", -1).show();
                    } else {
                        new SnackbarHelper(getActivity(), "输入为空", -1).show();
                    }
                }
            });
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registered with setSwitchTestEnvListener in onCreate. adapter stays null until
     * onActivityCreated, so a callback that arrives earlier is ignored and the later bind reads
     * the list directly.
     */
    private SwitchTestEnvListener switchTestEnvListener = new SwitchTestEnvListener() {
        @Override
        public void switchTestEnvFinish(boolean isSuccess) {
            if (adapter != null) {
                curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
                adapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void testEnvFinish() {
        // Rebuilds from the full shared list without reapplying the search text, unlike
        // TestEnvUrlListFragment.testEnvUrlFinish.
        curEnvObjectList = new ArrayList<>(DevOnekeySwitchTestEnv.envObjectList);
        adapter.notifyDataSetChanged();
    }
}
