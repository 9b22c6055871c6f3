/*
 * Populates a RecyclerView of result rows from three parallel string arrays, so each position
 * shows a title, a percentage and a grade badge. onCreateViewHolder inflates one item layout per
 * holder, and onBindViewHolder fills it, picks the badge text and drawable by grade, and registers
 * a SquareLayoutListener2 that squares the grade and percentage views after layout. The arrays are
 * read by the same index, so they must stay in step.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelio.taleemabadgrade6.R;

public class GradeAdapter extends RecyclerView.Adapter {

    /**
     * The three arrays share one position index; grades and percentages must be at least as long
     * as titles, whose length sets the item count.
     */
    public String[] titles;
    public String[] grades;
    public String[] percentages;

    public GradeAdapter(Context context, String[] mTitles, String[] mGrades, String[] mPercentages) {

        this.titles = mTitles;
        this.grades = mGrades;
        this.percentages = mPercentages;

        context.getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);

    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GradeViewHolder instances.
        GradeViewHolder viewHolder = (GradeViewHolder) holder;

        String titleText = titles[position];
        String percentageText = percentages[position];
        // gradeValue must not be null, because switching on a null String throws
        // NullPointerException.
        String gradeValue = grades[position];

        viewHolder.titleView.setText(titleText);
        viewHolder.percentView.setText(percentageText);

        // A fresh listener is added on every bind; each one removes itself from gradeView's
        // observer after its first global layout callback.
        viewHolder.gradeView.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener2(this, viewHolder));

        // Only exact uppercase "A+" and "A" to "F" match (A+ shares A's badge). Any other value
        // leaves the text and background from this recycled holder's previous bind.
        switch (gradeValue) {
            case "A+":
            case "A":
                viewHolder.gradeView.setText(gradeValue);
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_a_background);
                break;
            case "B":
                viewHolder.gradeView.setText("B");
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_b_background);
                break;
            case "C":
                viewHolder.gradeView.setText("C");
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_c_background);
                break;
            case "D":
                viewHolder.gradeView.setText("D");
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_d_background);
                break;
            case "E":
                viewHolder.gradeView.setText("E");
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_e_background);
                break;
            case "F":
                viewHolder.gradeView.setText("F");
                viewHolder.gradeView.setBackgroundResource(R.drawable.grade_f_background);
                break;

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_portal_recyclerview_item_layout, parent, false);
        return new GradeViewHolder(view);

    }


    public class GradeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, gradeView, percentView;

        public GradeViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.ParentPortalItemViewTextView);
            gradeView = (TextView) itemView.findViewById(R.id.ParentPortalItemViewGradeText);
            percentView = (TextView) itemView.findViewById(R.id.ParentPortalItemViewPercentageText);

        }
    }


}
