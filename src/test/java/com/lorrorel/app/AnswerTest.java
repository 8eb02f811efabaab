/*
 * Robolectric tests of the answering screen in its exam and practice modes. open taps a home
 * entry, starts AnswerActivity from the intent home fired, and waits for questions. pick scrolls a
 * question into view and taps an option, while dialog, message and confirm read and press the
 * newest dialog. The tests check the countdown text, the answer sheet, option marks and colors,
 * scoring, and the dialogs that end each mode. The controller and a fields hold the activity
 * opened by the last open call.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorel.app.activity.AnswerActivity;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.adapter.QuestionAdapter;
import com.lorrorel.app.model.Anwser;
import com.lorrorel.app.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Exam and practice modes, each started from home the way a user does. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    private ActivityController<AnswerActivity> controller;
    private AnswerActivity a;

    @Test
    public void examCountsDownJumpsBySheetAndScoresPassedQuestions() {
        open(R.id.exam);
        // Matches DialogHelper.showExamDialog for a limit of 90 minutes, total score 70 and pass
        // score 42.
        assertEquals("考试时间：90分钟\n试卷总分：70分\n及格分数：42分", message(dialog()));
        confirm(dialog());
        // 90 minutes is 5400 seconds, which formatCountDownTime shows as 01:30:00; one second
        // later the first tick shows 01:29:59.
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "01:30:00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "01:29:59"));

        RecyclerView sheet = a.findViewById(R.id.recyclerViewChoose);
        // The sheet's third cell jumps to question index 2; the counter shows positions from 1,
        // hence "3".
        sheet.getChildAt(2).performClick();
        Backend.idle();
        assertEquals("3", ((TextView) a.findViewById(R.id.currentText)).getText().toString());
        RecyclerView pager = a.findViewById(R.id.recyclerView);
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        pick(2, 0);          // 1007 (B): A is wrong
        pick(0, 1);          // 1001 (B): right, 10
        pick(1, 2);          // 1002 (C): right, 10
        Backend.find(a.getWindow().getDecorView(), "交卷").performClick();
        Backend.idle();
        assertEquals("确定答完并交卷？", message(dialog()));
        confirm(dialog());
        // Two right answers at 10 each give 20, under the pass score 42, so showScoreDialog picks
        // the fail text; the activity finishes only once that dialog is confirmed.
        assertEquals("得分：20分\n很遗憾，考试未通过", message(dialog()));
        assertFalse(a.isFinishing());
        confirm(dialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingTheExamInItsFirstSecondStopsTheCountdown() {
        open(R.id.exam);
        confirm(dialog());
        // The activity is torn down right after the exam starts, before the first one-second tick.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the view still shows the starting time, so no tick reached it after
        // destroy.
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "01:30:00"));
    }

    @Test
    public void examOutOfTimeShowsDialogThatCloses() {
        open(R.id.exam);
        confirm(dialog());
        long start = SystemClock.uptimeMillis();
        // Under Robolectric each tick lands a frame late, so 5400 ticks take a little over 90 minutes.
        while (!"考试时间到".equals(message(dialog())) && SystemClock.uptimeMillis() - start < 6_000_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // At least the full 90 minutes (5,400,000 ms) must have passed, so the dialog cannot have
        // come early.
        assertTrue(SystemClock.uptimeMillis() - start >= 5_400_000);
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "00:00:00"));
        assertEquals("考试时间到", message(dialog()));
        assertFalse(a.isFinishing());
        confirm(dialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void randomPracticeMarksSingleWrongAndRightAndMultipleOnSubmit() {
        List<Question> qs = open(R.id.random);
        assertEquals("8", ((TextView) a.findViewById(R.id.totalText)).getText().toString());
        // The random mode loads 8 questions; singles collects the indexes of subjectType 1 and
        // multi takes the first other index.
        List<Integer> singles = new ArrayList<>();
        int multi = -1;
        for (int i = 0; i < qs.size(); i++) {
            if (qs.get(i).getSubjectType() == 1) singles.add(i);
            else if (multi < 0) multi = i;
        }
        Question q = qs.get(singles.get(0));
        // This assumes four options: wrong is the letter after the right one, wrapping round, e.g.
        // right D (3) gives wrong A (0).
        int right = q.getAnswer().charAt(0) - 'A', wrong = (right + 1) % 4;
        ListView options = pick(singles.get(0), wrong);
        // Status 1 marks the tapped wrong option, shown in red, and the explanation becomes
        // visible.
        assertEquals(1, q.getList().get(wrong).getOptionStatus());
        assertEquals(Color.RED, ((TextView) options.getChildAt(wrong).findViewById(R.id.textTitle)).getCurrentTextColor());
        assertEquals(View.VISIBLE, ((View) options.getParent()).findViewById(R.id.parseView).getVisibility());
        // A second tap on an answered single question is expected to change nothing: the right
        // option stays 0 and the question stays not passed.
        pick(singles.get(0), right);
        assertEquals(0, q.getList().get(right).getOptionStatus());
        assertFalse(q.isPassed());

        q = qs.get(singles.get(1));
        right = q.getAnswer().charAt(0) - 'A';
        // Tapping the right option first marks it 2 and passes the question.
        pick(singles.get(1), right);
        assertEquals(2, q.getList().get(right).getOptionStatus());
        assertTrue(q.isPassed());

        q = qs.get(multi);
        right = q.getAnswer().charAt(0) - 'A';
        // Removes the answer letters from ABCD and takes the first one left, e.g. answer "AC"
        // leaves "BD", so wrong is B (1).
        wrong = "ABCD".replaceAll("[" + q.getAnswer() + "]", "").charAt(0) - 'A';
        // Multiple choice is not judged on tap; both picks are judged when submit is pressed.
        pick(multi, right);
        options = pick(multi, wrong);
        ((View) options.getParent()).findViewById(R.id.submit).performClick();
        // An option of -1 only re-reads the list after submit, without tapping.
        options = pick(multi, -1);
        assertEquals(View.GONE, ((View) options.getParent()).findViewById(R.id.submit).getVisibility());
        // After submit, every answer option is 2, the wrongly picked one is 1, and the rest are 0.
        for (Anwser o : q.getList()) {
            assertEquals(o.getTitle(), q.getAnswer().contains(o.getTitle()) ? 2 : o.getTitle().charAt(0) - 'A' == wrong ? 1 : 0, o.getOptionStatus());
        }
        // This needs an answer of at least two letters. Its second letter, e.g. C for "AC", was
        // never tapped, yet it is expected in the color checked below, and missing it fails the
        // question.
        int missed = q.getAnswer().charAt(1) - 'A';
        assertEquals(0xFF45BE6C, ((TextView) options.getChildAt(missed).findViewById(R.id.textTitle)).getCurrentTextColor());
        assertFalse(q.isPassed());
    }

    @Test
    public void categoryAndChapterPracticeLoadTheirQuestions() {
        List<Question> qs = open(R.id.multipleChoice);
        // The multiple choice entry yields only subjectType 2 questions, here 1003, 1006 and 1008;
        // the second chapter yields 1004 to 1006.
        assertEquals(Arrays.asList("1003", "1006", "1008"), ids(qs));
        for (Question q : qs) assertEquals(2, q.getSubjectType());
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "分类练习"));
        assertEquals(Arrays.asList("1004", "1005", "1006"), ids(open(R.id.chapterList)));
        assertNotNull(Backend.find(a.getWindow().getDecorView(), "章节练习"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        open(R.id.random);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Backend.idle();
        // The back key asks first: the negative button keeps the activity, and the positive one
        // finishes it.
        assertEquals("确定退出随机练习？", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.idle();
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Backend.idle();
        confirm(dialog());
        assertTrue(a.isFinishing());
    }

    /** Taps a home entry (for the chapter list, the second chapter) and opens the mode it starts. */
    private List<Question> open(int entry) {
        HomeActivity home = Backend.home();
        RecyclerView chapters = home.findViewById(R.id.chapterList);
        // For the chapter list, the second row is tapped, not the list itself.
        View view = entry == R.id.chapterList ? chapters.getChildAt(1) : home.findViewById(entry);
        view.performClick();
        Backend.idle();
        // Builds the activity from the intent home fired, so its extras are those a real tap sets.
        controller = Robolectric.buildActivity(AnswerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        a = controller.get();
        RecyclerView pager = a.findViewById(R.id.recyclerView);
        // Waits until the pager has rows. For the exam it also waits until the newest dialog is an
        // AlertDialog, so dialog() then returns the exam rules dialog.
        Backend.await(() -> pager.getChildCount() > 0 && !(entry == R.id.exam && !(ShadowDialog.getLatestDialog() instanceof AlertDialog)));
        // The adapter's own list is returned, so tests read the option status and passed flags the
        // screen set.
        return ((QuestionAdapter) pager.getAdapter()).getData();
    }

    /** Brings question q on screen and taps its option o (none if o < 0); returns the option list. */
    private ListView pick(int q, int o) {
        RecyclerView pager = a.findViewById(R.id.recyclerView);
        // Scrolling first makes sure the holder exists, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        pager.scrollToPosition(q);
        Backend.idle();
        ListView options = pager.findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.listView);
        // Position and id are both o, e.g. option 2 is clicked as position 2 with id 2.
        if (o >= 0) options.performItemClick(options.getChildAt(o), o, o);
        Backend.idle();
        // Looked up again after the click, since the row may have been rebound and its list
        // replaced.
        return pager.findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.listView);
    }

    private static List<String> ids(List<Question> qs) {
        List<String> ids = new ArrayList<>();
        for (Question q : qs) ids.add(q.getId());
        return ids;
    }

    private static AlertDialog dialog() {
        // Callers rely on the newest dialog being an AlertDialog; any other type makes the cast
        // fail.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // android.R.id.message is the AlertDialog's message text view.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirm(AlertDialog d) {
        // Each confirm is followed by Backend.idle, so the next dialog or the finish can be seen
        // by the following check.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
    }
}
