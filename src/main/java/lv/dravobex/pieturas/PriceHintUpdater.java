/*
 * Reveals the price settings section of SettingsActivity and fills six duration fields and six
 * price fields with hint text taken from the constructor. Duration hints are shown as given. Each
 * price is formatted with two decimals in the device's default locale. It touches views, so it
 * must run on the UI thread.
 */
package lv.dravobex.pieturas;

import android.view.View;
import android.widget.EditText;

import java.util.Locale;

public final class PriceHintUpdater implements Runnable {
    public final double priceRs, priceLt, priceJs, priceRzs, priceJap, priceDp;
    public final String hintRs, hintLt, hintJs, hintRzs, hintJap, hintDp;
    public final SettingsActivity activity;
    /**
     * Hints come before prices in the argument list, the reverse of the field declarations, so
     * callers must pass the six strings first, each group in the order Rs, Lt, Js, Rzs, Jap, Dp.
     */
    public PriceHintUpdater(SettingsActivity activity, String hintRs, String hintLt, String hintJs, String hintRzs, String hintJap, String hintDp, double priceRs, double priceLt, double priceJs, double priceRzs, double priceJap, double priceDp) {
        this.activity = activity;
        this.hintRs = hintRs;
        this.hintLt = hintLt;
        this.hintJs = hintJs;
        this.hintRzs = hintRzs;
        this.hintJap = hintJap;
        this.hintDp = hintDp;
        this.priceRs = priceRs;
        this.priceLt = priceLt;
        this.priceJs = priceJs;
        this.priceRzs = priceRzs;
        this.priceJap = priceJap;
        this.priceDp = priceDp;
    }
    @Override
    public void run() {
        // The section is shown first and the hints filled after it; with two decimals a price of
        // 1.5 shows as 1.50, or as 1,50 under a locale that uses a comma decimal separator.
        activity.findViewById(R.id.price_settings).setVisibility(View.VISIBLE);
        ((EditText) activity.findViewById(R.id.price_duration_rs)).setHint(hintRs);
        ((EditText) activity.findViewById(R.id.price_duration_lt)).setHint(hintLt);
        ((EditText) activity.findViewById(R.id.price_duration_js)).setHint(hintJs);
        ((EditText) activity.findViewById(R.id.price_duration_rzs)).setHint(hintRzs);
        ((EditText) activity.findViewById(R.id.price_duration_jap)).setHint(hintJap);
        ((EditText) activity.findViewById(R.id.price_duration_dp)).setHint(hintDp);
        ((EditText) activity.findViewById(R.id.price_value_rs)).setHint(String.format(Locale.getDefault(), "%.2f", priceRs));
        ((EditText) activity.findViewById(R.id.price_value_lt)).setHint(String.format(Locale.getDefault(), "%.2f", priceLt));
        ((EditText) activity.findViewById(R.id.price_value_js)).setHint(String.format(Locale.getDefault(), "%.2f", priceJs));
        ((EditText) activity.findViewById(R.id.price_value_rzs)).setHint(String.format(Locale.getDefault(), "%.2f", priceRzs));
        ((EditText) activity.findViewById(R.id.price_value_jap)).setHint(String.format(Locale.getDefault(), "%.2f", priceJap));
        ((EditText) activity.findViewById(R.id.price_value_dp)).setHint(String.format(Locale.getDefault(), "%.2f", priceDp));
    }
}
