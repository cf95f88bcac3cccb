/*
 * Keeps the paper's questions together with two arrays, answers and marks, indexed by question
 * position, and drives two views from them: the horizontal RecyclerView of question pages and the
 * grid of numbers. setPaper has to run before any answer can be chosen. It resizes both arrays,
 * fills answers with empty strings (or, in review, the learner's last answers) and refreshes both
 * adapters. A click on an option box calls choose, which rewrites the answer string for that
 * position and redraws the page and the grid; getAnswers then packs the arrays into a map for the
 * hand-in. In review the boxes are disabled, and each page and each grid cell compares the answer
 * with the correct one.
 */
package bupt.ustudy.ui.course.detail.work;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bupt.ustudy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The questions of a work or exam, one per page of the recycler view, and the answer sheet grid
 * (answered or right: green, marked: "*", wrong: red). Answers are option indexes joined by "|".
 */
public class AnswerSheet {

    private final Context context;
    /**
     * Fixed for the life of the sheet. It decides whether answers start from myAnswer, whether the
     * boxes can be clicked and how the grid cells are coloured.
     */
    private final boolean review;
    private final QuestionAdapter questionAdapter = new QuestionAdapter();
    private final SheetAdapter sheetAdapter = new SheetAdapter();
    /**
     * These start empty so that getCount, the adapters and isMarked all work before a paper
     * arrives.
     */
    private List<TestPaperBean.QuestionBean> questions = new ArrayList<>();
    private String[] answers = new String[0];
    private boolean[] marks = new boolean[0];

    /**
     * onNumberClick receives the grid position, which equals the question index, so the caller can
     * jump to that page.
     */
    public AnswerSheet(Context context, RecyclerView recyclerView, GridView grid, boolean review,
                       AdapterView.OnItemClickListener onNumberClick) {
        this.context = context;
        this.review = review;
        // pages change only by last/next and the sheet
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.setAdapter(questionAdapter);
        grid.setAdapter(sheetAdapter);
        grid.setOnItemClickListener(onNumberClick);
    }

    public void setPaper(TestPaperBean paper) {
        // The list is kept as given. answers and marks are rebuilt to its size, so every earlier
        // choice and mark is dropped.
        questions = paper.getQuestions();
        answers = new String[questions.size()];
        marks = new boolean[questions.size()];
        for (int i = 0; i < answers.length; i++) {
            // Outside review every answer starts as "", so a question left unanswered is handed in
            // with an empty string.
            answers[i] = review ? questions.get(i).getMyAnswer() : "";
        }
        questionAdapter.notifyDataSetChanged();
        sheetAdapter.notifyDataSetChanged();
    }

    public int getCount() {
        return questions.size();
    }

    public boolean isMarked(int position) {
        // The length check makes a position past the arrays read as unmarked, for example position
        // 0 before any paper has loaded.
        return marks.length > position && marks[position];
    }

    public void toggleMark(int position) {
        // A position outside the paper is ignored.
        if (marks.length > position) {
            marks[position] = !marks[position];
            sheetAdapter.notifyDataSetChanged();
        }
    }

    /** Question id -> answer, for handing in. */
    public Map<String, String> getAnswers() {
        // Every question goes into the map: unanswered ones with "", and in review with their
        // myAnswer unless it was changed.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < answers.length; i++) {
            map.put(questions.get(i).getId(), answers[i]);
        }
        return map;
    }

    private void choose(int position, int option) {
        // A TreeSet keeps the chosen indexes sorted and without duplicates, so the joined answer
        // has a fixed order; choosing 2 and then 0 gives "0|2".
        TreeSet<String> chosen = new TreeSet<>();
        // Only multiple choice (type 2) keeps the earlier choices. For any other type the set
        // starts empty, so a click replaces the answer with that single option.
        if (questions.get(position).getType() == 2 && !TextUtils.isEmpty(answers[position])) {
            chosen.addAll(Arrays.asList(answers[position].split("\\|")));
        }
        String o = String.valueOf(option);
        // If remove returns false the option was not chosen, so it is added, which makes each
        // click a toggle. For example, multiple choice "0|2" with option 2 becomes "0", while
        // single choice "1" with option 1 stays "1".
        if (!chosen.remove(o)) {
            chosen.add(o);
        }
        answers[position] = TextUtils.join("|", chosen);
        // Only the clicked page is rebound, but the whole grid is refreshed because a cell's
        // colour depends on its answer.
        questionAdapter.notifyItemChanged(position);
        sheetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns an index string into letters: "0|2" becomes "AC", and a null or empty string becomes
     * "未答".
     */
    private static String letters(String answer) {
        StringBuilder sb = new StringBuilder();
        for (String s : TextUtils.isEmpty(answer) ? new String[0] : answer.split("\\|")) {
            sb.append((char) ('A' + Integer.parseInt(s)));
        }
        return sb.length() == 0 ? "未答" : sb.toString();
    }

    private class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare anonymous holder is enough because onBindViewHolder looks its views up again
            // on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_test_question, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TestPaperBean.QuestionBean q = questions.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_question)).setText((position + 1) + ". "
                    + (q.getType() == 2 ? "【多选】" : "【单选】") + q.getContent());
            LinearLayout options = (LinearLayout) holder.itemView.findViewById(R.id.ll_options);
            // Pages are recycled, so the previous question's boxes are removed before this
            // question's boxes are added.
            options.removeAllViews();
            List<String> chosen = Arrays.asList(TextUtils.isEmpty(answers[position]) ? new String[0]
                    : answers[position].split("\\|"));
            for (int i = 0; i < q.getOptions().size(); i++) {
                CheckBox box = new CheckBox(context);
                box.setText((char) ('A' + i) + ". " + q.getOptions().get(i));
                // The checked state comes from answers, so the rebind that follows choose shows
                // the stored choice and not just the box's own toggle.
                box.setChecked(chosen.contains(String.valueOf(i)));
                box.setEnabled(!review);
                final int option = i;
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time. It stays valid because the question
                        // list never reorders after setPaper, and every change causes a rebind.
                        choose(position, option);
                    }
                });
                options.addView(box);
            }
            TextView answer = (TextView) holder.itemView.findViewById(R.id.tv_answer);
            answer.setVisibility(review ? View.VISIBLE : View.GONE);
            if (review) {
                // A review page shows both answers as letters, for example "正确答案：AC    你的答案：A".
                answer.setText("正确答案：" + letters(q.getAnswer()) + "    你的答案：" + letters(answers[position]));
            }
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

    private class SheetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the cell the grid passes back when there is one; cells are plain TextViews
            // built here.
            TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            // A marked question shows a star after its number, so a marked question 3 reads "3*".
            cell.setText((position + 1) + (marks[position] ? "*" : ""));
            int color = R.color.colorGray;
            if (review) {
                // In review a cell is green only when the answer string equals the correct one
                // exactly: "0|2" against "0|2" is green, "0" against it is red. Outside review a
                // cell turns green once the question is answered.
                color = TextUtils.equals(answers[position], questions.get(position).getAnswer()) ? R.color.green : R.color.colorRed;
            } else if (!TextUtils.isEmpty(answers[position])) {
                color = R.color.green;
            }
            cell.setTextColor(ContextCompat.getColor(context, color));
            return cell;
        }
    }
}
