package com.selritra.zy64gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private GridView grid;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.a_main_gridview);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps, as a finger would, the centre of the word shown on the button. */
	private void tapWordOn(int id) {
		View button = activity.findViewById(id);
		TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
		assertEquals(button.getContentDescription(), word.getText());
		Finger.tap(word);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private boolean menuOpen() {
		return activity.findViewById(R.id.menu_frame).getVisibility() == View.VISIBLE;
	}

	private void search(String text) {
		((EditText) activity.findViewById(R.id.a_main_edt_search)).setText(text);
	}

	@Test
	public void searchNarrowsTheGridAndTapOpensThatHexagram() {
		assertEquals(64, grid.getAdapter().getCount());
		search("大");
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("大畜", intent.getStringExtra("name"));
		assertEquals(26, intent.getIntExtra("id", -1));
		search("无此卦");
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void helpOpensFromTheMenuAndItsButtonsWork() {
		click(R.id.f_main_btn_menu);
		assertTrue(menuOpen());
		click(R.id.f_menu_btn_help);
		assertFalse(menuOpen());
		assertTrue(shown() instanceof HelpFragment);
		assertEquals(activity.getString(R.string.about_gua),
				((TextView) activity.findViewById(R.id.f_help_txt_method_title)).getText().toString());
		click(R.id.f_help_btn_menu);
		assertTrue(menuOpen());
		click(R.id.f_help_btn_back);
		assertNull(shown());
		assertFalse(menuOpen());
		assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
	}

	@Test
	public void tappingTheWordOnAButtonTapsTheButton() {
		tapWordOn(R.id.f_main_btn_menu);
		assertTrue(menuOpen());
		click(R.id.f_menu_btn_help);
		tapWordOn(R.id.f_help_btn_back);
		assertNull(shown());
	}

	@Test
	public void aboutOpensFromTheMenuAndItsButtonsWork() {
		click(R.id.f_menu_btn_about);
		assertTrue(shown() instanceof AboutFragment);
		click(R.id.f_about_btn_menu);
		assertTrue(menuOpen());
		click(R.id.f_about_btn_back);
		assertNull(shown());
		assertEquals(R.id.f_menu_btn_home, activity.getMenu().group.getCheckedRadioButtonId());
	}

	@Test
	public void feedbackOpensTheMailComposer() {
		click(R.id.f_main_btn_menu);
		click(R.id.f_menu_btn_opinion);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto", intent.getData().getScheme());
		assertFalse(menuOpen());
	}

	@Test
	public void homeBringsBackTheWholeGridWithTheSearchCleared() {
		search("井");
		assertEquals(1, grid.getAdapter().getCount());
		click(R.id.f_main_btn_menu);
		click(R.id.f_menu_btn_home);
		assertFalse(menuOpen());
		assertEquals("", ((EditText) activity.findViewById(R.id.a_main_edt_search)).getText().toString());
		assertEquals(64, grid.getAdapter().getCount());
		click(R.id.f_menu_btn_about);
		click(R.id.f_about_btn_menu);
		click(R.id.f_menu_btn_home);
		assertNull(shown());
		assertFalse(menuOpen());
	}
}
