/*
 * Shows a horizontally paged list of questions, loaded from one of several endpoints chosen by the
 * answer type in the starting Intent, which also carries a serialized Bank. Each loader shows a
 * loading dialog and dismisses it on reply. On status 200 it fills the question adapter and the
 * current and total labels. The exam type also fills a six-column answer-sheet grid in a bottom
 * sheet. It runs a once-per-second countdown through a Handler after the exam dialog is confirmed,
 * and totals the scores of passed questions on submission. The back key, and outside the exam the
 * top bar back icon, close the screen only through a confirmation dialog.
 */
package com.lorrorel.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrorel.app.R;
import com.lorrorel.app.adapter.ChooseAdapter;
import com.lorrorel.app.adapter.QuestionAdapter;
import com.lorrorel.app.base.BaseActivity;
import com.lorrorel.app.bean.RandomPriceBean;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.Bank;
import com.lorrorel.app.model.Limit;
import com.lorrorel.app.model.Practice;
import com.lorrorel.app.model.Practice2;
import com.lorrorel.app.model.Question;
import com.lorrorel.app.model.Question2;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.BeanCallback;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.HttpUtils;
import com.lorrorel.app.service.ResponseSubject;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 答题类
 */
public class AnswerActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewChoose)
    RecyclerView recyclerViewChoose;
    @BindView(R.id.drawerView)
    View drawerView;
    @BindView(R.id.currentText)
    TextView currentText;
    @BindView(R.id.totalText)
    TextView totalText;

    /**
     * Intent extra keys shared by start() and the reads in initAdapter() and fetchQuestion(); the
     * bank extra must be a Serializable Bank because it is cast back on read.
     */
    public static final String KEY_ANSWER_TYPE = "answerType";
    public static final String KEY_ANSWER_BANK = "answerBank";

    /**
     * Answer modes: 1 is the timed exam with a submit button, 2 loads by bank id and type, 3 is
     * random practice by top module id, and 4 loads by bank id and child module id;
     * fetchQuestion() and exit() switch on them.
     */
    public static final int ANSWER_TYPE1 = 1;
    public static final int ANSWER_TYPE2 = 2;
    public static final int ANSWER_TYPE3 = 3;
    public static final int ANSWER_TYPE4 = 4;

    /**
     * Random practice is the fallback when the Intent carries no type.
     */
    private int answerType = ANSWER_TYPE3;

    QuestionAdapter mAdapter;
    ChooseAdapter mChooseAdapter;

    /**
     * Controls the answer-sheet bottom sheet; it is assigned after the grid click listener is set,
     * which is fine because that listener only reads it on a later click.
     */
    BottomSheetBehavior behavior;
    /**
     * Countdown label, added to the top bar only in exam mode; the runnable writes to it, and it
     * is only posted in that mode.
     */
    Button mCountTimeText;
    private RandomPriceBean randomPriceBean;
    /**
     * Created lazily when the exam dialog is confirmed; onDestroy checks it for null because other
     * modes never create it.
     */
    Handler mHandler;
    /**
     * Remaining exam time in seconds, set before the first tick is posted.
     */
    long time = 0;
    /**
     * One countdown tick, which reposts itself every second while time stays above zero; with time
     * at 3, three ticks set it to 2, 1 and 0, then the chain stops and the timeout dialog appears,
     * whose confirmation finishes the activity.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The decrement happens before display, so the first tick, one second after start,
            // already shows one second less than the starting value.
            time--;
            String countDownTime = QuickHelper.formatCountDownTime(time);
            mCountTimeText.setText(countDownTime);
            if (time > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(runnable);
                DialogHelper.showOutTimeDialog(AnswerActivity.this, view -> finish());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter();
        fetchQuestion();
    }

    private void initAdapter() {
        // The mode is read here because initData() runs this before fetchQuestion(), which
        // switches on it.
        answerType = getIntent().getIntExtra(KEY_ANSWER_TYPE, ANSWER_TYPE3);
        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(this);
        questionLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(questionLayoutManager);
        mAdapter = new QuestionAdapter(this, R.layout.item_adapter_question, null);
        recyclerView.setAdapter(mAdapter);

        // Snaps one question per page, and on each fling writes the target index to the
        // current-question label as a 1-based number; index 4 shows 5.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int index = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                currentText.setText(String.valueOf(index + 1));
                return index;
            }
        }.attachToRecyclerView(recyclerView);
        // Answer sheet grid with six cells per row; clicking a cell scrolls the pager to the same
        // position, updates the label and collapses the sheet.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        recyclerViewChoose.setLayoutManager(layoutManager);
        mChooseAdapter = new ChooseAdapter(R.layout.item_adapter_choose, null);
        mChooseAdapter.bindToRecyclerView(recyclerViewChoose);
        mChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentText.setText(String.valueOf(position + 1));
            recyclerView.scrollToPosition(position);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        behavior = BottomSheetBehavior.from(drawerView);
        // Tapping toggles the sheet; any state other than expanded, such as collapsed or settling,
        // leads to expanding it.
        drawerView.setOnClickListener(v -> {
            if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        switch (answerType) {
            case ANSWER_TYPE1:
                break;
            case ANSWER_TYPE2:
                break;
            case ANSWER_TYPE3:
                break;
            case ANSWER_TYPE4:
                break;
        }
    }

    /**
     * Sets the title and extra top bar buttons for the mode and starts the matching request, using
     * the Bank read from the Intent in every branch.
     */
    private void fetchQuestion() {
        Bank answerBank = (Bank) getIntent().getSerializableExtra(KEY_ANSWER_BANK);
        switch (answerType) {
            case ANSWER_TYPE1:
                topbar.setTitle(answerBank.getTopName());
                practiceTest2();
                // Left blank until the exam dialog sets the starting time; generateViewId gives
                // the button a fresh view id.
                mCountTimeText = topbar.addLeftTextButton("", QMUIViewHelper.generateViewId());
                mCountTimeText.setTextColor(Color.WHITE);
                Button button = topbar.addRightTextButton("交卷", QMUIViewHelper.generateViewId());
                button.setOnClickListener(v -> DialogHelper.showSureDialog(AnswerActivity.this, "确定答完并交卷？", view -> {
                    // The Limit tag is set only once exam data has loaded, so submitting before
                    // that does nothing; an empty question list also returns without a score.
                    if (null == topbar.getTag()) return;
                    Limit limit = (Limit) topbar.getTag();
                    List<Question> dataList = mAdapter.getData();
                    if (QuickHelper.isEmpty(dataList)) return;
                    // Adds the score of each question marked passed; three passed questions worth
                    // 2, 2 and 5 give 9. The total is shown with the Limit in the score dialog,
                    // whose dismissal finishes the activity.
                    int totalScore = 0;
                    for (Question question : dataList) {
                        if (question.isPassed()) {
                            totalScore += question.getScore();
                        }
                    }
                    DialogHelper.showScoreDialog(this, limit, totalScore, dialog -> finish());
                }));
                break;
            case ANSWER_TYPE2:
                // Non-exam modes get a back icon routed through exit(), so leaving asks for
                // confirmation like the hardware back key.
                topbar.addLeftBackImageButton().setOnClickListener(view -> exit());
                topbar.setTitle("分类练习");
                selectSubjectByChildModuleId(answerBank.getId(), answerBank.getType());
                break;
            case ANSWER_TYPE3:
                topbar.addLeftBackImageButton().setOnClickListener(view -> exit());
                topbar.setTitle("随机练习");
                // Request body for random practice, serialized with Gson in randomPractice2().
                randomPriceBean = new RandomPriceBean();
                randomPriceBean.topModuleId = answerBank.getId();
                randomPractice2();
                break;
            case ANSWER_TYPE4:
                topbar.addLeftBackImageButton().setOnClickListener(view -> exit());
                topbar.setTitle("章节练习");
                selectSubjectByTwoId(answerBank.getId(), answerBank.getChildModuleId());
                break;
        }

    }

    private void practiceTest() {
        Dialog dialog = DialogHelper.showLoading(this);
        ApiManager.getInstance().practiceTest(new ResponseSubject<Practice>() {
            @Override
            public void success(BaseResponse<Practice> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    Practice practice = response.getData();
                    if (QuickHelper.isEmpty(practice.getList())) {
                        message("当前模拟考试题为空");
                        return;
                    }
                    Limit limit = practice.getPracticeTest();
                    topbar.setTag(limit);
                    DialogHelper.showExamDialog(AnswerActivity.this, "消防安全案例分析", limit, view -> {
                        if (null == mHandler) {
                            mHandler = new Handler();
                        }
                        time = 7200;
                        if (null != limit) {
                            try {
                                int count = Integer.parseInt(limit.getTestTime());
                                time = count * 60;
                                String countDownTime = QuickHelper.formatCountDownTime(time);
                                mCountTimeText.setText(countDownTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        mHandler.postDelayed(runnable, 1000);
                    });
                    mAdapter.replaceData(practice.getList());
                    mChooseAdapter.replaceData(practice.getList());
                    drawerView.setVisibility(View.VISIBLE);
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(practice.getList().size()));
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable error) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(AnswerActivity.this, msg);
            }
        });
    }

    /**
     * Loads the exam through HttpUtils and parses the JSON reply into Practice2; on error it
     * dismisses the loading dialog and shows a short toast.
     */
    private void practiceTest2() {
        Dialog dialog = DialogHelper.showLoading(this);
        HttpUtils.postJson("https://app.example/app/home/practiceTest", "", "", new BeanCallback<Practice2>() {
            @Override
            public Class<Practice2> toType(String response) {
                return Practice2.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: ============" + e.getMessage());
                dialog.dismiss();
                QuickHelper.makeText(AnswerActivity.this, "请求错误");
            }

            @Override
            public void onResponse(Practice2 response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    Practice practice = response.getData();
                    // An empty question list stops here with a toast, so no tag, dialog or adapter
                    // data is set.
                    if (QuickHelper.isEmpty(practice.getList())) {
                        QuickHelper.makeText(AnswerActivity.this, "当前模拟考试题为空");
                        return;
                    }
                    Limit limit = practice.getPracticeTest();
                    // Stored on the top bar so the submit handler can read the exam limits later.
                    topbar.setTag(limit);
                    // The countdown starts only when the user confirms this dialog, while the
                    // adapters below are filled straight away.
                    DialogHelper.showExamDialog(AnswerActivity.this, "消防安全案例分析", limit, view -> {
                        if (null == mHandler) {
                            mHandler = new Handler();
                        }
                        // Default of two hours in seconds, kept when limit is null or its test
                        // time is not an integer.
                        time = 7200;
                        if (null != limit) {
                            try {
                                int count = Integer.parseInt(limit.getTestTime());
                                // Test time is given in minutes, so "90" gives 5400 seconds; on a
                                // parse failure the label stays empty until the first tick.
                                time = count * 60;
                                String countDownTime = QuickHelper.formatCountDownTime(time);
                                mCountTimeText.setText(countDownTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The first tick comes after one second; later ticks are posted by the
                        // runnable itself.
                        mHandler.postDelayed(runnable, 1000);
                    });
                    // Both the pager and the answer sheet get the same list, so grid positions
                    // match question positions; the sheet is made visible only here.
                    mAdapter.replaceData(practice.getList());
                    mChooseAdapter.replaceData(practice.getList());
                    drawerView.setVisibility(View.VISIBLE);
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(practice.getList().size()));
                }
            }
        });
    }

    private void randomPractice(String id) {
        Dialog dialog = DialogHelper.showLoading(this);
        ApiManager.getInstance().randomPractice(id, new ResponseSubject<List<Question>>() {
            @Override
            public void success(BaseResponse<List<Question>> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    mAdapter.replaceData(response.getData());
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(response.getData().size()));
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable error) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(AnswerActivity.this, msg);
            }
        });
    }

    /**
     * Random practice through HttpUtils, with randomPriceBean as the JSON body; it fills only the
     * question pager and labels, not the answer sheet.
     */
    private void randomPractice2() {
        Dialog dialog = DialogHelper.showLoading(this);
        // An error dismisses the loading dialog and shows a toast; a non-200 status leaves the
        // pager empty without a message.
        HttpUtils.postJson("https://app.example/app/home/randomPractice", "", new Gson().toJson(randomPriceBean), new BeanCallback<Question2>() {
            @Override
            public Class<Question2> toType(String response) {
                return Question2.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: ============" + e.getMessage());
                dialog.dismiss();
                QuickHelper.makeText(AnswerActivity.this, "请求错误");
            }

            @Override
            public void onResponse(Question2 response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    mAdapter.replaceData(response.getData());
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(response.getData().size()));
                }
            }
        });
    }

    /**
     * Category practice through ApiManager; on status 200 it fills the pager and labels, and any
     * message the subject reports is shown as a toast.
     */
    private void selectSubjectByChildModuleId(String id, int type) {
        Dialog dialog = DialogHelper.showLoading(this);
        ApiManager.getInstance().selectSubjectByChildModuleId(id, type, new ResponseSubject<List<Question>>() {
            @Override
            public void success(BaseResponse<List<Question>> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    mAdapter.replaceData(response.getData());
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(response.getData().size()));
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable error) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(AnswerActivity.this, msg);
            }
        });
    }

    /**
     * Chapter practice, with the same flow as selectSubjectByChildModuleId() but keyed by bank id
     * and child module id.
     */
    private void selectSubjectByTwoId(String id, String type) {
        Dialog dialog = DialogHelper.showLoading(this);
        ApiManager.getInstance().selectSubjectByTwoId(id, type, new ResponseSubject<List<Question>>() {
            @Override
            public void success(BaseResponse<List<Question>> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    mAdapter.replaceData(response.getData());
                    currentText.setText(String.valueOf(1));
                    totalText.setText(String.valueOf(response.getData().size()));
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable error) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(AnswerActivity.this, msg);
            }
        });
    }

    /**
     * Builds the Intent with both extras that initAdapter() and fetchQuestion() read back.
     */
    public static void start(Context context, int answerType, Bank answerBank) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra(KEY_ANSWER_TYPE, answerType);
        intent.putExtra(KEY_ANSWER_BANK, answerBank);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, including the first one queued when the exam dialog is
        // confirmed.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the activity closes only after the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the confirmation prompt by mode and finishes the activity only when the user
     * confirms.
     */
    private void exit() {
        String msg = null;
        switch (answerType) {
            case ANSWER_TYPE1:
                msg = "确定退出考试？";
                break;
            case ANSWER_TYPE2:
                msg = "确定退出分类练习？";
                break;
            case ANSWER_TYPE3:
                msg = "确定退出随机练习？";
                break;
            case ANSWER_TYPE4:
                msg = "确定退出章节练习？";
                break;
        }
        DialogHelper.showSureDialog(this, msg, view -> finish());
    }

}
