/*
 * Shows and edits the per-module URLs of one test environment, whose id arrives as the "envId"
 * extra in the hosting activity's intent. The adapter reads curEnvUrlObjectList, which starts as
 * the shared DevOnekeySwitchTestEnv.envUrlObjectList, is replaced by search results, and is
 * rebuilt by testEnvUrlFinish. Tapping one of a row's four candidate URLs copies it into that
 * module's effectUrl. Tapping the effective URL opens TestEnvEditUrlActivity, and onActivityResult
 * writes the returned text back. Edits change the shared objects in place and are handed to
 * saveOpenEnvObject in onPause, except while the editor is open, which isSaveOpenEnvObject tracks.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Fragment;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class TestEnvUrlListFragment extends Fragment implements DevOnekeySwitchTestEnv.OpenTestEnvUrlListener {
    public EditText editText;
    public ListView listView;
    public BaseAdapter adapter;
    /**
     * Holds the same list reference as the shared field at construction, not a copy. If the shared
     * field is later reassigned, this keeps the old list until a search or testEnvUrlFinish
     * replaces it.
     */
    public List<DevOnekeySwitchTestEnv.EnvUrlObject> curEnvUrlObjectList = DevOnekeySwitchTestEnv.envUrlObjectList;
    //编辑的url
    public DevOnekeySwitchTestEnv.EnvUrlObject curEditObject;
    /**
     * The text view of the row whose effective URL is being edited, paired with curEditObject.
     * Both are set when the edit starts and read in onActivityResult.
     */
    public TextView curEditTextView;
    /**
     * Stays 0 when the intent carries no extras, and getInt also returns 0 when "envId" is
     * missing.
     */
    public int envId;
    /**
     * False from the moment the editor is launched until its result returns, so the onPause caused
     * by opening the editor does not save.
     */
    public boolean isSaveOpenEnvObject = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(R.id.list);
        editText = (EditText) getView().findViewById(R.id.editurl);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                if (curEnvUrlObjectList == null) {
                    return 0;
                }
                return curEnvUrlObjectList.size();
            }

            @Override
            public String getItem(int i) {
                if (curEnvUrlObjectList == null) {
                    return "";
                }
                // Returns moduleName only, without the colon the row displays.
                return curEnvUrlObjectList.get(i).moduleName;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Rows are recycled, so every bind below sets all text and click listeners again
                // for the current entry.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).
                            inflate(R.layout.listitem_devmode_testenvurl, viewGroup, false);
                }
                DevOnekeySwitchTestEnv.EnvUrlObject envUrlObject = null;
                if(curEnvUrlObjectList != null){
                    envUrlObject = curEnvUrlObjectList.get(i);
                }

                if (envUrlObject != null) {
                    TextView textView = (TextView) view.findViewById(R.id.modulename);
                    textView.setText(envUrlObject.moduleName + ":");
                    final TextView editurl_textView = (TextView) view.findViewById(R.id.editurl);
                    editurl_textView.setText(envUrlObject.effectUrl);
                    // Each bind captures the current entry in new listeners, so a recycled view
                    // never edits the entry it showed earlier.
                    final DevOnekeySwitchTestEnv.EnvUrlObject finalEnvUrlObject1 = envUrlObject;
                    editurl_textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is cleared before startActivityForResult, because starting
                            // the editor pauses this fragment and onPause checks the flag. Request
                            // code 0 is what onActivityResult matches.
                            isSaveOpenEnvObject = false;
                            curEditObject = finalEnvUrlObject1;
                            curEditTextView = editurl_textView;
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TestEnvEditUrlActivity.class);
                            intent.putExtra("url", finalEnvUrlObject1.effectUrl);
                            startActivityForResult(intent, 0);
                        }
                    });
                    final DevOnekeySwitchTestEnv.EnvUrlObject finalEnvUrlObject = envUrlObject;
                    // One listener serves all four candidate URL views: the clicked view's text
                    // becomes effectUrl and is shown in the row's editurl field. For example,
                    // tapping an env https URL of "X" sets effectUrl to "X". The change stays in
                    // memory until onPause saves.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view instanceof TextView) {
                                TextView tempTextView = (TextView) view;
                                finalEnvUrlObject.effectUrl = String.valueOf(tempTextView.getText());
                                editurl_textView.setText(finalEnvUrlObject.effectUrl);
                            }
                        }
                    };
                    textView = (TextView) view.findViewById(R.id.env_http_name);
                    textView.setText(envUrlObject.envName + ":");
                    textView = (TextView) view.findViewById(R.id.env_http_url);
                    textView.setOnClickListener(onClickListener);
                    textView.setText(envUrlObject.envHttpUrl);
                    textView = (TextView) view.findViewById(R.id.env_https_name);
                    textView.setText(envUrlObject.envName + ":");
                    textView = (TextView) view.findViewById(R.id.env_https_url);
                    textView.setOnClickListener(onClickListener);
                    textView.setText(envUrlObject.envHttpsUrl);
                    textView = (TextView) view.findViewById(R.id.prod_http_name);
                    textView.setText(envUrlObject.prodName + ":");
                    textView = (TextView) view.findViewById(R.id.prod_http_url);
                    textView.setOnClickListener(onClickListener);
                    textView.setText(envUrlObject.prodHttpUrl);
                    textView = (TextView) view.findViewById(R.id.prod_https_name);
                    textView.setText(envUrlObject.prodName + ":");
                    textView = (TextView) view.findViewById(R.id.prod_https_url);
                    textView.setOnClickListener(onClickListener);
                    textView.setText(envUrlObject.prodHttpsUrl);
                } else {
                    // A missing entry blanks all ten text fields so a recycled row shows nothing
                    // from its previous entry.
                    TextView textView = (TextView) view.findViewById(R.id.modulename);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.editurl);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.env_http_name);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.env_http_url);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.env_https_name);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.env_https_url);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.prod_http_name);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.prod_http_url);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.prod_https_name);
                    textView.setText("");
                    textView = (TextView) view.findViewById(R.id.prod_https_url);
                    textView.setText("");
                }
                return view;
            }
        };
        listView.setAdapter(adapter);
        // Filtering runs in onTextChanged, unlike TestEnvListFragment, which filters in
        // afterTextChanged. Each change searches the full shared list again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curEnvUrlObjectList = LocalUrlSearch.search(s, DevOnekeySwitchTestEnv.envUrlObjectList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reads the id that TestEnvListFragment.onItemClick put in the intent.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                envId = bundle.getInt("envId");
            }
        }
        // This runs after the adapter and search box exist, because testEnvUrlFinish reads
        // editText and notifies adapter. The refresh menu item makes the same call with true.
        DevOnekeySwitchTestEnv.setOpenEnvObject(envId, this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.devmode_testenv_refresh, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.devmode_testenvurl, container, false);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is reset before any checks, so saving resumes on every return from the editor,
        // including ignored results.
        isSaveOpenEnvObject = true;
        // Only request code 0 with result code 0 is applied. A missing intent or missing "newurl"
        // extra leaves the URL unchanged.
        if (requestCode == 0 && resultCode == 0) {
            //data有可能为空
            if (data == null) {
                return;
            }
            String newurl = data.getStringExtra("newurl");
            //newurl 有可能为空
            if (newurl == null) {
                return;
            }
            if (curEditObject != null) {
                curEditObject.effectUrl = newurl;
                if (curEditTextView != null) {
                    curEditTextView.setText(newurl);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // The list is notified right away with the current data, and testEnvUrlFinish
            // renotifies with the search reapplied.
            DevOnekeySwitchTestEnv.setOpenEnvObject(envId, this, true);
            adapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Skips saving while the URL editor is open, since onActivityResult may still change
        // effectUrl.
        if (isSaveOpenEnvObject) {
            DevOnekeySwitchTestEnv.saveOpenEnvObject();
        }
    }

    @Override
    public void testEnvUrlFinish() {
        // Reapplies the current search text to the shared list. For example, empty text shows the
        // whole shared list, while "api" shows only LocalUrlSearch.search's matches for "api".
        String searchText = editText.getText().toString();
        if (TextUtils.isEmpty(searchText)) {
            curEnvUrlObjectList = DevOnekeySwitchTestEnv.envUrlObjectList;
        } else {
            curEnvUrlObjectList = LocalUrlSearch.search(searchText, DevOnekeySwitchTestEnv.envUrlObjectList);
        }
        adapter.notifyDataSetChanged();
    }
}
