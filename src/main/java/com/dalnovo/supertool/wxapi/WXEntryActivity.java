/*
 * Empty subclass, so all callback handling comes from AbsWXCallbackActivity.
 */
package com.dalnovo.supertool.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
	
}
