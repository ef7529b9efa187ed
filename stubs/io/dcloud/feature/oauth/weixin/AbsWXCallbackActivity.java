// Stand-in for the app runtime's WeChat callback base class: the runtime is an engine
// that no registry serves. It hands WeChat's intent to the real OpenSDK, passes what the
// SDK parsed on to the login feature's handler, and closes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {
	/** The login feature's handler; WeChat's answers go nowhere while it is null. */
	public static IWXAPIEventHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		if (handler != null) {
			handler.onReq(req);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (handler != null) {
			handler.onResp(resp);
		}
	}
}
