/*
 * Either maps a Pair through K3HomeViewModel so the pair is emitted after pending requests finish,
 * or renders a HomeRenderer target when run.
 */
package com.alvotia.internal;

import android.util.Pair;

import com.sankuai.sailor.homepage.k3.K3HomeViewModel;

import rx.Observable;
import rx.functions.Func1;

public final class HomeViewModelMapper implements DeferredTask, Func1 {

	public final Object target;

	public HomeViewModelMapper(Object obj) {
		this.target = obj;
	}

	@Override
	public Object call(Object obj) {
		Pair pair = (Pair) obj;
		K3HomeViewModel k3HomeViewModel = (K3HomeViewModel) target;
		// The pair is emitted only once waitRequestDone completes; an error from it reaches the
		// subscriber instead.
		return k3HomeViewModel.waitRequestDone().andThen(Observable.just(pair));
	}


	@Override
	public void run(){
		HomeRenderer.render((HomeRenderer) target);
	}

}
