package com.lorrorel.app.fragment;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class HomeFragment extends BaseFragment {

    /**
     * sliding menu
     */
    private SlidingMenu slidingMenu;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initTranslucentStatus();
        initMenu();
    }

    /**
     * On KitKat, both the status bar and the navigation bar become translucent. From Lollipop on,
     * the status-bar flag is cleared again and replaced by a transparent bar that the window
     * draws, with content laid out beneath it. The navigation flag stays set.
     */
    private void initTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mContext.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initMenu() {
        // SLIDING_WINDOW attaches the menu to the whole activity window, so opening it moves every
        // view in the window, not just this fragment.
        slidingMenu = new SlidingMenu(mContext);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_MARGIN means a swipe opens the menu only when it starts at the screen edge.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.color.color_CCCCCC);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(mContext, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.slide_menu);

        // Starts the login screen, then closes the menu so it does not stay open behind it.
        slidingMenu.getMenu().findViewById(R.id.login).setOnClickListener(view -> {
            startFragment(LoginFragment.newInstance());
            slidingMenu.toggle();
        });
    }

    @OnClick(R.id.user)
    public void toggle(View view) {
        slidingMenu.toggle();
    }

}
