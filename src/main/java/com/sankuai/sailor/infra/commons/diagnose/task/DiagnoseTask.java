package com.sankuai.sailor.infra.commons.diagnose.task;

import java.util.concurrent.Callable;

/**
 * One probe of a network diagnosis, run on NetDiagnoser's executor; its result is one entry of
 * the report, or null when the probe had nothing to do.
 */
public abstract class DiagnoseTask<T> implements Callable<T> {
}
