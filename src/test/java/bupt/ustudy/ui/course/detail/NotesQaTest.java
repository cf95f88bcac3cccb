/*
 * Drives the notes and questions tabs of a course's detail screen under Robolectric. It checks
 * that a saved note or an asked question shows up once its list refreshes, that an empty note, a
 * note with no chapter and an empty answer are refused with a toast, and that rows already shown
 * stay visible when a refresh fails. Every test reaches its tab through openTab, which logs in and
 * walks from the main screen's person tab through my courses to course oc1. makeNote and openRow
 * follow the activity that a click starts. nextPageAnswered runs after a list grows, so the paging
 * request has settled before any row is read by index.
 */
package bupt.ustudy.ui.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.base.fragment.ATabsFragment;
import bupt.ustudy.ui.course.detail.askanswer.CourseAskAnswerTabFragment;
import bupt.ustudy.ui.course.detail.note.CourseNoteTabFragment;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;

/** Course notes and questions, from the tabs of a course the demo user studies. */
@Config(qualifiers = "w360dp-h740dp") // a phone-sized screen leaves the tab pages room for their rows
public class NotesQaTest extends AppTestCase {

    @Test
    public void savedNoteAppearsInTheNotesList() {
        // The seeded data gives the notes list exactly one note, so a later size of 2 shows that
        // the new note was added.
        CourseNoteTabFragment notes = (CourseNoteTabFragment) openTab("笔记");
        waitUntil("seeded note", () -> notes.getAdapterItems().size() == 1);
        FragmentContainerActivity make = makeNote(notes);
        ((EditText) make.findViewById(R.id.et_note_content)).setText("类从 main 开始");
        // The catalog button opens a chapter picker dialog. Item 1 of that dialog is the chapter
        // whose title the last assertion expects on the saved note.
        make.findViewById(R.id.ib_choose_catalog).performClick();
        waitUntil("chapter picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Finishing from the menu saves the note. The activity finishing is taken as proof that
        // the save went through, and only then is the toast read.
        shadowOf(make).clickMenuItem(R.id.menu_finish);
        waitUntil("saved", make::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil("list refreshed", () -> notes.getAdapterItems().size() == 2);
        // Waits until the list's next-page request has come back and row 0 is laid out, so the
        // reads below see a settled list.
        nextPageAnswered(notes);
        // The new note is expected at index 0, so the list puts the newest note first.
        assertEquals("类从 main 开始", notes.getAdapterItems().get(0).getContent());
        assertEquals("1.2 开发环境讲义", notes.getAdapterItems().get(0).getTitle());
    }

    @Test
    public void emptyNoteAndMissingChapterAreRefused() {
        // With neither content nor chapter set, the first finish is refused for the empty content
        // before the chapter is ever checked.
        FragmentContainerActivity make = makeNote((CourseNoteTabFragment) openTab("笔记"));
        shadowOf(make).clickMenuItem(R.id.menu_finish);
        assertEquals("请填写笔记内容", ShadowToast.getTextOfLatestToast());
        // nothing has been played in this course yet, so no chapter is known
        ((EditText) make.findViewById(R.id.et_note_content)).setText("没有章节的笔记");
        shadowOf(make).clickMenuItem(R.id.menu_finish);
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen, so what was typed stays on it.
        assertFalse(make.isFinishing());
    }

    @Test
    public void askedQuestionAppearsInTheListAndAQuestionIsAnswered() {
        CourseAskAnswerTabFragment qa = (CourseAskAnswerTabFragment) openTab("问答");
        // Two seeded questions, so after asking one the list should hold three.
        waitUntil("seeded questions", () -> qa.getAdapterItems().size() == 2);
        // layout_makeaa starts the ask screen in a new FragmentContainerActivity, which follow
        // picks up.
        qa.getView().findViewById(R.id.layout_makeaa).performClick();
        FragmentContainerActivity ask = follow(FragmentContainerActivity.class);
        ((EditText) ask.findViewById(R.id.et_aa_title)).setText("接口和抽象类怎么选？");
        ((EditText) ask.findViewById(R.id.et_aa_content)).setText("什么时候用哪个？");
        shadowOf(ask).clickMenuItem(R.id.menu_finish);
        waitUntil("asked", ask::isFinishing);
        waitUntil("list refreshed", () -> qa.getAdapterItems().size() == 3);
        nextPageAnswered(qa);

        // The question just asked comes first and has no answers. The seeded question, which has
        // one answer, ends up at index 2 of the three rows.
        FragmentContainerActivity detail = openRow(qa, 0);
        assertEquals("接口和抽象类怎么选？", text(detail, R.id.tv_aa_title));
        assertEquals("什么时候用哪个？", text(detail, R.id.tv_aa_content));
        assertEquals("0个回答", text(detail, R.id.tv_aa_count));
        // the seeded question comes with its answer, and takes another
        FragmentContainerActivity seeded = openRow(qa, 2);
        LinearLayout answers = seeded.findViewById(R.id.ll_aa_answers);
        assertEquals(1, answers.getChildCount());
        assertEquals("张老师", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_aa_name)).getText().toString());
        // An empty answer is refused with a toast and adds no child to ll_aa_answers.
        seeded.findViewById(R.id.btn_aa_send).performClick();
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());
        ((EditText) seeded.findViewById(R.id.et_aa_answer)).setText("类加载后就能调用静态方法。");
        seeded.findViewById(R.id.btn_aa_send).performClick();
        // A sent answer is appended as the last child, and the count label goes from 1 to 2.
        waitUntil("answer listed", () -> answers.getChildCount() == 2);
        assertEquals("类加载后就能调用静态方法。",
                ((TextView) answers.getChildAt(1).findViewById(R.id.tv_aa_content)).getText().toString());
        assertEquals("2个回答", text(seeded, R.id.tv_aa_count));

