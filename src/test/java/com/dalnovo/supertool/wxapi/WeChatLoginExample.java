/*
 * Plays WeChat's part of a login by building the intent that the OpenSDK's own sender would start,
 * and catching it through Robolectric rather than launching anything. wechatIntent serializes an
 * answer into a bundle, marks it as a WeChat message, sends it to this app's package, and returns
 * the recorded intent. WXEntryActivityTest uses it as a fixture. The login test feeds it code and
 * state from system properties and prints what the handler received and whether the activity
 * closed.
 */
package com.dalnovo.supertool.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays WeChat's and the host's part of a login: run with
 * {@code mvn -q test -Dtest=WeChatLoginExample -Dcode=... -Dstate=...}.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginExample {

	/** The intent WeChat sends to this app with a login answer. */
	public static Intent wechatIntent(BaseResp resp) {
		Application application = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		// toBundle writes the answer's fields, such as errCode, code and state, as extras the
		// receiving side can parse back.
		resp.toBundle(bundle);
		// The token tags the bundle as a WeChat message.
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = "com.dalnovo.supertool";
		args.bundle = bundle;
		// send calls startActivity on the application; under Robolectric this is recorded, not
		// run.
		MMessageActV2.send(application, args);
		// Returns the intent recorded by send, or null if nothing was started.
		return shadowOf(application).getNextStartedActivity();
	}

	@Test
	public void login() {
		AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {
			}

			@Override
			public void onResp(BaseResp resp) {
				// The cast assumes every answer delivered here is a SendAuth.Resp.
				SendAuth.Resp auth = (SendAuth.Resp) resp;
				System.out.println("login feature got: errCode=" + auth.errCode
						+ " code=" + auth.code + " state=" + auth.state);
			}
		};
		SendAuth.Resp resp = new SendAuth.Resp();
		// Without -Dcode or -Dstate, getProperty returns null, so the answer carries null fields.
		resp.code = System.getProperty("code");
		resp.state = System.getProperty("state");
		WXEntryActivity activity = Robolectric
				.buildActivity(WXEntryActivity.class, wechatIntent(resp)).create().get();
		// True means finish() ran inside onCreate.
		System.out.println("WXEntryActivity finished: " + activity.isFinishing());
	}
}
