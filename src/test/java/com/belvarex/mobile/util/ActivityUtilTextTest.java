/*
 * Robolectric tests of ActivityUtil's text helpers. They cover serving labels built from portion,
 * style, weight and units under the showWeight modes, serving counts written as fractions, the
 * offset and drawing of multi-line text on a canvas, grouping of characters by parentheses, and
 * the last-updated label.
 */
package com.belvarex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTextTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private String servings(String portion, String style, double weight, String units, int showWeight, boolean setPoints) {
		return ActivityUtil.getServingsString(context, portion, style, weight, units, showWeight, setPoints);
	}

	@Test
	public void servingsShowThePortionAndItsWeightAsShowWeightSays() {
		// With setPoints true and no en-GB qualifier, only the portion is shown.
		assertEquals("cup", servings("cup", "cooked", 0, "g", 0, true));
		// A portion of "0" or null reads as unknown.
		assertEquals("unknown", servings("0", null, 0, null, 0, false));
		assertEquals("unknown", servings(null, null, 0, null, 0, false));
		// "1 serving" becomes the plural "servings".
		assertEquals("servings", servings("1 serving", null, 0, null, 0, false));
		// showWeight 10 gives the style, the weight rounded to three decimals and the units,
		// without the portion: 12.3456 becomes 12.346.
		assertEquals("cooked 12.346 g", servings("cup", "cooked", 12.3456, "g", 10, false));
		// showWeight 20 gives the portion, then the style, then the weight in brackets; an empty
		// style drops out along with its space.
		assertEquals("cup cooked (12.5 g)", servings("cup", "cooked", 12.5, "g", 20, false));
		assertEquals("cup (12.5 g)", servings("cup", "", 12.5, "g", 20, false));
		// showWeight 0 leaves out the weight.
		assertEquals("cup cooked", servings("cup", "cooked", 12.5, "g", 0, false));
		// A weight of 1, a portion of gm or empty units each fall back to the portion alone.
		assertEquals("cup", servings("cup", "cooked", 1, "g", 10, false));
		assertEquals("gm", servings("gm", "cooked", 12.5, "g", 10, false));
		assertEquals("cup", servings("cup", "cooked", 12.5, "", 10, false));
	}

	/**
	 * The en-GB qualifier picks the resources in which the set-points label replaces the serving
	 * text.
	 */
	@Test
	@Config(qualifiers = "en-rGB")
	public void setPointsFoodsShowTheSetPointsLabelInTheirLocales() {
		assertEquals("Servings: set points", servings("cup", "cooked", 12.5, "g", 10, true));
	}

	@Test
	public void theServingsNumberIsShownAsAFraction() {
		// A decimal count becomes a whole part plus a fraction: 1.5 gives 1 1/2, 0.25 gives 1/4
		// and 2.33 gives 2 1/3; text that is not a number is kept as written.
		assertEquals("1 1/2 cup", ActivityUtil.getServingsStringWithNumber(context, "1.5", "cup", null, 0, null, 0, false));
		assertEquals("1/4 cup", ActivityUtil.getServingsStringWithNumber(context, "0.25", "cup", null, 0, null, 0, false));
		assertEquals("2 1/3 cup", ActivityUtil.getServingsStringWithNumber(context, "2.33", "cup", null, 0, null, 0, false));
		assertEquals("3 cup", ActivityUtil.getServingsStringWithNumber(context, "3", "cup", null, 0, null, 0, false));
		assertEquals("some cup", ActivityUtil.getServingsStringWithNumber(context, "some", "cup", null, 0, null, 0, false));
	}

	@Test
	public void multiLineTextIsMeasuredAndDrawnLeftOrRight() {
		Paint paint = new Paint();
		String text = "abcd\nab";
		// For "ab\nabcd", LEFT yields the width of abcd and RIGHT the width of ab.
		assertEquals(paint.measureText("abcd"), ActivityUtil.getTextXOffset("ab\nabcd", paint, Paint.Align.LEFT), 0);
		assertEquals(paint.measureText("ab"), ActivityUtil.getTextXOffset("ab\nabcd", paint, Paint.Align.RIGHT), 0);

		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ActivityUtil.drawText(canvas, text, 20, 30, paint, Paint.Align.RIGHT);
		ActivityUtil.drawText(canvas, text, 20, 30, paint, Paint.Align.LEFT);
		// Each line sits one step below the last, the paint's ascent plus its descent.
		float step = -paint.ascent() + paint.descent();
		// Right-aligned, the first line starts at x and the shorter second line is shifted right
		// by the difference in widths; left-aligned, both lines start at x.
		float[][] expected = { { 20, 30 }, { 20 + paint.measureText("abcd") - paint.measureText("ab"), 30 + step }, { 20, 30 }, { 20, 30 + step } };
		for (int i = 0; i < 4; i++) {
			// Draw events are indexed in call order, so the RIGHT call fills events 0 and 1.
			assertEquals(expected[i][0], shadowOf(canvas).getDrawnTextEvent(i).x, 0.001);
			assertEquals(expected[i][1], shadowOf(canvas).getDrawnTextEvent(i).y, 0.001);
		}
	}

	@Test
	public void alphaGroupsAreKeyedByTheirFirstCharacter() {
		// Characters in parentheses are grouped under the first one inside. An empty pair adds
		// nothing, and the unclosed pair leaves E and F out; keys keep their order of insertion.
		Map<Character, List<Character>> groups = ActivityUtil.getAlphaCharacters("AB(CÇ)D()(EF");
		assertEquals(Arrays.asList('A', 'B', 'C', 'D'), Arrays.asList(groups.keySet().toArray()));
		assertEquals(Arrays.asList('C', 'Ç'), groups.get('C'));
		assertEquals(Arrays.asList('D'), groups.get('D'));
	}

	@Test
	public void lastUpdatedShowsDayAndTwelveHourTime() {
		Calendar date = Calendar.getInstance();
		// Hour 19 and minute 5 are shown on a 12-hour clock with PM.
		date.set(2026, Calendar.DECEMBER, 17, 19, 5);
		assertEquals("Last updated Thu Dec 17 at 07:05 PM", ActivityUtil.getLastUpdatedText(context, date.getTime()));
	}
}
