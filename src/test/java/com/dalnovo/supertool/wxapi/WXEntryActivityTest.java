/*
 * Checks that WXEntryActivity, built by Robolectric from an intent, hands a login answer to the
 * static handler on AbsWXCallbackActivity and then finishes. It also checks that an intent without
 * WeChat's markers reaches no handler but still finishes. Answers land in a per-test list through
 * that shared handler.
 */
package com.dalnovo.supertool.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty list.
	 */
	private final List<BaseResp> received = new ArrayList<>();

	@Before
	public void setHandler() {
		// The handler is static and outlives a test, so it is replaced before each one to point at
		// this instance's list.
		AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {
			}

			@Override
			public void onResp(BaseResp resp) {
				received.add(resp);
			}
		};
	}

	private boolean finishedWith(Intent intent) {
		// create() runs onCreate, so isFinishing is true only if finish() was called during
		// creation.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing();
	}

	@Test
	public void loginAnswerReachesLoginFeatureAndCloses() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "code-1";
		resp.state = "state-1";
		assertTrue(finishedWith(WeChatLoginExample.wechatIntent(resp)));
		assertEquals(1, received.size());
		SendAuth.Resp got = (SendAuth.Resp) received.get(0);
		// errCode was never set, so the expected 0 is the int default carried through the bundle.
		assertEquals(0, got.errCode);
		assertEquals("code-1", got.code);
		assertEquals("state-1", got.state);
	}

	@Test
	public void intentNotFromWeChatIsRefusedAndCloses() {
		// Only the command type is set, with no WeChat token or sender details; the test expects
		// the answer to be refused.
		Intent intent = new Intent().putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
		assertTrue(finishedWith(intent));
		assertEquals(0, received.size());
	}
}
