/*
 * Drives the cuisine list of the test activity under Robolectric. Before each test, the GPS last
 * known location is set to LAT, LNG and the screen is opened. The tests read the list directly,
 * then tap a row or type and search. The started activity is opened through next, so the nearby
 * names it shows can be compared. Between them, the tests check the row count, row text, colour
 * and animation, filtering by typed text, and the "Value" extra that a tapped cuisine passes on.
 */
package com.welvania.team45.restofinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CuisineTest extends AppTest {

	private test cuisines;
	private ListView list;

	@Before
	public void openCuisines() throws Exception {
		Start.fix(LAT, LNG);
		cuisines = open(test.class, new Intent(RuntimeEnvironment.getApplication(), test.class));
		list = cuisines.findViewById(R.id.listView1);
	}

	private String row(int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void aTappedCuisineListsItsPlaces() throws Exception {
		assertEquals(77, list.getAdapter().getCount());
		TextView first = list.getChildAt(0).findViewById(R.id.name);
		assertEquals("American", first.getText().toString());
		// Rows use white text, and a freshly built row (getView with no recycled view) carries an
		// 800 ms animation.
		assertEquals(Color.WHITE, first.getCurrentTextColor());
		assertEquals(800, list.getAdapter().getView(1, null, list).getAnimation().getDuration());

		// Rows off screen have no child view, so the list scrolls position 64 to the top and
		// settles; child 0 is then the Pizza row.
		list.setSelection(64);
		Start.settle();
		assertEquals("Pizza", row(0));
		// The tap passes 64 as both position and id, matching the scrolled-to row rather than
		// child index 0.
		list.performItemClick(list.getChildAt(0), 64, 64);
		assertEquals("Pizza Napoli", names(next(cuisines)));
	}

	@Test
	public void typedTextListsTheMatchingPlacesAndEmptyTextAll() throws Exception {
		EditText text = cuisines.findViewById(R.id.editText1);
		text.setText("SUSHI");
		cuisines.findViewById(R.id.search_button).performClick();
		assertEquals(R.anim.slide_in_right, shadowOf(cuisines).getPendingTransitionEnterAnimationResourceId());
		assertEquals("Sushi Corner", names(next(cuisines)));

		// Empty text must list every nearby place, in the same order the unfiltered nearby screen
		// shows.
		text.setText("");
		cuisines.findViewById(R.id.search_button).performClick();
		assertEquals("Bangkok Thai Kitchen, Sushi Corner, Corner Cafe, Pizza Napoli, Night Owl", names(next(cuisines)));
	}

	@Test
	public void theFilteredListShowsAndPassesTheFilteredCuisines() throws Exception {
		// The filter is applied through the main looper, so settle before counting; "Jain " keeps
		// its trailing space as the adapter holds it.
		list.setFilterText("ja");
		Start.settle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Jain ", row(0));
		assertEquals("Japanese", row(1));
		// The tap is on filtered position 1 and the extra must be Japanese, so the screen passes
		// on the filtered row, not row 1 of the full list.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Japanese", shadowOf(cuisines).getNextStartedActivity().getStringExtra("Value"));
	}
}
