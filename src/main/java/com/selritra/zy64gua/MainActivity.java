/*
 * Runs the home screen. It loads every hexagram once and shows a filtered copy in a grid that the
 * search box narrows; tapping a cell opens the detail screen. A side menu fragment lives in
 * menu_frame, and menu pages are swapped into content_frame over the grid. Fragments call back
 * into showMenu, setShowFragment, showContent and hiddenSearch to move between these. What the
 * user sees is decided by the visibility of the two frames, not by a back stack.
 */
package com.selritra.zy64gua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.selritra.zy64gua.adapter.MainAdapter;
import com.selritra.zy64gua.db.GuaDetailDao;
import com.selritra.zy64gua.model.GuaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid with its search bar, a side menu (menu_frame) and a frame (content_frame) that
 * shows the menu's pages over the grid.
 */
public class MainActivity extends FragmentActivity {
	MenuFragment mFrag;
	private View menuFrame, contentFrame;
	private EditText edt_search;
	/**
	 * The full list read from the database; it is never filtered, so each search starts again from
	 * every row.
	 */
	private List<GuaInfo> guas;
	/**
	 * The list the adapter holds; the search clears and refills this same object rather than
	 * replacing it, so notifyDataSetChanged picks up the change.
	 */
	private List<GuaInfo> shown = new ArrayList<GuaInfo>();
	private MainAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);
		menuFrame = findViewById(R.id.menu_frame);
		contentFrame = findViewById(R.id.content_frame);
		findViewById(R.id.f_main_btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});

		guas = new GuaDetailDao(this).queryAll();
		shown.addAll(guas);
		adapter = new MainAdapter(this, shown);
		GridView gridView = (GridView) findViewById(R.id.a_main_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the filtered list, so the tapped row must be read from shown,
				// not from guas.
				GuaInfo info = shown.get(position);
				Intent intent = new Intent(MainActivity.this, DetailActivity.class);
				intent.putExtra("name", info.getName());
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});

		edt_search = (EditText) findViewById(R.id.a_main_edt_search);
		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty key matches every name because contains("") is true, so clearing the
				// box restores the whole grid; any other key is a plain, case-sensitive substring
				// test on the name.
				String key = s.toString().trim();
				shown.clear();
				for (GuaInfo info : guas) {
					if (info.getName().contains(key))
						shown.add(info);
				}
				adapter.notifyDataSetChanged();
			}
		});

		mFrag = new MenuFragment();
		// The commit runs later on the main looper, so mFrag is set at once but its views exist
		// only after that.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mFrag).commit();
	}

	public MenuFragment getMenu() {
		return mFrag;
	}

	public void showMenu() {
		menuFrame.setVisibility(View.VISIBLE);
	}

	public void hiddenMenu() {
		menuFrame.setVisibility(View.GONE);
	}

	/**
	 * Shows the fragment over the home content.
	 */
	public void setShowFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		contentFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes any fragment shown over the home content and closes the menu. RadioGroup.check also
	 * reports the button it unchecks, so a page may still be on its way in: that is done first.
	 */
	public void showContent() {
		getSupportFragmentManager().executePendingTransactions();
		Fragment shownFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (shownFragment != null)
			getSupportFragmentManager().beginTransaction().remove(shownFragment).commit();
		contentFrame.setVisibility(View.GONE);
		hiddenMenu();
	}

	/**
	 * Clears the search, so the whole grid is back, hides the soft keyboard and closes the menu:
	 * every tap on home comes here, also when home is already the page shown.
	 */
	public void hiddenSearch() {
		// Setting empty text runs afterTextChanged, which refills shown with every row.
		edt_search.setText("");
		hiddenMenu();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
	}
}
