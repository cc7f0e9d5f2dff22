package com.meituan.android.dynamiclayout.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StateExecutorTest {

    @Test
    public void aCreateStepWithoutParsedNodesEndsTheRunWithAPrecheckFailure() {
        DynamicContext context = new DynamicContext();
        context.running.set(true);
        IRunningState create = StateExecutor.stateHandlers.get(IRunningState.StateName.CREATE).create();

        new StateExecutor().executeState(context, new DynamicControllerImpl.ControllerContext(), create);

        assertEquals("MTFExecutePreCheckFail", context.executeException.type);
        assertEquals("CREATE", context.executeException.stateName);
        assertFalse(context.running.get());
    }

    @Test
    public void theEndOfAStepIsLoggedWithTheCardsStateAndPlace() {
        DynamicContext context = new DynamicContext();
        context.running.set(true);
        IRunningState init = StateExecutor.stateHandlers.get(IRunningState.StateName.INIT).create();

        new StateExecutor().executeState(context, new DynamicControllerImpl.ControllerContext(), init);

        String line = "finishExecute, nextState=" + context.stateRef.get() + " errorMessage=null "
                + AbsDynamicState.commonFullInfo(context);
        assertTrue(ShadowLog.getLogsForTag("DynamicLayout").stream().anyMatch(l -> l.msg.endsWith(line)));
    }
}
