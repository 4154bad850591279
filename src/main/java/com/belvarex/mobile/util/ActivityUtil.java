/*
 * Gathers static helpers for screens: choosing an error dialog for a failure, loading a meal image
 * into a view, measuring and drawing multi-line text on a canvas, composing serving descriptions,
 * parsing character groups and formatting the last update time. The largest path, trackAllCards,
 * records card items either one by one or in chunks through the tracker service. It falls back to
 * offline storage when a call fails or there is no connectivity, and deletes cached tracker week
 * rows from the local database. Every path ends by handing one Omniture.TrackerBatch to the
 * application's tracker.
 */
package com.belvarex.mobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.coredroid.net.NoConnectionException;
import com.coredroid.net.NoConnectivityException;
import com.coredroid.util.CollectionUtil;
import com.coredroid.util.EnvUtil;
import com.coredroid.util.LogIt;
import com.coredroid.util.UIUtil;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.Omniture;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.dialog.DialogBuilder;
import com.belvarex.mobile.dialog.ImageDialog;
import com.belvarex.mobile.model.CardItem;
import com.belvarex.mobile.model.CardItemActivity;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.net.call.ImageServiceSaveCall;
import com.belvarex.mobile.net.call.TrackerServiceCall;
import com.belvarex.mobile.net.entry.DateEntry;
import com.belvarex.mobile.nlbe.R;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivityUtil {

    /**
     * Uses the default locale and prints the weekday, month, day, the word "at", a 12-hour time
     * and the AM/PM marker; one instance is shared by every call to getLastUpdatedText.
     */
    private static final SimpleDateFormat LAST_UPDATE_FORMATTER = new SimpleDateFormat("EEE MMM d 'at' hh:mm aaa");

    public static void showDialogForException(Context context, Throwable e) {
        // The checks run in this order and the first matching type wins; any other throwable, null
        // included, gets the generic dialog.
        if (e instanceof NoConnectionException) {
            Globals.internetUnavailableDialog(context).show();
        } else if (e instanceof NoConnectivityException) {
            UIUtil.alert(context, context.getString(R.string.networkError),
                    context.getString(R.string.networkErrorMessage));
        } else if (e instanceof SocketTimeoutException) {
            Globals.serverUnavailableDialog(context).show();
        } else {
            genericErrorDialog(context);
        }
    }

    public static void genericErrorDialog(Context context) {
        new DialogBuilder(context)
                .setTitle(R.string.genericErrorTitle)
                .setMessage(R.string.genericErrorBody)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Built but not shown, so the caller must call show(). The OK button has no listener, so
     * pressing it only dismisses the dialog.
     */
    public static AlertDialog serverErrorDialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(ctx.getString(R.string.serverErrorMessage));
        builder.setNegativeButton(ctx.getString(R.string.ok), null);
        return builder.create();
    }

    public static void fillImage(ImageView image, final Intent intent, final Context context, boolean addActivity) {
        // Both extras are read under keys prefixed with the package name, and a missing id reads
        // as 0.
        boolean isExpress = intent.getBooleanExtra(context.getPackageName() + ".express", false);
        long id = intent.getLongExtra(context.getPackageName() + ".id", 0);
        // A cached image is shown at once and the view is made visible. Otherwise the view goes to
        // ImageServiceSaveCall with a 216 by 216 size, to be filled from the service.
        if (WWApplication.getImageManager().hasImage(id)) {
            image.setImageBitmap(WWApplication.getImageManager().getImage(id));
            image.setVisibility(View.VISIBLE);
        } else {
            ImageServiceSaveCall imageServiceSaveCall = new ImageServiceSaveCall(context);
            imageServiceSaveCall.setMealImage(isExpress, id, 216, 216, image);
        }

        if (addActivity) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the original intent so the dialog activity receives the same express
                    // and id extras.
                    Intent i = new Intent(intent);
                    i.setClass(context, ImageDialog.class);
                    context.startActivity(i);
                }
            });
        }
    }

    public static float getTextXOffset(String text, Paint paint, Paint.Align align) {
        float offset = 0;
        String[] lines = text.split("\n");

        // For RIGHT the offset is the first line's width, matching drawText, which lines up later
        // lines' right edges with the first. For other alignments it is the widest line. Example:
        // widths 30 and 50 give 30 for RIGHT and 50 otherwise.
        if (align.equals(Paint.Align.RIGHT)) {
            offset = paint.measureText(lines[0]);
        } else {
            for (String line : lines) {
                offset = Math.max(paint.measureText(line), offset);
            }
        }

        return offset;
    }

    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint, Paint.Align align) {
        String[] lines = text.split("\n");

        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                // Moves down one line height: ascent is negative, so negating it and adding
                // descent gives the full height.
                y += -paint.ascent() + paint.descent();

                if (align.equals(Paint.Align.RIGHT)) {
                    // Keeps x plus the line width equal to the previous line's, so the right edges
                    // line up. If the previous line is 50 wide and this one is 30, x moves right
                    // by 20.
                    x -= (paint.measureText(lines[i]) - paint.measureText(lines[i - 1]));
                }
            }

            canvas.drawText(lines[i], x, y, paint);
        }
    }

    // This function only returns the string for "portions".  If a
    // number is needed as well, use getServingsStringWithNumber().
    public static String getServingsString(Context ctx, String portion,
                                           String preparationStyle, double portionWeight, String portionWeightUnits, int
                                                   showWeight, boolean isSetPoints) {
        String servingsText = "";

        // Only these four locales switch to the set-points label, and only when isSetPoints is
        // true; elsewhere the flag is ignored.
        if ((LocaleUtil.isAustralia(ctx) || LocaleUtil.isCanada(ctx) ||
                LocaleUtil.isUk(ctx) || LocaleUtil.isFrance(ctx)) && isSetPoints) {
            servingsText = ctx.getString(R.string.labelservingscolon) + " " + ctx.getString(R.string.using_setpoints);

        } else if (portion == null || "unknown".equalsIgnoreCase(portion) || "0".equalsIgnoreCase(portion)) {
            // Returns the literal "unknown", not a resource string, for null, for "unknown" in any
            // case, and for "0".
            servingsText = "unknown";
        } else {
            // Empty text, or text ending in "serving" (so "1 serving" but not "servings"), is
            // replaced by the localized plural.
            if (StringUtil.isEmpty(portion) || portion.endsWith("serving")) {
                portion = ctx.getString(R.string.servingsplural);
            }

            // When no weight suffix applies, the result stays the plain portion text and
            // preparationStyle is dropped.
            String result = portion;
            boolean fportionWhole = (portionWeight == 1);

            // A weight-per-portion suffix is appended only when:
            //      a) the portion text is not "g" or "gm"
            //      b) and the portion weight is positive and not 1
            //      c) and the portion weight units are not empty
            boolean processWeightPerUnit =
                    ! ("g".equals(portion.trim()) || "gm".equals(portion.trim()))
                    && portionWeight > 0 && !fportionWhole
                    && !StringUtil.isEmpty(portionWeightUnits);

            if (processWeightPerUnit) {
                // Format the weight using the default locale's number format.
                final DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
                // Prints up to three decimals with no trailing zeros and uses the locale's decimal
                // separator, so 2.5 prints as 2.5 or 2,5 and 2.0 prints as 2.
                decimalFormat.applyPattern("#.###");

                // Code 10 replaces the portion text with the preparation style and weight, 20
                // appends them with the weight in parentheses, and any other value appends only
                // the preparation style. Example: portion "cup", style "chopped", weight 2.5,
                // units "g" and code 20 give "cup chopped (" plus weight_per_portion filled with
                // "2.5" and "g" plus ")".
                switch (showWeight) {
                    case (10):
                        result = (StringUtil.isEmpty(preparationStyle) ? "" : preparationStyle + " ") +
                                String.format(ctx.getString(R.string.weight_per_portion),
                                        decimalFormat.format(portionWeight), portionWeightUnits);
                        break;
                    case (20):
                        result += " " + (StringUtil.isEmpty(preparationStyle) ? "" : preparationStyle + " ")
                                + "(" + String.format(ctx.getString(R.string.weight_per_portion),
                                        decimalFormat.format(portionWeight), portionWeightUnits) + ")";
                        break;
                    case (0):
                    default:
                        if (preparationStyle != null) {
                            result += " " + preparationStyle;
                        }
                        break;
                }
            }

            // Trimming removes the trailing space left when the default case appends an empty
            // preparation style, along with any whitespace around the portion text.
            servingsText = result.trim();
        }

        return servingsText;
    }

    // Returns the full string composed of both the "servings" number and "servings" text.
    public static String getServingsStringWithNumber(Context ctx, String servings, String portion,
                                                     String preparationStyle, double portionWeight, String portionWeightUnits, int
                                                             showWeight, boolean isSetPoints) {
        // Falls back to the raw servings text when FractionUtil returns an empty string or throws
        // NumberFormatException.
        String number = servings;

        try {
            String n = FractionUtil.getDisplayString(servings);
            if (! StringUtil.isEmpty(n))
                number = n;
        } catch (NumberFormatException ignored) {}

        // A single space always separates the number from the servings text, so an unknown portion
        // gives, for example, "2 unknown".
        return number + " " + getServingsString(ctx, portion, preparationStyle, portionWeight, portionWeightUnits, showWeight, isSetPoints);
    }

    public static Map<Character, List<Character>> getAlphaCharacters(String groups) {
        // Each character outside parentheses becomes its own key with a one-element list.
        // Characters inside parentheses collect into one list keyed by its first character.
        // Example: "A(BC)D" gives A to [A], B to [B, C] and D to [D], in that order, because the
        // LinkedHashMap keeps insertion order. Null input gives an empty map.
        Map<Character, List<Character>> retVal = new LinkedHashMap<Character, List<Character>>();
        List<Character> group = null;

        if (groups != null) {
            boolean inParen = false;

            for (char c : groups.toCharArray()) {
                switch (c) {
                    case '(':
                        inParen = true;
                        break;
                    case ')':
                        inParen = false;

                        // Empty parentheses add nothing, and a group still open at the end of the
                        // string is never stored.
                        if (group != null && group.size() > 0) {
                            retVal.put(group.get(0), group);
                        }

                        group = null;
                        break;
                    default:
                        if (group == null) {
                            group = new LinkedList<Character>();
                        }

                        group.add(c);

                        if (!inParen) {
                            // A repeated key replaces the earlier list but keeps the key's
                            // original position in the map.
                            retVal.put(c, group);
                            group = null;
                        }

                        break;
                }
            }
        }

        return retVal;
    }

    public static String getLastUpdatedText(Context context, Date date) {
        return context.getString(R.string.lastUpdatedLabel, LAST_UPDATE_FORMATTER.format(date));
    }

    public static void trackAllCards(final Context context, final String fromWhereWeCalled, List<CardItem> items, Omniture.PathTakenToTrack pathToTrack, Omniture.TabSelectionType omnitureTabInfo, boolean isQuickTrack) {
        String referrer;
        // A null caller, or one whose name lacks "Browse" (case-sensitive), is reported as the
        // food details controller.
        if(fromWhereWeCalled == null || !fromWhereWeCalled.contains("Browse")) {
            referrer = "PMTrackerFoodDetailsController";
        } else {
            referrer = "PMBrowseItemController";
        }

        // Activities are left out of this count, so one food plus several activities still takes
        // the per-item path below.
        int numFoodsAndRecipes = 0;
        for (CardItem item : items) {
            if (item instanceof CardItemActivity) {
                // We get activities, but we don't want to count them
            } else {
                numFoodsAndRecipes++;
            }
        }

        Omniture.TrackerBatch batch = new Omniture.TrackerBatch();
        // Legacy locales and a single food or recipe track each item separately. A failing item is
        // logged and the loop moves on to the next one.
        if (LocaleUtil.useLegacyTrackerService(context) || numFoodsAndRecipes == 1) {
            for (CardItem item : items) {
                try {
                    item.track(context, referrer);

                    item.logOmniture(batch);
                } catch (Throwable e) {
                    LogIt.e(context, e);
                }
            }

            // Clears the cached TrackerWeek rows, then requests today's tracker day and light week
            // with the chosen referrer, both dated from the current tracker day's ApplicableDate.
            flushTrackerCache();

            DateEntry dayEntry = new DateEntry();
            dayEntry.Date = WWWebServices.getTodayTrackerDay().ApplicableDate;
            dayEntry.Referrer = referrer;
            WWWebServices.GetTrackerDay(dayEntry);
            DateEntry weekEntry = new DateEntry();
            weekEntry.Date = WWWebServices.getTodayTrackerDay().ApplicableDate;
            weekEntry.Referrer = referrer;
            WWWebServices.GetLightTrackerWeek(weekEntry);
        } else {

            if(EnvUtil.hasConnectivity(context))
            {
                // Make a trip to server to record remote stuff.

                // First do all the activities
                List<CardItem> activities = new ArrayList<CardItem>(CollectionUtil.filter(items, new CollectionUtil.Predicate<CardItem>() {
                    @Override
                    public boolean apply(CardItem item) {
                        return (item instanceof CardItemActivity);
                    }
                }));

                // Removes the activities from the caller's own list, so after this call the passed
                // list holds only foods and recipes.
                items.removeAll(activities);

                for (CardItem activity : activities) {
                    try {
                        activity.track(context, referrer);
                        activity.logOmniture(batch);
                    } catch (Throwable e) {
                        LogIt.e(context, e);
                    }
                }

                // If only activities were passed, the cache is cleared and today's day and week
                // are requested again, as in the per-item path.
                if (items.isEmpty()) {
                    flushTrackerCache();

                    DateEntry dayEntry = new DateEntry();
                    dayEntry.Date = WWWebServices.getTodayTrackerDay().ApplicableDate;
                    dayEntry.Referrer = referrer;
                    WWWebServices.GetTrackerDay(dayEntry);
                    DateEntry weekEntry = new DateEntry();
                    weekEntry.Date = WWWebServices.getTodayTrackerDay().ApplicableDate;
                    weekEntry.Referrer = referrer;
                    WWWebServices.GetLightTrackerWeek(weekEntry);

                } else {

                    // Send the items in chunks of at most 100.

                    int chunk = 0;
                    // Sends consecutive sublists of up to 100 items, with chunk advancing by each
                    // sublist's size until it reaches the list size. Example: 250 items go out as
                    // 0 to 100, 100 to 200 and 200 to 250.
                    while (items.size() - chunk > 0) {
                        List<CardItem> chunkedItems = items.subList(chunk, Math.min(items.size(), chunk + 100));
                        chunk += chunkedItems.size();

                        try {
                            new TrackerServiceCall(context).setTrackerEntries(chunkedItems);

                            for(CardItem item : chunkedItems) {
                                item.logOmniture(batch);
                            }
                        } catch (Exception e) {
                            // On failure, every item in this chunk is stored offline with the
                            // referrer, while chunks already sent stay sent; each item is still
                            // logged to the batch.
                            LogIt.e(context, e);

                            // Add entries offline
                            for (CardItem item : chunkedItems) {
                                item.addOffline(context, referrer);
                                item.logOmniture(batch);
                            }
                        }
                    }

                    // This path clears the cache but, unlike the other online paths, does not
                    // request the day or week again.
                    flushTrackerCache();
                }
            } else {
                // Without connectivity nothing is sent and activities were never split out, so
                // every item, activities included, is stored offline.
                for (CardItem item : items) {
                    item.addOffline(context, referrer);
                    item.logOmniture(batch);
                }
            }
        
        }

        // Every path ends here. Connectivity is checked again, so the offline flag reflects the
        // state at the end of tracking rather than at its start.
        WWApplication.getOmniture().trackAddToTrackerEvent(batch, pathToTrack, omnitureTabInfo, !EnvUtil.hasConnectivity(context));
    }

    private static void flushTrackerCache() {
        // Deletes every row of the local object table whose key contains TrackerWeek anywhere,
        // since LIKE with a leading and a trailing % matches a substring.
        WWApplication.getDatabase().execSQL("delete from object where key like '%TrackerWeek%'");
    }
}
