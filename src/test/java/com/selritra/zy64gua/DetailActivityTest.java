/*
 * Opens DetailActivity with id and name extras and checks each part of the screen. It covers the
 * title, the picture, the content split between a right column and a bottom block, the font-size
 * popup and its remembered choice, saving, sharing, a missing id and a wide screen. Frames are
 * paused and each open idles one virtual second, so the layout passes that split the text finish
 * before any assertion.
 */
package com.selritra.zy64gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {

	private static DetailActivity open(Intent intent) {
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Frames wait for the clock, so a page that cancels every draw can't hold the looper forever. */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	private static void settle() {
		// Advances the paused clock one second, running the frames and posted work due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static DetailActivity open(int id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		return open(intent.putExtra("id", id).putExtra("name", name));
	}

	private static String text(DetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTitleNamePictureAndSplitsTheContent() {
		DetailActivity activity = open(1, "乾");
		assertEquals("第1卦 乾为天", text(activity, R.id.a_detail_txt_title));
		assertEquals("乾", text(activity, R.id.a_detail_txt_name));
		assertNotNull(((ImageView) activity.findViewById(R.id.a_detail_img_pic)).getDrawable());
		assertTrue(activity.imageMeasured);
		// The right column starts with the content's opening and the bottom block ends with its
		// last line, so the text runs through both in order.
		assertTrue(text(activity, R.id.a_detail_txt_content_right).startsWith("乾卦是六十四卦的第1卦"));
		assertTrue(text(activity, R.id.a_detail_txt_content_bottom).endsWith("与九三不应。"));
		activity.findViewById(R.id.a_detail_btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fontSizeResplitsTheTextAndIsRemembered() {
		DetailActivity activity = open(2, "坤");
		// Character count in the right column at the default size; larger text must fit fewer
		// characters there.
		int smallRight = text(activity, R.id.a_detail_txt_content_right).length();
		activity.findViewById(R.id.a_detail_btn_font).performClick();
		assertTrue(activity.popupWindow.isShowing());
		((RadioButton) activity.popupWindow.getContentView().findViewById(R.id.p_font_btn_large)).performClick();
		// The new size needs another layout pass before the text is split again.
		settle();
		assertTrue(activity.imageMeasured);
		assertTrue(text(activity, R.id.a_detail_txt_content_right).length() < smallRight);

		// A second open of the same hexagram must come back with the large button checked and the
		// text at 24sp, so the choice outlives the first activity.
		DetailActivity again = open(2, "坤");
		assertEquals(R.id.p_font_btn_large, again.font_btns.getCheckedRadioButtonId());
		TextView right = (TextView) again.findViewById(R.id.a_detail_txt_content_right);
		// getTextSize is in pixels, so 24sp is 24 × scaledDensity, within 0.01.
		assertEquals(24 * right.getResources().getDisplayMetrics().scaledDensity, right.getTextSize(), 0.01);
	}

	private static String saveFromLongPress(DetailActivity activity) {
		activity.findViewById(R.id.a_detail_img_pic).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the dialog's first item and idles so its toast is shown.
		menu.getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void longPressSavesThePictureOrSaysItFailed() {
		DetailActivity activity = open(3, "屯");
		// Before the storage state is set to mounted, the save must fail with the error toast.
		assertEquals("图片保存失败，请检查你的SD卡是否存在且可写", saveFromLongPress(activity));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String toast = saveFromLongPress(activity);
		assertTrue(toast, toast.startsWith("图片已经保存到"));
		// The toast carries the saved path after its fixed prefix, and that file must hold data.
		assertTrue(new File(toast.substring("图片已经保存到".length())).length() > 0);
	}

	@Test
	public void shareOpensTheSystemChooserWithTheShareText() {
		DetailActivity activity = open(4, "蒙");
		activity.findViewById(R.id.a_detail_btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("周易六十四卦详解客户端"));
	}

	@Test
	public void withoutAnIdItSaysSoAndCloses() {
		// No extras at all: the screen must show an error toast and finish.
		DetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class));
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w2000dp-h600dp")
	public void contentShorterThanTheRightColumnStillShows() {
		DetailActivity activity = open(5, "需");
		assertTrue(activity.imageMeasured);
		assertTrue(text(activity, R.id.a_detail_txt_content_right).startsWith("需卦是"));
		String all = text(activity, R.id.a_detail_txt_content_right) + text(activity, R.id.a_detail_txt_content_bottom);
		assertTrue(all.endsWith("上六：阴爻居阴位，当位，与九三相应。"));
	}
}
