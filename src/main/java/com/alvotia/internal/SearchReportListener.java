/*
 * Three-role adapter over two untyped fields. As a ValueResolver it evaluates a template
 * expression, with fragment as the template value resolver and controller as a
 * DynamicLayoutController. As an Action1 it reports a search click, with fragment as a
 * SearchResultFragment and controller as the second search keyword string. As an OnFailureListener
 * it forwards a location failure. Constructing it with objects meant for a different role causes
 * ClassCastException at call time.
 */
package com.alvotia.internal;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.TemplateParser;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.sankuai.sailor.search.result.fragment.SearchResultFragment;
import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;
import com.sankuai.sailor.search.result.viewmodel.SearchResultActivityViewModel;
import com.sankuai.sailor.search.result.viewmodel.SearchResultListViewModel;

import java.util.HashMap;

import rx.functions.Action1;

public final class SearchReportListener implements OnFailureListener, ValueResolver, Action1 {
  public final Object fragment;
  public final Object controller;

  public SearchReportListener(Object fragment, Object controller) {
    this.fragment = fragment;
    this.controller = controller;
  }

  @Override
  public Object resolve(String expression)
  {
    VariableValue value = TemplateParser.evaluateTemplate(new Placeholder(expression), (com.meituan.android.dynamiclayout.utils.ValueResolver) fragment, (DynamicLayoutController) controller, true, true);
    // A null result or a disabled value resolves to null rather than to a string.
    return value != null && value.enabled ? value.asString() : null;
  }

  @Override
  public void call(Object t) {
    String searchFrom2 = (String)t;
    SearchResultFragment searchFragment = (SearchResultFragment) fragment;
    SearchResultListViewModel listViewModel = (SearchResultListViewModel) searchFragment.viewModel;
    SearchResultActivityViewModel activityViewModel = searchFragment.getSearchActivityViewModel();
    // The click is reported only when both view models exist; otherwise nothing is sent.
    if (activityViewModel != null && listViewModel != null) {
      HashMap<String, Object> judasDataMap = new HashMap<>();
      judasDataMap.put("search_keyword", activityViewModel.getKeyword());
      judasDataMap.put("second_search_keyword", (String) controller);
      // Empty or null values of search type, global id, log id and current tab are sent as "-999";
      // for example, an empty search type becomes "-999". The two keyword fields are sent as they
      // are and may be null.
      judasDataMap.put("search_type", TextUtils.isEmpty(activityViewModel.getSearchType()) ? "-999" : activityViewModel.getSearchType());
      judasDataMap.put("search_global_id", TextUtils.isEmpty(listViewModel.getSearchGlobalId()) ? "-999" : listViewModel.getSearchGlobalId());
      judasDataMap.put("search_log_id", TextUtils.isEmpty(listViewModel.getSearchLogId()) ? "-999" : listViewModel.getSearchLogId());
      judasDataMap.put("user_get_mode", !TextUtils.isEmpty(activityViewModel.getCurrentTab()) ? activityViewModel.getCurrentTab() : "-999");
      SearchJudasReporter.reportFq0Click(searchFragment, judasDataMap);
    }
  }

  @Override
  public void onFailure(Exception exception) {
    // In this role fragment is a LocationProvider and controller a LocationCallback.
    LocationProvider.onLocationFailed((LocationProvider) fragment, (LocationCallback) controller, exception);
  }
}
