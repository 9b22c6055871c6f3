/*
 * Builds the item list for the grade and subject stored in shared preferences, giving one adapter
 * both the English and the Urdu key arrays. Creating the view marks the library narration as
 * heard. A touch listener keeps the list locked while the parent's demo overlay is up, then clicks
 * the first row once.
 */
package app.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelio.taleemabadgrade6.R;

import org.json.JSONException;

public class LibrarySubjectPanelFragment extends Fragment{
	

 	public RecyclerView subjectList;
 	public SharedPreferences prefs;
 	public SharedPreferences.Editor prefsEditor;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		prefs = this.getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6", Context.MODE_PRIVATE);
        View v = inflater.inflate(R.layout.library_fragment_panel_fragment, container, false);
		prefsEditor = prefs.edit();
		// Writing false stops the parent fragment from playing its narration on later visits.
		prefsEditor.putBoolean("LibraryDemo", false).commit();

         subjectList = (RecyclerView) v.findViewById(R.id.LibraryFragmentRecyclerView);
         subjectList.setLayoutManager(new LinearLayoutManager(getActivity()));


         if (v.findViewById(R.id.LibraryFragmentRecyclerView) != null) {
             // If a lookup throws JSONException, any array not yet filled stays empty, so the
             // adapter is still created.
             String [] titles={};
             String [] titles1={};
             try {
                 // The subject defaults to "English" when the parent has not stored one.
                 titles = LibraryApplication.getLibraryKeys(getActivity(), prefs.getString("GradeSelected", "Grade 6"), prefs.getString("LibraryFragment", "English"));
                 titles1 = UrduLibraryApplication.getLibraryKeys(getActivity(), prefs.getString("GradeSelected", "Grade 6"), prefs.getString("LibraryFragment", "English"));
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             LibraryAdapter adapter = new LibraryAdapter(getContext(), titles, titles1);
             subjectList.setAdapter(adapter);
             subjectList.setOnTouchListener(new View.OnTouchListener() {
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {

                     // block touches until the demo topic selection has been dismissed
                     if ("000".equals(prefs.getString("library_topSelection_demo", "000"))) {
                         // Returning true consumes the touch, so the list neither scrolls nor
                         // clicks while the demo is at "000".
                         return true;
                     } else if ("111".equals(prefs.getString("library_topSelection_demo", "000"))) {
                         // The first touch after the demo text is tapped clicks the
                         // libraryFragmentPanelItemText view of the first row.
                         RecyclerView.ViewHolder firstRow = subjectList.findViewHolderForAdapterPosition(0);
                         // The first row may not be bound yet. In that case the state stays "111"
                         // and the next touch tries again.
                         if (firstRow != null) {
                             View recyclerItemView = firstRow.itemView;
                             View panelItemText = recyclerItemView.findViewById(R.id.libraryFragmentPanelItemText);
                             panelItemText.performClick();
                             // "222" ends the demo, so later touches take neither demo branch.
                             prefsEditor.putString("library_topSelection_demo", "222");
                             prefsEditor.commit();
                         }
                     }

                     // Returning false lets RecyclerView handle the touch normally, including the
                     // one that triggered the replayed click.
                     return false;
                 }
             });
         }

        return v;
    }
	
	 
}
