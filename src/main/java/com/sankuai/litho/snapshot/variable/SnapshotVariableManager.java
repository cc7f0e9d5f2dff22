/*
 * Keeps process-wide template variables and per-controller data bindings, used to evaluate
 * variable expressions for snapshot pages. Template loads are shared per template URL in
 * prepareTasks, and each controller gets one VariableCalculateTask that binds its data against
 * those variables. getOrCreateCalculateTask blocks until the template is loaded and, on first use,
 * runs the binding on the calling thread. calculateVariable reuses that task or builds one from
 * the page's snapshot cache, then evaluates the expression against the bound node.
 */
package com.sankuai.litho.snapshot.variable;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.snapshot.SnapshotCache;
import com.sankuai.litho.snapshot.SnapshotCacheManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SnapshotVariableManager {

    public static SnapshotVariableManager instance;

    /**
     * Creates the single instance lazily, checking again inside the lock so that two racing
     * threads still create only one.
     */
    public static SnapshotVariableManager getInstance() {
        if (instance == null) {
            synchronized (SnapshotVariableManager.class) {
                if (instance == null) {
                    instance = new SnapshotVariableManager();
                }
            }
        }
        return instance;
    }

    // 线程安全集合
    public final ConcurrentHashMap<String, VariablePrepareTask> prepareTasks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<DynamicLayoutController, VariableCalculateTask> calculateTasks = new ConcurrentHashMap<>();

    /**
     * Loads a template ahead of use. loadTemplate runs on this thread, so the call blocks until
     * the load finishes; blank or already registered URLs are ignored.
     */
    public void prepareTemplate(@NonNull SnapshotCache cache) {
        // 准备模板
        String templateUrl = cache.templateUrl;
        if (!TextUtils.isEmpty(templateUrl) && !prepareTasks.containsKey(templateUrl)) {
            VariablePrepareTask prepareTask = new VariablePrepareTask(cache.templateName, cache.templateUrl);
            prepareTasks.put(templateUrl, prepareTask);
            prepareTask.loadTemplate();
        }
    }

    public VariableCalculateTask getOrCreateCalculateTask(SnapshotCache cache, JSONObject data, DynamicLayoutController controller) {
        if (cache == null || controller == null || data == null) {
            return null;
        }
        String templateName = cache.templateName;
        String templateUrl = cache.templateUrl;
        VariablePrepareTask prepareTask;
        if (TextUtils.isEmpty(templateUrl)) {
            prepareTask = null;
        } else {
            prepareTask = prepareTasks.get(templateUrl);
            if (prepareTask == null) {
                prepareTask = new VariablePrepareTask(templateName, templateUrl);
                prepareTasks.put(templateUrl, prepareTask);
                prepareTask.loadTemplate();
            }
        }
        // Blocks until the template load publishes its result, which is null when the template
        // could not be loaded; in that case no calculate task is made.
        TagNode variables = prepareTask == null ? null : prepareTask.awaitVariables();
        if (variables == null) {
            return null;
        }
        VariableCalculateTask calculateTask = calculateTasks.get(controller);
        // One task per controller: later calls reuse it and ignore their data until
        // removeCalculateTask drops the entry. The first caller runs the binding on its own
        // thread.
        if (calculateTask == null) {
            calculateTask = new VariableCalculateTask(cache);
            calculateTasks.put(controller, calculateTask);
            calculateTask.calculate(controller, variables, data);
        }
        return calculateTask;
    }

    public void removeCalculateTask(DynamicLayoutController controller){
        if (calculateTasks != null && calculateTasks.containsKey(controller)) {
            calculateTasks.remove(controller);
        }
    }

    public String calculateVariable(String variableExpression, JSONObject data, DynamicLayoutController controller) {
        if (variableExpression == null || controller == null) {
            return null;
        }

        VariableCalculateTask calculateTask = this.calculateTasks.get(controller);
        // With no task yet, the page's snapshot cache is looked up by page name and a task is
        // built, which can block this thread on the template load and the binding.
        if (calculateTask == null) {
            String pageName = controller.getPageName();
            SnapshotCache cache = SnapshotCacheManager.getInstance().getSnapshotIfExist(pageName);
            if (cache != null) {
                calculateTask = getOrCreateCalculateTask(cache, data, controller);
            }
        }

        long startTime = SystemClock.elapsedRealtime();
        VirtualNodeBase node = null;
        if (calculateTask != null) {
            node = calculateTask.awaitNode();
        }
        long endTime = SystemClock.elapsedRealtime();

        // 计算返回
        Placeholder placeholder = new Placeholder(variableExpression);
        // When no task could be made, node is null and the expression is evaluated without it.
        return VariableUtil.evaluateString(node, controller.getRootModel(), placeholder, data, controller);
    }

}
