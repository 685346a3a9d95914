/*
 * Bottom sheet with two tabs, by email and by phone, over a ViewPager whose pages come from
 * ViewPagerAdapterVerify. The adapter receives the sheet's title and number TextViews, so the
 * pages can change them. A page-change listener and a tab-selected listener keep the pager and the
 * tabs in step in both directions. When the dialog is shown, the sheet container is stretched to
 * the full window height with a peek height of 95 percent, and tapping the top line dismisses the
 * sheet.
 */
package com.torlaDex.imamsadegh.Auth.Verify;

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

public class BsVerifyFragment extends BottomSheetDialogFragment {

    private View view;
    private TabLayout tablayout;
    private ViewPager vp_verify;
    private TextView tv_title_bottomSheet, tv_show_number;
    private View view_lineTop_bsOrderStatus;

    public BsVerifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bs_verify, container, false);

        // cast() binds the views that initTabLayout uses, so it must run first.
        cast();

        initTabLayout();

        view_lineTop_bsOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top line view closes the sheet.
                dismiss();
            }
        });


        return view;
    }

    private void cast() {
        tablayout = view.findViewById(R.id.tablayout);
        vp_verify = view.findViewById(R.id.vp_verify);
        tv_title_bottomSheet = view.findViewById(R.id.tv_title_bottomSheet);
        tv_show_number = view.findViewById(R.id.tv_show_number);
        view_lineTop_bsOrderStatus = view.findViewById(R.id.view_lineTop_bsOrderStatus);
    }

    private void initTabLayout() {

        // Tabs are added in this order, so positions 0 and 1 are what setCurrentItem receives
        // below; the adapter gets the count, 2 here.
        tablayout.addTab(tablayout.newTab().setText(R.string.ByEmail));
        tablayout.addTab(tablayout.newTab().setText(R.string.ByPhone));
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Uses the child fragment manager so the pages belong to this sheet rather than to the
        // host activity.
        final ViewPagerAdapterVerify adapter
                = new ViewPagerAdapterVerify(getChildFragmentManager(),
                tablayout.getTabCount(),
                tv_title_bottomSheet,
                tv_show_number);


        tablayout.setScrollX(tablayout.getWidth());
        vp_verify.setAdapter(adapter);

        // Swiping the pager selects the matching tab, and selecting a tab moves the pager, so
        // either control drives the other.
        vp_verify.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_verify.setCurrentItem(tab.getPosition());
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
        // The sheet container is sized in the show listener, after the dialog's views exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                setupFullHeight(bottomSheetDialog);
            }
        });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        // design_bottom_sheet is the Material library's container that holds this fragment's view
        // inside the dialog.
        FrameLayout frameLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // If the container has no layout params, its height is left unchanged, but the params
            // are still set back.
            layoutParams.height = windowHeight;
        }
        frameLayout.setLayoutParams(layoutParams);
        // For example, a 2000-pixel window gives a peek height of 1900 pixels.
        int peakHeight = (getWindowHeight() * 95) / 100;
        bottomSheetBehavior.setPeekHeight(peakHeight);
    }

    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

}
