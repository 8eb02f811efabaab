/*
 * Robolectric test of the home screen against the shared backend. It checks the bank name, the
 * question counts on the practice buttons and the chapter rows, then checks that each entry point
 * starts AnswerActivity with the expected answer type and Bank extra. Choosing another bank from
 * the bank-name dialog reloads the screen, and the same checks run again for that bank. awaitHome
 * polls until the new texts and rows appear; start clicks an entry and inspects the intent
 * Robolectric recorded.
 */
package com.lorrorel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorel.app.activity.AnswerActivity;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.model.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by the test before awaitHome and start, which both read it.
     */
    private HomeActivity home;

    @Test
    public void homeLoadsBankCountsChaptersAndEachEntryStartsItsMode() {
        home = Backend.home();
        RecyclerView chapters = home.findViewById(R.id.chapterList);
        // The expected texts describe the first bank. Waiting first guarantees the load has
        // finished before any view is read.
        awaitHome("消防安全知识", "单选题练习（5题）", "多选题练习（3题）", 3);
        assertEquals("火灾预防", text(chapters.getChildAt(0), R.id.name));
        assertEquals("3题", text(chapters.getChildAt(0), R.id.count));

        // start takes the answer type, bank id, Bank type and child module id. Exam is answer type
        // 1; both practice buttons are type 2 and differ only in Bank type 1 or 2; random is 3; a
        // chapter row is 4 and carries its own module id.
        start(home.findViewById(R.id.exam), 1, "1", 0, null);
        start(home.findViewById(R.id.singleChoice), 2, "1", 1, null);
        start(home.findViewById(R.id.multipleChoice), 2, "1", 2, null);
        start(home.findViewById(R.id.random), 3, "1", 0, null);
        start(chapters.getChildAt(1), 4, "1", 0, "102");

        home.findViewById(R.id.bankName).performClick();
        // Idling lets the dialog's list lay out its rows before getChildAt reads them.
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        Backend.idle();
        assertEquals("急救常识", ((TextView) names.getChildAt(1)).getText().toString());
        // Picking row 1 switches banks, so the chapter and random entries that follow must carry
        // bank id "2".
        names.performItemClick(names.getChildAt(1), 1, 1);
        awaitHome("急救常识", "单选题练习（4题）", "多选题练习（2题）", 2);
        assertEquals("心肺复苏", text(chapters.getChildAt(0), R.id.name));
        start(chapters.getChildAt(1), 4, "2", 0, "202");
        start(home.findViewById(R.id.random), 3, "2", 0, null);
    }

    private void awaitHome(String bank, String single, String multiple, int chapterCount) {
        RecyclerView chapters = home.findViewById(R.id.chapterList);
        // Polls both the multiple-choice text and the row count, because checking only one could
        // pass while the other view still shows the previous bank.
        Backend.await(() -> multiple.equals(text(home.getWindow().getDecorView(), R.id.multipleChoice))
                && chapters.getChildCount() == chapterCount);
        assertEquals(bank, text(home.getWindow().getDecorView(), R.id.bankName));
        assertEquals(single, text(home.getWindow().getDecorView(), R.id.singleChoice));
    }

    private void start(View entry, int answerType, String bankId, int type, String childModuleId) {
        entry.performClick();
        Backend.idle();
        // getNextStartedActivity removes the recorded intent, so each call sees only the intent
        // from its own click.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(answerType, intent.getIntExtra(AnswerActivity.KEY_ANSWER_TYPE, 0));
        Bank bank = (Bank) intent.getSerializableExtra(AnswerActivity.KEY_ANSWER_BANK);
        assertEquals(bankId, bank.getId());
        assertEquals(type, bank.getType());
        // Only the chapter rows expect a module id; every other entry expects null.
        assertEquals(childModuleId, bank.getChildModuleId());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
