/*
 * Fills the trip information screen of a TripInfoActivity from an optional route record, an
 * optional agency, a trip number and three lists that describe when the trip runs. The route sets
 * the title, a coloured route-number badge and the description. The agency sets the operator line,
 * shows or hides the website and call buttons, and stores the website and phone on the activity.
 * All service-day text is built in one StringBuilder in a fixed order (trip number, regular
 * periods, extra dates, excluded dates) and written to a single view. The three lists must be
 * non-null, because each one is checked with isEmpty.
 */
package lv.dravobex.pieturas;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class TripInfoUpdater implements Runnable {
  public final String tripNumber;

  public final List alsoRuns;

  public final StopRecord route;

  public final List runs;

  public final Agency agency;

  public final List doesNotRun;

  public final TripInfoActivity activity;

  @Override
  public final void run() {
    TripInfoActivity activity = this.activity;
    StopRecord route = this.route;
    // A null route skips the title, badge and description and leaves the layout's text in place;
    // when a route is given, its description and code must be non-null, because replace and equals
    // are called on them directly.
    if (route != null) {
      ((TextView) activity.findViewById(R.id.title)).setText(route.description.replace("\"", ""));
      TextView lblRouteNum = (TextView) activity.findViewById(R.id.titleNum);
      // An empty code hides the badge; otherwise its fill and text colours come from zoneId and
      // parentId, which RouteListQuery fills from route_color and route_text_color.
      if (!route.code.equals("")) {
        int fillColor;
        int txtColor;
        try {
          // The stored colours are bare hex digits, so '#' is added in front: zoneId FF0000
          // becomes #FF0000 and parses to red. A null field becomes '#null', which fails to parse
          // and sends both colours to the fallback.
          fillColor = Color.parseColor("#" + route.zoneId);
          txtColor = Color.parseColor("#" + route.parentId);
        } catch (Exception var14) {
          // Fallback is a white fill with black text.
          fillColor = Color.WHITE;
          txtColor = Color.BLACK;
        }

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setCornerRadius(10.0F);
        shape.setStroke(1, Color.BLACK);
        lblRouteNum.setBackground(shape);
        lblRouteNum.setTextColor(txtColor);
        lblRouteNum.setText(route.code);
      } else {
        lblRouteNum.setVisibility(View.GONE);
      }

      // The description is shown with quotes removed and each '<br>' turned into a line break;
      // when url is null, the view keeps its layout text.
      if (route.url != null) {
        ((TextView) activity.findViewById(R.id.route_desc)).setText(
            route.url.replace("\"", "").replace("<br>", "\n"));
      }
    }

    Agency agency = this.agency;
    // A null agency leaves the operator, website and phone views untouched.
    if (agency != null) {
      if (agency.name != null) {
        ((TextView) activity.findViewById(R.id.parvadatajs)).setText(
            activity.getString(R.string.agency_, new Object[] {agency.name}));
      } else {
        ((TextView) activity.findViewById(R.id.parvadatajs)).setVisibility(View.GONE);
      }

      String url = agency.url;
      // The url is stored in activity.website before the label is formatted from that field; a
      // null or empty url hides both the label and the web button.
      if (url != null && !url.equals("")) {
        activity.website = agency.url;
        ((Button) activity.findViewById(R.id.webButton)).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.webadrese)).setText(
            activity.getString(R.string.website_, new Object[] {activity.website}));
      } else {
        ((TextView) activity.findViewById(R.id.webadrese)).setVisibility(View.GONE);
        ((Button) activity.findViewById(R.id.webButton)).setVisibility(View.GONE);
      }

      String phone = agency.phone;
      // The phone number follows the same rule: only a non-empty value is stored on the activity
      // and makes the call button visible.
      if (phone != null && !phone.equals("")) {
        activity.phone = agency.phone;
        ((Button) activity.findViewById(R.id.callButton)).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.talrunis)).setText(
            activity.getString(R.string.phone_, new Object[] {activity.phone}));
      } else {
        ((TextView) activity.findViewById(R.id.talrunis)).setVisibility(View.GONE);
        ((Button) activity.findViewById(R.id.callButton)).setVisibility(View.GONE);
      }
    }

    // The text in result is written to the trip_runs view in one call at the end, so when no
    // section applies the view is set to an empty string.
    StringBuilder result = new StringBuilder();
    String tripNumber = this.tripNumber;
    // The trip number heading is added only for a non-empty number and is followed by a blank
    // line, like each section below.
    if (tripNumber != null && !tripNumber.isEmpty()) {
      result.append(activity.getString(R.string.trip_nr, new Object[] {tripNumber}));
      result.append("\n\n");
    }

    List runs = this.runs;
    if (!runs.isEmpty()) {
      result.append(activity.getString(R.string.trip_runs));
      result.append("\n");
      for (ServiceCalendar calendar : (List<ServiceCalendar>) runs) {
        // Calendar dates are eight basic ISO digits (year, month, day). They are parsed and
        // printed day first with dots, and a period is written as the start date, an en dash, then
        // the end date.
        result.append(LocalDate.parse(calendar.startDate.toString(), DateTimeFormatter.BASIC_ISO_DATE)
            .format(DateTimeFormatter.ofPattern("dd.MM.uuuu.")));
        result.append("\u2013");
        result.append(LocalDate.parse(calendar.endDate.toString(), DateTimeFormatter.BASIC_ISO_DATE)
            .format(DateTimeFormatter.ofPattern("dd.MM.uuuu.")));
        result.append("       ");
        // The three named patterns need each flag to be exactly 1 or 0. Any other mix falls
        // through to the numbered list, including all seven flags off, which prints no day
        // numbers.
        if (calendar.monday == 1 && calendar.tuesday == 1 && calendar.wednesday == 1 && calendar.thursday == 1 && calendar.friday == 1 && calendar.saturday == 1 && calendar.sunday == 1) {
          result.append(activity.getString(R.string.every_day));
        } else if ((calendar.monday == 1 && calendar.tuesday == 1 && calendar.wednesday == 1 && calendar.thursday == 1 && calendar.friday == 1) && calendar.saturday == 0 && calendar.sunday == 0) {
          result.append(activity.getString(R.string.workdays));
        } else if ((calendar.monday == 0 && calendar.tuesday == 0 && calendar.wednesday == 0 && calendar.thursday == 0 && calendar.friday == 0) && calendar.saturday == 1 && calendar.sunday == 1) {
          result.append(activity.getString(R.string.holidays));
        } else {
          // running days as numbers, Monday being 1
          if (calendar.monday == 1) {
            // For example, flags set only on Monday, Wednesday and Friday print '1 3 5 ' with a
            // trailing space.
            result.append("1 ");
          }

          if (calendar.tuesday == 1) {
            result.append("2 ");
          }

          if (calendar.wednesday == 1) {
            result.append("3 ");
          }

          if (calendar.thursday == 1) {
            result.append("4 ");
          }

          if (calendar.friday == 1) {
            result.append("5 ");
          }

          if (calendar.saturday == 1) {
            result.append("6 ");
          }

          if (calendar.sunday == 1) {
            result.append("7 ");
          }
        }

        result.append("\n");
      }

      // A blank line closes the regular-periods section after all calendars are listed.
      result.append("\n");
    }

    List alsoRuns = this.alsoRuns;
    if (!alsoRuns.isEmpty()) {
      result.append(activity.getString(R.string.runs_also));
      result.append("\n");
      List<String> dates = new ArrayList<>();
      // Each CalendarDate's date holds the date in the same basic ISO digits. The dates are joined
      // with commas.
      for (CalendarDate date : (List<CalendarDate>) alsoRuns) {
        dates.add(LocalDate.parse(date.date.toString(), DateTimeFormatter.BASIC_ISO_DATE)
            .format(DateTimeFormatter.ofPattern("dd.MM.uuuu.")));
      }
      result.append(String.join(", ", dates));
      result.append("\n\n");
    }

    List doesNotRun = this.doesNotRun;
    // Excluded dates use the same day-first format and comma joining as the extra dates above.
    if (!doesNotRun.isEmpty()) {
      result.append(activity.getString(R.string.does_not_run));
      result.append("\n");
      List<String> dates = new ArrayList<>();
      for (CalendarDate date : (List<CalendarDate>) doesNotRun) {
        dates.add(LocalDate.parse(date.date.toString(), DateTimeFormatter.BASIC_ISO_DATE)
            .format(DateTimeFormatter.ofPattern("dd.MM.uuuu.")));
      }
      result.append(String.join(", ", dates));
      result.append("\n\n");
    }

    ((TextView) activity.findViewById(R.id.trip_runs)).setText(result.toString());
  }

  public TripInfoUpdater(TripInfoActivity activity, StopRecord route, Agency agency,
      String tripNumber, List runs, List alsoRuns, List doesNotRun) {
    this.activity = activity;
    this.route = route;
    this.agency = agency;
    this.tripNumber = tripNumber;
    this.runs = runs;
    this.alsoRuns = alsoRuns;
    this.doesNotRun = doesNotRun;
  }
}
