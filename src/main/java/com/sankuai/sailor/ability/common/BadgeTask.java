/*
 * Registers a badge producer with BadgeEngine on a background startup task named "badge". The
 * producer answers the engine's identity queries by reading current values from BaselineState,
 * OneIdHandler and PushConfig on each call, and it keeps no copies of them. Queries that have no
 * source here (app hash, customized providers, union id, phone, dx, dp and pos ids) answer null.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.badge.BadgeEngine;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.List;

public final class BadgeTask extends SailorAuroraAsyncTask {

	public BadgeTask() {
		super("badge");
	}

	@Override
	public final void execute(Application app) {
		BadgeEngine.register(app, new BadgeProducerImpl(app), null);
	}

	/**
	 * Holds only the application, which pushToken needs; every other answer comes from
	 * process-wide state.
	 */
	public static final class BadgeProducerImpl implements BadgeProducer {
		public final Application application;

		public BadgeProducerImpl(Application application) {
			this.application = application;
		}

		@Override
		public String appHash() {
			return null;
		}

		@Override
		public List<CustomizedProvider> customizedInfo() {
			return null;
		}

		@Override
		public String oneId() {
			// Uses the context held by SecurityHelper, not the stored application.
			return OneIdHandler.getInstance(SecurityHelper.getContext()).getLocalOneId();
		}

		@Override
		public String unionId() {
			return null;
		}

		@Override
		public String channel() {
			return BaselineState.getProps().appProps().channel();
		}

		@Override
		public String cityId() {
			return BaselineState.getEnvironment().getCityId();
		}

		@Override
		public String userId() {
			String ret = BaselineState.getEnvironment().getUserId();
			// A null or empty user id is returned as "", so the engine never gets null here;
			// cityId and uuId pass their values through unchanged.
			return TextUtils.isEmpty(ret) ? "" : ret;
		}

		@Override
		public String uuId() {
			return BaselineState.getEnvironment().getUuid();
		}

		@Override
		public String accountPhone() {
			return null;
		}

		@Override
		public String dxId() {
			return null;
		}

		@Override
		public String dpId() {
			return null;
		}

		@Override
		public String posSN() {
			return null;
		}

		@Override
		public String pushToken() {
			return PushConfig.getToken(application);
		}
	}

}
