/*
 * Drives the apps page of the side menu against AppServer: pages of ten, paging to the end,
 * failure and retry, row recycling, link intents, the page's own buttons and the icon caches.
 * Tests wait for background loads by polling with Wait.until. Several tests stop the server to
 * force a failure.
 */
package com.selritra.zy64gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.zy64gua.asyncimage.AsyncImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void openApps() throws Exception {
		AppServer.start();
		// apps is static, so without this reset the list from an earlier test would carry over
		// into this one.
		AppFragment.apps = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void serverBack() throws Exception {
		AppServer.start();
	}

	private void showApps() {
		activity.findViewById(R.id.f_main_btn_menu).performClick();
		activity.findViewById(R.id.f_menu_btn_app).performClick();
		// The menu click commits the apps fragment, which appears only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.a_app_listview);
	}

	private int apps() {
		// getCount includes the load-more footer, so the footer count is subtracted; with no
		// adapter yet the count is zero.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private void loadMore(final int expected) throws Exception {
		int shown = apps();
		activity.findViewById(R.id.load_more_txt).performClick();
		AppFragment fragment = (AppFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Polls up to 250 × 20 ms, five seconds in all, until the fetched page is queued as a
		// message whose what is AppFragment.page.
		for (int i = 0; i < 250 && !fragment.handler.hasMessages(AppFragment.page); i++)
			Thread.sleep(20);
		// The fetched page waits in the UI thread's queue, and the list changes only when it is taken.
		assertEquals(shown, apps());
		Wait.until(() -> apps() == expected);
	}

	@Test
	public void pagesThroughTheAppsUntilTheFooterGoes() throws Exception {
		showApps();
		Wait.until(() -> apps() == 10);
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals("每日黄历", ((TextView) row.findViewById(R.id.d_app_txt_name)).getText().toString());
		assertEquals("查看每天的宜忌、节气和农历日期", ((TextView) row.findViewById(R.id.d_app_txt_msg)).getText().toString());
		Wait.until(() -> ((ImageView) row.findViewById(R.id.d_app_img_pic)).getDrawable() != null);
		View footer = activity.findViewById(R.id.load_more_txt);
		assertEquals(View.VISIBLE, ((View) footer.getParent()).getVisibility());
		loadMore(20);
		// The third page brings only three more apps, for 23 in all, and after it the footer's
		// parent must be gone.
		loadMore(23);
		assertEquals(View.GONE, ((View) footer.getParent()).getVisibility());
	}

	@Test
	public void aFailedPageCanBeRetriedAndATapOnTheLoadingFooterOpensNothing() throws Exception {
		showApps();
		Wait.until(() -> apps() == 10);
		// Scrolls the footer into view so that Finger.tap lands on it.
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		AppServer.stop();
		View footer = activity.findViewById(R.id.load_more_txt);
		// The click starts a load against the stopped server, and the tap then lands while the
		// footer is loading; neither may start an activity.
		footer.performClick();
		Finger.tap(footer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(activity).getNextStartedActivity());
		Wait.until(() -> "服务太累了，让它休息会儿吧！".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the footer is back and its loading row is hidden, so the same footer
		// can retry.
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.load_more_ryt_loading).getVisibility());
		AppServer.start();
		loadMore(20);
	}

	@Test
	public void aRecycledRowKeepsTheIconOfItsNewApp() throws Exception {
		PausedExecutorService loads = new PausedExecutorService();
		// Image loads queue on this paused executor instead of running, so both loads for the
		// recycled row finish only at runAll.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		showApps();
		Wait.until(() -> apps() == 10);
		// Fetches app 1's icon first so it sits in the memory cache; assertSame then checks that
		// the row shows that same bitmap.
		Bitmap icon = AsyncImageUtil.getImageFromNetwork(AppFragment.apps.get(1).getIcon());
		View row = list.getAdapter().getView(0, null, list);
		// Reuses row 0's view for position 1, so the late load for app 0 must not overwrite it.
		list.getAdapter().getView(1, row, list);
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView pic = (ImageView) row.findViewById(R.id.d_app_img_pic);
		assertSame(icon, ((BitmapDrawable) pic.getDrawable()).getBitmap());
	}

	@Test
	public void tappingAnAppOpensItsPageAndDownloadOpensItsLink() throws Exception {
		showApps();
		Wait.until(() -> apps() == 10);
		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://apps.example/apps/app/2", page.getDataString());
		list.getAdapter().getView(2, null, list).findViewById(R.id.d_app_img_download).performClick();
		assertEquals("http://apps.example/apps/download/3.apk",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void withTheServerDownTheListSaysSo() throws Exception {
		AppServer.stop();
		showApps();
		Wait.until(() -> "服务太累了，让它休息会儿吧！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, apps());
	}

	@Test
	public void theAppsPageMenuAndBackButtonsWork() throws Exception {
		showApps();
		Wait.until(() -> apps() == 10);
		activity.findViewById(R.id.f_app_btn_menu).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_frame).getVisibility());
		// Back removes the apps page and also closes the menu that the previous click opened.
		activity.findViewById(R.id.f_app_btn_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertEquals(View.GONE, activity.findViewById(R.id.menu_frame).getVisibility());
	}

	@Test
	public void iconsAreKeptOnStorageOnlyWhenItIsThere() {
		String url = "http://apps.example/apps/pic/23.png";
		assertNotNull(AsyncImageUtil.getImageFromNetwork(url));
		assertNotNull(AsyncImageUtil.getBitmapFromMemCache(url));
		// Before storage is mounted, the fetch keeps the icon in memory only, so no file exists.
		assertNull(AsyncImageUtil.getBitmapFromLocal(url));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounting alone writes nothing; only the next fetch saves the file.
		assertNull(AsyncImageUtil.getBitmapFromLocal(url));
		assertNotNull(AsyncImageUtil.getImageFromNetwork(url));
		assertNotNull(AsyncImageUtil.getBitmapFromLocal(url));
		// A URL the server has no picture for gives null.
		assertNull(AsyncImageUtil.getImageFromNetwork("http://apps.example/apps/pic/99.png"));
	}
}
