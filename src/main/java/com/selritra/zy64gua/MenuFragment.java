/*
 * Side menu whose radio group switches MainActivity between the home content and the help, app and
 * about screens, hiding the menu after each choice. The view is inflated in onCreateView, and
 * listeners are attached in onActivityCreated, once the activity is available. A separate button
 * opens the feedback screen, and any activity result puts the menu back on home.
 */
package com.selritra.zy64gua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.fb.FeedbackAgent;

public class MenuFragment extends Fragment {	
	RadioGroup group;
	MainActivity ma;
	RadioButton btn_home;
	/**
	 * Created once and reused, while the help and about screens are rebuilt on each selection.
	 */
	AppFragment appFragment;
	Button btn_opinion;
	public MenuFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_menu, null);
		group = (RadioGroup) view.findViewById(R.id.f_menu_btns);
		ma = (MainActivity) getActivity();
		btn_home = (RadioButton) view.findViewById(R.id.f_menu_btn_home);
		btn_opinion = (Button) view.findViewById(R.id.f_menu_btn_opinion);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.f_menu_btn_home:
					ma.showContent();
					break;

				case R.id.f_menu_btn_help:
					ma.setShowFragment(new HelpFragment());
					break;

				case R.id.f_menu_btn_app:
					if (appFragment==null) {
						appFragment = new AppFragment();
					}
					ma.setShowFragment(appFragment);
					break;

				case R.id.f_menu_btn_about:
					ma.setShowFragment(new AboutFragment());
					break;

				default:
					break;
				}
				// Runs for every change, including unknown ids, so the menu always closes.
				ma.hiddenMenu();
			}
		});
		btn_opinion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FeedbackAgent agent = new FeedbackAgent(ma);
				agent.startFeedbackActivity();
				ma.hiddenMenu();
			}
		});
		// The click fires even when home is already checked, when the checked-change listener does
		// not fire.
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ma.hiddenSearch();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Checking only when home is not already checked makes the change listener fire once,
		// showing the content and hiding the menu.
		if (ma.mFrag.group.getCheckedRadioButtonId()!=R.id.f_menu_btn_home) {
			ma.mFrag.group.check(R.id.f_menu_btn_home);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