        // openTab logs in and builds a new main screen, so this list is fetched again. Its answer
        // count for the seeded question shows that the server recorded the answer, not only the
        // open detail screen.
        CourseAskAnswerTabFragment again = (CourseAskAnswerTabFragment) openTab("问答");
        waitUntil("questions refetched", () -> again.getAdapterItems().size() == 3);
        assertEquals(2, again.getAdapterItems().get(2).getAnswerCount());
    }

    @Test
    public void notesAndQuestionsStayShownWhenARefreshFails() {
        CourseNoteTabFragment notes = (CourseNoteTabFragment) openTab("笔记");
        waitUntil("seeded note", () -> notes.getAdapterItems().size() == 1);
        CourseAskAnswerTabFragment qa = (CourseAskAnswerTabFragment) openTab("问答");
        waitUntil("seeded questions", () -> qa.getAdapterItems().size() == 2);
        // With the server stopped, each refresh below fails to get an answer.
        server.stop();
        // Both lists share the APagingFragment base, so one loop requests and checks them alike.
        for (APagingFragment<?, ?, ?, ?> list : new APagingFragment<?, ?, ?, ?>[] {notes, qa}) {
            list.requestData(APagingFragment.RefreshMode.refresh);
            // The private mLoadingTask field, read through the field helper, going back to null
            // marks the failed refresh as finished.
            waitUntil("refresh failed", () -> field(APagingFragment.class, list, "mLoadingTask") == null);
            // layoutContent still being visible means the rows loaded before the failure are kept
            // on screen.
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.layoutContent).getVisibility());
        }
    }

    /** Logs in, opens the course oc1 from my courses (as the person tab does), then its tab with this title. */
    private static Fragment openTab(String title) {
        // Each call logs in and builds a fresh MainActivity, so calling openTab again in one test
        // reloads everything from the server.
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_person");
        waitUntil("person tab", () -> main.findViewById(R.id.rl_my_course) != null);
        main.findViewById(R.id.rl_my_course).performClick();
        FragmentContainerActivity courses = follow(FragmentContainerActivity.class);
        ATabsFragment tabs = (ATabsFragment) courses.getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER");
        // Tab 0 of my courses is the studying list. Waiting for its adapter to be non-empty lets
        // the search below index into it.
        waitUntil("my courses", () -> tabs.getFragment(0) != null
                && !((StudyingFragment) tabs.getFragment(0)).getAdapterItems().isEmpty());
        StudyingFragment studying = (StudyingFragment) tabs.getFragment(0);
        // Linear search for the row with ocId oc1. If no row matches, get throws an
        // IndexOutOfBoundsException and the test fails here.
        int row = 0;
        while (!"oc1".equals(studying.getAdapterItems().get(row).getOcId())) {
            row++;
        }
        // rowView scrolls the row into view first, because a RecyclerView only holds views for
        // positions it has laid out.
        rowView(studying.getView().findViewById(R.id.recycleview), row).performClick();

        CourseDetailActivity course = follow(CourseDetailActivity.class);
        ATabsFragment detail = (ATabsFragment) course.getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER");
        TabLayout tabLayout = course.findViewById(R.id.tabLayout);
        waitUntil("course tabs", () -> tabLayout.getTabCount() > 0);
        // Tabs are matched by their title text. If no tab matches, nothing is selected and the
        // wait below never succeeds.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (title.equals(tabLayout.getTabAt(i).getText())) {
                tabLayout.getTabAt(i).select();
            }
        }
        // The tab's fragment stays null until the pager creates it, and its view stays null until
        // that view is built. Callers use getView, so both must exist.
        waitUntil("tab " + title, () -> detail.getFragment(title) != null && detail.getFragment(title).getView() != null);
        return detail.getFragment(title);
    }

    /** Scrolls to the list's end, so it asks for the next page; once that has come back empty, the rows still show. */
    private static void nextPageAnswered(APagingFragment<?, ?, ?, ?> list) {
        RecyclerView rows = list.getView().findViewById(R.id.recycleview);
        // Scrolling by a distance larger than any of these lists reaches the end, which makes the
        // paging fragment ask for the next page.
        rows.scrollBy(0, 100000);
        // mCanLoadMore false together with no loading task means the next page came back and there
        // is nothing further to load.
        waitUntil("next page answered", () -> !(Boolean) field(APagingFragment.class, list, "mCanLoadMore")
                && field(APagingFragment.class, list, "mLoadingTask") == null);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.layoutContent).getVisibility());
        // Scrolls back so that row 0 is laid out again. It then waits for its view holder, so
        // callers reading by adapter position get a bound row.
        rowView(rows, 0);
        waitUntil("rows laid out", () -> rows.findViewHolderForAdapterPosition(0) != null);
    }

    private static FragmentContainerActivity makeNote(CourseNoteTabFragment notes) {
        notes.getView().findViewById(R.id.layout_makenote).performClick();
        return follow(FragmentContainerActivity.class);
    }

    private static FragmentContainerActivity openRow(CourseAskAnswerTabFragment qa, int position) {
        RecyclerView rows = qa.getView().findViewById(R.id.recycleview);
        // Row views are recycled. Comparing the view's tag with the adapter item by identity
        // ensures the row shows the current item before it is clicked, so the right question
        // opens.
        waitUntil("bound row " + position, () -> rowView(rows, position).getTag() == qa.getAdapterItems().get(position));
        rowView(rows, position).performClick();
        return follow(FragmentContainerActivity.class);
    }

    /** The row at this position, scrolled into view. */
    private static View rowView(RecyclerView rows, int position) {
        // scrollToPosition only asks for a layout pass. The view for the position exists only
        // after that pass, hence the wait before reading it.
        rows.scrollToPosition(position);
        waitUntil("row " + position, () -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static String text(FragmentContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
