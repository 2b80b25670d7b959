/*
 * Builds the help screen inside MainActivity: the menu button opens MainActivity's menu, and the
 * back button checks the home button in the menu's radio group. The method title is filled from a
 * string resource.
 */
package com.selritra.zy64gua;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpFragment  extends Fragment {
	ImageButton btn_menu,btn_back;
	TextView method_title,method_content,principle_title,principle_content;
	MainActivity ma;
	public HelpFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_help, null);
		ma = (MainActivity) getActivity();
		btn_menu = (ImageButton) view.findViewById(R.id.f_help_btn_menu);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ma.showMenu();
				
			}
		});
		btn_back = (ImageButton) view.findViewById(R.id.f_help_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// RadioGroup.check does nothing when home is already checked; otherwise the
				// group's change listener, if it is MenuFragment's, shows the home content.
				ma.getMenu().group.check(R.id.f_menu_btn_home);
			}
		});
		method_title = (TextView) view.findViewById(R.id.f_help_txt_method_title);
		method_title.setText(ma.getResources().getString(R.string.about_gua));
		return view;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
