/*
 * Shows password recovery as a bottom sheet that fills the screen, with three tabs (email, phone,
 * username) over a ViewPager of recovery pages. onCreateView inflates the layout, binds the views
 * in cast(), then builds the tabs and adapter in initTabLayout(); cast() must run first because
 * later steps use the fields it fills. The tabs and the pager are linked both ways, so a swipe
 * selects the matching tab and a tap on a tab moves the pager. The sheet's title and description
 * views are handed to the adapter, and through it to every page, so each page can rewrite the
 * shared header.
 */
package com.torlaDex.imamsadegh.Auth.Forget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

public class ForgetLoginFragment extends BottomSheetDialogFragment {
    private View view;
    private TabLayout tablayout;
    private ViewPager vp_Forget;
    private TextView tv_title_bottomSheet, tv_description_bs;
    private View view_lineTop_bsOrderStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forget_login, container, false);
        cast();
        initTabLayout();
        // Tapping the top line view closes the whole sheet, including whichever recovery page is
        // showing.
        view_lineTop_bsOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void cast() {
        tablayout = view.findViewById(R.id.tablayout);
        vp_Forget = view.findViewById(R.id.vp_Forget);
        tv_title_bottomSheet = view.findViewById(R.id.tv_title_bottomSheet);
        tv_description_bs = view.findViewById(R.id.tv_description_bs);
        view_lineTop_bsOrderStatus = view.findViewById(R.id.view_lineTop_bsOrderStatus);


    }

    private void initTabLayout() {
        //Adding the tabs using addTab() method
        tablayout.addTab(tablayout.newTab().setText(R.string.ByEmail));
        tablayout.addTab(tablayout.newTab().setText(R.string.ByPhone));
        tablayout.addTab(tablayout.newTab().setText(R.string.ByUserName));
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter takes the tab count (three here) as its page count, so adding a tab above
        // also adds a page as long as the adapter has a case for that position.
        final ViewPagerAdapterForget adapter = new ViewPagerAdapterForget
                (getChildFragmentManager(), tablayout.getTabCount(), tv_title_bottomSheet, tv_description_bs
                );
        tablayout.setScrollX(tablayout.getWidth());
        // CurrentUser can be null when nobody is signed in, and then the rotation is skipped; any
        // language code other than "en" rotates the tab strip by 180 degrees.
        if (RetorfitClient.CurrentUser != null) {
            if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
                tablayout.setRotation(180);
            }
        }
        vp_Forget.setAdapter(adapter);
        // This listener moves the tab indicator when the pager is swiped, and the tab listener
        // below moves the pager when a tab is tapped; both are needed so the two never show
        // different positions.
        vp_Forget.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_Forget.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sizing waits for the show listener, so it runs each time the dialog is shown, after the
        // sheet container it looks up is in place.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                setupFullHeight(d);
            }
        });

        return dialog;
    }

    // make fullscreen
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the container id used by the Material bottom sheet dialog; its
        // behavior controls how far the sheet opens.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // The sheet's height is set to the full display height, and the peek height below
            // opens it almost completely; for example, a 2000 px display gives a 2000 px sheet
            // that peeks at 2000 * 95 / 100 = 1900 px.
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);

        behavior.setPeekHeight(getWindowHeight() * 95 / 100);
    }

    /**
     * Reads the height of the default display in pixels from the hosting Activity's window
     * manager, so the fragment must be attached to an Activity when this runs.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

}
