/*
 * Builds the about page and wires its two buttons to the host activity: one opens the side menu
 * and the other returns home through the menu's radio group.
 */
package com.selritra.zy64gua;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The about page; its text (about_self) is set in the layout.
 */
public class AboutFragment extends Fragment {
	MainActivity ma;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_about, null);
		ma = (MainActivity) getActivity();
		view.findViewById(R.id.f_about_btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ma.showMenu();
			}
		});
		view.findViewById(R.id.f_about_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the home button fires the radio group's change listener just as a tap
				// would, so going back home follows the same path as choosing home in the menu.
				ma.getMenu().group.check(R.id.f_menu_btn_home);
			}
		});
		return view;
	}
}
