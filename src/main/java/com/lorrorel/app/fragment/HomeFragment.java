/*
 * Main screen: it makes the status bar transparent, attaches a left SlidingMenu with login,
 * profile, settings and about entries, and shows the chosen question bank with ways into four
 * answer modes. When the view is built, it loads the bank list and selects the first bank.
 * Selecting a bank fills its name, the single- and multiple-choice counts and the chapter list
 * from two more requests. Tapping the bank name offers the loaded banks to choose from. Every mode
 * goes through startAnswer, which writes the type and chapter id into the shared Bank and opens
 * AnswerActivity.
 */
package com.lorrorel.app.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.activity.AnswerActivity;
import com.lorrorel.app.adapter.ChapterAdapter;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.Bank;
import com.lorrorel.app.model.Chapter;
import com.lorrorel.app.model.QuestionCount;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * sliding menu
     */
    private SlidingMenu slidingMenu;

    /**
     * Null until selectTopModule succeeds with a non-empty list; chooseBank reads it.
     */
    private List<Bank> banks;
    /**
     * The chosen question bank; every mode starts with it.
     */
    private Bank bank;
    /**
     * These views are kept as fields because selectBank's callbacks update them after initHome
     * looked them up.
     */
    private TextView bankName;
    private TextView singleChoice;
    private TextView multipleChoice;
    private ChapterAdapter chapterAdapter;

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
        initHome(view);
    }

    private void initTranslucentStatus() {
        // From KITKAT both translucent flags are added. From LOLLIPOP the status flag is cleared
        // again and replaced by a transparent status bar that the window draws, while the
        // translucent navigation flag stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mContext.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Layout-fullscreen together with layout-stable lets the content draw under the status
            // bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initMenu() {
        slidingMenu = new SlidingMenu(mContext);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.color.color_CCCCCC);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // Attached to the hosting activity, so the menu sits on the activity window rather than
        // inside this fragment's view.
        slidingMenu.attachToActivity(mContext, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.slide_menu);

        // Login has its own listener while the other three share itemClick; both start the chosen
        // screen and then toggle the menu.
        slidingMenu.getMenu().findViewById(R.id.login).setOnClickListener(view -> {
            startFragment(LoginFragment.newInstance());
            slidingMenu.toggle();
        });
        View.OnClickListener itemClick = view -> {
            // Only these three ids are given this listener, so every case here starts a screen
            // before the toggle.
            switch (view.getId()) {
                case R.id.profile:
                    startFragment(UserFragment.newInstance());
                    break;
                case R.id.setting:
                    startFragment(SettingFragment.newInstance());
                    break;
                case R.id.about:
                    startFragment(AboutFragment.newInstance());
                    break;
            }
            slidingMenu.toggle();
        };
        slidingMenu.getMenu().findViewById(R.id.profile).setOnClickListener(itemClick);
        slidingMenu.getMenu().findViewById(R.id.setting).setOnClickListener(itemClick);
        slidingMenu.getMenu().findViewById(R.id.about).setOnClickListener(itemClick);
    }

    /**
     * The four modes: 1 exam, 2 category practice by question type (1 single, 2 multiple choice),
     * 3 random practice, 4 chapter practice from the chapter list.
     */
    private void initHome(View view) {
        bankName = view.findViewById(R.id.bankName);
        singleChoice = view.findViewById(R.id.singleChoice);
        multipleChoice = view.findViewById(R.id.multipleChoice);
        bankName.setOnClickListener(v -> chooseBank());
        // Exam and random modes pass type 0 and no chapter. Single and multiple choice share
        // ANSWER_TYPE2 and differ only in type 1 or 2.
        view.findViewById(R.id.exam).setOnClickListener(v -> startAnswer(AnswerActivity.ANSWER_TYPE1, 0, null));
        singleChoice.setOnClickListener(v -> startAnswer(AnswerActivity.ANSWER_TYPE2, 1, null));
        multipleChoice.setOnClickListener(v -> startAnswer(AnswerActivity.ANSWER_TYPE2, 2, null));
        view.findViewById(R.id.random).setOnClickListener(v -> startAnswer(AnswerActivity.ANSWER_TYPE3, 0, null));
        RecyclerView chapterList = view.findViewById(R.id.chapterList);
        chapterList.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; selectBank fills it once the chapters arrive.
        chapterAdapter = new ChapterAdapter(R.layout.item_chapter, null);
        chapterAdapter.bindToRecyclerView(chapterList);
        // A chapter tap uses ANSWER_TYPE4 and passes that chapter's id as the child module id.
        chapterAdapter.setOnItemClickListener((adapter, v, position) ->
                startAnswer(AnswerActivity.ANSWER_TYPE4, 0, chapterAdapter.getItem(position).getId()));
        // Called last, so the views and adapter that its callbacks update already exist.
        selectTopModule();
    }

    private void startAnswer(int answerType, int type, String childModuleId) {
        // Nothing to start until the banks have loaded.
        if (bank == null) return;
        // The setters change the Bank object held in banks itself, so each mode overwrites what
        // the last one left. For example, a chapter tap followed by random practice resets
        // childModuleId to null and type to 0.
        bank.setType(type);
        bank.setChildModuleId(childModuleId);
        AnswerActivity.start(mContext, answerType, bank);
    }

    private void chooseBank() {
        // No dialog is shown until the bank list has loaded with entries.
        if (QuickHelper.isEmpty(banks)) return;
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getTopName();
        }
        // names was filled in the same order as banks, so the tapped row index which picks the
        // matching bank.
        new AlertDialog.Builder(mContext).setItems(names, (dialog, which) -> selectBank(banks.get(which))).show();
    }

    private void selectTopModule() {
        ApiManager.getInstance().selectTopModule(new ResponseSubject<List<Bank>>() {
            @Override
            public void success(BaseResponse<List<Bank>> response) {
                // The non-empty check protects banks.get(0); a 200 reply with an empty list goes
                // to the message branch.
                if (response.getStatus() == 200 && !QuickHelper.isEmpty(response.getData())) {
                    banks = response.getData();
                    selectBank(banks.get(0));
                } else {
                    message(response.getMsg());
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(mContext, msg);
            }
        });
    }

    /**
     * Shows the bank and loads its counts per question type and its chapters.
     */
    private void selectBank(Bank bank) {
        // Stored before the requests start, so startAnswer uses the new bank even while the counts
        // and chapters still show the old one.
        this.bank = bank;
        bankName.setText(bank.getTopName());
        ApiManager.getInstance().selectSubjectNumber(bank.getId(), new ResponseSubject<QuestionCount>() {
            @Override
            public void success(BaseResponse<QuestionCount> response) {
                // The two requests are independent. A non-200 reply or a failure here leaves the
                // previous labels, and the chapter list may still update.
                if (response.getStatus() == 200) {
                    // %d prints the count as a whole number; for example, 120 single-choice
                    // questions puts 120 inside the brackets.
                    singleChoice.setText(String.format("单选题练习（%d题）", response.getData().getSingleNumber()));
                    multipleChoice.setText(String.format("多选题练习（%d题）", response.getData().getMultipleNumber()));
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
            }
        });
        ApiManager.getInstance().selectChildSubjectByModuleId(bank.getId(), new ResponseSubject<List<Chapter>>() {
            @Override
            public void success(BaseResponse<List<Chapter>> response) {
                if (response.getStatus() == 200) {
                    // replaceData swaps the whole list, so the previous bank's chapters are
                    // removed.
                    chapterAdapter.replaceData(response.getData());
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
            }
        });
    }

    /**
     * Wired to the user view through HomeFragment_ViewBinding; it opens or closes the sliding
     * menu.
     */
    @OnClick(R.id.user)
    public void toggle(View view) {
        slidingMenu.toggle();
    }

}
