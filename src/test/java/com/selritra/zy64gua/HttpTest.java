package com.selritra.zy64gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentValues;

import com.selritra.zy64gua.network.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	private Activity activity;
	private final List<Object> answers = new ArrayList<Object>();

	@Before
	public void start() throws Exception {
		AppServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void serverBack() throws Exception {
		AppServer.start();
	}

	private static ContentValues form(String page, String size) {
		ContentValues values = new ContentValues();
		values.put("type", "2");
		values.put("page", page);
		values.put("size", size);
		return values;
	}

	private Object next() throws Exception {
		Wait.until(() -> !answers.isEmpty());
		return answers.remove(0);
	}

	@Test
	public void asynchronousGetAndPostHandTheParsedAnswerOn() throws Exception {
		Http.GET(activity, "?type=2&page=1&size=4", answers::add);
		assertEquals(4, ((JSONObject) next()).getJSONArray("list").length());
		Http.POST(activity, "", form("3", "10"), answers::add, false);
		JSONObject last = (JSONObject) next();
		assertEquals(3, last.getJSONArray("list").length());
		assertEquals(0, last.getInt("next"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void synchronousGetAndPostHandTheCodeAndAnswerOn() throws Exception {
		Http.GET("?type=2&page=2&size=10", (code, json) -> answers.add(code + ":" + json.optInt("next")));
		Http.POST("", form("2", "20"), (code, json) -> answers.add(code + ":" + json.optInt("next")));
		assertEquals("1:1", answers.get(0));
		assertEquals("1:0", answers.get(1));
	}

	@Test
	public void anErrorAnswerShowsItsMessageAndHandsOnNull() throws Exception {
		Http.GET(activity, "?page=0&size=4", answers::add);
		assertNull(next());
		assertEquals("page 和 size 须为正整数", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedRequestReachesTheCallbacksAsAFailure() throws Exception {
		AppServer.stop();
		Http.GET("?page=1&size=4", (code, json) -> answers.add(code + ":" + json));
		assertEquals("-1:null", answers.remove(0));
		Http.GET(activity, "?page=1&size=4", answers::add);
		assertNull(next());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}
}
